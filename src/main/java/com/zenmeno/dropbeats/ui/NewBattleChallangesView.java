/*
 * A single battle-challenge row. It inflates its layout into this LinearLayout, binds four child
 * views, and offers setters that a list container uses to fill in the opponent's name, photo, ids
 * and message. The photo goes first through setOpponentPhotoURI, which builds a thumbnail URL, and
 * then through setOpponentPhoto, which shows a spinner and loads the bitmap with Glide. The alert
 * entity and both video paths are public fields that the caller assigns directly.
 */
package com.zenmeno.dropbeats.ui;

import com.zenmeno.dropbeats.BattleRapApplication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.entity.BattleAlertEntity;

public class NewBattleChallangesView extends LinearLayout {

    @BindView(R.id.battle_name)
    TextView mBattleName;
    @BindView(R.id.user_image)
    ImageView mUserImage;
    @BindView(R.id.battle_text)
    TextView mBattleText;
    @BindView(R.id.loadingView)
    ProgressBar loadingView;

    int mId;
    int mBattleId;

    public BattleAlertEntity battleAlertEntity;

    public NewBattleChallangesView(Context context) {
        super(context);
        this.init();
    }

    public NewBattleChallangesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public NewBattleChallangesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }

    public String user1VideoPath;
    public String user2VideoPath;
    private void init() {
        // The layout is inflated with attachToRoot false and then added, so the child keeps layout
        // params generated for this parent. ButterKnife.bind must come after addView because it
        // searches this view's hierarchy for the ids.
        View baseView = LayoutInflater.from(getContext())
                .inflate(R.layout.row_activity_battle_challenge, this, false);
        addView(baseView);
        ButterKnife.bind(this);

        // The font is loaded from assets again for every row created, and createFromAsset throws
        // if the asset is missing.
        Typeface type = Typeface.createFromAsset(getContext().getAssets(),"fonts/DIN Alternate Regular.otf");
        mBattleText.setTypeface(type);
    }

    public void setBattleName(String battleName) {
        mBattleName.setText(battleName);
    }

    public String getUser1VideoPath() {
        return user1VideoPath;
    }

    public String getUser2VideoPath() {
        return user2VideoPath;
    }

    public void setBattleMessage(String battleMessage) {
        // Always shows a fixed label; the given message is not displayed.
        mBattleText.setText("BATTLE REQUEST");
    }

    public void setOpponentPhoto(String imageUrl, String profileColor) {
        loadingView.setVisibility(View.VISIBLE);

        // The spinner is hidden inside setResource, on the first bitmap delivered, which can be
        // the 10% thumbnail rather than the full image.
        Glide.with(getContext())
                .load(imageUrl)
                .asBitmap()
                .thumbnail(0.10f)
                .centerCrop()
                .into(new BitmapImageViewTarget(mUserImage) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        mUserImage.setImageBitmap(resource);
                        loadingView.setVisibility(View.GONE);
                    }
                });
    }

    public void setOpponentPhotoURI(String filepath, String profileColor) {
        String fullUrl = BattleRapApplication.mUrlThumbnailTemplate;
        // Every {ID} in the template is replaced by filepath, and a null filepath makes
        // String.replace throw.
        fullUrl = fullUrl.replace("{ID}", filepath);
        this.setOpponentPhoto(fullUrl, profileColor);
    }

    @Override
    public void setId(int _id) {
        mId = _id;
    }

    public void setBattleId(int _battleId) {
        mBattleId = _battleId;
    }
}
