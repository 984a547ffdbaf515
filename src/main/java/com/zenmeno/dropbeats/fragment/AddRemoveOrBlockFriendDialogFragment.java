/*
 * Shows one opponent's name and round picture and offers follow or unfollow, block and
 * view-profile actions, choosing which buttons show from the Status and the follow flag.
 * onCreateView prefers the follow flag cached in UserManager.cachedUserData under the key
 * "<name>_ISFOLLOWING" over the value passed in. The follow and unfollow handlers write that key
 * after sending the request, so a later dialog for the same opponent shows the last choice. Each
 * action handler calls NetworkApiManager and dismisses the dialog.
 */
package com.zenmeno.dropbeats.fragment;

import com.zenmeno.dropbeats.BattleRapApplication;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.UserManager;
import com.zenmeno.dropbeats.activity.OtherUserActivity;
import com.zenmeno.dropbeats.entity.OpponentEntity;
import com.zenmeno.dropbeats.network.NetworkApiManager;
import com.zenmeno.dropbeats.picasso.RoundedTransformation;
import com.zenmeno.dropbeats.tools.PrefUtils;
import com.squareup.picasso.Picasso;

import org.json.JSONException;

/**
 * Dialog for one opponent offering follow or unfollow, block and view profile. Its values live in
 * fields set by getInstance, not in an arguments Bundle, and are kept in the saved state for a
 * dialog that the system makes again.
 */
public class AddRemoveOrBlockFriendDialogFragment extends DialogFragment {


    @BindView(R.id.remove_user)
    TextView mRemoveUser;
    @BindView(R.id.block_user)
    TextView mBlockUser;

    @BindView(R.id.add_user)
    TextView mAddUser;
    @BindView(R.id.divider)
    View mDivider;



    @BindView(R.id.user_image)
    ImageView mUserImage;

    @BindView(R.id.user_name)
    TextView mUsernameView;

    /**
     * Selects the button layout in onCreateView; Blocked hides block, unfollow and the divider.
     */
    Status mStatus;

    public enum Status {None, Ignored, Completed, Blocked}

    String mOpponent;
    String mOpponentColor;
    String mOpponentUri;
    /**
     * "1" (any case) means the user follows the opponent; any other value shows Follow. It is
     * compared in onCreateView, so it needs a value by then.
     */
    String mIsFollowing;


    public static AddRemoveOrBlockFriendDialogFragment getInstance(Status status, String opponentName, String opponentColor, String opponentProfilePicUri, String isFollowing) {
        AddRemoveOrBlockFriendDialogFragment addRemoveOrBlockFriendDialogFragment = new AddRemoveOrBlockFriendDialogFragment();
        addRemoveOrBlockFriendDialogFragment.setOpponentName(opponentName);
        addRemoveOrBlockFriendDialogFragment.setOpponentUri(opponentProfilePicUri);
        addRemoveOrBlockFriendDialogFragment.setOpponentColor(opponentColor);
        addRemoveOrBlockFriendDialogFragment.setIsFollowing(isFollowing);
        addRemoveOrBlockFriendDialogFragment.setStatus(status);
        return addRemoveOrBlockFriendDialogFragment;
    }

