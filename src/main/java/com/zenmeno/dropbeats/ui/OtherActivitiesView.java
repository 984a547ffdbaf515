/*
 * A row for an activity alert. setAlertEntity fills in the name, message and avatar from an
 * OtherAlertEntity and saves the alert type, a pointer id and a GUID. A tap on the alert button
 * then uses those saved values to open the matching screen. Discussion alerts start
 * DiscussionCommentActivity directly, while battle and freestyle alerts build video URLs from a
 * template and post a UserWantsToReadCommentsEvent on the default EventBus. The click handler
 * depends on setAlertEntity having run first with a non-null entity.
 */
package com.zenmeno.dropbeats.ui;

import com.zenmeno.dropbeats.BattleRapApplication;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.activity.DiscussionCommentActivity;
import com.zenmeno.dropbeats.entity.OtherAlertEntity;
import com.zenmeno.dropbeats.events.UserWantsToReadCommentsEvent;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

public class OtherActivitiesView extends LinearLayout {

    @BindView(R.id.battle_name)
    TextView mBattleName;
    @BindView(R.id.user_image)
    CircleImageView mUserImage;
    @BindView(R.id.view_alert_button)
    LinearLayout mViewAlertButton;
    @BindView(R.id.alert_message)
    TextView mAlertMessage;

    OtherAlertEntity mOtherAlertEntity;

    public OtherActivitiesView(Context context) {
        super(context);
        init();
    }

    public OtherActivitiesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OtherActivitiesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View baseView = LayoutInflater.from(getContext())
                .inflate(R.layout.row_activity_other_activities, this, false);
        addView(baseView);
        // bind runs after addView so the ids are found in the inflated child. The asset font is
        // loaded again for each row.
        ButterKnife.bind(this);

        Typeface type = Typeface.createFromAsset(getContext().getAssets(),"fonts/DIN Alternate Regular.otf");
        mBattleName.setTypeface(type);
        mAlertMessage.setTypeface(type);
    }

    public void setAlertEntity(OtherAlertEntity otherAlertEntity) {
        mOtherAlertEntity = otherAlertEntity;
        // A null entity is stored, but the text, image and saved type are left untouched. A later
        // tap then sees whatever type was set before, which is null on a fresh row.
        if (mOtherAlertEntity != null) {
            mAlertMessage.setText(mOtherAlertEntity.getAlertMessage());
            mBattleName.setText(mOtherAlertEntity.getBattlename());
            mAlertType = mOtherAlertEntity.getAlertType();
            // The pointer id comes from the freestyle id when the type contains "freestyle" in any
            // letter case, e.g. freestyle_like. Otherwise it comes from the battle id, e.g.
            // battle_vote. A null type throws here.
            if(otherAlertEntity.getAlertType().toLowerCase().contains("freestyle")) {
                mAlertPointerId = mOtherAlertEntity.getFreestyleID();
            } else {
                mAlertPointerId = mOtherAlertEntity.getBattleId();
            }
            mAlertGuid = mOtherAlertEntity.getTypeGUID();
            String fullUrl = BattleRapApplication.mUrlThumbnailTemplate;
            // Every {ID} in the thumbnail template is replaced by the sender's profile path.
            fullUrl = fullUrl.replace("{ID}", mOtherAlertEntity.getAlertFromProfileUri());

            Glide.with(getContext())
                    .load(fullUrl)
                    .asBitmap()
                    .thumbnail(0.10f)
                    .centerCrop()
                    .into(new BitmapImageViewTarget(mUserImage) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            mUserImage.setImageBitmap(resource);
                        }
                    });
        }
    }

    String mAlertType;
    @OnClick(R.id.view_alert_button)
    public void viewAlertClicked(View view) {


        // Types are compared exactly, including letter case. A type that matches none of the
        // branches makes the tap do nothing, and a null mAlertType throws.
        if (mAlertType.equals("discussion_tagged")) {
            Intent intent = new Intent(this.getContext(), DiscussionCommentActivity.class);
            // The discussion screen receives the battle id, not the pointer id chosen in
            // setAlertEntity, along with the GUID and the video id.
            intent.putExtra("id", mOtherAlertEntity.getBattleId());
            intent.putExtra("alertGUID", mAlertGuid);
            intent.putExtra("videoId", mOtherAlertEntity.getYouTubeId());
            DiscussionCommentActivity.start(getContext(), intent);
        } else if (mAlertType.equals("battle_tagged")) {
            // Both video URLs are built from the same template, one for each user video path, and
            // the event is tagged rapBattle.
            mVideoURI = BattleRapApplication.mUrlVideoTemplate;
            mVideoURI = mVideoURI.replace("{ID}", mOtherAlertEntity.getUser1VideoPath());
            mVideoURI2 = BattleRapApplication.mUrlVideoTemplate;
            mVideoURI2 = mVideoURI2.replace("{ID}", mOtherAlertEntity.getUser2VideoPath());
            EventBus.getDefault().post(new UserWantsToReadCommentsEvent(mVideoURI, mVideoURI2, "rapBattle", mAlertPointerId, mAlertGuid));
        } else if (mAlertType.equals("freestyle_tagged") || mAlertType.equals("freestyle_like")) {
            // Freestyle alerts have a single video, so the second URL is empty and the event is
            // tagged freestyle.
            mVideoURI2 = "";
            mVideoURI = BattleRapApplication.mUrlVideoTemplate;
            mVideoURI = mVideoURI.replace("{ID}", mOtherAlertEntity.getFreestyleUri());
            EventBus.getDefault().post(new UserWantsToReadCommentsEvent(mVideoURI, mVideoURI2, "freestyle", mAlertPointerId, mAlertGuid));
        } else if (mAlertType.equals("battle_comment") || mAlertType.equals("battle_like") || mAlertType.equals("battle_vote")) {
            mVideoURI = BattleRapApplication.mUrlVideoTemplate;
            mVideoURI = mVideoURI.replace("{ID}", mOtherAlertEntity.getUser1VideoPath());
            mVideoURI2 = BattleRapApplication.mUrlVideoTemplate;
            mVideoURI2 = mVideoURI2.replace("{ID}", mOtherAlertEntity.getUser2VideoPath());
            EventBus.getDefault().post(new UserWantsToReadCommentsEvent(mVideoURI, mVideoURI2, "rapBattle", mAlertPointerId, mAlertGuid));
        } else if (mAlertType.equals("freestyle_comment")) {
            mVideoURI2 = "";
            mVideoURI = BattleRapApplication.mUrlVideoTemplate;
            mVideoURI = mVideoURI.replace("{ID}", mOtherAlertEntity.getFreestyleUri());
            EventBus.getDefault().post(new UserWantsToReadCommentsEvent(mVideoURI, mVideoURI2, "freestyle", mAlertPointerId, mAlertGuid));
        }
    }

    /**
     * mVideoURI and mVideoURI2 are overwritten on every tap before the event is posted.
     * mAlertPointerId and mAlertGuid are set only in setAlertEntity.
     */
    String mVideoURI;
    String mVideoURI2;
    String mAlertPointerId;
    String mAlertGuid;
}
