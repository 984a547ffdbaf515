/*
 * Row for one incoming friend alert: it shows the other user's name and round thumbnail and offers
 * follow and ignore actions. The owner fills it through setters before any tap, because the click
 * handlers read those fields. Following goes through a secured Retrofit call and, on success,
 * posts UserActivityRefresh on the EventBus. Ignoring hands the stored fields to
 * NetworkApiManager.updateFriendStatus with the status "Ignored".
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.SecurityManager;
import com.zenmeno.dropbeats.activity.BaseActivity;
import com.zenmeno.dropbeats.entity.FollowUserEntity;
import com.zenmeno.dropbeats.events.UserActivityRefresh;
import com.zenmeno.dropbeats.network.NetworkApiManager;
import com.zenmeno.dropbeats.tools.PrefUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class FriendAddedMeAlertView extends LinearLayout {

  @BindView(R.id.battle_name)
  TextView mBattleName;
  @BindView(R.id.user_image)
  CircleImageView mUserImage;
  @BindView(R.id.add_user)
  TextView mAddUserButton;
  @BindView(R.id.ignore_user)
  RelativeLayout mIgnoreUser;

  String mOpponent1;
  String mOpponent2;
  String mStatus;
  String mStatus2;
  String mId;

  /**
   * Taken from NetworkApiManager.getInstance() during init and shared by both click handlers.
   */
  NetworkApiManager mNetworkApiManager;

  public FriendAddedMeAlertView(Context context) {
    super(context);
    init();
  }

  public FriendAddedMeAlertView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public FriendAddedMeAlertView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    View view = LayoutInflater.from(getContext()).inflate(R.layout.row_activity_friend_add, this, false);
    addView(view);
    ButterKnife.bind(this);

    // Only the add button receives this font, and the name text keeps its layout style.
    Typeface typefaceLight = Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN Alternate Regular.otf");

    mAddUserButton.setTypeface(typefaceLight);
    mNetworkApiManager = NetworkApiManager.getInstance();
  }

  public void setBattleName(String battleName) {
    mBattleName.setText(battleName);
  }

  public void setOpponentPhoto(String url, String profileColor) {
    // Loads the image as a bitmap and shows a thumbnail request at one tenth of the size first.
    // The result is centre-cropped and set straight onto the circular image view.
    Glide
      .with(getContext())
      .load(url)
      .asBitmap()
      .thumbnail(0.1f)
      .centerCrop()
      .into(new BitmapImageViewTarget(mUserImage) {
        @Override
        protected void setResource(Bitmap resource) {
          mUserImage.setImageBitmap(resource);
        }
      });
  }

  public void setOpponentPhotoURI(String uid, String profileColor) {
    // String.replace substitutes every "{ID}" in the shared thumbnail template with uid, and the
    // result is loaded as a URL.
    String fullUrl = BattleRapApplication.mUrlThumbnailTemplate.replace("{ID}", uid);
    setOpponentPhoto(fullUrl, profileColor);
  }

  public void setOpponentEntryId(String id) {
    mId = id;
  }

  public void setOpponent1(String opponent1) {
    mOpponent1 = opponent1;
  }

  public void setOpponent2(String opponent2) {
    mOpponent2 = opponent2;
  }

  public void setStatus(String status) {
    mStatus = status;
  }

  public void setStatus2(String status2) {
    mStatus2 = status2;
  }

  @OnClick(R.id.add_user)
  public void addUserClicked(View view) {
    ((BaseActivity) getContext()).showProgress("Following", "");
    // Sends the stored username, mOpponent1 and the action "Follow". getContext() must be a
    // BaseActivity, because it is cast for the progress dialog, the secured call and the toasts.
    Call<FollowUserEntity> call = mNetworkApiManager.getBattleRapService().followUser(PrefUtils.getUsername(), mOpponent1, "Follow");
    SecurityManager
      .sharedManager()
      .secureCall((BaseActivity) getContext(), call, new SecurityManager.APICallback() {
        @Override
        public void onResponse(Response response) {
          // Success needs a body and a response code other than 401, and any other outcome shows
          // the failure toast. Only a status of "Success", compared case-insensitively, counts as
          // followed and triggers the refresh event.
          if (response.body() != null && response.code() != 401) {
            FollowUserEntity followUserEntity = (FollowUserEntity) response.body();
            if (followUserEntity != null) {
              if (followUserEntity.getStatus().equalsIgnoreCase("Success")) {
                EventBus.getDefault().post(new UserActivityRefresh());
                Toast.makeText((BaseActivity) getContext(), "Following!", Toast.LENGTH_SHORT).show();
              }
              else {
                Toast.makeText((BaseActivity) getContext(), "Couldn't update friend", Toast.LENGTH_SHORT).show();
              }
            }
          }
          else {
            Toast.makeText((BaseActivity) getContext(), "Couldn't update friend", Toast.LENGTH_SHORT).show();
          }
        }

      });
  }

  @OnClick(R.id.ignore_user)
  public void ignoreUserClicked(View view) {
    // Passes the entry id, both opponents and the first status, with "Ignored" as the new status,
    // and handles no result here.
    mNetworkApiManager.updateFriendStatus(getContext(), mId, mOpponent1, mOpponent2, mStatus, "Ignored");
  }
}
