/*
 * Shows one video post, either a single freestyle rap or a two-video rap battle, together with its
 * comment thread, likes, votes, saving and deletion. onCreate reads the feed type and ids from the
 * launching intent, binds the views and builds one ExoPlayer. It then fetches the video details
 * and the comments, and a Handler refreshes the comments every ten seconds until onDestroy.
 * Network replies, player callbacks, taps and EventBus events all read and change shared fields
 * such as likeValue, battleLike, currentVoteTo and the playback flags. Like and vote choices are
 * copied into UserManager's cachedUserData, and getVideoData prefers those cached values over the
 * server's.
 */
package com.zenmeno.dropbeats.activity;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zenmeno.dropbeats.BattleRapApplication;
import com.zenmeno.dropbeats.DownloadAndAppendTask;
import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.SecurityManager;
import com.zenmeno.dropbeats.UserManager;
import com.zenmeno.dropbeats.Utils;
import com.zenmeno.dropbeats.adapter.CommentAdapter;
import com.zenmeno.dropbeats.entity.CommentEntity;
import com.zenmeno.dropbeats.entity.CommentListEntity;
import com.zenmeno.dropbeats.entity.FFMPEGResultEntity;
import com.zenmeno.dropbeats.entity.HomieResultEntity;
import com.zenmeno.dropbeats.entity.OpponentEntity;
import com.zenmeno.dropbeats.entity.ResultOnlyEntity;
import com.zenmeno.dropbeats.entity.VideoDetailsEntity;
import com.zenmeno.dropbeats.events.AddedFriendEvent;
import com.zenmeno.dropbeats.events.BlockedFriendEvent;
import com.zenmeno.dropbeats.events.FFMPEGEvent;
import com.zenmeno.dropbeats.events.FreestyleSavedEvent;
import com.zenmeno.dropbeats.events.ProfileHasUpdatedEvent;
import com.zenmeno.dropbeats.events.RemovedFriendEvent;
import com.zenmeno.dropbeats.events.StopAllVideo;
import com.zenmeno.dropbeats.events.UserDoesExistEvent;
import com.zenmeno.dropbeats.events.UserDoesNotExistEvent;
import com.zenmeno.dropbeats.events.UserWantsToReadCommentsEvent;
import com.zenmeno.dropbeats.fragment.AddRemoveOrBlockFriendDialogFragment;
import com.zenmeno.dropbeats.network.BattleRapService;
import com.zenmeno.dropbeats.network.NetworkApiManager;
import com.zenmeno.dropbeats.tools.PrefUtils;
import com.zenmeno.dropbeats.utils.SpaceTokenizer;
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CommentsActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Packs the event's two video URLs, feed type, target id and comment GUID into extras that
     * onCreate reads back under the same keys. For a freestyle, the "battleId" key carries the
     * comment target id.
     */
    public static void start(Context context, UserWantsToReadCommentsEvent event) {
        Intent intent = new Intent(context, CommentsActivity.class);
        intent.putExtra("videoUrl", event.getVideoUrl());
        intent.putExtra("videoUrl2", event.getVideoUrl2());
        intent.putExtra("feedtype", event.getFeedType());
        intent.putExtra("battleId", event.getCommentTargetId());
        intent.putExtra("typeGUID", event.getTypeGUID());
        context.startActivity(intent);
    }

    /**
     * Same as the overload above, except that the second video URL comes from secondVideoURI
     * instead of the event.
     */
    public static void start(Context context, UserWantsToReadCommentsEvent event, String secondVideoURI) {
        Intent intent = new Intent(context, CommentsActivity.class);
        intent.putExtra("videoUrl", event.getVideoUrl());
        intent.putExtra("feedtype", event.getFeedType());
        intent.putExtra("battleId", event.getCommentTargetId());
        intent.putExtra("typeGUID", event.getTypeGUID());
        intent.putExtra("videoUrl2", secondVideoURI);
        context.startActivity(intent);
    }

    /**
     * Starts the given intent unchanged. It must already target this class and carry at least
     * "feedtype", because onCreate calls equalsIgnoreCase on that extra.
     */
    public static void start(Context context, Intent intent) {
        context.startActivity(intent);
    }

    // Grabs the frame at two seconds into the video
    public static Bitmap retrieveVideoFrameFromVideo(String videoPath) throws Throwable {
        Bitmap bitmap = null;
        MediaMetadataRetriever mediaMetadataRetriever = null;
        try {
            mediaMetadataRetriever = new MediaMetadataRetriever();
            // This overload treats the path as a network URL, and the empty map adds no request
            // headers.
            mediaMetadataRetriever.setDataSource(videoPath, new HashMap<String, String>());
            // The time is in microseconds, so 2000000 is two seconds. OPTION_CLOSEST_SYNC returns
            // the nearest keyframe, which may fall a little before or after that point. The result
            // can be null, and this method returns it as it is.
            bitmap = mediaMetadataRetriever.getFrameAtTime(2000000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure is rethrown as a plain Throwable whose text is the fixed prefix
            // followed directly by the cause's message, so callers must catch Throwable.
            throw new Throwable("Exception in retrieveVideoFrameFromVideo(String videoPath)" + e.getMessage());
        } finally {
            if (mediaMetadataRetriever != null) {
                // Runs on both the normal and the failing path, including when setDataSource
                // itself throws.
                mediaMetadataRetriever.release();
            }
        }
        return bitmap;
    }

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are not usable before that call.
     */
    @BindView(R.id.doubleTapView) CardView doubleTapView;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.comment_list) RecyclerView mRecycler;
    @BindView(R.id.likeRap) ImageView mLike;
    @BindView(R.id.dislikeRap) ImageView mDislike;
    @BindView(R.id.user_name) TextView mUserText;
    @BindView(R.id.view_count) TextView viewCount;
    @BindView(R.id.votes) TextView votes;
    @BindView(R.id.likeRapVote1) ImageView mVote1;
    @BindView(R.id.likeRapVote2) ImageView mVote2;
    @BindView(R.id.comment_scroll_view) NestedScrollView mScrollView;
    @BindView(R.id.user_comment_box) MultiAutoCompleteTextView mCommentInputBox;
    @BindView(R.id.loadingPanel) RelativeLayout mLoadingIndicator;
    @BindView(R.id.adView) AdView mAdView;
    @BindView(R.id.video_holder) RelativeLayout mVideoHolder;
    @BindView(R.id.small_video_view) SimpleExoPlayerView mVideoView;
    @BindView(R.id.rapOptions) CardView rapOptions;
    @BindView(R.id.userInfo) RelativeLayout userInfo;
    @BindView(R.id.rapOptionsBattle) CardView rapOptionsBattle;
    @BindView(R.id.battleBottomHolder) RelativeLayout battleBottomHolder;
    @BindView(R.id.likeBattle) ImageView mBattleLove;
    @BindView(R.id.play2) CircleImageView play2;
    @BindView(R.id.play1) CircleImageView play1;
    @BindView(R.id.user1) TextView mOpponent1;
    @BindView(R.id.user2) TextView mOpponent2;
    @BindView(R.id.user1Votes) TextView mVote1Text;
    @BindView(R.id.user2Votes) TextView mVote2Text;

    /**
     * Set only through setOnVideoStateChangeListener. checkForCallback calls it when it is
     * non-null.
     */
    OnVideoStateChangeListener mOnVideoStateChangeCallback;
    SimpleExoPlayer mPlayer;
    PlayerControlView mPlayerControls;

    /**
     * The same view as mCommentInputBox, looked up again by id when a profile exists so the tag
     * adapter can be attached to it.
     */
    MultiAutoCompleteTextView acTextView;

    /**
     * In freestyle mode the intent's value is replaced by the URL built from the details reply. In
     * battle mode it stays the first video and is played by playVideo1.
     */
    String mVideoUrl;
    String mVideoUrl2;
    CommentListEntity mCommentListEntity;
    String mBattleId;
    String mFeedType;
    CommentAdapter mAdapter;
    LinearLayoutManager mLayoutManager;
    Boolean mVideoPlaying = false;
    Boolean mIsFirstLoad = true;
    int mListViewItemHeight = 0;
    BattleRapService mBattleRapService;
    BattleRapService mCrudBattleRapService;
    Context mContext;
    Retrofit mRetrofit;
    Retrofit mCrudRetrofit;
    String[] mFriendsArray;
    /**
     * Becomes true the first time the player reports that loading has stopped. Autoplay waits for
     * this together with mLoadingCommentsDone.
     */
    boolean mVideoIsReady;
    String mTypeGUID;
    /**
     * The previous player state seen in freestyle mode. It starts at 0, which is no player state,
     * so buffering before the first READY does not count as a stall.
     */
    int mLastVideoState = 0;

    /**
     * The name of the battler the user voted for, compared with the two opponent names while
     * ignoring case. It is empty until the details reply or a tap sets it.
     */
    String currentVoteTo = "";

    DownloadManager downloadManager;

    /**
     * Sets up the screen in a set order. It reads the extras, binds the views, creates the player
     * and the services, and branches on the feed type. It then prepares the video, loads the
     * comments, sets up tag suggestions and ads, and schedules the refresh. Finally it decides on
     * autoplay and installs the tap handling.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base context is used for toasts and resource lookups inside callbacks.
        mContext = this.getBaseContext();

        mVideoUrl = getIntent().getStringExtra("videoUrl");
        mFeedType = getIntent().getStringExtra("feedtype");
        mBattleId = getIntent().getStringExtra("battleId");
        mTypeGUID = getIntent().getStringExtra("typeGUID");
        mVideoUrl2 = getIntent().getStringExtra("videoUrl2");

        // setContentView must come before ButterKnife.bind, which finds every bound view in this
        // layout and fails if one is missing.
        setContentView(R.layout.activity_comment_screen);
        ButterKnife.bind(this);

        // The font must exist under assets, otherwise createFromAsset throws and onCreate stops
        // here.
        Typeface typefaceLight2 = Typeface.createFromAsset(getAssets(), "fonts/DIN Alternate Regular.otf");
        title.setTypeface(typefaceLight2);

        mLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(mLayoutManager);
        // The adapter starts empty. loadCommentsIntoUI attaches it to mRecycler and fills it once
        // comments arrive.
        mAdapter = new CommentAdapter();

        // Registers the @Subscribe handlers below so they run on the main thread. onDestroy
        // unregisters them.
        EventBus.getDefault().register(this);

        Handler mainHandler = new Handler();

        // Measures bandwidth during playback. Can be null if not required.
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

        // 2. Create a default TrackSelector
        TrackSelection.Factory videoTrackSelectionFactory =
                new AdaptiveTrackSelection.Factory(bandwidthMeter);

        TrackSelector trackSelector =
                new DefaultTrackSelector(videoTrackSelectionFactory);

        // 3. Create the player
        LoadControl loadControl = new DefaultLoadControl();
        // A single player serves the whole screen. Battle mode swaps sources on it rather than
        // creating a second one.
        mPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector, loadControl);
        // Both services must be set before getVideoData, which uses mBattleRapService immediately.
        mBattleRapService = NetworkApiManager.getInstance().getBattleRapService();
        mCrudBattleRapService = NetworkApiManager.getInstance().getCrudBattleRapService();

        // mFeedType must not be null here. "freestyle" in any letter case selects the single-video
        // layout, and any other value is handled as a battle.
        if (mFeedType.equalsIgnoreCase("freestyle")) {

            getVideoData();
            battleBottomHolder.setVisibility(View.GONE);
            rapOptionsBattle.setVisibility(View.GONE);
        } else {

            // Battle layout: hides the freestyle-only double-tap card, the like and dislike panel,
            // and the owner row.
            doubleTapView.setVisibility(View.GONE);
            rapOptions.setVisibility(View.GONE);
            userInfo.setVisibility(View.GONE);
            getVideoData();
            // The thumbnails come from UserManager and may be null. In that case the play buttons
            // keep the images set by the layout.
            thumb1 = UserManager.sharedManager().thumb1;
            thumb2 = UserManager.sharedManager().thumb2;

            if (UserManager.sharedManager().thumb1 != null) {
                // Utils.addBorder with colour "00FFFF" produces the bordered "active" thumbnail.
                // playVideo1 and playVideo2 swap between it and the plain one. When it returns
                // null, the plain first thumbnail is shown instead.
                active1 = Utils.addBorder(UserManager.sharedManager().thumb1, this, "00FFFF");
                if (active1 != null) {
                    play1.setImageBitmap(active1);
                } else {
                    play1.setImageBitmap(UserManager.sharedManager().thumb1);
                }
            }

            if (UserManager.sharedManager().thumb2 != null) {
                active2 = Utils.addBorder(UserManager.sharedManager().thumb2, this, "00FFFF");
                play2.setImageBitmap(UserManager.sharedManager().thumb2);
            }
        }

        // Fixed width keeps the video as wide as the holder and lets its height follow the aspect
        // ratio.
        mVideoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
        mVideoView.setPlayer(mPlayer);
        // The built-in controls are turned off. Playback is toggled by single taps handled in
        // setUpTaps.
        mVideoView.setUseController(false);
        mVideoHolder.setClickable(true);

        // loadVideo prepares mVideoUrl only when the intent supplied a non-empty value. In
        // freestyle mode, getVideoData calls it again once the real URL is known.
        loadVideo();
        // This first load is not silent, so it shows the progress dialog. The repeating refresh
        // scheduled below uses silent mode.
        loadComments(false);

        // Without a profile no suggestions are set up, and the input box stays a plain text field.
        if (BattleRapApplication.getUserProfile() != null) {
            List<OpponentEntity> opponentEntities = BattleRapApplication.getUserProfile().getOpponentEntities();

            mFriendsArray = new String[opponentEntities.size()];

            for (int i = 0; i < opponentEntities.size(); i++) {
                mFriendsArray[i] = "@" + opponentEntities.get(i).getUserOpponent();
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                    R.layout.row_comment_tag, mFriendsArray);

            acTextView = (MultiAutoCompleteTextView) findViewById(R.id.user_comment_box);
            SpaceTokenizer spaceTokenizer = new SpaceTokenizer();
            acTextView.setTokenizer(spaceTokenizer);
            // A threshold of 1 shows suggestions after one typed character of the current token.
            // SpaceTokenizer decides where that token begins.
            acTextView.setThreshold(1);
            acTextView.setAdapter(adapter);
        }

        // Only "basic" accounts request an ad. For other levels the ad view keeps the visibility
        // set by the layout.
        if (PrefUtils.getAccountLevel().equals("basic")) {
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        // The first silent refresh runs five seconds after creation. From then on, runnable
        // reschedules itself every ten seconds.
        handler.postDelayed(runnable, 5000);

        // Playback starts now if the autoplay preference is on and the video is already ready, or
        // whenever the screen was opened from another user's profile. That flag is cleared so it
        // applies only once, and the holder is made 200 pixels taller.
        if ((PrefUtils.getPreferencesAutoPlayVideos() && mVideoIsReady) || UserManager.sharedManager().viewingVideoFromOtherProfile) {

            if (UserManager.sharedManager().viewingVideoFromOtherProfile) {
                UserManager.sharedManager().viewingVideoFromOtherProfile = false;
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                mVideoHolder.getLayoutParams().height = mVideoHolder.getLayoutParams().height + 200;
            }
            // Calling setPlayWhenReady(true) before preparation finishes only requests playback;
            // the player starts once it is ready.
            mPlayer.setPlayWhenReady(true);
            mPlayer.getPlaybackState();
            // isPlaying records what the user expects to see, and each single tap inverts it.
            isPlaying = true;
        } else {
            isPlaying = false;
        }

        mCommentInputBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Taps are set up last, once the holder is bound and mPlayer exists, because the gesture
        // callbacks use both.
        setUpTaps();
    }

    /**
     * Routes touches on the video holder through a GestureDetector. A single tap pauses or resumes
     * playback. A double tap on someone else's freestyle opens the dashboard to challenge its
     * owner.
     */
    public void setUpTaps() {
        mVideoHolder.setOnTouchListener(new View.OnTouchListener() {

            private GestureDetector gestureDetector = new GestureDetector(
                    CommentsActivity.this,
                    new GestureDetector.SimpleOnGestureListener() {

                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            boolean returnValue = false;
                            // Ownership is decided by comparing the name shown in mUserText with
                            // the signed-in username, ignoring case.
                            if (mFeedType.equalsIgnoreCase("freestyle") && !mUserText.getText().toString().equalsIgnoreCase(PrefUtils.getUsername()) ) {
                                // The flags and the name to challenge are left on UserManager
                                // before DashboardActivity.start, so they are already in place
                                // when that screen starts.
                                UserManager.sharedManager().ignoreCamera = true;
                                UserManager.sharedManager().doubleTappingFromExternal = true;
                                UserManager.sharedManager().userToChallenge = mUserText.getText().toString();
                                DashboardActivity.start(CommentsActivity.this, false);

                                returnValue = super.onDoubleTap(e);
                            } else {
                                Toast.makeText(mContext, "Yo! Can't battle yourself", Toast.LENGTH_SHORT).show();
                            }
                            return returnValue;
                        }

                        @Override
                        public boolean onSingleTapConfirmed(MotionEvent event) {
                            Log.d("SINGLE TAP", "true");

                            // The toggle reads isPlaying, not the player's own state.
                            if (isPlaying) {
                                isPlaying = false;
                                mPlayer.setPlayWhenReady(false);
                                mPlayer.getPlaybackState();

                            } else {
                                isPlaying = true;
                                mPlayer.setPlayWhenReady(true);
                                mPlayer.getPlaybackState();
                            }

                            return super.onSingleTapConfirmed(event);
                        }

                    });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("TEST", "Raw event: "
                        + event.getAction() + ", (" + event.getRawX() + ", " + event.getRawY() + ")");
                gestureDetector.onTouchEvent(event);
                // Returning true claims the ACTION_DOWN. Without that, the holder would not
                // receive the rest of the gesture and double taps could not be detected.
                return true;
            }
        });
    }

    /**
     * Fetches the post's details and fills the header from them. Freestyle: builds the video URL,
     * starts playback, shows likes and reports a view. Battle: shows names and vote counts, stores
     * both video paths, reports a view and restores the like and vote state. A reply without video
     * info means the post was deleted, and the screen closes.
     */
    public void getVideoData() {
        if (mFeedType.equalsIgnoreCase("freestyle")) {
            Call<VideoDetailsEntity> call = mBattleRapService.getVideoDetail(PrefUtils.getUsername(), mBattleId, "freestyle");
            SecurityManager.sharedManager().secureCall(this, call, new SecurityManager.APICallback() {
                @Override
                public void onResponse(Response response) {
                    if (response.code() == 200 && response.body() != null) {
                        VideoDetailsEntity videoDetailsEntity = (VideoDetailsEntity) response.body();
                        if (videoDetailsEntity != null) {

                            if (videoDetailsEntity.getVideoInfo() == null) {
                                Toast.makeText(mContext, "This rap is gone. It has been deleted by the owner.", Toast.LENGTH_LONG).show();
                                CommentsActivity.this.finish();
                            } else {
                                // freestyleURI becomes both the key prefix for the like cache and
                                // the id placed into the URL template.
                                freestyleURI = videoDetailsEntity.getVideoInfo().getFreestyleUri();
                                currentURI = freestyleURI;
                                likeValue =  videoDetailsEntity.getVideoInfo().getAlreadyLikedDisliked();
                                // Every "{ID}" in the template is replaced. For a template
                                // "a/{ID}.mp4" and the URI "x1", the result is "a/x1.mp4".
                                mVideoUrl = BattleRapApplication.mUrlVideoTemplate.replace("{ID}", freestyleURI);
                                // loadVideo runs again now that mVideoUrl is known. playVideo then
                                // prepares the same URL and starts playback.
                                loadVideo();
                                playVideo(mVideoUrl);
                                try {
                                    // A like state cached earlier under "<uri>_LIKESTATUS"
                                    // overrides the value from the server.
                                    String hasLiked = UserManager.sharedManager().cachedUserData.getString(freestyleURI + "_LIKESTATUS");
                                    if (hasLiked != null) {
                                        likeValue = hasLiked;
                                    } else {
                                        UserManager.sharedManager().cachedUserData.putOpt(freestyleURI + "_LIKESTATUS", likeValue);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // For example, 5 likes and 2 dislikes are shown as "5Ups 2Downs",
                                // with no space between number and word.
                                String votesText = videoDetailsEntity.getVideoInfo().getLikes() + "Ups " +  videoDetailsEntity.getVideoInfo().getDislikes() + "Downs";

                                viewCount.setText("");

                                votes.setText(votesText);

                                mUserText.setText(videoDetailsEntity.getVideoInfo().getBattlename());


                                // The view report is a JSON array holding one object. Type "f"
                                // marks a freestyle, and viewTo reads the owner name set just
                                // above, so this step must follow the setText on mUserText.
                                if (mBattleId != null) {
                                    JsonObject crudObj = new JsonObject();
                                    crudObj.addProperty("battlename", PrefUtils.getUsername());
                                    crudObj.addProperty("upload_id", mBattleId);
                                    crudObj.addProperty("type", "f");
                                    crudObj.addProperty("viewTo", mUserText.getText().toString());
                                    String json = "[" + crudObj.toString() + "]";
                                    Call<ResultOnlyEntity> call = NetworkApiManager.getInstance().getCrudBattleRapService().updateViews(json);
                                    SecurityManager.sharedManager().secureCall(CommentsActivity.this, call, new SecurityManager.APICallback() {
                                        @Override
                                        public void onResponse(Response response) {

                                        }
                                    });
                                }

                                // likeValue is expected to be "0", "like" or "dislike". "like"
                                // tints the up icon cyan, "dislike" tints the down icon red, and
                                // "0" makes both white. Any other value leaves the tints
                                // unchanged.
                                if (likeValue != null) {
                                    if (likeValue.equalsIgnoreCase("0")) {
                                        mLike.setColorFilter(Color.argb(255, 255, 255, 255));
                                        mDislike.setColorFilter(Color.argb(255, 255, 255, 255));
                                    } else if (likeValue.equalsIgnoreCase("like")) {
                                        mLike.setColorFilter(Color.argb(255, 0, 255, 255));
                                        mDislike.setColorFilter(Color.argb(255, 255, 255, 255));
                                    } else if (likeValue.equalsIgnoreCase("dislike")) {
                                        mDislike.setColorFilter(Color.argb(255, 211, 64,51));
                                        mLike.setColorFilter(Color.argb(255, 255, 255, 255));
                                    }
                                } else {
                                    likeValue = "0";
                                    mLike.setColorFilter(Color.argb(255, 255, 255, 255));
                                    mDislike.setColorFilter(Color.argb(255, 255, 255, 255));
                                    try {
                                        UserManager.sharedManager().cachedUserData.putOpt(freestyleURI + "_LIKESTATUS", likeValue);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            });
        } else {
            Call<VideoDetailsEntity> call = mBattleRapService.getVideoDetail(PrefUtils.getUsername(), mBattleId, "rapBattle");
            SecurityManager.sharedManager().secureCall(this, call, new SecurityManager.APICallback() {
                @Override
                public void onResponse(Response response) {
                    if (response.code() == 200 && response.body() != null) {
                        VideoDetailsEntity videoDetailsEntity = (VideoDetailsEntity) response.body();

                        if (videoDetailsEntity.getVideoInfo() == null) {
                            Toast.makeText(mContext, "This rap is gone. It has been deleted by the owner.", Toast.LENGTH_LONG).show();
                            CommentsActivity.this.finish();
                        } else {
                            if (videoDetailsEntity != null) {
                                mVote1Text.setText(videoDetailsEntity.getVideoInfo().getVote1Count());
                                mVote2Text.setText(videoDetailsEntity.getVideoInfo().getVote2Count());
                                // The server's record of whom the user voted for. It is replaced
                                // by a cached "<id>_VOTESTATUS" value when one is found.
                                currentVoteTo = videoDetailsEntity.getVideoInfo().getUserVoteTo();

                                try {
                                    String voteStatus = UserManager.sharedManager().cachedUserData.getString(mBattleId + "_VOTESTATUS");
                                    if (voteStatus != null) {
                                        currentVoteTo = voteStatus;
                                    } else {
                                        UserManager.sharedManager().cachedUserData.putOpt(mBattleId + "_VOTESTATUS", currentVoteTo);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                final String user1 = videoDetailsEntity.getVideoInfo().getUser1();
                                mOpponent1.setText(user1);
                                final String user2 = videoDetailsEntity.getVideoInfo().getUser2();
                                mOpponent2.setText(user2);

                                // Both paths are kept for combineClips and shareRapVideo. Playback
                                // itself uses mVideoUrl and mVideoUrl2 from the intent.
                                currentURI = videoDetailsEntity.getVideoInfo().getUser1VideoPath();
                                currentURI2 = videoDetailsEntity.getVideoInfo().getUser2VideoPath();

                                if (mBattleId != null) {
                                    JsonObject crudObj = new JsonObject();
                                    crudObj.addProperty("battlename", PrefUtils.getUsername());
                                    crudObj.addProperty("upload_id", mBattleId);
                                    // The opponent names are read back from the TextViews filled
                                    // just above, so this step must come after them.
                                    crudObj.addProperty("user1", mOpponent1.getText().toString());
                                    crudObj.addProperty("user2", mOpponent2.getText().toString());
                                    String json = "[" + crudObj.toString() + "]";
                                    Call<ResultOnlyEntity> call = NetworkApiManager.getInstance().getCrudBattleRapService().updateBattleViews(json);
                                    SecurityManager.sharedManager().secureCall(CommentsActivity.this, call, new SecurityManager.APICallback() {
                                        @Override
                                        public void onResponse(Response response) {

                                        }
                                    });
                                }
                                // With no value from the server the battle counts as not liked.
                                battleLike = videoDetailsEntity.getVideoInfo().getLikedValue() != null ? videoDetailsEntity.getVideoInfo().getLikedValue() : "0";

                                try {
                                    // The battle like status is cached under the battle id, not
                                    // the freestyle URI. With none cached yet, the server's is.
                                    String likeStatus = UserManager.sharedManager().cachedUserData.optString(mBattleId + "_LIKESTATUS", null);
                                    if (likeStatus != null) {
                                        battleLike = likeStatus;
                                    } else {
                                        UserManager.sharedManager().cachedUserData.putOpt(mBattleId + "_LIKESTATUS", battleLike);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // Only "like" turns the heart red. Otherwise the icon keeps the
                                // tint set by the layout.
                                if (battleLike.equalsIgnoreCase("like")) {
                                    mBattleLove.setColorFilter(getResources().getColor(R.color.red_alpha80));
                                }

                                // The voted battler is highlighted by name match, ignoring case. A
                                // value that matches neither name clears both highlights.
                                if (currentVoteTo.equalsIgnoreCase(user1)) {
                                    mVote1.setColorFilter(getResources().getColor(R.color.rapCityColor));
                                    mVote2.setColorFilter(null);
                                } else if (currentVoteTo.equalsIgnoreCase(user2)) {
                                    mVote2.setColorFilter(getResources().getColor(R.color.rapCityColor));
                                    mVote1.setColorFilter(null);
                                } else {
                                    mVote1.setColorFilter(null);
                                    mVote2.setColorFilter(null);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds a new progressive media source for the URI and prepares the shared player with it,
     * which replaces whatever was loaded before. Playback then starts as soon as the player is
     * ready. Used for the freestyle and for both battle videos.
     */
    public void playVideo(String videoURI) {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        // Produces DataSource instances through which media data is loaded.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "RapBattle"), bandwidthMeter);
        // Produces Extractor instances for parsing the media data.
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // This is the MediaSource representing the media to be played.
        Uri videoUri = Uri.parse(videoURI);
        // The two null arguments supply no event handler and no event listener for this source.
        MediaSource videoSource = new ExtractorMediaSource(videoUri,
                dataSourceFactory, extractorsFactory, null, null);
        // Prepare the player with the source.
        mPlayer.prepare(videoSource);
        mPlayer.setPlayWhenReady(true);
        mPlayer.getPlaybackState();
        // Keeps the tap toggle in step with the playback that was just requested.
        isPlaying = true;
    }

    // Periodically reloads the comment list
    private Handler handler = new Handler();
    /**
     * Posted first from onCreate and removed in onDestroy. Until then it keeps rescheduling
     * itself.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            loadComments(true);
            handler.postDelayed(this, 10000); // Next refresh in 10 seconds
        }
    };


    /**
     * Fetches the comment list. With silent set, no progress dialog is shown or hidden. The UI is
     * redrawn only when there is no list yet or the comment count has changed. For example, 12
     * cached and 12 fetched comments keep the old rows even if a comment's text changed, while 13
     * fetched comments redraw the list. A 401 or an empty body shows a toast and keeps the current
     * list.
     */
    public void loadComments(final boolean silent) {

        if (!silent) {
            showProgress("Loading comments", "Please wait...");
        }


        Call<CommentListEntity> call = mBattleRapService.getCommentInfo(mFeedType, mBattleId);
        SecurityManager.sharedManager().secureCall(this, call, new SecurityManager.APICallback() {
            @Override
            public void onResponse(Response response) {
                if (!silent) {
                    hideProgress();
                }

                if (response.body() == null || response.code() == 401) {
                    Toast.makeText(CommentsActivity.this, "Couldn't load comment list", Toast.LENGTH_SHORT).show();
                } else {
                    CommentListEntity commentListEntity = (CommentListEntity) response.body();
                    // The first list lets auto-play start: now if the video is ready already, else
                    // once it is (onLoadingChanged).
                    if (!mLoadingCommentsDone) {
                        // Set only by the first successful reply. After that this block never runs
                        // again, and onLoadingChanged checks the flag for autoplay.
                        mLoadingCommentsDone = true;
                        if (PrefUtils.getPreferencesAutoPlayVideos() && mVideoIsReady) {
                            mPlayer.setPlayWhenReady(true);
                        }
                    }

                    // The new list is stored and drawn only when the count differs.
                    // mCommentListEntity therefore always matches the rows on screen.
                    if (mCommentListEntity == null || mCommentListEntity.getComments().size() != commentListEntity.getComments().size()) {
                        mCommentListEntity = (CommentListEntity) response.body();
                        if (mCommentListEntity != null) {
                            loadCommentsIntoUI();
                        }
                    }
                }
            }
        });
    }

    /**
     * Refills the adapter from mCommentListEntity. After a 1 ms post, it either scrolls past the
     * video holder following a posted comment, or highlights and scrolls to the comment whose GUID
     * came in the intent. A null comment list changes nothing.
     */
    public void loadCommentsIntoUI() {
        List<CommentEntity> listOfComments = mCommentListEntity.getComments();
        if(listOfComments != null) {
            // Attaching the adapter here means the recycler has no adapter until the first list
            // arrives.
            mRecycler.setAdapter(mAdapter);
            mAdapter.clear();

            List<Object> listOfObjects = new ArrayList<Object>();
            listOfObjects.addAll(listOfComments);
            mAdapter.addObjects(listOfObjects);
            mAdapter.notifyDataSetChanged();
            // The short delay lets a layout pass run first, so the measured height and the child
            // views exist when the scroll code reads them.
            mRecycler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // mIsReloading is set by postComment and is cleared here, so only the first
                    // redraw after posting scrolls to the comments.
                    if (mIsReloading) {
                        mIsReloading = false;
                        mScrollView.scrollTo(0, mVideoHolder.getMeasuredHeight());
                    } else if (mTypeGUID != null &&  mTypeGUID.length() != 0) {
                        for (int i=0; i < mCommentListEntity.getComments().size(); i++) {
                            CommentEntity commentEntity = mCommentListEntity.getComments().get(i);
                            String commentGUID = commentEntity.getCommentGUID();
                            // GUIDs are compared ignoring case. Every match is painted black and
                            // scrolled to.
                            if (mTypeGUID.equalsIgnoreCase(commentGUID)) {
                                int index = mCommentListEntity.getComments().indexOf(commentEntity);
                                // getChildAt returns only views that currently exist in the
                                // recycler. A match without a view is neither coloured nor
                                // scrolled to.
                                if (mRecycler.getChildAt(index) != null) {
                                    mRecycler.getChildAt(index).setBackgroundColor(getResources().getColor(R.color.black));
                                    int x = (int) mRecycler.getChildAt(index).getX();
                                    int y = (int) mRecycler.getChildAt(index).getY();
                                    mScrollView.scrollTo(x, y);
                                }
                            }
                        }
                    }
                }
            }, 1);
        }
    }

    /**
     * Playback resumes only when mVideoPlaying is set. Otherwise the video stays paused as onPause
     * left it.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (mVideoPlaying) {
            mPlayer.setPlayWhenReady(true);
            mPlayer.getPlaybackState();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Playback is always paused when the screen leaves the foreground.
        mPlayer.setPlayWhenReady(false);
        mPlayer.getPlaybackState();

        try {
            // Saves the current freestyle like state under the same "<uri>_LIKESTATUS" key that
            // getVideoData reads.
            UserManager.sharedManager().cachedUserData.put(freestyleURI + "_LIKESTATUS", likeValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters from EventBus, stops the comment refresh and frees the player before the
     * superclass finishes teardown.
     */
    @Override
    public void onDestroy() {

        EventBus.getDefault().unregister(this);

        // Stops the periodic refresh, so loadComments no longer runs for a destroyed screen.
        handler.removeCallbacks(runnable);

        if (mPlayer != null) {
            mPlayer.stop();
            // After release, mPlayer must not be used again.
            mPlayer.release();
        }


        super.onDestroy();
    }

    /**
     * active1 and active2 are the bordered thumbnails for the playing battle video. thumb1 and
     * thumb2 are the plain ones shown for the other video.
     */
    Bitmap active1;
    Bitmap active2;
    Bitmap thumb1 = null;
    Bitmap thumb2 = null;

    /**
     * Prepares mVideoUrl on the shared player and adds a listener that marks the video ready,
     * serves pending clicks and autoplay, alternates the battle videos when one ends, and shows or
     * hides the freestyle buffering spinner. With a null or empty URL, nothing is prepared and no
     * listener is added.
     */
    public void loadVideo() {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this,
                Util.getUserAgent(this, "RapBattle"), bandwidthMeter);

        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        if (mVideoUrl != null && mVideoUrl.length() != 0) {

            Uri videoUri = Uri.parse(mVideoUrl);

            MediaSource videoSource = new ExtractorMediaSource(videoUri,
                    dataSourceFactory, extractorsFactory, null, null);

            mPlayer.prepare(videoSource);

            mPlayer.addListener(new ExoPlayer.EventListener() {
                @Override
                public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

                }

                @Override
                public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                }

                @Override
                public void onLoadingChanged(boolean isLoading) {
                    // isLoading false means loading has stopped, and the video is then treated as
                    // ready.
                    if (!isLoading) {
                        mVideoIsReady = true;

                        // mVideoHasBeenClicked is a pending play request. It is cleared here so it
                        // fires only once.
                        if (mVideoHasBeenClicked) {
                            mVideoHasBeenClicked = false;
                            mPlayer.setPlayWhenReady(true);
                            mPlayer.getPlaybackState();
                        }

                        // Autoplay needs both the video and the first comment list. Whichever
                        // finishes second starts playback; loadComments covers the other order.
                        if (PrefUtils.getPreferencesAutoPlayVideos() && mLoadingCommentsDone) {
                            mPlayer.setPlayWhenReady(true);
                            mPlayer.getPlaybackState();
                        }
                    }
                }

                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    // In a battle, the end of one video starts the other. currentVid 1 leads to
                    // playVideo2 and any other value to playVideo1, so the pair keeps alternating.
                    if (!mFeedType.equalsIgnoreCase("freestyle")) {
                        if (playbackState == ExoPlayer.STATE_ENDED) {
                            if (currentVid == 1) {
                                playVideo2();
                            } else {
                                playVideo1();
                            }
                        }
                    } else {

                        // Freestyle: READY hides the loading spinner, marks the video playable and
                        // serves a pending click.
                        if (playbackState == ExoPlayer.STATE_READY) {
                            mLoadingIndicator.setVisibility(View.GONE);
                            mVideoPlayable = true;

                            if (mVideoHasBeenClicked) {
                                mVideoHasBeenClicked = false;
                                mPlayer.setPlayWhenReady(true);
                                mPlayer.getPlaybackState();
                            }
                        }

                        // Only a drop from READY to BUFFERING counts as a stall and brings the
                        // spinner back.
                        if (mLastVideoState == ExoPlayer.STATE_READY && playbackState == ExoPlayer.STATE_BUFFERING) {
                            mLoadingIndicator.setVisibility(View.VISIBLE);
                            mVideoPlayable = false;
                        }

                        // Updated after both checks, because they compare against the previous
                        // state.
                        mLastVideoState = playbackState;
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
                    // The player's message is appended to the toast, and playback is not retried.
                    Toast.makeText(CommentsActivity.this, "Error Loading Video. " + error.getMessage(), Toast.LENGTH_SHORT).show();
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
    }

    // Registers a listener that is notified when the video starts playing.
    public void setOnVideoStateChangeListener(OnVideoStateChangeListener listener) {
        this.mOnVideoStateChangeCallback = listener;
    }

    /**
     * Implemented by a listener that wants to hear when this screen's video starts. onVideoPlay
     * receives the activity itself.
     */
    public interface OnVideoStateChangeListener {
        void onVideoPlay(CommentsActivity activity);
    }

    private void checkForCallback() {
        if (mOnVideoStateChangeCallback != null) {
            mOnVideoStateChangeCallback.onVideoPlay(this);
        }
    }

    /**
     * isPlaying holds the user's intended play state for the tap toggle. mVideoHasBeenClicked is a
     * play request waiting for the video to become ready.
     */
    boolean isPlaying = false;
    boolean mWatchingFirstVideo = true;

    boolean mVideoPlayable = false;
    boolean mVideoHasBeenClicked = false;
    /**
     * Set by the first comment reply and checked by onLoadingChanged for autoplay.
     */
    boolean mLoadingCommentsDone = false;

    /**
     * Returns false, so any touch routed here is not consumed and continues to other handlers.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        return false;
    }

    /**
     * The keyboard is hidden through a window token. When nothing has focus, a new View stands in
     * so the call has a non-null view.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Sends the typed comment. Empty text, or text made only of spaces such as "   ", is ignored,
     * because only spaces are removed in the check. The box is cleared and the keyboard hidden
     * before the request. After a 200 reply, the comments reload silently and scroll into view.
     */
    @OnClick(R.id.send)
    public void postComment() {
        String comment = mCommentInputBox.getText().toString();

        if (comment == null || comment.length() == 0 || comment.replace(" ", "").length() == 0) {

        } else {
            hideKeyboard(CommentsActivity.this);
            mCommentInputBox.setText("");

            Call<ResultOnlyEntity> call = mBattleRapService.postComment(PrefUtils.getUsername(), mBattleId, comment, mFeedType);
            SecurityManager.sharedManager().secureCall(this, call, new SecurityManager.APICallback() {
                @Override
                public void onResponse(Response response) {
                    if (response.code() == 200) {
                        // Must be set before loadComments. If the reloaded list has the same
                        // count, no redraw happens and the flag stays set until the next redraw.
                        mIsReloading = true;
                        loadComments(true);
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopAllVideo(StopAllVideo stopAllVideo) {

    }

    /**
     * Stops playback before finishing. onDestroy later releases the player.
     */
    @OnClick(R.id.back)
    public void onBackClicked() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
        finish();
    }

    /**
     * Opens a report menu whose chosen item is sent as a flag against mVideoUrl.
     */
    @OnClick(R.id.settings)
    public void onSettingsClicked() {
        // Let the user create a report

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // The feed type is capitalised for the title, so "freestyle" becomes "Freestyle Options"
        // and "BATTLE" becomes "Battle Options". mFeedType must have at least one character for
        // substring to succeed.
        builder.setTitle(mFeedType.substring(0, 1).toUpperCase() + mFeedType.substring(1).toLowerCase() + " Options")
                .setItems(R.array.not_my_comment_popup_menu,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which indexes the same string array that built the list, so
                                // submitFlag receives the label the user tapped.
                                String[] mMenuItems = mContext.getResources().getStringArray(R.array.not_my_comment_popup_menu);
                                String menuItem = mMenuItems[which];
                                NetworkApiManager.getInstance().submitFlag(CommentsActivity.this, mVideoUrl, menuItem);
                            }
                        }
                );
        builder.show();
    }

    /**
     * Set by postComment and cleared by loadCommentsIntoUI after its scroll.
     */
    Boolean mIsReloading = false;

    public void refreshProfile() {
        NetworkApiManager.getInstance().getUpdatedUserProfile(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileRetrieved(ProfileHasUpdatedEvent update) {
        hideProgress();
    }

    /**
     * Adding, removing or blocking a friend reloads the user profile, so the data behind tag
     * suggestions can follow the change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddedFriendEvent(AddedFriendEvent event) {
        hideProgress();
        refreshProfile();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemovedFriendEvent(RemovedFriendEvent event) {
        hideProgress();
        refreshProfile();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockedFriendEvent(BlockedFriendEvent event) {
        hideProgress();
        refreshProfile();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDoesNotExistEvent(UserDoesNotExistEvent event) {
        hideProgress();
        Toast.makeText(this, "User does not exist", Toast.LENGTH_SHORT).show();
    }

    /**
     * Opens the add, remove or block dialog for the user in the event, with Status.None and "0".
     * Nothing happens beyond hiding progress when the event or its result is null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDoesExistEvent(UserDoesExistEvent event) {
        hideProgress();
        if (event != null) {
            HomieResultEntity homieResultEntity = event.getHomieResultEntity();
            if (homieResultEntity != null) {
                FragmentManager fm = getSupportFragmentManager();
                AddRemoveOrBlockFriendDialogFragment addRemoveOrBlockFriendDialogFragment =
                        AddRemoveOrBlockFriendDialogFragment.getInstance(AddRemoveOrBlockFriendDialogFragment.Status.None,
                                homieResultEntity.getBattlename(),
                                homieResultEntity.getRapcolor(),
                                homieResultEntity.getProfileUri(), "0");
                addRemoveOrBlockFriendDialogFragment.show(fm, AddRemoveOrBlockFriendDialogFragment.class.getSimpleName());
            }
        }
    }

    /**
     * battleLike is "0" or "like". currentVid is 1 or 2 and picks which battle video plays next.
     * currentURI and currentURI2 are the server paths used when saving.
     */
    String battleLike = "0";
    int currentVid = 1;
    String currentURI = "";
    String currentURI2 = "";

    /**
     * likeValue is "0", "like" or "dislike". freestyleURI prefixes its cache key.
     */
    String likeValue = "0";
    String freestyleURI = "";

    /**
     * Like toggle: "like" becomes "0" and sends "like". "dislike" becomes "like" and sends
     * "dislike", then, after a 200, "like". Anything else becomes "like" and sends "like". The
     * state and icons change at once, without waiting for the server's reply, and the new state is
     * cached at the end.
     */
    @OnClick(R.id.likeRapBtn)
    public void likeIt() {
        if (likeValue.equalsIgnoreCase("like")) {
            likeValue = "0";
            mLike.setColorFilter(Color.argb(255, 255, 255, 255));
            mDislike.setColorFilter(Color.argb(255, 255, 255, 255));
            Call<ResultOnlyEntity> call = mBattleRapService.likeRap(PrefUtils.getUsername(), mBattleId, "like");
            SecurityManager.sharedManager().secureCall(this, call, new SecurityManager.APICallback() {
                @Override
                public void onResponse(Response response) {
                }
            });
        } else if (likeValue.equalsIgnoreCase("dislike")) {
            likeValue = "like";
            mLike.setColorFilter(Color.argb(255, 0, 255, 255));
            mDislike.setColorFilter(Color.argb(255, 255, 255, 255));

            // The second request is made inside the first one's reply, so the server receives
            // "dislike" before "like". A non-200 reply leaves the second request unsent.
            Call<ResultOnlyEntity> call = mBattleRapService.likeRap(PrefUtils.getUsername(), mBattleId, "dislike");
            SecurityManager.sharedManager().secureCall(this, call, new SecurityManager.APICallback() {
                @Override
                public void onResponse(Response response) {
                    if (response.code() == 200) {
                        Call<ResultOnlyEntity> call = mBattleRapService.likeRap(PrefUtils.getUsername(), mBattleId, "like");
                        SecurityManager.sharedManager().secureCall(CommentsActivity.this, call, new SecurityManager.APICallback() {
                            @Override
                            public void onResponse(Response response) {

                            }
                        });
                    }
                }
            });

        } else {
            likeValue = "like";
            mLike.setColorFilter(Color.argb(255, 0, 255, 255));
            mDislike.setColorFilter(Color.argb(255, 255, 255, 255));

            Call<ResultOnlyEntity> call = mBattleRapService.likeRap(PrefUtils.getUsername(), mBattleId, "like");
            SecurityManager.sharedManager().secureCall(this, call, new SecurityManager.APICallback() {
                @Override
                public void onResponse(Response response) {
                }
            });
        }

        // Cached so that getVideoData restores this state when the post is opened again.
        try {
            UserManager.sharedManager().cachedUserData.putOpt(freestyleURI + "_LIKESTATUS", likeValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Dislike toggle, mirroring likeIt. "dislike" becomes "0" and sends "dislike". "like" becomes
     * "dislike" and sends "like", then, after a 200, "dislike". Anything else becomes "dislike"
     * and sends "dislike". Icons change before any reply, and the result is cached under
     * freestyleURI.
     */
    @OnClick(R.id.dislikeRapBtn)
    public void dislikeIt( ) {
        if (likeValue.equalsIgnoreCase("dislike")) {
            likeValue = "0";
            mLike.setColorFilter(Color.argb(255, 255, 255, 255));
            mDislike.setColorFilter(Color.argb(255, 255, 255, 255));
            Call<ResultOnlyEntity> call = mBattleRapService.likeRap(PrefUtils.getUsername(), mBattleId, "dislike");
            SecurityManager.sharedManager().secureCall(this, call, new SecurityManager.APICallback() {
                @Override
                public void onResponse(Response response) {
                }
            });
        } else if (likeValue.equalsIgnoreCase("like")) {
            likeValue = "dislike";
            mDislike.setColorFilter(Color.argb(255, 211, 64,51));
            mLike.setColorFilter(Color.argb(255, 255, 255, 255));
            Call<ResultOnlyEntity> call = mBattleRapService.likeRap(PrefUtils.getUsername(), mBattleId, "like");
            SecurityManager.sharedManager().secureCall(this, call, new SecurityManager.APICallback() {
                @Override
                public void onResponse(Response response) {
                    if (response.code() == 200) {
                        Call<ResultOnlyEntity> call = mBattleRapService.likeRap(PrefUtils.getUsername(), mBattleId, "dislike");
                        SecurityManager.sharedManager().secureCall(CommentsActivity.this, call, new SecurityManager.APICallback() {
                            @Override
                            public void onResponse(Response response) {

                            }
                        });
                    }
                }
            });
        } else {
            likeValue = "dislike";
            mDislike.setColorFilter(Color.argb(255, 211, 64,51));
            mLike.setColorFilter(Color.argb(255, 255, 255, 255));
            Call<ResultOnlyEntity> call = mBattleRapService.likeRap(PrefUtils.getUsername(), mBattleId, "dislike");
            SecurityManager.sharedManager().secureCall(this, call, new SecurityManager.APICallback() {
                @Override
                public void onResponse(Response response) {
                }
            });
        }


        try {
            UserManager.sharedManager().cachedUserData.putOpt(freestyleURI + "_LIKESTATUS", likeValue);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void voteForUser(String battlename) {
    }

    /**
     * Plays the first battle video and sets currentVid to 1, so the end-of-video handler plays the
     * second one next. play1 shows its bordered thumbnail and play2 its plain one.
     */
    @OnClick(R.id.play1)
    public void playVideo1() {


        playVideo(mVideoUrl);
        currentVid = 1;

        if (active1 != null) {
            play1.setImageBitmap(active1);
        }

        if (thumb2 != null) {
            play2.setImageBitmap(thumb2);
        }
    }


    /**
     * Plays the second battle video and sets currentVid to 2, so the end-of-video handler returns
     * to the first. The thumbnails swap the other way.
     */
    @OnClick(R.id.play2)
    public void playVideo2() {
        currentVid = 2;
        playVideo(mVideoUrl2);

        if (active2 != null) {
            play2.setImageBitmap(active2);
        }

        if (thumb1 != null) {
            play1.setImageBitmap(thumb1);
        }
    }

    /**
     * Toggles the battle heart between "0" and "like". Any value other than "0" counts as liked
     * and becomes "0". The same likeRapBattle request is sent in both directions.
     */
    @OnClick(R.id.likeBattleBtn)
    public void likeDislikeBattle() {

        if (battleLike.equalsIgnoreCase("0")) {
            battleLike = "like";
            mBattleLove.setColorFilter(Color.argb(255, 229, 45, 39));
        } else {
            battleLike = "0";
            mBattleLove.setColorFilter(Color.argb(255, 255, 255, 255));
        }

        try {
            UserManager.sharedManager().cachedUserData.putOpt(mBattleId + "_LIKESTATUS", battleLike);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Call<ResultOnlyEntity> call = NetworkApiManager.getInstance().getBattleRapService().likeRapBattle(PrefUtils.getUsername(), mBattleId);
        // Sent without an activity, and the reply is ignored.
        SecurityManager.sharedManager().secureCallNoActivity(call, new SecurityManager.APICallback() {
            @Override
            public void onResponse(Response response) {
            }
        });
    }

    /**
     * Votes for the first battler only when the vote actually changes. Tapping the current choice
     * does nothing, so a vote can be moved but not withdrawn. The cache is updated first, then the
     * tints, then the server.
     */
    @OnClick(R.id.voteUser1)
    public void voteForuser1() {

        if (!currentVoteTo.equalsIgnoreCase(mOpponent1.getText().toString())) {
            currentVoteTo = mOpponent1.getText().toString();


            try {
                UserManager.sharedManager().cachedUserData.putOpt(mBattleId + "_VOTESTATUS", currentVoteTo);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mVote2.setColorFilter(Color.argb(255, 255, 255, 255));
            mVote1.setColorFilter(Color.argb(255, 0, 255, 255));

            Call<ResultOnlyEntity> call = NetworkApiManager.getInstance().getBattleRapService().voteForRapBattle(PrefUtils.getUsername(), mBattleId, currentVoteTo);
            SecurityManager.sharedManager().secureCallNoActivity(call, new SecurityManager.APICallback() {
                @Override
                public void onResponse(Response response) {

                }
            });
        }
    }

    /**
     * Same as voteForuser1, but for the second battler.
     */
    @OnClick(R.id.voteUser2)
    public void voteForuser2() {

        if (!currentVoteTo.equalsIgnoreCase(mOpponent2.getText().toString())) {
            currentVoteTo = mOpponent2.getText().toString();

            try {
                UserManager.sharedManager().cachedUserData.putOpt(mBattleId + "_VOTESTATUS", currentVoteTo);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            mVote1.setColorFilter(Color.argb(255, 255, 255, 255));
            mVote2.setColorFilter(Color.argb(255, 0, 255, 255));

            Call<ResultOnlyEntity> call = NetworkApiManager.getInstance().getBattleRapService().voteForRapBattle(PrefUtils.getUsername(), mBattleId, currentVoteTo);
            SecurityManager.sharedManager().secureCallNoActivity(call, new SecurityManager.APICallback() {
                @Override
                public void onResponse(Response response) {

                }
            });
        }
    }

    /*
     *
     * Sharing
     *
     */

    public void shareRapVideo() {
        // Asks the video service to save currentURI under the owner's name. On "Success", the
        // produced file is downloaded with DownloadAndAppendTask and its name is kept for deletion
        // once FreestyleSavedEvent arrives. Any other status, or a null response, falls back to
        // downloading mVideoUrl through DownloadManager. A null body only hides the progress
        // dialog.
        showProgress("Preparing video", "Please wait...");
        String telURI = currentURI;
        String username = mUserText.getText().toString();

        Call<FFMPEGResultEntity> call = NetworkApiManager.getInstance().getFFMPEGService().saveVideo(telURI, username);
        call.enqueue(new Callback<FFMPEGResultEntity>() {
            @Override
            public void onResponse(Call<FFMPEGResultEntity> call, Response<FFMPEGResultEntity> response) {
                hideProgress();
                if (response != null) {
                    FFMPEGResultEntity ffmpegResultEntity = response.body();
                    if (ffmpegResultEntity != null) {
                        if (ffmpegResultEntity.getStatus().equalsIgnoreCase("Success")) {
                            String video = ffmpegResultEntity.getDownload();
                            mVideoPath = video;
                            // The server returns only a file name. mVideoPath keeps that name, and
                            // the download URL is mFFMPEGUrl + "BATTLERAPS/" + name.
                            video = BattleRapApplication.mFFMPEGUrl + "BATTLERAPS/" + video;

                            showProgress("Saving video", "Please wait...");
                            DownloadAndAppendTask downloadNow = new DownloadAndAppendTask(CommentsActivity.this, video, true, false);
                            downloadNow.start();
                        } else {
                            downloadVideo(mVideoUrl);
                        }
                    }
                } else {
                    downloadVideo(mVideoUrl);
                }
            }

            @Override
            public void onFailure(Call<FFMPEGResultEntity> call, Throwable t) {
                // A failed request only hides progress, with no fallback download.
                hideProgress();
            }
        });

    }

    /**
     * Name of the server-side copy made by shareRapVideo, deleted after the download finishes.
     */
    String mVideoPath = "";

    public void deleteFFMPEGVideo(final String video) {
        NetworkApiManager.getInstance().deleteMerge(video);
    }

    /**
     * After the download finishes, the server copy named in mVideoPath is removed and the user is
     * told the video was saved.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreestyleSavedEvent(FreestyleSavedEvent savedEvent) {
        hideProgress();

        if (mVideoPath != null) {
            deleteFFMPEGVideo(mVideoPath);
        }

        Toast.makeText(this, "Video saved!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Passes both battle video paths and both opponent names to NetworkApiManager to combine them.
     * This screen itself only waits for the events handled below.
     */
    public void combineClips(Boolean shareInsta) {
        NetworkApiManager.getInstance().combineClips(currentURI, currentURI2, this,
                mOpponent1.getText().toString(), mOpponent2.getText().toString());
    }

    public void showMessage(String error, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setTitle(error);
        builder.setPositiveButton("Okay", null);
        builder.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFFMPEGEvent(FFMPEGEvent ffmpegEvent) {
        hideProgress();

        // The saved copy named by the event is deleted from the server.
        if (ffmpegEvent.mPathToVideo != null) {
            deleteFFMPEGVideo(ffmpegEvent.mPathToVideo);
        }

        Toast.makeText(this, "Video saved!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Enqueues a system download of path into the public Downloads folder and shows a notification
     * while it runs and when it completes.
     */
    private void downloadVideo(String path) {

        showProgress("Saving video", "Please wait...");
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(path);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request
                .VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file name is the time formatted as yyyyMMdd_HHmm plus "_BR.mp4", so it changes only
        // once a minute.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmm")
                .format(Calendar.getInstance().getTime());

        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                timeStamp + "_BR.mp4");
        downloadManager.enqueue(request);
        // The download manager goes on with it and shows its own notification.
        hideProgress();
    }

    /**
     * Battle options menu. A freestyle returns at once without a dialog. Participants get Save,
     * Delete and Cancel, and everyone else gets Save and Cancel.
     */
    @OnClick(R.id.shareBattleBtn)
    public void shareBattleRap() {
        String[] finalOptions;
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);

        builder.setTitle("Choose option");
        builder.setCancelable(true);

        Boolean isMine = false;
        if (!mFeedType.equalsIgnoreCase("freestyle")) {
            if (mOpponent1.getText().toString().equalsIgnoreCase(PrefUtils.getUsername()) ||
                    mOpponent2.getText().toString().equalsIgnoreCase(PrefUtils.getUsername())) {
                isMine = true;
                finalOptions = new String[] {"Save video", "Delete", "Cancel"};
            } else {
                finalOptions = new String[] {"Save video", "Cancel"};
            }
        } else {
            return;
        }

        final Boolean finalIsMine = isMine;
        builder.setItems(finalOptions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 1 is "Delete" only when the user took part; otherwise it is "Cancel" and
                // just dismisses. Index 2 exists only in the three-item list.
                switch (which) {
                    case 0:
                        combineClips(false);
                        break;
                    case 1:
                        if (finalIsMine) {
                            SweetAlertDialog pDialog = new SweetAlertDialog(CommentsActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                            pDialog.setTitleText("Confirm deletion")
                                    .setContentText("Are you sure you want to delete this battle rap?")
                                    .setConfirmText("Yes, delete")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            showProgress("Deleting battle rap...", "Please wait...");
                                            String feedType = "freestyle";
                                            if (!mFeedType.equalsIgnoreCase("freestyle")) {
                                                feedType = "battle";
                                            }
                                            // The screen closes before the delete request is sent,
                                            // and the request's reply is ignored.
                                            finish();
                                            sDialog.dismiss();

                                            Call<ResultOnlyEntity> call = NetworkApiManager.getInstance().getBattleRapService().deleteVideo(PrefUtils.getUsername(), mBattleId, feedType);
                                            SecurityManager.sharedManager().secureCall(CommentsActivity.this, call, new SecurityManager.APICallback() {
                                                @Override
                                                public void onResponse(Response response) {
                                                }
                                            });
                                        }
                                    })
                                    .setCancelText("Cancel")
                                    .show();

                        } else {
                            dialog.dismiss();
                        }
                        break;
                    case 2:
                        dialog.dismiss();

                }
            }
        });

        android.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Post options menu. Ownership is decided by the owner name for a freestyle and by either
     * opponent name for a battle. Save runs shareRapVideo, which in a battle saves the first
     * battler's path. Delete asks for confirmation first.
     */
    @OnClick(R.id.shareRapBtn)
    public void shareRap() {
        String[] finalOptions;
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);

        builder.setTitle("Choose option");
        builder.setCancelable(true);

        Boolean isMine = false;

        if (mFeedType.equalsIgnoreCase("freestyle")) {
             if (!mUserText.getText().toString().equalsIgnoreCase(PrefUtils.getUsername())) {
                 finalOptions = new String[] {"Save video", "Cancel"};
                 } else {
                 isMine = true;
                 finalOptions = new String[] {"Save video", "Delete", "Cancel"};
             }
        } else {
            if (mOpponent1.getText().toString().equalsIgnoreCase(PrefUtils.getUsername()) ||
                    mOpponent2.getText().toString().equalsIgnoreCase(PrefUtils.getUsername())) {
                isMine = true;
                finalOptions = new String[] {"Save video", "Delete", "Cancel"};
            } else {
                finalOptions = new String[] {"Save video", "Cancel"};
            }
        }

        final Boolean finalIsMine = isMine;
        builder.setItems(finalOptions, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        shareRapVideo();
                        break;
                    case 1:
                        if (finalIsMine) {
                            SweetAlertDialog pDialog = new SweetAlertDialog(CommentsActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                            pDialog.setTitleText("Confirm deletion")
                                    .setContentText("Are you sure you want to delete this rap?")
                                    .setConfirmText("Yes, delete")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            showProgress("Deleting rap...", "Please wait...");
                                            String feedType = "freestyle";
                                            if (!mFeedType.equalsIgnoreCase("freestyle")) {
                                                feedType = "battle";
                                            }

                                            // Progress is hidden right after it is shown, and the
                                            // screen closes without waiting for the delete
                                            // request.
                                            hideProgress();
                                            finish();
                                            sDialog.dismiss();

                                            Call<ResultOnlyEntity> call = NetworkApiManager.getInstance().getBattleRapService().deleteVideo(PrefUtils.getUsername(), mBattleId, feedType);
                                            SecurityManager.sharedManager().secureCall(CommentsActivity.this, call, new SecurityManager.APICallback() {
                                                @Override
                                                public void onResponse(Response response) {
                                                }
                                            });
                                        }
                                    })
                                    .setCancelText("Cancel")
                                    .show();

                        } else {
                            dialog.dismiss();
                        }
                        break;
                    case 2:
                        dialog.dismiss();

                }
            }
        });

        android.app.AlertDialog dialog = builder.create();
        dialog.show();
    }
}
