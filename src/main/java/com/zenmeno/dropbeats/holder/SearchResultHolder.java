/*
 * Shows one user in search results with a round profile image, a name and a follow button whose
 * text, color and background reflect the stored follow status. onBindView keeps the entity and
 * restyles every view; onReset drops the entity, blanks the views and closes the swipe panel.
 * Block and follow taps go to the listener set by setSearchResultListener along with the bound
 * entity. A tap on the row area opens the user's profile.
 */
package com.zenmeno.dropbeats.holder;

import com.zenmeno.dropbeats.BattleRapApplication;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.UserManager;
import com.zenmeno.dropbeats.activity.OtherUserActivity;
import com.zenmeno.dropbeats.entity.SearchResultEntity;
import com.zenmeno.dropbeats.tools.UniversalViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class SearchResultHolder extends UniversalViewHolder<SearchResultEntity> {

    @BindView(R.id.swipe_layout)
    SwipeRevealLayout mRevealLayout;

    @BindView(R.id.user_image)
    CircleImageView mUserThumbnail;

    @BindView(R.id.battle_name)
    TextView mBattleName;

    @BindView(R.id.add_user)
    TextView mAddUser;

    /**
     * Entity from the last onBindView. It is null after onReset, so the click handlers can pass
     * null on.
     */
    SearchResultEntity mSearchResultEntity;

    SearchResultListener mSearchResultCallback;

    /**
     * The pending image load for this row, held from one bind to the next.
     */
    SimpleTarget<Bitmap> mUserTarget;

    public SearchResultHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onRecycle() {

    }

    public void setSearchResultListener(SearchResultListener listener) {
        mSearchResultCallback = listener;

    }

    @Override
    public void onBindView(SearchResultEntity object) {
        mSearchResultEntity = object;
        String baseUrl = BattleRapApplication.mUrlThumbnailTemplate;
        baseUrl = baseUrl.replace("{ID}", object.getProfileUri());

        // A recycled row's earlier load is cancelled, so it never lands on this user.
        if (mUserTarget != null) {
            Glide.clear(mUserTarget);
        }
        // The custom target asks Glide for a 100 by 100 bitmap and sets it on the view itself. A
        // failed load leaves whatever bitmap the view already held.
        mUserTarget = Glide
                .with(itemView.getContext())
                .load(baseUrl)
                .asBitmap()
                .placeholder(R.drawable.headphones)
                .thumbnail(0.5f)
                .centerCrop()
                .into(new SimpleTarget<Bitmap>(100, 100) {

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                        mUserThumbnail.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {

                    }
                });
        mBattleName.setText(object.getBattlename());

        // The not-followed look is applied first on every bind. A row reused from a followed or
        // blocked user then drops its old text and colors when the new user has no follow info or
        // an unlisted status.
        mAddUser.setText("Follow");

        mAddUser.setTextColor(itemView.getContext().getResources().getColor(R.color.rapCityColor));
        mAddUser.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.button_rounded_green_stroke));

        Typeface mFace2 = Typeface.createFromAsset(itemView.getContext().getAssets(),
                "fonts/DIN Alternate Regular.otf");
        mAddUser.setTypeface(mFace2);
        if (object.getHomieInfo() != null) {

            String userStatus = object.getHomieStatus();
            // Complete and Added show as followed and Blocked shows in red. Ignored, Removed and
            // any other status fall back to the not-followed look.
            if (userStatus.equals("Complete") || userStatus.equals("Added")) {
                mAddUser.setText("Folllowing");
                mAddUser.setTextColor(itemView.getContext().getResources().getColor(R.color.black));
                mAddUser.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.button_rounded_green));

            } else if (userStatus.equals("Blocked")) {
                mAddUser.setText("Blocked");
                mAddUser.setTextColor(Color.WHITE);
                mAddUser.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.button_rounded_red));

            } else if (userStatus.equals("Ignored") || userStatus.equals("Removed")) {
                mAddUser.setText("Follow");
                mAddUser.setTextColor(itemView.getContext().getResources().getColor(R.color.rapCityColor));
                mAddUser.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.button_rounded_green_stroke));

            } else {
                mAddUser.setText("Follow");
                mAddUser.setTextColor(itemView.getContext().getResources().getColor(R.color.rapCityColor));
                mAddUser.setBackground(ContextCompat.getDrawable(itemView.getContext(), R.drawable.button_rounded_green_stroke));

            }
        }


        Typeface mFace = Typeface.createFromAsset(itemView.getContext().getAssets(),
                "fonts/DIN Alternate Regular.otf");
        mBattleName.setTypeface(mFace);
    }


    @Override
    public void onReset() {
        mSearchResultEntity = null;
        mUserThumbnail.setImageDrawable(null);
        mBattleName.setText("N/A");
        mAddUser.setText("");

        // Passing false closes the swipe panel at once without animating, so a reset row does not
        // stay half open.
        mRevealLayout.close(false);
    }

    @OnClick(R.id.block_user)
    public void onBlockUserClicked() {
        // With no listener set, a block tap does nothing.
        if (mSearchResultCallback != null)
            mSearchResultCallback.onBlockUserClicked(mSearchResultEntity);
    }

    @OnClick(R.id.add_user)
    public void onAddUserClicked() {

        // The shared flag is set on every tap, even when no listener is attached.
        UserManager.sharedManager().followedUser = true;
        if (mSearchResultCallback != null)
            mSearchResultCallback.onAddUserClicked(mSearchResultEntity);
    }

    @OnClick(R.id.TapLayout)
    public void goToUserProfile() {

        // Starts as "0" and becomes "1" only for Added or Complete in any letter case. For
        // example, "added" gives "1" while "Blocked" keeps "0". The profile screen receives this
        // string, not a boolean.
        String isFollowing = "0";
        // Needs a bound entity, so this does not hold between onReset and the next bind. A user
        // with no follow info has no status and opens as not followed.
        if ("Added".equalsIgnoreCase(mSearchResultEntity.getHomieStatus()) || "Complete".equalsIgnoreCase(mSearchResultEntity.getHomieStatus()))
            isFollowing = "1";

        OtherUserActivity.start(itemView.getContext(), null, mSearchResultEntity.getBattlename(), isFollowing);

    }


    /**
     * Receives the row's block and follow taps. Each method gets the bound entity, which is null
     * if the row was reset and not bound again.
     */
    public interface SearchResultListener {
        void onBlockUserClicked(SearchResultEntity entity);

        void onAddUserClicked(SearchResultEntity entity);
    }
}
