/*
 * Shows one rap video, a freestyle or a battle challenge, streamed with ExoPlayer, along with its
 * votes, views and an options menu. onCreate reads the entity from the intent, picks battle or
 * freestyle mode, builds the player and then calls updateUI, setPlayerToView and playVideo in that
 * order. In freestyle mode, the like and dislike handlers change mUpCount, mDownCount and hasLiked
 * before calling the vote service. They mirror that state into UserManager's cachedUserData under
 * keys built from the freestyle URI, and onResume and onDestroy read and write the same keys so
 * the counts survive a trip to the comments screen. Saving, deleting and flagging go through the
 * action button dialog, and EventBus delivers the save-finished events that trigger cleanup of the
 * merged server file.
 */
package com.zenmeno.dropbeats.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmeno.dropbeats.BattleRapApplication;
import com.zenmeno.dropbeats.DownloadAndAppendTask;
import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.SecurityManager;
import com.zenmeno.dropbeats.UserManager;
import com.zenmeno.dropbeats.entity.BaseEntity;
import com.zenmeno.dropbeats.entity.BattleAlertEntity;
import com.zenmeno.dropbeats.entity.FFMPEGResultEntity;
import com.zenmeno.dropbeats.entity.FreeStyleEntity;
import com.zenmeno.dropbeats.entity.ResultOnlyEntity;
import com.zenmeno.dropbeats.events.FFMPEGEvent;
import com.zenmeno.dropbeats.events.FreestyleDeleted;
import com.zenmeno.dropbeats.events.FreestyleSavedEvent;
import com.zenmeno.dropbeats.events.LikeSubmittedEvent;
import com.zenmeno.dropbeats.events.UserWantsToReadCommentsEvent;
import com.zenmeno.dropbeats.network.BattleRapService;
import com.zenmeno.dropbeats.network.NetworkApiManager;
import com.zenmeno.dropbeats.tools.PrefUtils;
import com.zenmeno.dropbeats.tools.TimeTools;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RapPreviewActivity extends BaseActivity {

    /**
     * Exactly one of these two entities is set in onCreate, depending on the runtime type of the
     * "freestyle" extra.
     */
    FreeStyleEntity freeStyleEntity;
    BattleAlertEntity battleAlertEntity;

    TimeTools mTimeTools = new TimeTools();
    boolean isPlaying = false;
    boolean mLikeValueExisted = false;
    /**
     * When true, the screen works on battleAlertEntity; battle mode hides the vote and comment
     * controls and shows the respond layout.
     */
    boolean mViewingBattle = false;
    SimpleExoPlayerView mPreviewVideo;
    SimpleExoPlayer mPlayer;
    PlayerControlView mPlayerControls;
    /**
     * Local vote tallies, changed as soon as the user clicks, before any server reply arrives;
     * updateLikeDislikeUI renders them.
     */
    int mUpCount = 0;
    int mDownCount = 0;
    /**
     * Server-side path of the merged video returned by the save request; the save-finished event
     * handlers pass it to deleteFFMPEGVideo.
     */
    String mVideoPath;
    /**
     * The user's current vote: "0" for none, or "like" or "dislike", compared case-insensitively
     * throughout.
     */
    String hasLiked;
    /**
     * The vote that was in force just before the latest click; updateRapLike reads it to decide
     * mLikeValueExisted.
     */
    String initialLikeDislikeValue;

    BattleRapService mCrudBattleRapService;

    private DownloadManager downloadManager;

    @BindView(R.id.video_container)
    RelativeLayout mVideoContainer;

    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    @BindView(R.id.pause_play_imageView)
    ImageView mPausePlayImageView;

    @BindView(R.id.adView)
    AdView mAdView;

    @BindView(R.id.total_views)
    TextView mTotalViews;

    @BindView(R.id.battlename)
    TextView mBattlename;

    @BindView(R.id.total_likes)
    TextView mTotalLikes;

    @BindView(R.id.likeBtn)
    ImageButton mLikeBtn;

    @BindView(R.id.dislikeBtn)
    ImageButton mDislikeBtn;

    @BindView(R.id.likeIt)
    RelativeLayout mLikeIt;

    @BindView(R.id.dislikeIt)
    RelativeLayout mDislikeIt;

    @BindView(R.id.commentIt)
    RelativeLayout mCommentIt;

    @BindView(R.id.back)
    ImageView mBackBtn;

    @BindView(R.id.textHeader)
    TextView mTextHeader;

    @BindView(R.id.actionBtn)
    Button mActionBtn;

    @BindView(R.id.respond_btn)
    Button mRespondBtn;

    @BindView(R.id.respond_layout)
    RelativeLayout mRespondLayout;

    /**
     * The stream URL built from the video template; it is used for playback, as the
     * direct-download fallback and as the videoURI sent when flagging.
     */
    String url;

    /**
     * Puts the entity into the intent under "freestyle"; onCreate treats a FreeStyleEntity as a
     * freestyle and any other BaseEntity as a battle alert.
     */
    public static void start(Context context, BaseEntity freestyle) {
        Intent starter = new Intent(context, RapPreviewActivity.class);
        starter.putExtra("freestyle", freestyle);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rap_preview_layout);

        // Binding, EventBus registration and player setup all happen only when the extra is
        // present; without it the layout is shown with nothing bound, and the null checks in
        // pausePlayVideo and onResume cover that case.
        if (getIntent().getSerializableExtra("freestyle") != null) {
            ButterKnife.bind(this);
            EventBus.getDefault().register(this);

            BaseEntity baseEntity = (BaseEntity) getIntent().getSerializableExtra("freestyle");
            mCrudBattleRapService = NetworkApiManager.getInstance().getCrudBattleRapService();
            mPreviewVideo = new SimpleExoPlayerView(this);
            mPlayerControls = new PlayerControlView(this);
            // With a fixed-width resize mode, the video fills the container's width and its height
            // follows the aspect ratio.
            mPreviewVideo.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);

            Handler mainHandler = new Handler();
            BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            TrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);
            TrackSelector trackSelector =
                    new DefaultTrackSelector(videoTrackSelectionFactory);

            LoadControl loadControl = new DefaultLoadControl();


            // The player uses an adaptive track selector driven by a bandwidth meter, so the
            // chosen track can change with the measured bandwidth.
            mPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector, loadControl);
            mPreviewVideo.setPlayer(mPlayer);

            // The view's built-in controller is switched off; a separate PlayerControlView
            // attached to the same player is used instead, and taps on the container show or hide
            // it.
            mPreviewVideo.setUseController(false);
            mPlayerControls.setPlayer(mPlayer);

            // Any entity that is not a FreeStyleEntity is cast to BattleAlertEntity, so a third
            // BaseEntity subtype would throw ClassCastException at the cast.
            if (baseEntity instanceof FreeStyleEntity) {
                freeStyleEntity = (FreeStyleEntity) getIntent().getSerializableExtra("freestyle");
                // The template's "{ID}" placeholder is swapped for the entity's URI; for a battle,
                // only the first user's video path is played.
                url = BattleRapApplication.mUrlVideoTemplate.replace("{ID}", freeStyleEntity.getFreestyleUri());

            } else {
                mViewingBattle = true;
                battleAlertEntity = (BattleAlertEntity) getIntent().getSerializableExtra("freestyle");
                url = BattleRapApplication.mUrlVideoTemplate.replace("{ID}", battleAlertEntity.getUser1VideoPath());
            }


            // Banner ads are loaded only when the stored account level equals "basic" exactly; the
            // check is case-sensitive.
            if (PrefUtils.getAccountLevel().equals("basic")) {
                mAdView.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }

            // updateUI runs first because it registers the click listeners and fills the text
            // views that the view-count request reads.
            updateUI();
            setPlayerToView(mVideoContainer);
            playVideo(url);
            // These run after setPlayerToView has added the player and controls, so the progress
            // bar and play/pause icon stay drawn above them.
            mProgressBar.bringToFront();
            mPausePlayImageView.bringToFront();
            mVideoContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the video area toggles the separate control view.
                    if (mPlayerControls.isVisible()) {
                        mPlayerControls.hide();
                    } else {
                        mPlayerControls.show();
                    }
                }

            });



        }
    }

    /**
     * Updates the play/pause icon and passes the flag to setPlayWhenReady, which starts or holds
     * playback without releasing the player.
     */
    public void pausePlayVideo(Boolean isPlaying) {

        // Both fields are null when onCreate skipped setup, and onPause and onResume still call
        // this method, so the guard keeps those calls harmless.
        if (mPlayer != null && mPausePlayImageView != null) {
            if (isPlaying) {
                mPausePlayImageView.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_pause));
            } else {
                mPausePlayImageView.setImageDrawable(getResources().getDrawable(R.drawable.exo_controls_play));
            }
            mPlayer.setPlayWhenReady(isPlaying);
            int playbackState = mPlayer.getPlaybackState();
        }
    }


    /**
     * A view can have only one parent, so the player view is first removed from any current parent
     * and then added to the new container.
     */
    public void setPlayerToView(RelativeLayout view) {
        ViewParent parent = mPreviewVideo.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(mPreviewVideo);
        }

        if (view != null) {
            // The controls are added after the video, so they are drawn on top; both fill the
            // container.
            view.addView(mPreviewVideo, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            view.addView(mPlayerControls, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        }
    }


    /**
     * Fills the header, names and counters for the current mode, and in freestyle mode restores
     * the user's vote and reports a view to the server.
     */
    private void updateUI() {
        setUpOnClicks();

        if (mViewingBattle) {
            mBattlename.setText(battleAlertEntity.getAlertFrom().trim());
            mTextHeader.setText("BATTLE RAP");
            mTotalLikes.setText("BEAT USED - " + battleAlertEntity.getName());
            mRespondLayout.setVisibility(View.VISIBLE);
            // Likes and comments act on a freestyle; a challenge has none to offer.
            mLikeIt.setVisibility(View.GONE);
            mDislikeIt.setVisibility(View.GONE);
            mCommentIt.setVisibility(View.GONE);

        } else {
            mRespondLayout.setVisibility(View.GONE);
            int upCount = 0;
            int downCount = 0;

            // A missing or empty count counts as 0; any other value must parse as an int, or
            // parseInt throws.
            if (!(TextUtils.isEmpty(freeStyleEntity.getLikes()))) {
                upCount = Integer.parseInt(freeStyleEntity.getLikes());
            }
            if (!(TextUtils.isEmpty(freeStyleEntity.getDislikes()))) {
                downCount = Integer.parseInt(freeStyleEntity.getDislikes());
            }

            mUpCount = upCount;
            mDownCount = downCount;
            String up = null;
            String down = null;

            // Zero uses a dedicated single string and any other count uses the plural resource for
            // that quantity; both are format patterns filled in below. For example, likes "3" and
            // dislikes "" give upCount 3 and downCount 0, so up comes from the plurals and down
            // from the single string.
            if (upCount == 0) {
                up = getResources().getString(R.string.vote_up_preformatted_single);

            } else {
                up = getResources().getQuantityString(R.plurals.vote_up_plurals, upCount);
            }

            if (downCount == 0) {
                down = getResources().getString(R.string.vote_down_preformatted_single);

            } else {
                down = getResources().getQuantityString(R.plurals.vote_down_plurals, downCount);
            }

            up = String.format(up, upCount);
            down = String.format(down, downCount);

            // The views value must be an integer string. One is added so the display counts the
            // current visit: "10" is shown as "11 Views". The server total is not changed here.
            int views = Integer.parseInt(freeStyleEntity.getViews());
            String views2 = String.valueOf(views + 1);

            mTotalLikes.setText(up + " " + down);
            mBattlename.setText(freeStyleEntity.getBattleName().trim());
            mTotalViews.setText(views2 + " Views");
            mTextHeader.setText("Beat:" + freeStyleEntity.getName() + " by " + freeStyleEntity.getProducer());

            // viewTo is read back from mBattlename, so this block must stay after the setText call
            // above.
            if (freeStyleEntity != null && freeStyleEntity.getId() != null) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("battlename", PrefUtils.getUsername());
                jsonObject.addProperty("upload_id", freeStyleEntity.getId());
                jsonObject.addProperty("type", "f");
                jsonObject.addProperty("viewTo", mBattlename.getText().toString());
                // The service takes a JSON array holding one object, built by wrapping the
                // object's text in brackets.
                String crudString = "[" + jsonObject.toString() + "]";


                Call<ResultOnlyEntity> call = NetworkApiManager.getInstance().getCrudBattleRapService().updateViews(crudString);
                // The view update is sent and forgotten; its response is not checked.
                SecurityManager.sharedManager().secureCall(this, call, new SecurityManager.APICallback() {
                    @Override
                    public void onResponse(Response response) {
                        // Do nothing
                    }
                });


            }

            // Both vote fields start from the entity's server value; the cached status, when
            // present, replaces them.
            hasLiked = freeStyleEntity.getAlreadyLikedDisliked();
            initialLikeDislikeValue = freeStyleEntity.getAlreadyLikedDisliked();

            try {
                // The cache key is the freestyle URI plus "_LIKESTATUS". JSONObject.getString
                // throws when the key is absent, and then the catch keeps the entity's value.
                String cachedLikeStatus = UserManager.sharedManager().cachedUserData.getString(freeStyleEntity.getFreestyleUri() + "_LIKESTATUS");

                if (cachedLikeStatus != null) {
                    hasLiked = cachedLikeStatus;
                    initialLikeDislikeValue = cachedLikeStatus;
                } else {
                    UserManager.sharedManager().cachedUserData.putOpt(freeStyleEntity.getFreestyleUri() + "_LIKESTATUS", hasLiked);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The vote that is set gets the 211,64,51 tint and the other button gets 204,204,204;
            // with no vote, both get 204,204,204.
            if (hasLiked.equalsIgnoreCase("like")) {
                mLikeValueExisted = true;
                mLikeBtn.setColorFilter(Color.argb(255, 211, 64, 51));
                mDislikeBtn.setColorFilter(Color.argb(255, 204, 204, 204));
            } else if (hasLiked.equalsIgnoreCase("dislike")) {
                mLikeValueExisted = true;
                mLikeBtn.setColorFilter(Color.argb(255, 204, 204, 204));
                mDislikeBtn.setColorFilter(Color.argb(255, 211, 64, 51));
            } else {
                mLikeValueExisted = false;
                mLikeBtn.setColorFilter(Color.argb(255, 204, 204, 204));
                mDislikeBtn.setColorFilter(Color.argb(255, 204, 204, 204));
            }

        }
    }


    /**
     * Formats the counters the same way as updateUI, but from mUpCount and mDownCount, so it shows
     * the local tallies after a click or after a cache restore.
     */
    private void updateLikeDislikeUI() {
        String up = null;
        String down = null;

        if (mUpCount == 0) {
            up = getResources().getString(R.string.vote_up_preformatted_single);

        } else {
            up = getResources().getQuantityString(R.plurals.vote_up_plurals, mUpCount);
        }

        if (mDownCount == 0) {
            down = getResources().getString(R.string.vote_down_preformatted_single);

        } else {
            down = getResources().getQuantityString(R.plurals.vote_down_plurals, mDownCount);
        }

        up = String.format(up, mUpCount);
        down = String.format(down, mDownCount);
        mTotalLikes.setText(up + " " + down);
    }

    /**
     * Finishing directly closes this screen; cleanup then happens in onDestroy.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    private void setUpOnClicks() {

        // Used in battle mode: it opens the camera screen with the challenge under "alertEntity"
        // so the user can record a reply.
        mRespondBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Compares the displayed challenger name with the logged-in username, ignoring
                // case, to block replying to one's own challenge.
                if (mBattlename.getText().toString().equalsIgnoreCase(PrefUtils.getUsername())) {
                    showMessage("Oops!", "You can't respond to your self.");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("alertEntity", battleAlertEntity);
                    FreeStyleCameraActivity.start(RapPreviewActivity.this, bundle);
                }
            }
        });


        mBattlename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the profile of the name shown in mBattlename, which holds the challenger
                // in battle mode and the freestyle's battle name otherwise.
                OtherUserActivity.start(RapPreviewActivity.this, null, mBattlename.getText().toString(), "none");
            }
        });

        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The like handler is attached to the mLikeIt container, while the dislike handler below
        // is attached to the mDislikeBtn image button.
        mLikeIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the vote as it stood before this click for updateRapLike.
                initialLikeDislikeValue = hasLiked;

                // No vote yet: the like count goes up by one and "like" is sent.
                if (hasLiked.equalsIgnoreCase("0")) {
                    mUpCount += 1;
                    hasLiked = "like";
                    mLikeBtn.setColorFilter(Color.argb(255, 211, 64, 51));
                    mDislikeBtn.setColorFilter(Color.argb(255, 204, 204, 204));


                    Call<ResultOnlyEntity> call = NetworkApiManager.getInstance().getBattleRapService().likeRap(PrefUtils.getUsername(), freeStyleEntity.getId(), "like");
                    SecurityManager.sharedManager().secureCall(RapPreviewActivity.this, call, new SecurityManager.APICallback() {
                        @Override
                        public void onResponse(Response response) {
                        }
                    });

                } else if (hasLiked.equalsIgnoreCase("like")) {

                    // Clicking like again clears the vote locally, and the same "like" value is
                    // sent as for the first like.
                    mUpCount -= 1;
                    hasLiked = "0";
                    mLikeBtn.setColorFilter(Color.argb(255, 204, 204, 204));
                    mDislikeBtn.setColorFilter(Color.argb(255, 204, 204, 204));


                    Call<ResultOnlyEntity> call = NetworkApiManager.getInstance().getBattleRapService().likeRap(PrefUtils.getUsername(), freeStyleEntity.getId(), "like");
                    SecurityManager.sharedManager().secureCall(RapPreviewActivity.this, call, new SecurityManager.APICallback() {
                        @Override
                        public void onResponse(Response response) {
                        }
                    });

                } else {

                    // This branch covers "dislike" and any other unexpected value; only a real
                    // "dislike" lowers the down count. For example, going from dislike with counts
                    // 2 up and 5 down leaves 3 up and 4 down.
                    if (hasLiked.equalsIgnoreCase("dislike")) {
                        mDownCount -= 1;
                    }

                    mUpCount += 1;
                    hasLiked = "like";
                    mLikeBtn.setColorFilter(Color.argb(255, 211, 64, 51));
                    mDislikeBtn.setColorFilter(Color.argb(255, 204, 204, 204));


                    // Sends "dislike" first and, once that succeeds, "like"
                    Call<ResultOnlyEntity> call = NetworkApiManager.getInstance().getBattleRapService().likeRap(PrefUtils.getUsername(), freeStyleEntity.getId(), "dislike");
                    SecurityManager.sharedManager().secureCall(RapPreviewActivity.this, call, new SecurityManager.APICallback() {
                        @Override
                        public void onResponse(Response response) {
                            if (response.code() == 200) {
                                Call<ResultOnlyEntity> call = NetworkApiManager.getInstance().getBattleRapService().likeRap(PrefUtils.getUsername(), freeStyleEntity.getId(), "like");
                                SecurityManager.sharedManager().secureCall(RapPreviewActivity.this, call, new SecurityManager.APICallback() {
                                    @Override
                                    public void onResponse(Response response) {
                                    }
                                });
                            }
                        }
                    });

                }

                // Redraws the counters and stores the new vote in the cache whichever branch ran.
                updateRapLike(hasLiked);

            }
        });


        // Mirrors the like handler with the roles of like and dislike swapped.
        mDislikeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initialLikeDislikeValue = hasLiked;

                if (hasLiked.equalsIgnoreCase("0")) {
                    mDownCount += 1;
                    hasLiked = "dislike";
                    mLikeBtn.setColorFilter(Color.argb(255, 204, 204, 204));
                    mDislikeBtn.setColorFilter(Color.argb(255, 211, 64, 51));


                    Call<ResultOnlyEntity> call = NetworkApiManager.getInstance().getBattleRapService().likeRap(PrefUtils.getUsername(), freeStyleEntity.getId(), "dislike");
                    SecurityManager.sharedManager().secureCall(RapPreviewActivity.this, call, new SecurityManager.APICallback() {
                        @Override
                        public void onResponse(Response response) {
                        }
                    });

                } else if (hasLiked.equalsIgnoreCase("dislike")) {

                    mDownCount -= 1;
                    hasLiked = "0";
                    mLikeBtn.setColorFilter(Color.argb(255, 204, 204, 204));
                    mDislikeBtn.setColorFilter(Color.argb(255, 204, 204, 204));


                    Call<ResultOnlyEntity> call = NetworkApiManager.getInstance().getBattleRapService().likeRap(PrefUtils.getUsername(), freeStyleEntity.getId(), "dislike");
                    SecurityManager.sharedManager().secureCall(RapPreviewActivity.this, call, new SecurityManager.APICallback() {
                        @Override
                        public void onResponse(Response response) {
                        }
                    });

                } else {


                    // Only an existing "like" is taken back from the up count before the dislike
                    // is added.
                    if (hasLiked.equalsIgnoreCase("like")) {
                        mUpCount -= 1;
                    }

                    mDownCount += 1;
                    hasLiked = "dislike";
                    mLikeBtn.setColorFilter(Color.argb(255, 204, 204, 204));
                    mDislikeBtn.setColorFilter(Color.argb(255, 211, 64, 51));


                    // Sends "like" first and, once that succeeds, "dislike"
                    Call<ResultOnlyEntity> call = NetworkApiManager.getInstance().getBattleRapService().likeRap(PrefUtils.getUsername(), freeStyleEntity.getId(), "like");
                    SecurityManager.sharedManager().secureCall(RapPreviewActivity.this, call, new SecurityManager.APICallback() {
                        @Override
                        public void onResponse(Response response) {
                            if (response.code() == 200) {
                                Call<ResultOnlyEntity> call = NetworkApiManager.getInstance().getBattleRapService().likeRap(PrefUtils.getUsername(), freeStyleEntity.getId(), "dislike");
                                SecurityManager.sharedManager().secureCall(RapPreviewActivity.this, call, new SecurityManager.APICallback() {
                                    @Override
                                    public void onResponse(Response response) {
                                    }
                                });
                            }
                        }
                    });

                }

                updateRapLike(hasLiked);

            }
        });

        // The counts are cached first so that onResume can restore them when the user comes back
        // from the comments screen.
        mCommentIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    UserManager.sharedManager().cachedUserData.put(freeStyleEntity.getFreestyleUri() + "_UPS", mUpCount);
                    UserManager.sharedManager().cachedUserData.put(freeStyleEntity.getFreestyleUri() + "_DOWNS", mDownCount);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                String videoUrl = BattleRapApplication.mUrlVideoTemplate.replace("{ID}", freeStyleEntity.getFreestyleUri());
                // The comments screen gets the stream URL, the "freestyle" type and the id as a
                // string.
                UserWantsToReadCommentsEvent commentEvent = new UserWantsToReadCommentsEvent(videoUrl, "", "freestyle", String.valueOf(freeStyleEntity.getId()), null);
                CommentsActivity.start(RapPreviewActivity.this, commentEvent);
            }
        });

        // Playback is paused while the options dialog is open; onResume starts it again later.
        mActionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pausePlayVideo(false);
                Boolean isMine = false;
                String[] options = null;

                if (mViewingBattle) {
                    // The user owns the video when the challenger or battle name matches their
                    // username, ignoring case; owners get Delete as the second option and others
                    // get Flag.
                    if (battleAlertEntity.getAlertFrom().equalsIgnoreCase(PrefUtils.getUsername())) {
                        isMine = true;
                        options = new String[]{"Save video", "Delete Video"};
                    } else {
                        isMine = false;
                        options = new String[]{"Save video", "Flag dangerous"};
                    }
                } else {
                    if (freeStyleEntity.getBattleName().equalsIgnoreCase(PrefUtils.getUsername())) {
                        isMine = true;
                        options = new String[]{"Save video", "Delete Video"};
                    } else {
                        isMine = false;
                        options = new String[]{"Save video", "Flag dangerous"};
                    }
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(RapPreviewActivity.this);
                builder.setTitle("Rap options");
                builder.setPositiveButton("Cancel", null);
                // Copied into a variable that is never reassigned so the dialog's anonymous
                // listener can read it.
                Boolean finalIsMine = isMine;
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        // Index 0 is always "Save video"; index 1 is Delete or Flag depending on
                        // ownership.
                        if (which == 0) {
                            // SAVE VIDEO //
                            showProgress("Preparing video", "Please wait...");
                            String uri = "";
                            String message = "";


                            if (mViewingBattle) {
                                uri = battleAlertEntity.getUser1VideoPath();
                                message = battleAlertEntity.getAlertFrom();


                            } else {
                                uri = freeStyleEntity.getFreestyleUri();
                                message = freeStyleEntity.getBattleName() + " - Beat : " + freeStyleEntity.getName() + " by " + freeStyleEntity.getProducer();
                                // Drops the parts that hold "UNKNOWN": an unknown producer removes
                                // the "by" part, and if "UNKNOWN" is still there, only the battle
                                // name is kept.
                                if (message.contains("UNKNOWN")) {
                                    message = freeStyleEntity.getBattleName() + " - Beat : " + freeStyleEntity.getName();
                                }
                                if (message.contains("UNKNOWN")) {
                                    message = freeStyleEntity.getBattleName();
                                }
                            }

                            String finalMessage = message;
                            // Asks the merge service to prepare a copy of the video labeled with
                            // the message; the reply decides between the merged download and a
                            // plain download.
                            Call<FFMPEGResultEntity> call = NetworkApiManager.getInstance().getFFMPEGService().saveVideo(uri, finalMessage);
                            call.enqueue(new Callback<FFMPEGResultEntity>() {
                                @Override
                                public void onResponse(Call<FFMPEGResultEntity> call, Response<FFMPEGResultEntity> response) {
                                    hideProgress();
                                    // A null response or a non-success status falls back to
                                    // downloading the stream URL directly; a response with a null
                                    // body ends after hiding the progress dialog.
                                    if (response != null) {
                                        FFMPEGResultEntity ffmpegResultEntity = response.body();
                                        if (ffmpegResultEntity != null) {
                                            // On "Success", the merged file is downloaded from the
                                            // merge server's BATTLERAPS folder. Its path is kept
                                            // in mVideoPath so the save-finished events can delete
                                            // it from the server.
                                            if (ffmpegResultEntity.getStatus().equalsIgnoreCase("Success")) {
                                                String videoPath = ffmpegResultEntity.getDownload();
                                                mVideoPath = videoPath;

                                                String fullPath = BattleRapApplication.mFFMPEGUrl + "BATTLERAPS/" + videoPath;
                                                showProgress("Saving video", "Please wait...");
                                                DownloadAndAppendTask downloadAndAppendTask = new DownloadAndAppendTask(RapPreviewActivity.this, fullPath, true, false);
                                                downloadAndAppendTask.start();
                                            } else {
                                                // | Merging failed
                                                downloadVideo(url);
                                            }
                                        }
                                    } else {
                                        // | Merging failed
                                        downloadVideo(url);
                                    }
                                }

                                @Override
                                public void onFailure(Call<FFMPEGResultEntity> call, Throwable t) {
                                    // A network failure only closes the progress dialog; nothing
                                    // is saved.
                                    hideProgress();
                                }
                            });

                        } else {

                            // The second option deletes for owners, after a confirmation dialog,
                            // and flags for everyone else.
                            if (finalIsMine) {

                                // DELETE VIDEO //
                                AlertDialog.Builder builder = new AlertDialog.Builder(RapPreviewActivity.this);
                                builder.setTitle("Confirm deletion");
                                builder.setCancelable(true);
                                String[] options = new String[]{"Delete", "Cancel"};
                                builder.setItems(options, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        if (i == 0) {
                                            // DELETE //
                                            showProgress("Deleting video", "Please wait...");
                                            // The server is told which kind of record to delete:
                                            // battles are identified by battle id, freestyles by
                                            // freestyle id.
                                            String type = "freestyle";
                                            if (mViewingBattle) {
                                                type = "battle";
                                            }

                                            Call<ResultOnlyEntity> call;

                                            if (mViewingBattle) {
                                                call = NetworkApiManager.getInstance().getBattleRapService().deleteVideo(PrefUtils.getUsername(), battleAlertEntity.getBattleId(), type);

                                            } else {
                                                call = NetworkApiManager.getInstance().getBattleRapService().deleteVideo(PrefUtils.getUsername(), freeStyleEntity.getId(), type);

                                            }

                                            SecurityManager.sharedManager().secureCall(RapPreviewActivity.this, call, new SecurityManager.APICallback() {
                                                @Override
                                                public void onResponse(Response response) {
                                                    if (response != null) {
                                                        // A 401 reply and a null body both end with no UI
                                                        // change.
                                                        if (response.code() != 401) {
                                                            ResultOnlyEntity resultOnlyEntity = (ResultOnlyEntity) response.body();
                                                            if (resultOnlyEntity != null) {
                                                                if (resultOnlyEntity.getStatus().equalsIgnoreCase("Success")) {

                                                                    // These flags are set on UserManager's shared
                                                                    // instance for other screens to read; which flag is
                                                                    // set depends on whether an open battle is being
                                                                    // viewed, and by whom.
                                                                    if (UserManager.sharedManager().mIsOpenBattle && !UserManager.sharedManager().viewingOpenBattleFromMe) {
                                                                        UserManager.sharedManager().didRemoveRap = true;
                                                                    } else {
                                                                        UserManager.sharedManager().didRemoveOpenBattle = true;

                                                                    }


                                                                    // OK //
                                                                    hideProgress();
                                                                    // The player is released and the activity finished
                                                                    // before FreestyleDeleted is posted, so subscribers
                                                                    // can refresh their lists.
                                                                    destroyPlayer();
                                                                    finish();
                                                                    EventBus.getDefault().post(new FreestyleDeleted(freeStyleEntity));
                                                                } else if (resultOnlyEntity.getStatus().equalsIgnoreCase("Permission")) {
                                                                    // | PERMISSION DENIED //
                                                                    hideProgress();
                                                                    AlertDialog.Builder builder = new AlertDialog.Builder(RapPreviewActivity.this);
                                                                    builder.setTitle("Permission denied.");
                                                                    builder.setCancelable(true);
                                                                    builder.setPositiveButton("Okay", null);
                                                                    builder.show();
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            });


                                        } else {
                                            // The "Cancel" item only closes the confirmation
                                            // dialog.
                                            dialogInterface.dismiss();
                                        }
                                    }
                                });
                                builder.show();

                            } else {

                                // FLAG DANGER //
                                AlertDialog.Builder builder = new AlertDialog.Builder(RapPreviewActivity.this);
                                // The confirmation is shown before the flag request goes out, and
                                // its result is not checked.
                                builder.setTitle("Flag sent! We will look into it.");
                                builder.setPositiveButton("Okay", null);
                                builder.show();

                                JsonObject jsonObject = new JsonObject();
                                jsonObject.addProperty("username", PrefUtils.getUsername());
                                jsonObject.addProperty("videoURI", url);
                                jsonObject.addProperty("flagType", "dangerous");
                                // As with the view update, the payload is a JSON array holding one
                                // object.
                                String crudString = "[" + jsonObject.toString() + "]";

                                Call<ResultOnlyEntity> call = mCrudBattleRapService.submitFlag(crudString);
                                SecurityManager.sharedManager().secureCall(RapPreviewActivity.this,call, new SecurityManager.APICallback() {
                                    @Override
                                    public void onResponse(Response response) {
                                        // Do nothing
                                    }
                                });
                            }
                        }
                    }
                });

                builder.show();


            }
        });

    }


    /**
     * Shared final step of both vote handlers: redraw the counters, recompute mLikeValueExisted
     * and store the new vote in the cache.
     */
    private void updateRapLike(String newValue) {
        updateLikeDislikeUI();

        // The flag is true only when both the entity's server value and the pre-click value are
        // votes. For example, server "like" followed by a click from "like" gives true; server "0"
        // always gives false.
        if (!freeStyleEntity.getAlreadyLikedDisliked().equalsIgnoreCase("0") && !initialLikeDislikeValue.equalsIgnoreCase("0")) {
            mLikeValueExisted = true;
        } else {
            mLikeValueExisted = false;
        }

        try {
            // putOpt stores the value under the same key that updateUI and onResume read back.
            UserManager.sharedManager().cachedUserData.putOpt(freeStyleEntity.getFreestyleUri() + "_LIKESTATUS", newValue);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens comments whenever this event is posted on the bus while the activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserWantsToReadCommentsEvent(UserWantsToReadCommentsEvent event) {
        CommentsActivity.start(this, event);

    }

    /**
     * Fallback save: hands the stream URL to the system download manager, which writes it into the
     * public Downloads folder.
     */
    private void downloadVideo(String video) {
        showProgress("Saving video", "Please wait...");

        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(video);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file name follows the pattern yyyyMMdd_HHmm plus "_BR.mp4", taken from the current
        // local time at minute precision.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmm").format(Calendar.getInstance().getTime());
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, timeStamp + "_BR.mp4");

        Long reference = downloadManager.enqueue(request);
        // The download manager goes on with it and shows its own notification.
        hideProgress();

    }


    /**
     * Cleanup on destroy: the counts are cached for this URI, the player is released and the
     * activity leaves the bus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only freestyle mode has vote counts to cache.
        if (freeStyleEntity != null) {
            try {
                UserManager.sharedManager().cachedUserData.put(freeStyleEntity.getFreestyleUri() + "_UPS", mUpCount);
                UserManager.sharedManager().cachedUserData.put(freeStyleEntity.getFreestyleUri() + "_DOWNS", mDownCount);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        destroyPlayer();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Always leaves isPlaying false and holds playback.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (isPlaying) {
            isPlaying = false;
        }
        pausePlayVideo(isPlaying);

    }

    /**
     * Resume always restarts playback. In freestyle mode, it also reloads the cached vote state,
     * because another screen may have changed it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isPlaying) {
            isPlaying = true;
        }
        pausePlayVideo(isPlaying);

        if (freeStyleEntity != null) {

            hasLiked = freeStyleEntity.getAlreadyLikedDisliked();
            initialLikeDislikeValue = freeStyleEntity.getAlreadyLikedDisliked();

            try {
                // getString runs first, so when the status key is absent it throws before the
                // cached counts below are read.
                String cachedLikeStatus = UserManager.sharedManager().cachedUserData.getString(freeStyleEntity.getFreestyleUri() + "_LIKESTATUS");

                // The counts are restored only when "_DOWNS" exists; both count keys are written
                // together on every write in this class.
                if (UserManager.sharedManager().cachedUserData.has(freeStyleEntity.getFreestyleUri() + "_DOWNS")) {

                    mUpCount = UserManager.sharedManager().cachedUserData.getInt(freeStyleEntity.getFreestyleUri() + "_UPS");
                    mDownCount = UserManager.sharedManager().cachedUserData.getInt(freeStyleEntity.getFreestyleUri() + "_DOWNS");
                    updateLikeDislikeUI();
                }

                if (cachedLikeStatus != null) {
                    hasLiked = cachedLikeStatus;
                    initialLikeDislikeValue = cachedLikeStatus;
                } else {
                    UserManager.sharedManager().cachedUserData.putOpt(freeStyleEntity.getFreestyleUri() + "_LIKESTATUS", hasLiked);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The same tinting rule as in updateUI, applied again to the state loaded from the
            // cache.
            if (hasLiked.equalsIgnoreCase("like")) {
                mLikeValueExisted = true;
                mLikeBtn.setColorFilter(Color.argb(255, 211, 64, 51));
                mDislikeBtn.setColorFilter(Color.argb(255, 204, 204, 204));
            } else if (hasLiked.equalsIgnoreCase("dislike")) {
                mLikeValueExisted = true;
                mLikeBtn.setColorFilter(Color.argb(255, 204, 204, 204));
                mDislikeBtn.setColorFilter(Color.argb(255, 211, 64, 51));
            } else {
                mLikeValueExisted = false;
                mLikeBtn.setColorFilter(Color.argb(255, 204, 204, 204));
                mDislikeBtn.setColorFilter(Color.argb(255, 204, 204, 204));
            }
        }

    }

    /**
     * Stops the player and then releases its resources.
     */
    private void destroyPlayer() {

        mPlayer.stop();
        mPlayer.release();

    }


    /**
     * Asks the network layer to remove the merged server copy named by the given path.
     */
    public void deleteFFMPEGVideo(String vidToDelete) {
        NetworkApiManager.getInstance().deleteMerge(vidToDelete);
    }

    /**
     * Builds an extractor media source for the URL, prepares the player with it and starts
     * playback as soon as it is ready.
     */
    public void playVideo(String url) {

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "RapBattle"), bandwidthMeter);
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        Uri videoUri = Uri.parse(url);
        // The two nulls pass no event handler and no event listener to the media source.
        MediaSource videoSource = new ExtractorMediaSource(videoUri, dataSourceFactory, extractorsFactory, null, null);

        mPlayer.prepare(videoSource);
        mPlayer.setPlayWhenReady(true);
        // The listener is added after prepare; playVideo runs once per onCreate, so one listener
        // is attached.
        mPlayer.addListener(new ExoPlayer.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

            }

            @Override
            public void onLoadingChanged(boolean isLoading) {

            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // The only state that is acted on is READY, which hides the loading spinner;
                // buffering, ended and errors leave the UI as it is.
                switch (playbackState) {
                    case ExoPlayer.STATE_READY:
                        mProgressBar.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {

            }

            @Override
            public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {

            }

            @Override
            public void onPositionDiscontinuity(int reason) {

            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

            }

            @Override
            public void onSeekProcessed() {

            }
        });
    }


    /**
     * Sends a vote through the CRUD service and reports the result by posting LikeSubmittedEvent.
     * There are three cases: undo a repeated vote, change an existing vote, or create a new one.
     */
    public void SendLikeDislike(Context context, Boolean alreadySubmitted, String previousLikeDislike, String likeDislike,
                                String battleId, String likeType) {
        if (alreadySubmitted) {
            // Submitting the same value again removes the vote, matched by battle id, voter and
            // type.
            if (likeDislike.equals(previousLikeDislike)) {
                JsonObject jsonWhereObject = new JsonObject();
                jsonWhereObject.addProperty("battle_id", battleId);
                jsonWhereObject.addProperty("like_dislike_by", PrefUtils.getUsername());
                jsonWhereObject.addProperty("type", likeType);
                String crudWhereString = jsonWhereObject.toString();
                Call<ResultOnlyEntity> call = mCrudBattleRapService.sendUnlike(crudWhereString);


                SecurityManager.sharedManager().secureCall(RapPreviewActivity.this, call, new SecurityManager.APICallback() {
                    @Override
                    public void onResponse(Response response) {
                        // Success is posted only when the body says successful. A null body or a
                        // 401 posts failure, and a non-successful body posts nothing.
                        if (response.body() != null && response.code() != 401) {
                            ResultOnlyEntity resultOnlyEntity = (ResultOnlyEntity) response.body();
                            if (resultOnlyEntity != null) {
                                if (resultOnlyEntity.isSuccessful()) {

                                    EventBus.getDefault().post(new LikeSubmittedEvent(true, alreadySubmitted, previousLikeDislike, likeDislike, battleId, likeType, null));
                                }
                            }
                        } else {
                            EventBus.getDefault().post(new LikeSubmittedEvent(false, alreadySubmitted, previousLikeDislike, likeDislike, battleId, likeType, null));
                        }
                    }
                });



            } else {

                // A different value updates the existing vote: the first argument holds the new
                // value as an array and the second holds the match conditions.
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("like_dislike", likeDislike);
                String crudString = "[" + jsonObject.toString() + "]";
                JsonObject jsonWhereObject = new JsonObject();
                jsonWhereObject.addProperty("like_dislike_by", BattleRapApplication.getUsername());
                jsonWhereObject.addProperty("battle_id", battleId);
                jsonWhereObject.addProperty("type", likeType);
                String crudWhereString = jsonWhereObject.toString();

                Call<ResultOnlyEntity> call = mCrudBattleRapService.updateLike(crudString, crudWhereString);

                SecurityManager.sharedManager().secureCall(RapPreviewActivity.this, call, new SecurityManager.APICallback() {
                    @Override
                    public void onResponse(Response response) {
                        if (response.body() != null && response.code() != 401) {
                            ResultOnlyEntity resultOnlyEntity = (ResultOnlyEntity) response.body();
                            if (resultOnlyEntity != null) {
                                if (resultOnlyEntity.isSuccessful()) {

                                    EventBus.getDefault().post(new LikeSubmittedEvent(true, alreadySubmitted, previousLikeDislike, likeDislike, battleId, likeType, null));
                                }
                            }
                        } else {
                            EventBus.getDefault().post(new LikeSubmittedEvent(false, alreadySubmitted, previousLikeDislike, likeDislike, battleId, likeType, null));
                        }
                    }
                });
            }
        } else {

            //This is a new like
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("like_dislike_by", BattleRapApplication.getUsername());
            jsonObject.addProperty("battle_id", battleId);
            jsonObject.addProperty("like_dislike", likeDislike);
            jsonObject.addProperty("type", likeType);
            jsonObject.addProperty("timestamp", mTimeTools.getMyUnixTime());
            String crudString = "[" + jsonObject.toString() + "]";

            Call<ResultOnlyEntity> call = mCrudBattleRapService.sendLike(crudString);

            SecurityManager.sharedManager().secureCall(RapPreviewActivity.this, call, new SecurityManager.APICallback() {
                @Override
                public void onResponse(Response response) {
                    if (response.body() != null && response.code() != 401) {
                        ResultOnlyEntity resultOnlyEntity = (ResultOnlyEntity) response.body();
                        if (resultOnlyEntity != null) {
                            if (resultOnlyEntity.isSuccessful()) {

                                EventBus.getDefault().post(new LikeSubmittedEvent(true, alreadySubmitted, previousLikeDislike, likeDislike, battleId, likeType, null));
                            }
                        }
                    } else {
                        EventBus.getDefault().post(new LikeSubmittedEvent(false, alreadySubmitted, previousLikeDislike, likeDislike, battleId, likeType, null));
                    }
                }
            });

        }

    }

    /**
     * Fires once a save has finished; the server-side merged copy is no longer needed, so it is
     * deleted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreestyleSavedEvent(FreestyleSavedEvent savedEvent) {
        hideProgress();
        if (mVideoPath != null) {
            deleteFFMPEGVideo(mVideoPath);
        }
    }

    /**
     * The first argument becomes the dialog title and the second the message body.
     */
    public void showMessage(String message, String sub) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(sub);
        builder.setTitle(message);
        builder.setPositiveButton("Okay", null);
        builder.show();
    }

    /**
     * Same cleanup as the saved event: close the progress dialog and delete the merged server file
     * if one was made.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFFMPEGEvent(FFMPEGEvent ffmpegEvent) {
        hideProgress();
        if (mVideoPath != null) {
            deleteFFMPEGVideo(mVideoPath);
        }
    }


}