    /**
     * Returns null for a null opponent, so callers must check before showing the dialog.
     */
    public static AddRemoveOrBlockFriendDialogFragment getInstance(Status status, OpponentEntity opponent, String isfollowing) {
        if (opponent == null) {
            return null;
        }

        return getInstance(status, opponent.getUserOpponent(), opponent.getOpponentRapcolor(), opponent.getOpponentProfileUri(),isfollowing);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the fields only when the system makes the dialog again; on first creation the
        // values set by getInstance stay as they are.
        if (savedInstanceState != null) {
            mStatus = (Status) savedInstanceState.getSerializable("status");
            mOpponent = savedInstanceState.getString("opponent");
            mOpponentColor = savedInstanceState.getString("opponentColor");
            mOpponentUri = savedInstanceState.getString("opponentUri");
            mIsFollowing = savedInstanceState.getString("isFollowing");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("status", mStatus);
        outState.putString("opponent", mOpponent);
        outState.putString("opponentColor", mOpponentColor);
        outState.putString("opponentUri", mOpponentUri);
        outState.putString("isFollowing", mIsFollowing);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_friend_dailog_view, container, false);
        ButterKnife.bind(this, view);
        // A transparent window background lets only the layout's own shape show instead of the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mUsernameView.setText(mOpponent);

        // With no picture id (null or empty) the launcher icon is shown, transformed with the
        // current user's profile colour from preferences rather than the opponent's.
        if (TextUtils.isEmpty(mOpponentUri)) {
            Picasso.with(getContext()).load(R.mipmap.ic_launcher)
                    .transform(new RoundedTransformation(PrefUtils.getPreferencesProfileColor()))
                    .into(mUserImage);
        } else {
            String baseUrl = BattleRapApplication.mUrlThumbnailTemplate;
            // Every "{ID}" in the thumbnail URL template is replaced by the opponent's picture id.
            baseUrl = baseUrl.replace("{ID}", mOpponentUri);

            Picasso.with(getContext()).load(baseUrl)
                    .transform(new RoundedTransformation(mOpponentColor))
                    .into(mUserImage);
        }

        try {
            // When the key is absent, JSONObject.getString throws JSONException, which is caught
            // here, so the flag passed to getInstance is kept.
            String youAreFollowing = UserManager.sharedManager().cachedUserData.getString(mOpponent+"_ISFOLLOWING");
            if(youAreFollowing!=null)
                mIsFollowing = youAreFollowing;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // None and Ignored share one case, and Completed applies the same follow or unfollow
        // choice. Blocked hides block, unfollow and the divider and leaves the add button as the
        // layout sets it.
        switch (mStatus){
            case None:
            case Ignored:
            {
                if(mIsFollowing.equalsIgnoreCase("1")){
                    mRemoveUser.setText("Unfollow");
                    mAddUser.setVisibility(View.GONE);
                    mRemoveUser.setVisibility(View.VISIBLE);

                }else {
                    mAddUser.setVisibility(View.VISIBLE);
                    mRemoveUser.setVisibility(View.GONE);
                    mAddUser.setText("Follow");

                }
            }
            break;
            case Completed:
            {
                if(mIsFollowing.equalsIgnoreCase("1")){
                    mRemoveUser.setText("Unfollow");
                    mAddUser.setVisibility(View.GONE);
                    mRemoveUser.setVisibility(View.VISIBLE);

                }else {
                    mAddUser.setVisibility(View.VISIBLE);
                    mRemoveUser.setVisibility(View.GONE);
                    mAddUser.setText("Follow");

                }
            }
            break;
            case Blocked:
            {
                mBlockUser.setVisibility(View.GONE);
                mRemoveUser.setVisibility(View.GONE);
                mDivider.setVisibility(View.GONE);
            }
            break;
        }

        return view;
    }

    @OnClick(R.id.viewProfile)
    public void viewProfile() {
        // Opens the opponent's profile; the dialog is not dismissed, so it is still there when the
        // user comes back.
        OtherUserActivity.start(getContext(), null, mOpponent,"none");
    }


    @OnClick(R.id.block_user)
    public void onBlockUserClicked(View blockView){
        // The dialog is dismissed right after the call, without waiting for its result.
        NetworkApiManager.getInstance().blockFriend(getActivity(),mOpponent);
        dismiss();
    }

    @OnClick(R.id.remove_user)
    public void onRemoveUserClicked(View removeView){
        NetworkApiManager.getInstance().followUser(getContext(),mOpponent,"Unfollow");
        try {
            // Writing "0" makes the next dialog for this opponent show Follow, whatever flag its
            // caller passes.
            UserManager.sharedManager().cachedUserData.putOpt(mOpponent+"_ISFOLLOWING","0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dismiss();
    }

    @OnClick(R.id.add_user)
    public void onAddUserClicked(View addView){
        NetworkApiManager.getInstance().followUser(getContext(),mOpponent,"Follow");
        try {
            // Writing "1" makes the next dialog for this opponent show Unfollow.
            UserManager.sharedManager().cachedUserData.putOpt(mOpponent+"_ISFOLLOWING","1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        dismiss();
    }






    /**
     * The setters are called by getInstance before the dialog is shown; a value set after
     * onCreateView is not shown until the view is built again.
     */
    public void setOpponentColor(String opponentColor) {
        this.mOpponentColor = opponentColor;
    }
    public void setIsFollowing(String isfollowing) {
        this.mIsFollowing = isfollowing;
    }

    public void setOpponentUri(String opponentUri) {
        this.mOpponentUri = opponentUri;
    }

    public void setOpponentName(String opponentName) {
        this.mOpponent = opponentName;
    }

    public void setStatus(Status status) {
        this.mStatus = status;

    }
}
