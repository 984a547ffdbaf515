/*
 * A pending-battle row in a RelativeLayout. Setters fill in the name, the sub-info line and a
 * rounded opponent photo loaded with Picasso, and store the battle's id and URI as strings. A tap
 * on enter-arena opens PreCameraActivity through its static start method, with the source tag
 * ChallengeAlert and the stored battle id.
 */
package com.zenmeno.dropbeats.ui;

import com.zenmeno.dropbeats.BattleRapApplication;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.activity.PreCameraActivity;
import com.zenmeno.dropbeats.picasso.RoundedTransformation;
import com.squareup.picasso.Picasso;

public class PendingBattlesAlertView extends RelativeLayout {

    @BindView(R.id.battle_name)
    TextView mBattleName;
    @BindView(R.id.user_image)
    ImageView mUserImage;
    @BindView(R.id.enter_arena)
    TextView mEnterArenaButton;
    @BindView(R.id.cancel_battle)
    TextView mCancelBattleButton;
    @BindView(R.id.battle_subinfo)
    TextView mBattleSubInfo;

    public PendingBattlesAlertView(Context context) {
        super(context);
        init();
    }

    public PendingBattlesAlertView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PendingBattlesAlertView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View baseView = LayoutInflater.from(getContext())
                .inflate(R.layout.row_activity_pending_battle, this, false);
        addView(baseView);
        // bind must run after addView so the ids are found inside the inflated child.
        ButterKnife.bind(this);
    }

    public void setBattleName(String battleName) {
        mBattleName.setText(battleName);
    }

    public void setOpponentPhoto(String imageUrl, String profileColor) {
        // Picasso loads the URL asynchronously into mUserImage, and profileColor is passed to
        // RoundedTransformation to shape the result.
        Picasso.with(getContext())
                .load(imageUrl)
                .transform(new RoundedTransformation(profileColor))
                .into(mUserImage);
    }

    public void setOpponentPhotoURI(String filepath, String profileColor) {
        String fullUrl = BattleRapApplication.mUrlThumbnailTemplate;
        // Each {ID} in the thumbnail template is replaced by filepath, and a null filepath throws
        // in String.replace.
        fullUrl = fullUrl.replace("{ID}", filepath);
        this.setOpponentPhoto(fullUrl, profileColor);
    }

    public void setBattleUri(String battleUri) {
        mBattleUri = battleUri;
    }

    String mBattleUri;

    public void setBattleId(String _battleId) {
        mBattleId = _battleId;
    }
    String mBattleId;

    public void setBattleSubInfo(String subInfo) {
        mBattleSubInfo.setText(subInfo);
    }

    @OnClick(R.id.enter_arena)
    public void enterArenaClicked(View view) {
        // mBattleId is null unless setBattleId ran before the tap, and that null is passed on
        // unchanged.
        PreCameraActivity.start(getContext(), "ChallengeAlert", mBattleId);
    }

    @OnClick(R.id.cancel_battle)
    public void ignoreBattleClick(View view) {

    }
}
