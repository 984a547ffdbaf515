/*
 * Shows one opponent row with a profile picture, the opponent's name and a follow toggle. The
 * follow state lives in a JSON cache on UserManager, under the displayed name plus "_ISFOLLOWING".
 * onBindView reads that entry, falling back to the entity's own flag, draws the button and writes
 * the normalized value back. followUnfollow flips the button, records the new state through
 * updateFollowingCache, raises UserManager's followedUser flag and sends the follow or unfollow
 * request. The button's label doubles as the current state: followUnfollow picks the direction
 * only by comparing the label with "Following".
 */
package com.zenmeno.dropbeats.holder;

import com.zenmeno.dropbeats.BattleRapApplication;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.UserManager;
import com.zenmeno.dropbeats.entity.OpponentEntity;
import com.zenmeno.dropbeats.network.NetworkApiManager;
import com.zenmeno.dropbeats.tools.UniversalViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONException;

public class MyHomieHolder extends UniversalViewHolder<OpponentEntity> {
    @BindView(R.id.user_image)
    CircleImageView mUserThumbnail;
    @BindView(R.id.battle_name)
    TextView mBattleName;
    @BindView(R.id.followingBtn)
    public
    Button followingButton;
    @BindView(R.id.options)
    public TextView options;
    OpponentEntity mOpponentEntity;
    SimpleTarget<Bitmap> mUserTarget;

    public MyHomieHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBindView(OpponentEntity object) {

        mOpponentEntity = object;

        String profileImageUrl = BattleRapApplication.mUrlThumbnailTemplate;

        // Every "{ID}" in the shared template is replaced by the opponent's profile id to form the
        // image address.
        profileImageUrl = profileImageUrl.replace("{ID}", object.getOpponentProfileUri());


        //set user image; a recycled row's earlier load is cancelled first
        if (mUserTarget != null) {
            Glide.clear(mUserTarget);
        }
        // The target is stored so the next bind of this recycled row can cancel it. Glide decodes
        // a 100x100 bitmap and first shows a version at 30% of that size.
        mUserTarget = Glide.with(itemView.getContext())
                .load(profileImageUrl)
                .asBitmap()
                .placeholder(R.drawable.headphones)
                .thumbnail(0.3f)
                .centerCrop()
                .into(new SimpleTarget<Bitmap>(100, 100) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                        mUserThumbnail.setImageBitmap(resource);
                    }

                    // A failed load leaves the image view unchanged.
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {

                    }
                });


        // This must run before the cache lookups below, because their key is built from this
        // label's text.
        mBattleName.setText(object.getUserOpponent());

        //set fonts
        Typeface font = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/DIN Alternate Regular.otf");

        followingButton.setTypeface(font);
        mBattleName.setTypeface(font);

        String didFollow;
        try {
            // org.json's getString throws when the key is absent, so a name not yet cached falls
            // back to the entity's isFollowing value.
            didFollow = UserManager.sharedManager().cachedUserData.getString(mBattleName.getText().toString() + "_ISFOLLOWING");
        } catch (JSONException e) {
            didFollow = mOpponentEntity.getIsFollowing();
        }
        // A missing flag from the entity counts as not following.
        if (didFollow == null) {
            didFollow = "0";
        }
        // Only "1", in any letter case, shows "Following". Any other value, such as "0" or "2",
        // shows "Follow +" and is stored as "2".
        if (didFollow.equalsIgnoreCase("1")) {
            didFollow = "1";
            followingButton.setText("Following");
            followingButton.setBackground(itemView.getResources().getDrawable(R.drawable.button_rounded_black));
        } else {
            didFollow = "2";
            followingButton.setText("Follow +");
            followingButton.setBackground(itemView.getResources().getDrawable(R.drawable.rounded_black));

        }

        try {
            // Writing the normalized value back means later binds of the same name read the cache
            // instead of the entity, so a local toggle survives scrolling.
            UserManager.sharedManager().cachedUserData.putOpt(mBattleName.getText().toString() + "_ISFOLLOWING", didFollow);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRecycle() {

    }

    @Override
    public void onReset() {
        // Clears the row so a recycled holder shows no stale picture or name before its next bind.
        mOpponentEntity = null;
        mUserThumbnail.setImageDrawable(null);
        mBattleName.setText("N/A");
    }


    /**
     * The direction comes from the current label. For example, "Following" produces an Unfollow
     * request and cached state "0". Any other label produces a Follow request and "1".
     */
    @OnClick(R.id.followingBtn)
    public
    void followUnfollow() {

        String actionToTakeForUser;
        String didFollow;

        //Check if unfollowing
        if (followingButton.getText().toString().equalsIgnoreCase("Following")) {
            followingButton.setText("Follow +");
            followingButton.setBackground(itemView.getResources().getDrawable(R.drawable.rounded_black));
            actionToTakeForUser = "Unfollow";

            didFollow = "0";

        } else {
            followingButton.setText("Following");
            followingButton.setBackground(itemView.getResources().getDrawable(R.drawable.button_rounded_black));

            didFollow = "1";

            actionToTakeForUser = "Follow";

        }

        //Cache the follow state for this user

        updateFollowingCache(didFollow);

        // The flag is set for both follow and unfollow.
        UserManager.sharedManager().followedUser = true;

        // The request identifies the user by the displayed name, the same text that keys the
        // cache.
        NetworkApiManager.getInstance().followUser(itemView.getContext(), mBattleName.getText().toString(), actionToTakeForUser);
    }

    /**
     * Stores status under the same "<name>_ISFOLLOWING" key that onBindView reads. A JSONException
     * is only printed, so the cache can keep the old value.
     */
    public void updateFollowingCache(String status) {
        try {
            UserManager.sharedManager().cachedUserData.putOpt(mBattleName.getText().toString() + "_ISFOLLOWING", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
