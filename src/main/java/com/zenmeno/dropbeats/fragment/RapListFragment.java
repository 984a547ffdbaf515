package com.zenmeno.dropbeats.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.zenmeno.dropbeats.activity.BaseActivity;
import com.zenmeno.dropbeats.activity.CommentsActivity;
import com.zenmeno.dropbeats.activity.DashboardActivity;
import com.zenmeno.dropbeats.entity.BaseFreeStyleEntity;
import com.zenmeno.dropbeats.entity.BattleRapEntityV2;
import com.zenmeno.dropbeats.entity.BattleRapFeedEntityV2;
import com.zenmeno.dropbeats.entity.FFMPEGResultEntity;
import com.zenmeno.dropbeats.entity.FreeStyleEntity;
import com.zenmeno.dropbeats.entity.OpenBattleV2Entity;
import com.zenmeno.dropbeats.entity.OpenBattlesEntity;
import com.zenmeno.dropbeats.entity.ProfileInfoEntity;
import com.zenmeno.dropbeats.entity.RapperFeedEntity;
import com.zenmeno.dropbeats.entity.ResultOnlyEntity;
import com.zenmeno.dropbeats.events.BattleRapDeleted;
import com.zenmeno.dropbeats.events.FFMPEGEvent;
import com.zenmeno.dropbeats.events.FreestyleDeleted;
import com.zenmeno.dropbeats.events.FreestyleSavedEvent;
import com.zenmeno.dropbeats.events.GotoAlert;
import com.zenmeno.dropbeats.events.GotoProfile;
import com.zenmeno.dropbeats.events.ProfileHasUpdatedEvent;
import com.zenmeno.dropbeats.events.UserActivityRefresh;
import com.zenmeno.dropbeats.events.UserWantsToReadCommentsEvent;
import com.zenmeno.dropbeats.events.VideoOptionsSelected;
import com.zenmeno.dropbeats.holder.BattleRapHolderV2;
import com.zenmeno.dropbeats.holder.CameraHolder;
import com.zenmeno.dropbeats.holder.HeaderHolder;
import com.zenmeno.dropbeats.holder.OpenBattlesRapHolder;
import com.zenmeno.dropbeats.holder.RapFreeStyleVideoHolder;
import com.zenmeno.dropbeats.network.BattleRapService;
import com.zenmeno.dropbeats.network.NetworkApiManager;
import com.zenmeno.dropbeats.tools.ItemClickSupport;
import com.zenmeno.dropbeats.tools.PrefUtils;
import com.zenmeno.dropbeats.tools.RecyclerBaseFragment;
import com.zenmeno.dropbeats.tools.UniversalAdapter;
import com.zenmeno.dropbeats.tools.UniversalViewHolder;
import com.zenmeno.dropbeats.ui.SquareImageView;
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
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Extends RecyclerBaseFragment and uses its mAdapter, mLayoutManager and mRecycler. mTabs gets its
 * own anonymous listener in onCreateView, so the class-level TabLayout callbacks below only post
 * navigation events when this fragment is registered elsewhere as a tab listener.
 */
public class RapListFragment extends RecyclerBaseFragment<Object>  implements TabLayout.OnTabSelectedListener, SwipeRefreshLayout.OnRefreshListener, View.OnTouchListener {
    /**
     * Static, so the measured size of the last tapped cell, recorded in viewEntityDetail, is
     * shared by every instance of this fragment.
     */
    static int lastHeight;
    static int lastWidth;
    /**
     * Request code that onActivityResult checks before treating the result as a picked profile
     * image.
     */
    private static int LOAD_IMAGE_RESULTS = 1;
    @BindView(R.id.rapPlayerView)
    SimpleExoPlayerView simpleExoPlayerView;
    @BindView(R.id.battleView)
    RelativeLayout battleView;
    @BindView(R.id.rap_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.rapView)
    RelativeLayout rapView;
    @BindView(R.id.thumbnail)
    SquareImageView detailThumbnail;
    @BindView(R.id.thumbnailBattle)
    SquareImageView detailThumbnailBattle;
    @BindView(R.id.user_name)
    TextView detailUsername;
    @BindView(R.id.votes)
    TextView detailVotes;
    @BindView(R.id.view_count)
    TextView detailViewCount;
    @BindView(R.id.refresh)
    public SwipeRefreshLayout mRefresh;
    @BindView(R.id.refreshOpenBattles)
    public SwipeRefreshLayout mOpenRefresh;
    @BindView(R.id.loadingBar)
    public ProgressBar mLoadingBar;
    @BindView(R.id.tabs)
    public TabLayout mTabs;
    @BindView(R.id.rapHolder)
    public RelativeLayout rapHolder;
    @BindView(R.id.dismissRapPreview)
    public TextView dismissRapPreview;
    @BindView(R.id.tabHeader)
    RelativeLayout tabHeader;
    @BindView(R.id.tapLabel)
    TextView tapLabel;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;
    @BindView(R.id.videoHolder)
    public RelativeLayout videoHolder;
    RapFreeStyleVideoHolder mCurrentPlayingVideo;
    @BindView(R.id.videoHolderBattle)
    RelativeLayout videoHolderBattle;
    @BindView(R.id.openHolder)
    FrameLayout mOpenHolder;
    @BindView(R.id.open_list)
    RecyclerView mOpenBattlesRecycler;
    /**
     * Built by the same onCreateAdapter as the main list, so it uses the same class-to-view-type
     * mapping; open battle entities become view type 4.
     */
    UniversalAdapter<Object> mOpenBattlesAdapter;
    /**
     * Its own grid manager, so the open list's column count and scroll position are kept apart
     * from the main list's.
     */
    GridLayoutManager mOpenBattlesLayoutManager;
    @BindView(R.id.likeRap)
    ImageView likeRap;
    @BindView(R.id.shareBattleBtn)
    RelativeLayout shareBattleBtn;
    @BindView(R.id.dislikeRap)
    ImageView dislikeRap;
    @BindView(R.id.rapOptions)
    CardView rapOptions;
    @BindView(R.id.rapOptionsBattle)
    CardView rapOptionsBattle;
    @BindView(R.id.likeRapVote1)
    ImageView likeRapVote1;
    @BindView(R.id.likeRapVote2)
    ImageView likeRapVote2;
    @BindView(R.id.user1Votes)
    TextView user1Votes;
    @BindView(R.id.user2Votes)
    TextView user2Votes;
    @BindView(R.id.user1)
    TextView user1;
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.rapPlayerViewBattle)
    SimpleExoPlayerView simpleExoPlayerViewBattle;
    @BindView(R.id.likeBattle)
    ImageView likeBattle;
    @BindView(R.id.openCount)
    TextView openCountTextView;
    @BindView(R.id.user2)
    TextView user2;
    @BindView(R.id.rapOptions2)
    LinearLayout rapOptions2;
    @BindView(R.id.play1)
    CircleImageView play1;
    @BindView(R.id.play2)
    CircleImageView play2;
    @BindView(R.id.videoLoader)
    ProgressBar videoLoader;
    @BindView(R.id.videoLoaderBattle)
    ProgressBar videoLoaderBattle;
    @BindView(R.id.rejectBattle)
    TextView rejectBattle;
    /**
     * Set once in onCreate and used only for the open battles feed; the like, vote and delete
     * calls fetch the service again from NetworkApiManager.
     */
    BattleRapService mBattleRapService;
    /**
     * Public freestyle feed, shown when mFilterState is 0; mFriendFeed is its counterpart for
     * filter 1.
     */
    public RapperFeedEntity mRapperFeed;
    public RapperFeedEntity mFriendFeed;
    /**
     * Battle feeds for the public (0) and friends (1) filters; setRapBattleFeed picks one by the
     * privacy string it receives.
     */
    public BattleRapFeedEntityV2 mRapBattlesPublic;
    public BattleRapFeedEntityV2 mRapBattlesFriends;
    /**
     * Filled as onCreateViewHolder creates battle and open-battle holders. Each list only grows,
     * one entry per holder ever created.
     */
    List<BattleRapHolderV2> mRapBattleHolders;
    List<RapFreeStyleVideoHolder> mHolders;
    List<OpenBattlesRapHolder> mOpenBattlesRapHolders;
    /**
     * mPlayer is the player bound to the visible player view and is replaced on every
     * setPlayerForView. mListenedPlayer records which player already has the state listener, so
     * playVideo adds it only once per player.
     */
    SimpleExoPlayer mPlayer, mListenedPlayer;
    View currentV;
    /**
     * Passed to the reject request in rejectBattle; this class only reads it, so whoever opens a
     * challenge preview must set it first.
     */
    public String alertID="";
    /**
     * Raw video paths of the previewed item: currentURI for a rap or the first battler,
     * currentURI2 for the second battler. combineClips sends both and shareRapVideo sends
     * currentURI.
     */
    public String currentURI="";
    public String currentURI2="";
    public String currentUser="";
    /**
     * Battle like state, toggled between "0" and "like" by likeDislikeBattle. currentVoteTo holds
     * the name voted for, or "none".
     */
    public String currentBattleLikeValue="";
    public String currentVoteTo="";
    /**
     * When true, closing the preview returns the pager to page 0, deletions go to the profile
     * tab's deleteObject, and a double tap records lastPage 0 instead of 2.
     */
    public boolean cameFromProfile = false;
    public OpenBattlesEntity mOpenBattles;
    Animation mSlideDown;
    Animation mSlideUp;
    /**
     * Number of loaded open battles. It drives the badge on the OPEN tab and the camera screen's
     * counter.
     */
    public int openCount = 0;
    /**
     * First visible positions saved when the user leaves a tab and restored by updateFeedUi when
     * they come back, one per tab and filter pair.
     */
    public int lastOffsetBattles = 0;
    public int lastOffsetRaps = 0;
    public int lastOffsetRapsFriends = 0;
    public int lastOffsetBattlesFriends = 0;
    /**
     * tappedTab is set while a tab switch replaces the list. The three loading flags stop the
     * scroll listeners from sending another page request before the previous one answers.
     */
    public Boolean tappedTab = false;
    public Boolean mIsLoadingRaps = false;
    public Boolean mIsLoadingOpenRaps = false;
    public Boolean mIsLoadingBattleRaps = false;
    /**
     * Adapter position of the last tapped cell. deleteObject uses it for notifyItemRemoved.
     */
    int currentRemovedPosition = 0;
    /**
     * Entity shown in the preview. deleteObject decides which feed to remove it from by its class.
     */
    Object currentObject = null;
    Retrofit mRetrofit;
    /**
     * 0 shows public feeds and 1 shows friends feeds. Every feed method checks it before clearing
     * or rebuilding the adapter.
     */
    public int mFilterState = 0;
    Boolean mClickedOnRap = false;
    boolean mClosing = false;
    /**
     * File name the save service returned for the last save. It is deleted on the server once
     * FreestyleSavedEvent arrives.
     */
    String mVideoPath = "";
    DownloadManager downloadManager;
    /**
     * True while the Raps tab is chosen. It makes updateFeedUi and onRefresh work on freestyle
     * feeds instead of battle feeds.
     */
    public boolean mShowingFreeStyles = true;
    boolean mIsProfileDrawerOpened;
    /**
     * Pause toggle for single taps on the player views: true means the last tap paused playback.
     */
    boolean mControllerShown = false;
    /**
     * Full URL of the second battler's video. The first one, or the rap's only video, is in
     * mCurrentUrl.
     */
    String mCurrentUrl2 = "";
    /**
     * "Rap", "Battle" or "Open", set by viewEntityDetail and the open-list click. It chooses the
     * menu in the share handlers, the server delete type, and is passed to the camera tab on a
     * double tap.
     */
    String type = "Rap";
    /**
     * Id of the previewed item, used for every kind of item, freestyles included, by the like,
     * vote, comment, delete and reject calls.
     */
    public String battleID = "";
    Parcelable recyclerViewStateRaps;
    Parcelable recyclerViewStateBattleRaps;
    /**
     * User named as the opponent when the user double-taps to challenge or respond: the rap owner,
     * or the first battler of a battle or open battle.
     */
    String userToChallenge = "";
    public String mCurrentUrl = "";
    /**
     * userThumbnailUrl is built from the profile in updateProfileUI; previous remembers the last
     * URL that updateAllUi or updateProfileUI acted on.
     */
    public String userThumbnailUrl;
    String previous;
    String currentRapID = "";
    String currentLikeDislikeValue = "";
    /**
     * Key prefix for the rap like cache. likedRap and dislikedRap write "<uri>_LIKESTATUS", the
     * same key viewEntityDetail reads.
     */
    String currentFreestyleURI = "";
    /**
     * Instrumental name and path of an open battle, set only in its preview branch and cleared by
     * both dismiss methods.
     */
    String currentSongName = "";
    String currentSongPath = "";
    /**
     * Screen position of the tapped cell, with 72 taken off y; for example a cell at y 400 stores
     * lastY 328.
     */
    int lastX,lastY;

    public static RapListFragment newInstance() {
        return new RapListFragment();
    }

    /**
     * The service is fetched and the EventBus subscription made here, not in onCreateView, so the
     * subscription outlives view recreation and ends only in onDestroy.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBattleRapService = NetworkApiManager.getInstance().getBattleRapService();
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_main_feed, container, false);
        // Binds every @BindView field and @OnClick method to the inflated tree. All view access
        // below depends on it running first.
        ButterKnife.bind(this, v);
        // Lets a long press on the root open the menu built in onCreateContextMenu.
        registerForContextMenu(v);
        shareBattleBtn.setVisibility(View.GONE);
        // For basic accounts the ad is requested now but kept hidden; viewEntityDetail shows it
        // only while a preview is open. Other accounts never see it.
        if (PrefUtils.getAccountLevel().equals("basic")) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setVisibility(View.GONE);
        } else {
            mAdView.setVisibility(View.GONE);
        }
        // The dismiss label stays inert until a preview opens and sets it clickable.
        dismissRapPreview.setClickable(false);
        // Collapses both option panels to zero height at once (a zero-duration scale with
        // fill-after, pivot at the bottom), so the scaleView call at the end of the grow animation
        // can grow them back.
        scaleViewNoAnimation(rapOptions,1f,0.0f);
        scaleViewNoAnimation(rapOptionsBattle,1f,0.0f);
        // The preview's video area turns a double tap into a challenge or a response to an open
        // battle.
        videoHolder.setOnTouchListener(new View.OnTouchListener() {

            // A GestureDetector needs the whole down/up sequence to recognise a double tap, which
            // is why onTouch below feeds it every event.
            private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {

                    // An empty tap label is taken to mean the previewed item is the user's own, so
                    // the double tap is refused with a toast.
                    if(tapLabel.getText().length() == 0){
                        Toast.makeText(getContext(),"Oops! Can't battle yourself!",Toast.LENGTH_LONG).show();
                        return false;
                    }else{
                        DashboardActivity dashboardActivity = (DashboardActivity)getActivity();

                        // With no camera tab loaded, nothing happens apart from the default
                        // gesture result.
                        if (dashboardActivity.mTab1 != null) {

                            // lastPage tells the activity where to return afterwards: 0 when the
                            // preview was opened from the profile, 2 otherwise. It is set here
                            // because dismissPreviewNoAnimation clears cameFromProfile.
                            if (cameFromProfile) {
                                dashboardActivity.lastPage = 0;
                            } else {
                                dashboardActivity.lastPage = 2;
                            }
                            // Must run before dismissPreviewNoAnimation, which clears
                            // currentSongName and currentSongPath. The preview then closes, the
                            // pager jumps to page 1 and paging stays locked.
                            dashboardActivity.mTab1.doubleTapped(type, battleID, userToChallenge,currentSongName,currentSongPath);
                            dismissPreviewNoAnimation();
                            dashboardActivity.mViewPager.setCurrentItem(1, false);
                            canScroll(false);
                        }

                        return super.onDoubleTap(e);
                    }

                }
            });

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Log.d("TEST", "Raw event: " + motionEvent.getAction() + ", (" + motionEvent.getRawX() + ", " + motionEvent.getRawY() + ")");
                gestureDetector.onTouchEvent(motionEvent);
                // Returns true so the detector receives every event of the gesture; the view's own
                // touch handling never runs.
                return true;
            }
        });
        // The rap player view gets the same double-tap challenge, plus single-tap pause and
        // resume.
        simpleExoPlayerView.setOnTouchListener(new View.OnTouchListener() {

            private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {

                    if(tapLabel.getText().length() == 0){
                        Toast.makeText(getContext(),"Oops! Can't battle yourself!",Toast.LENGTH_LONG).show();
                        return false;
                    }else{

                        DashboardActivity dashboardActivity = (DashboardActivity)getActivity();

                        if (dashboardActivity.mTab1 != null) {

                            if (cameFromProfile) {
                                dashboardActivity.lastPage = 0;
                            } else {
                                dashboardActivity.lastPage = 2;
                            }
                            dashboardActivity.mTab1.doubleTapped(type, battleID, userToChallenge,currentSongName,currentSongPath);
                            dismissPreviewNoAnimation();
                            dashboardActivity.mViewPager.setCurrentItem(1, false);
                            canScroll(false);
                        }

                        return super.onDoubleTap(e);
                    }

                }
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    Log.d("SINGLE TAP", "true");
                    if (!mControllerShown) {
                        mControllerShown = true;
                        mPlayer.setPlayWhenReady(false);
                        mPlayer.getPlaybackState();
                    } else {
                        mControllerShown = false;
                        mPlayer.setPlayWhenReady(true);
                        mPlayer.getPlaybackState();
                    }

                    return super.onSingleTapConfirmed(e);
                }
            });

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Log.d("TEST", "Raw event: " + motionEvent.getAction() + ", (" + motionEvent.getRawX() + ", " + motionEvent.getRawY() + ")");
                gestureDetector.onTouchEvent(motionEvent);
                return true;
            }
        });
        // The battle player view only toggles pause on single taps, so a battle preview has no
        // double-tap challenge on the video itself.
        simpleExoPlayerViewBattle.setOnTouchListener(new View.OnTouchListener() {

            private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // mPlayer is the battle view's player here, because viewEntityDetail rebinds
                    // it before a battle preview is shown.
                    if (!mControllerShown) {
                        mControllerShown = true;
                        mPlayer.setPlayWhenReady(false);
                        mPlayer.getPlaybackState();
                    } else {
                        mControllerShown = false;
                        mPlayer.setPlayWhenReady(true);
                        mPlayer.getPlaybackState();
                    }

                    return super.onSingleTapConfirmed(e);
                }
            });

            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                Log.d("TEST", "Raw event: " + motionEvent.getAction() + ", (" + motionEvent.getRawX() + ", " + motionEvent.getRawY() + ")");
                gestureDetector.onTouchEvent(motionEvent);
                return true;
            }
        });
        // Shows the pull spinner until updateUIFromTap stops it after the first feed build.
        mRefresh.setRefreshing(true);
        // Fixed-width scaling with no controller, so taps reach the gesture detectors above
        // instead of the stock controls.
        simpleExoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
        simpleExoPlayerView.setUseController(false);
        simpleExoPlayerViewBattle.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
        simpleExoPlayerViewBattle.setUseController(false);
        simpleExoPlayerView.setControllerAutoShow(false);
        simpleExoPlayerViewBattle.setControllerAutoShow(false);
        // The first player is bound to the rap view because the Raps tab is the one selected at
        // start.
        setPlayerForView(simpleExoPlayerView);
        // Tabs are added unselected, and tab 0 is selected before the listener is attached, so the
        // first selection does not run the listener's clear-and-reload path.
        mTabs.addTab(mTabs.newTab().setText("RAPS"), false);
        mTabs.addTab(mTabs.newTab().setText("BATTLES"), false);
        mTabs.addTab(mTabs.newTab().setText("OPEN"), false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Raises the count badge above the tabs; elevation exists only on Lollipop and later,
            // so older devices keep the default drawing order.
            openCountTextView.setZ(1000000);
        }
        TabLayout.Tab tab = mTabs.getTabAt(0);
        tab.select();
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // tappedTab blocks infinite-scroll loading while the list is being replaced, and
                // it makes updateFeedUi restore the saved scroll position for the newly chosen
                // tab.
                tappedTab = true;
                // Switching to Raps: rebind the player, empty the list, show the loader, then
                // rebuild from the cached freestyle feed.
                if (tab.getPosition() == 0) { //Raps
                    setPlayerForView(simpleExoPlayerView);

                    mAdapter.clear();
                    mAdapter.notifyDataSetChanged();
                    mLoadingBar.setVisibility(View.VISIBLE);
                    battleView.setVisibility(View.GONE);
                    mOpenHolder.setVisibility(View.GONE);
                    rapView.setVisibility(View.VISIBLE);

                    // The list still shows battles at this point, so the position saved is the
                    // battle offset for the current filter.
                    if (mFilterState == 0) {
                        lastOffsetBattles = mLayoutManager.findFirstVisibleItemPosition();
                    } else {
                        lastOffsetBattlesFriends = mLayoutManager.findFirstVisibleItemPosition();
                    }
                    mShowingFreeStyles = true;
                    updateUIFromTap();
                } else if (tab.getPosition() == 1) { //Battles
                    setPlayerForView(simpleExoPlayerViewBattle);
                    mAdapter.clear();
                    mAdapter.notifyDataSetChanged();
                    mLoadingBar.setVisibility(View.VISIBLE);
                    rapView.setVisibility(View.GONE);
                    battleView.setVisibility(View.VISIBLE);
                    mOpenHolder.setVisibility(View.GONE);
                    // The mirror case: leaving Raps, so the rap offset for the current filter is
                    // saved.
                    if (mFilterState == 0) {
                        lastOffsetRaps = mLayoutManager.findFirstVisibleItemPosition();
                    } else {
                        lastOffsetRapsFriends = mLayoutManager.findFirstVisibleItemPosition();
                    }
                    mShowingFreeStyles = false;
                    updateUIFromTap();
                } else if (tab.getPosition() == 2) {
                    // The open list lives in its own recycler and updateFeedUi does not run here,
                    // so tappedTab is cleared now; otherwise the main list's paging would stay
                    // blocked.
                    tappedTab = false;
                    setPlayerForView(simpleExoPlayerView);
                    rapView.setVisibility(View.VISIBLE);
                    battleView.setVisibility(View.GONE);
                    mOpenHolder.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Reselecting a tab scrolls whichever list is showing back to the top.
                if (mOpenHolder.getVisibility() == View.VISIBLE) {
                    mOpenBattlesRecycler.scrollToPosition(0);
                } else {
                    mRecyclerView.scrollToPosition(0);
                }
            }
        });
        return v;

    }

    /**
     * Releases the previous player, then creates a SimpleExoPlayer with adaptive track selection
     * and default load control and attaches it to the given view. Any earlier reference to mPlayer
     * is dead afterwards, and nothing plays until playVideo prepares media. The new instance
     * differs from mListenedPlayer, so the next playVideo attaches the state listener to it.
     */
    public void setPlayerForView(SimpleExoPlayerView playerView) {
        if  (mPlayer != null) {
            //Stop it
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }

        TrackSelector trackSelector;
        Handler mainHandler = new Handler();
        BandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        LoadControl loadControl = new DefaultLoadControl();
        mPlayer = ExoPlayerFactory.newSimpleInstance(getContext(), trackSelector, loadControl);
        playerView.setPlayer(mPlayer);

    }
    /**
     * Loads the font from the app assets, walks the tab strip (the TabLayout's first child) and
     * each tab's children, and sets the font and 13sp size on every TextView it finds. It runs in
     * onViewCreated, after the three tabs exist.
     */
    private void changeTabsFont() {
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/DIN Alternate Bold.otf");

        dismissRapPreview.setTypeface(font);
        ViewGroup vg = (ViewGroup) mTabs.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(font);
                    ((TextView)tabViewChild).setTextSize(13);

                }
            }
        }
    }

    /**
     * Picks the paging cursor: 0 for a first load, a null list or an empty list, otherwise the id
     * of the last loaded open battle. For example, a list ending at id 57 requests
     * loadOpenBattlesByID(57).
     */
    public void getOpenBattles() {
        if (mOpenBattles == null) { //First load for open battles
            loadOpenBattlesByID(0);
        } else {
            if (mOpenBattles.getBattleRaps() != null) {
                if (mOpenBattles.getBattleRaps().size() == 0) {
                    loadOpenBattlesByID(0);
                } else {
                    Long lastID = mOpenBattles.getBattleRaps().get(mOpenBattles.getBattleRaps().size() - 1).getIdLong();
                    loadOpenBattlesByID(lastID);
                }
            } else {
                loadOpenBattlesByID(0);
            }

        }
    }

    /**
     * With lastID 0 the response replaces the open feed; any other value appends the page with
     * addPage and pushes the whole merged list back into the adapter. The badge and the camera
     * screen counter are then updated from the adapter's item count.
     */
    public void loadOpenBattlesByID(long lastID) {
        Call<OpenBattlesEntity> call = mBattleRapService.getBattleRapFeedOpen(BattleRapApplication.getUsername(), lastID);
        final long theLastID = lastID;
        SecurityManager.sharedManager().secureCall(getActivity(), call, new SecurityManager.APICallback() {
            @Override
            public void onResponse(Response response) {
                // Loading state is cleared before the early returns, so a 401 or an empty body
                // still lets the user scroll for more and stops the spinners.
                mIsLoadingOpenRaps = false;

                mLoadingBar.setVisibility(View.GONE);
                mOpenRefresh.setRefreshing(false);

                if (response.code() == 401) {

                    return;
                }

                if (response.body() == null) {

                    return;
                }

                OpenBattlesEntity openBattlesEntity = (OpenBattlesEntity) response.body();

                if (openBattlesEntity != null) {

                    if (theLastID == 0) { //FIRST LOAD OF BATTLES
                        setOpenFeed(openBattlesEntity);
                    } else if (openBattlesEntity != null) {

                        mOpenBattles.addPage(openBattlesEntity);
                        List<Object> listOfEntities = new ArrayList<Object>();
                        listOfEntities.addAll(mOpenBattles.getBattleRaps());
                        mOpenBattlesAdapter.replaceObjects(listOfEntities);
                        mOpenBattlesAdapter.notifyDataSetChanged();
                    }
                    DashboardActivity dashboardActivity = (DashboardActivity) getActivity();

                    // Counts every loaded open battle, not only the new page, and hides the badge
                    // when there are none.
                    openCount = mOpenBattlesAdapter.getItemCount();
                    if (openCount == 0) {
                        openCountTextView.setVisibility(View.GONE);
                    } else {
                        openCountTextView.setVisibility(View.VISIBLE);
                        openCountTextView.setText(String.valueOf(openCount));
                    }
                    if (dashboardActivity != null) {
                        if (dashboardActivity.mTab1 != null) {

                            // Only the camera list's first row shows the count; if that row is not
                            // laid out, the lookup returns null and the update is skipped.
                            CameraHolder cameraHolder = (CameraHolder) dashboardActivity.mTab1.cameraList.findViewHolderForAdapterPosition(0);
                            if (cameraHolder != null) {

                                cameraHolder.setOpenCount(openCount);

                            }
                        }
                    }
                }
            }

        });

    }

    /**
     * Sets up the open battles list with its own adapter and grid, paging and click handling,
     * starts the first open fetch, and wires pull-to-refresh and taps for the main list. super
     * runs last, after these listeners exist.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        changeTabsFont();
        mOpenBattlesAdapter = onCreateAdapter();
        mOpenBattlesLayoutManager = onCreateLayoutManager();
        mOpenBattlesRecycler.setLayoutManager(mOpenBattlesLayoutManager);
        mOpenBattlesRecycler.setAdapter(mOpenBattlesAdapter);
        // Pages in more open battles only while the user is dragging or flinging and the list
        // cannot move further down. tappedTab and mIsLoadingOpenRaps block duplicate requests.
        mOpenBattlesRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING || recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                    if (!tappedTab) {
                        if (!mOpenBattlesRecycler.canScrollVertically(1)) {

                            if (!mIsLoadingOpenRaps) {
                                mIsLoadingOpenRaps = true;
                                mLoadingBar.setVisibility(View.VISIBLE);
                                getOpenBattles();
                            }
                        }
                    }
                }
            }
        });

        ItemClickSupport.addTo(mOpenBattlesRecycler).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        // A tap on an open battle sets the UserManager fields that onResume later
                        // reads to remove the item when it was deleted or removed on another
                        // screen. It also marks the preview as type "Open" and labels the double
                        // tap as a response.
                        Object object = mOpenBattlesAdapter.getItemAt(position);
                        if (object != null) {
                            //Open battle clicked...
                            final OpenBattleV2Entity openBattleV2Entity = (OpenBattleV2Entity) object;
                            if (openBattleV2Entity != null) {
                                rapView.setVisibility(View.VISIBLE);
                                battleView.setVisibility(View.GONE);

                                simpleExoPlayerViewBattle.setVisibility(View.GONE);
                                simpleExoPlayerView.setVisibility(View.VISIBLE);
                                UserManager.sharedManager().mIsOpenBattle = true;
                                UserManager.sharedManager().respondingToChallenge = true;
                                currentRemovedPosition = position;
                                type = "Open";
                                userToChallenge = openBattleV2Entity.getUser1();
                                battleID = openBattleV2Entity.getId();
                                tapLabel.setText("Double tap to RESPOND");
                                tabHeader.setVisibility(View.GONE);
                                // Black background while a preview is open; both dismiss methods
                                // restore the list background.
                                mainLayout.setBackgroundColor(Color.parseColor("#000000"));

                                UserManager.sharedManager().battleID = battleID;
                                UserManager.sharedManager().openBattleV2Entity = openBattleV2Entity;
                                UserManager.sharedManager().viewingOpenBattle = true;
                                UserManager.sharedManager().mIsOpenBattle = true;
                                UserManager.sharedManager().removedPosition = position;
                                // 0.95 makes viewEntityDetail fade the backdrop in rather than set
                                // it at full opacity.
                                viewEntityDetail(openBattleV2Entity,v, 0.95f);
                            }
                        }

                    }
                }
        );

        // First open battles fetch; cursor 0 because mOpenBattles is still null.
        getOpenBattles();

        mRefresh.setOnRefreshListener(this);
        // Dropping the cached feed makes getOpenBattles restart from cursor 0, so the list is
        // replaced rather than appended.
        mOpenRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mOpenBattles = null;
                getOpenBattles();
            }
        });
        // Returns false so the recycler keeps its normal scrolling and item touch handling.
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        ItemClickSupport.addTo(mRecyclerView).setOnItemClickListener(
                new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {

                        // Header strings are adapter items too, so getItemAt can return a header;
                        // viewEntityDetail matches only entity classes.
                        Object object = mAdapter.getItemAt(position);

                        if (object != null) {

                            tapLabel.setText("Double tap to CHALLENGE");
                            tabHeader.setVisibility(View.GONE);
                            mainLayout.setBackgroundColor(Color.parseColor("#000000"));
                            currentRemovedPosition = position;
                            viewEntityDetail(object,v, 0.95f);

                        }

                    }
                }
        );

        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * One shared grow animation (scale 0 to 1 about the top-left corner). Each preview replaces
     * its listener, so only the latest preview's end callback starts playback.
     */
    final ScaleAnimation growAnim = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f);
    /**
     * Dispatches on the entity class: freestyle, battle or open battle. Each branch copies the
     * cell's texts and bitmaps into the overlay, records the cell's size and position, fades in
     * the backdrop, places the preview full width at y = (width + 150) / 4, grows it and starts
     * the video when the growth ends. For a screen 1080 wide, y = 1230 / 4 = 307 in integer
     * division.
     */
    public void viewEntityDetail(Object object,View v, Float alphaForHolder) {

        // The banner shows only during a preview and only for basic accounts.
        if (PrefUtils.getAccountLevel().equals("basic")) {
            mAdView.setVisibility(View.VISIBLE);
        } else {
            mAdView.setVisibility(View.GONE);
        }

        currentObject = object;
        if (object instanceof FreeStyleEntity) {
            rapView.setVisibility(View.VISIBLE);
            battleView.setVisibility(View.GONE);
            // The rap view gets a fresh player before its layout changes, so the later playVideo
            // call targets this view.
            setPlayerForView(simpleExoPlayerView);
            rapOptionsBattle.setVisibility(View.GONE);
            rapOptions.setVisibility(View.VISIBLE);
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];

            final FreeStyleEntity freeStyleEntity = (FreeStyleEntity) object;

            currentRapID = freeStyleEntity.getId();
            type = "Rap";
            userToChallenge = freeStyleEntity.getBattleName();
            currentURI = freeStyleEntity.getFreestyleUri();
            battleID = freeStyleEntity.getId();
            // Records the view with the owner, the id and the "f" marker.
            UserManager.sharedManager().updateRapStats(userToChallenge, battleID, "f");
            // The entity's own like status is the default; a value cached under "<uri>_LIKESTATUS"
            // by an earlier tap takes precedence.
            String status = freeStyleEntity.getAlreadyLikedDisliked();
            try {
                String likeValue = UserManager.sharedManager().cachedUserData.getString(freeStyleEntity.getFreestyleUri() + "_" + "LIKESTATUS");
                if (likeValue != null) {
                    status = likeValue;
                } else {
                    UserManager.sharedManager().cachedUserData.putOpt(freeStyleEntity.getFreestyleUri() + "_" + "LIKESTATUS", status);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // "like" tints the like icon cyan, "dislike" tints the dislike icon red, and any other
            // value leaves both white.
            if (status.equalsIgnoreCase("like")) {

                dislikeRap.setColorFilter(Color.argb(255, 255, 255, 255));
                likeRap.setColorFilter(Color.argb(255, 0, 255, 255));
            } else if (status.equalsIgnoreCase("dislike")) {
                dislikeRap.setColorFilter(Color.argb(255, 211, 64, 51));
                likeRap.setColorFilter(Color.argb(255, 255, 255, 255));
            } else {
                dislikeRap.setColorFilter(Color.argb(255, 255, 255, 255));
                likeRap.setColorFilter(Color.argb(255, 255, 255, 255));
            }
            currentLikeDislikeValue = status;
            currentFreestyleURI = freeStyleEntity.getFreestyleUri();


            // Paging is locked while a preview is open; both dismiss methods unlock it.
            canScroll(false);



            // The overlay copies what the tapped cell already shows. The cast at the bitmap step
            // requires the thumbnail's drawable to be a BitmapDrawable.
            final TextView username = (TextView) v.findViewById(R.id.user_name);
            final TextView votes = (TextView) v.findViewById(R.id.votes);
            final TextView views = (TextView) v.findViewById(R.id.view_count);
            final SquareImageView thumb = (SquareImageView) v.findViewById(R.id.thumbnail);
            detailUsername.setText(username.getText());
            detailVotes.setText(votes.getText());
            detailViewCount.setText(views.getText());
            Bitmap icon = ((BitmapDrawable) thumb.getDrawable()).getBitmap();
            if (icon != null) {
                detailThumbnail.setImageBitmap(icon);
            }

            lastHeight = v.getMeasuredHeight();
            lastWidth = v.getMeasuredWidth();
            lastX = x;
            lastY = y - 72;

            final DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            final int height = displayMetrics.heightPixels;
            final int width = displayMetrics.widthPixels;
            if (alphaForHolder == 1.0f) {
                rapHolder.setAlpha(alphaForHolder);
                dismissRapPreview.setAlpha(1.0f);
            } else {
                AlphaAnimation animation1 = new AlphaAnimation(0f, alphaForHolder);
                animation1.setDuration(200);
                rapHolder.setAlpha(alphaForHolder);
                rapHolder.startAnimation(animation1);
                AlphaAnimation animation2 = new AlphaAnimation(0.0f, 1.0f);
                animation2.setDuration(200);
                dismissRapPreview.setAlpha(1.0f);
                dismissRapPreview.startAnimation(animation2);
            }
            // A rap preview takes the full screen height, while a battle uses width + 175 and an
            // open battle width + 150.
            rapView.setX(0);
            rapView.setY((width + 150) / 4);
            rapView.getLayoutParams().width = width;
            rapView.getLayoutParams().height = height;

            rapView.setAnimation(growAnim);
            growAnim.setDuration(300);
            growAnim.start();
            rapHolder.setClickable(true);
            dismissRapPreview.setClickable(true);
            videoHolder.setVisibility(View.VISIBLE);
            growAnim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // Replaces the {ID} placeholder in the video template with the rap's uri.
                    // Playback starts only after the growth ends, then the options panel grows
                    // from zero to full height over 200ms.
                    mCurrentUrl = BattleRapApplication.mUrlVideoTemplate;
                    mCurrentUrl = mCurrentUrl.replace("{ID}", freeStyleEntity.getFreestyleUri());
                    playVideo(mCurrentUrl);
                    videoLoader.setVisibility(View.VISIBLE);

                    scaleView(rapOptions,0,1.0f);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        } else if (object instanceof BattleRapEntityV2) {
            // Battle branch: two battlers, two vote counts and two video paths. The first battler
            // is the one a challenge goes to.
            rapView.setVisibility(View.GONE);
            battleView.setVisibility(View.VISIBLE);
            setPlayerForView(simpleExoPlayerViewBattle);
            rapOptions.setVisibility(View.GONE);
            rapOptionsBattle.setVisibility(View.VISIBLE);
            canScroll(false);
            final BattleRapEntityV2 battleRapEntityV2 = (BattleRapEntityV2) object;
            user1.setText(battleRapEntityV2.getUser1());
            user2.setText(battleRapEntityV2.getUser2());
            user1Votes.setText(battleRapEntityV2.getVote1Count());
            user2Votes.setText(battleRapEntityV2.getVote2Count());
            currentURI = battleRapEntityV2.getUser1VideoPath();
            currentURI2 = battleRapEntityV2.getUser2VideoPath();

            type = "Battle";
            userToChallenge = battleRapEntityV2.getUser1();
            battleID = battleRapEntityV2.getId();

            // The vote recorded on the entity is the default; a vote cached under
            // "<id>_VOTESTATUS" by an earlier tap replaces it.
            String status = battleRapEntityV2.getAlreadyLikedDisliked();
            String votedFor = battleRapEntityV2.getUserVoteTo();
            UserManager.sharedManager().updateBattleViews(battleID, user1.getText().toString(), user2.getText().toString());

            try {
                String votedForNow = UserManager.sharedManager().cachedUserData.getString(battleRapEntityV2.getId() + "_" + "VOTESTATUS");

                if (votedForNow != null) {
                    votedFor = votedForNow;
                } else {
                    UserManager.sharedManager().cachedUserData.putOpt(battleRapEntityV2.getId() + "_" + "VOTESTATUS", votedFor);
                }
            } catch (JSONException e) {

                e.printStackTrace();
            }

            // "none" leaves both vote icons white, the first battler's name tints vote 1 cyan, and
            // any other value tints vote 2 cyan.
            if (votedFor.equalsIgnoreCase("none")) {

                likeRapVote2.setColorFilter(Color.argb(255, 255, 255, 255));
                likeRapVote1.setColorFilter(Color.argb(255, 255, 255, 255));

            } else if (votedFor.equalsIgnoreCase(battleRapEntityV2.getUser1())) {

                likeRapVote2.setColorFilter(Color.argb(255, 255, 255, 255));
                likeRapVote1.setColorFilter(Color.argb(255, 0, 255, 255));

            } else {

                likeRapVote1.setColorFilter(Color.argb(255, 255, 255, 255));
                likeRapVote2.setColorFilter(Color.argb(255, 0, 255, 255));

            }

            try {
                String likeValue = UserManager.sharedManager().cachedUserData.getString(battleRapEntityV2.getId() + "_" + "LIKESTATUS");
                if (likeValue != null) {
                    status = likeValue;
                } else {
                    UserManager.sharedManager().cachedUserData.putOpt(battleRapEntityV2.getId() + "_" + "LIKESTATUS", status);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only "like" tints the heart red; likeDislikeBattle later flips between "0" and
            // "like".
            if (status.equalsIgnoreCase("like")) {
                likeBattle.setColorFilter(Color.argb(255, 229, 45, 39));
            } else {
                likeBattle.setColorFilter(Color.argb(255, 255, 255, 255));
            }

            currentBattleLikeValue = status;
            currentVoteTo = votedFor;

            // original1 and original2 keep the plain avatars and active1 and active2 keep copies
            // with a cyan border, so playVideo1 and playVideo2 can show which side is playing.
            // play1 starts bordered because video 1 plays first.
            final CircleImageView thumb = (CircleImageView) v.findViewById(R.id.pic1);
            Bitmap icon = ((BitmapDrawable) thumb.getDrawable()).getBitmap();
            original1 = icon;
            if (icon != null) {
                detailThumbnailBattle.setImageBitmap(icon);
                play1.setImageBitmap(Utils.addBorder(icon, getContext(), "00FFFF"));
                active1 = Utils.addBorder(icon, getContext(), "00FFFF");
            }


            final CircleImageView thumb2 = (CircleImageView) v.findViewById(R.id.pic2);
            Bitmap icon2 = ((BitmapDrawable) thumb2.getDrawable()).getBitmap();
            original2 = icon2;
            if (icon2 != null) {
                play2.setImageBitmap(icon2);
                active2 = Utils.addBorder(icon2, getContext(), "00FFFF");
            }

            int[] location = new int[2];

            // Get the x, y location and store it in the location[] array
            // location[0] = x, location[1] = y.
            v.getLocationOnScreen(location);

            final int x = location[0];
            final int y = location[1];

            lastHeight = v.getMeasuredHeight();
            lastWidth = v.getMeasuredWidth();
            lastX = x;
            lastY = y - 72;

            final DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            final int height = displayMetrics.heightPixels;
            final int width = displayMetrics.widthPixels;
            if (alphaForHolder == 1.0f) {
                rapHolder.setAlpha(alphaForHolder);
                dismissRapPreview.setAlpha(1.0f);
            } else {
                AlphaAnimation animation1 = new AlphaAnimation(0f, alphaForHolder);
                animation1.setDuration(200);
                rapHolder.setAlpha(alphaForHolder);
                rapHolder.startAnimation(animation1);
                AlphaAnimation animation2 = new AlphaAnimation(0.0f, 1.0f);
                animation2.setDuration(200);
                dismissRapPreview.setAlpha(1.0f);
                dismissRapPreview.startAnimation(animation2);
            }
            // Same vertical offset as a rap preview; the height of width + 175 leaves room for the
            // two avatars under the square video.
            battleView.setX(0);
            battleView.setY((width + 150) / 4);
            battleView.getLayoutParams().width = width;
            battleView.getLayoutParams().height = width + 150 + 25;

            battleView.setAnimation(growAnim);
            growAnim.setDuration(300);
            growAnim.start();
            rapHolder.setClickable(true);
            dismissRapPreview.setClickable(true);
            videoHolderBattle.setVisibility(View.VISIBLE);
            growAnim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // Both battler URLs are built now, but only the first is played. The
                    // STATE_ENDED handler in playVideo alternates between them.
                    mCurrentUrl = BattleRapApplication.mUrlVideoTemplate;
                    mCurrentUrl = mCurrentUrl.replace("{ID}", battleRapEntityV2.getUser1VideoPath());
                    mCurrentUrl2 = BattleRapApplication.mUrlVideoTemplate;
                    mCurrentUrl2 = mCurrentUrl2.replace("{ID}", battleRapEntityV2.getUser2VideoPath());
                    playVideo(mCurrentUrl);
                    videoLoader.setVisibility(View.VISIBLE);

                    scaleView(rapOptionsBattle,0,1.0f);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else if (object instanceof OpenBattleV2Entity) {
            // Open battle branch: no options panels. rapView was already made visible by the open
            // list's click handler.
            setPlayerForView(simpleExoPlayerView);
            rapOptions.setVisibility(View.GONE);
            rapOptionsBattle.setVisibility(View.GONE);
            final OpenBattleV2Entity openBattleV2Entity = (OpenBattleV2Entity) object;
            battleID = openBattleV2Entity.getId();
            int[] location = new int[2];

            // Get the x, y location and store it in the location[] array
            // location[0] = x, location[1] = y.
            v.getLocationOnScreen(location);

            final int x = location[0];
            final int y = location[1];
            canScroll(false);
            final TextView username = (TextView) v.findViewById(R.id.user_name);
            final TextView votes = (TextView) v.findViewById(R.id.votes);
            final TextView views = (TextView) v.findViewById(R.id.view_count);
            final SquareImageView thumb = (SquareImageView) v.findViewById(R.id.thumbnail);
            // Open-list cells may lack these ids, so the entity's first user name and the
            // user_image view act as fallbacks.
            if (username == null) {
                detailUsername.setText(openBattleV2Entity.getUser1());
            } else {
                detailUsername.setText(username.getText());
            }
            // An open battle has no votes or views, so those fields show a fixed label and an
            // empty string.
            detailVotes.setText("OPEN BATTLE");
            detailViewCount.setText("");
            UserManager.sharedManager().updateRapStats(detailUsername.getText().toString(), openBattleV2Entity.getId(), "f");
            if (thumb != null) {
                Bitmap icon = ((BitmapDrawable) thumb.getDrawable()).getBitmap();
                if (icon != null) {
                    detailThumbnail.setImageBitmap(icon);
                }
            } else {
                final ImageView thumb1 = (ImageView) v.findViewById(R.id.user_image);
                Bitmap icon = ((BitmapDrawable) thumb1.getDrawable()).getBitmap();
                if (icon != null) {
                    detailThumbnail.setImageBitmap(icon);
                }
            }
            lastHeight = v.getMeasuredHeight();
            lastWidth = v.getMeasuredWidth();
            lastX = x;
            lastY = y - 72;

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;

            if (alphaForHolder == 1.0f) {
                rapHolder.setAlpha(alphaForHolder);
                dismissRapPreview.setAlpha(1.0f);
            } else {
                AlphaAnimation animation1 = new AlphaAnimation(0f, alphaForHolder);
                animation1.setDuration(200);
                rapHolder.setAlpha(alphaForHolder);
                rapHolder.startAnimation(animation1);
                AlphaAnimation animation2 = new AlphaAnimation(0.0f, 1.0f);
                animation2.setDuration(200);
                dismissRapPreview.setAlpha(1.0f);
                dismissRapPreview.startAnimation(animation2);
            }
            rapView.setX(0);
            rapView.setY((width + 150) / 4);
            rapView.getLayoutParams().width = width;
            rapView.getLayoutParams().height = width + 150;

            rapView.setAnimation(growAnim);
            growAnim.setDuration(300);
            growAnim.start();
            rapHolder.setClickable(true);
            dismissRapPreview.setClickable(true);
            videoHolder.setVisibility(View.VISIBLE);
            // The instrumental name and path travel with a double tap so a response can use the
            // same beat; no other branch sets them.
            currentSongPath = openBattleV2Entity.getInstrumental();
            currentSongName = openBattleV2Entity.getName();

            growAnim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    mCurrentUrl = BattleRapApplication.mUrlVideoTemplate;
                    mCurrentUrl = mCurrentUrl.replace("{ID}", openBattleV2Entity.getUser1VideoPath());
                    playVideo(mCurrentUrl);
                    videoLoader.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Loads the slide-in and slide-out animations into mSlideDown and mSlideUp.
     */
    public void setupAnimation() {

        mSlideDown = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_down);
        mSlideUp = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_up);

    }

    private void resetLastBattlePlayerView() {

    }

    /**
     * Sets three columns and replaces the open adapter's contents with every loaded open battle.
     * The loader is hidden even when there is no feed to show.
     */
    public void updateOpenFeedUi() {

        List<Object> listOfEntities = new ArrayList<Object>();

        if (mOpenBattlesAdapter != null && mOpenBattles != null) {
            mOpenBattlesLayoutManager.setSpanCount(3);
            if (mOpenBattles != null) {

                if (mOpenBattles.getBattleRaps() != null) {

                    listOfEntities.addAll(mOpenBattles.getBattleRaps());
                    mOpenBattlesAdapter.clear();

                    mOpenBattlesAdapter.replaceObjects(listOfEntities);
                    mOpenBattlesAdapter.notifyDataSetChanged();
                }
            }
        }
        if (mLoadingBar != null) {
            mLoadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * A null response or null list leaves the previous open feed unchanged.
     */
    public void setOpenFeed(OpenBattlesEntity openBattlesEntity) {
        if (openBattlesEntity == null) {
            return;
        }
        if (openBattlesEntity.getBattleRaps() == null) {
            return;
        }
        mOpenBattles = openBattlesEntity;
        updateOpenFeedUi();
    }

    /**
     * Replaces the public freestyle feed, empties the adapter only if the public filter is
     * showing, rebuilds the list, then adds a paging scroll listener. Every call adds another
     * listener; the loading flags make the extra copies return early instead of asking for the
     * same page twice.
     */
    public void setRapperFeed(RapperFeedEntity rapperFeedEntity) {
        if (mLoadingBar != null) {
            mLoadingBar.setVisibility(View.GONE);
        }

        mRapperFeed = rapperFeedEntity;
        if (mAdapter != null && mFilterState == 0) {
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
        }

        updateFeedUi();
        if (mRecycler != null) {
            mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Paging fires only while the user drags or flings and the list cannot move
                    // further down (direction 1). Tab 0 loads raps and any other tab loads
                    // battles.
                    if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING || recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                        if (!tappedTab) {
                            if (!mRecycler.canScrollVertically(1)) {
                                if (mTabs.getSelectedTabPosition() == 0) { //Load raps for the tab

                                    if (mIsLoadingRaps) {
                                        return;
                                    }

                                    if (mFilterState == 0) {
                                        if (mRapperFeed == null) {
                                            mIsLoadingRaps = false;
                                            return;
                                        }
                                        if (mRapperFeed.getFreestyles() == null) {
                                            mIsLoadingRaps = false;
                                            return;
                                        }
                                        mLoadingBar.setVisibility(View.VISIBLE);


                                        mIsLoadingRaps = true;
                                        // An empty feed restarts from 0; otherwise the last
                                        // freestyle's id is the cursor, so a list ending at id 120
                                        // asks the activity for getFeedByLastId(120).
                                        if (mRapperFeed.getFreestyles().size() == 0) {
                                            ((DashboardActivity) getActivity()).getFeedByLastId(0L);
                                            return;
                                        }

                                        Long lastid = mRapperFeed.getFreestyles().get(mRapperFeed.getFreestyles().size() - 1).getIdLong();
                                        ((DashboardActivity) getActivity()).getFeedByLastId(lastid);
                                    } else {
                                        if (mFriendFeed == null) {
                                            mIsLoadingRaps = false;
                                            return;
                                        }
                                        if (mFriendFeed.getFreestylesHomies() == null) {
                                            mIsLoadingRaps = false;
                                            return;
                                        }
                                        mLoadingBar.setVisibility(View.VISIBLE);

                                        mIsLoadingRaps = true;
                                        // Same cursor rule for the friends feed, read from its
                                        // homies list.
                                        if (mFriendFeed.getFreestylesHomies().size() == 0) {
                                            ((DashboardActivity) getActivity()).getFriendsFeedByLastId(0L);
                                            return;
                                        }

                                        Long lastid = mFriendFeed.getFreestylesHomies().get(mFriendFeed.getFreestylesHomies().size() - 1).getIdLong();
                                        ((DashboardActivity) getActivity()).getFriendsFeedByLastId(lastid);
                                    }
                                } else { //Load battles for the tab


                                    if (mIsLoadingBattleRaps) {
                                        return;
                                    }
                                    // The flag is set before the null checks and cleared again on
                                    // each early return, so a missing feed never leaves battle
                                    // paging blocked.
                                    mIsLoadingBattleRaps = true;
                                    if ((mFilterState == 0 ? mRapBattlesPublic : mRapBattlesFriends) == null) {
                                        mIsLoadingBattleRaps = false;
                                        return;
                                    }

                                    if (mFilterState == 0) {
                                        if (mRapBattlesPublic.getBattleRaps() == null) {
                                            mIsLoadingBattleRaps = false;
                                            return;
                                        }
                                        mLoadingBar.setVisibility(View.VISIBLE);
                                        if (mRapBattlesPublic.getBattleRaps().size() == 0) {
                                            ((DashboardActivity) getActivity()).getBattlesById(0L);
                                            return;
                                        }
                                        Long lastid = mRapBattlesPublic.getBattleRaps().get(mRapBattlesPublic.getBattleRaps().size() - 1).getIdLong();
                                        ((DashboardActivity) getActivity()).getBattlesById(lastid);
                                    } else {
                                        if (mRapBattlesFriends.getBattleRaps() == null) {
                                            mIsLoadingBattleRaps = false;
                                            return;
                                        }
                                        mLoadingBar.setVisibility(View.VISIBLE);

                                        if (mRapBattlesFriends.getBattleRaps().size() == 0) {
                                            ((DashboardActivity) getActivity()).getFriendBattlesById(0L);
                                            return;
                                        }
                                        Long lastid = mRapBattlesFriends.getBattleRaps().get(mRapBattlesFriends.getBattleRaps().size() - 1).getIdLong();
                                        ((DashboardActivity) getActivity()).getFriendBattlesById(lastid);

                                    }
                                }
                            }

                            if (mTabs.getSelectedTabPosition() != 0 && mIsLoadingBattleRaps) {

                            }
                        }

                    }
                }
            });
        }
    }

    /**
     * True only when the view lies strictly inside the recycler's drawing rect. A view touching
     * either edge counts as not visible: with bounds 0..1000, a view at y 0 is rejected because 0
     * is not greater than 0.
     */
    private boolean isViewVisible(View view) {
        Rect scrollBounds = new Rect();
        mRecycler.getDrawingRect(scrollBounds);

        float top = view.getY();
        float bottom = top + view.getHeight();

        if (scrollBounds.top < top && scrollBounds.bottom > bottom) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Leaves early when the fragment is detached, hidden from the user, empty, or has no visible
     * rows at all. Otherwise it reads the window position of the first and last visible rows.
     */
    private void calculateVisibility() {
        if (!isAdded()) {
            return;
        }

        if (!getUserVisibleHint()) {
            return;
        }

        if (mAdapter == null || mAdapter.getItemCount() == 0) {
            return;
        }

        if ( // We need one of these to be true to calculate view visibility
                (mLayoutManager.findFirstCompletelyVisibleItemPosition() == -1
                        && mLayoutManager.findLastCompletelyVisibleItemPosition() == -1
                        && mLayoutManager.findFirstVisibleItemPosition() == -1
                        && mLayoutManager.findLastVisibleItemPosition() == -1)
                ) {
            return;
        }

        int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
        int[] positions = {firstVisibleItemPosition, lastVisibleItemPosition};

        Rect scrollBounds = new Rect();
        mRecyclerView.getDrawingRect(scrollBounds);
        int[] location = new int[2];
        for (int position : positions) {
            RecyclerView.ViewHolder viewHolder = mRecyclerView.getChildViewHolder(mLayoutManager.findViewByPosition(position));

            viewHolder.itemView.getLocationInWindow(location);
            if (location[1] >= 0 && location[1] > scrollBounds.bottom) {

            }
        }
    }

    public void setNewAlerts(String alertData) {
        // Do nothing...
    }

    /**
     * The feed must be non-null, since refresh() is called on it at once. The adapter is emptied
     * only if the friends filter is showing.
     */
    public void setFriendFeed(RapperFeedEntity rapperFeedEntity) {

        mFriendFeed = rapperFeedEntity;
        mFriendFeed.refresh();
        if (mAdapter != null && mFilterState == 1) {
            mAdapter.clear();
            mAdapter.notifyDataSetChanged();
        }


        updateFeedUi();

    }

    /**
     * The first page goes through setRapperFeed, which also adds the paging listener; later pages
     * are appended with addPage and the list is rebuilt. A null page changes nothing.
     */
    public void addToRapperFeed(RapperFeedEntity rapperFeedEntity) {
        if (rapperFeedEntity == null) {
            return;
        }
        if (mRapperFeed == null) {
            setRapperFeed(rapperFeedEntity);
        } else {
            mRapperFeed.addPage(rapperFeedEntity);

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            updateFeedUi();
        }
    }

    /**
     * Friends counterpart of addToRapperFeed. The first page goes through setFriendFeed, which
     * calls refresh() on it.
     */
    public void addToFriendFeed(RapperFeedEntity rapperFeedEntity) {
        if (rapperFeedEntity == null) {
            return;
        }
        if (mFriendFeed == null) {
            setFriendFeed(rapperFeedEntity);
        } else {
            mFriendFeed.addPage(rapperFeedEntity);

            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            updateFeedUi();
        }
    }

    /**
     * feedPrivacy picks which battle slot is replaced; an unknown value replaces nothing but still
     * rebuilds the list. The adapter is emptied only when the replaced slot matches the current
     * filter.
     */
    public void setRapBattleFeed(BattleRapFeedEntityV2 battleFeedEntity, String feedPrivacy) {
        if (feedPrivacy.equals(RapperFeedEntity.RAP_BATTLES_PUBLIC)) {
            mLoadingBar.setVisibility(View.GONE);
            mRapBattlesPublic = battleFeedEntity;
            if (mAdapter != null && mFilterState == 0) {
                mAdapter.clear();
                mAdapter.notifyDataSetChanged();
            }
        } else if (feedPrivacy.equals(RapperFeedEntity.RAP_BATTLES_FRIENDS)) {
            mLoadingBar.setVisibility(View.GONE);
            mRapBattlesFriends = battleFeedEntity;
            if (mAdapter != null && mFilterState == 1) {
                mAdapter.clear();
                mAdapter.notifyDataSetChanged();
            }
        }


        updateFeedUi();
    }

    /**
     * The first page for a slot is stored without rebuilding the list; later pages are appended
     * and trigger a rebuild. Null pages and unknown privacy values are ignored.
     */
    public void addToRapBattleFeed(BattleRapFeedEntityV2 battleFeedEntity, String feedPrivacy) {
        if (feedPrivacy.equals(RapperFeedEntity.RAP_BATTLES_PUBLIC)) {
            if (battleFeedEntity == null) {
                return;
            }
            if (mRapBattlesPublic == null) {
                mRapBattlesPublic = battleFeedEntity;
            } else {
                mRapBattlesPublic.addPage(battleFeedEntity);
                updateFeedUi();
            }
        } else if (feedPrivacy.equals(RapperFeedEntity.RAP_BATTLES_FRIENDS)) {
            if (battleFeedEntity == null) {
                return;
            }
            if (mRapBattlesFriends == null) {
                mRapBattlesFriends = battleFeedEntity;
            } else {
                mRapBattlesFriends.addPage(battleFeedEntity);
                updateFeedUi();
            }
        }
    }

    /**
     * One adapter class serves both lists. getItemViewType maps open battles to 4, freestyles to
     * 0, battles to 1, header strings to 2 and anything else to -1, and onCreateViewHolder
     * inflates the matching layout. The first matching check wins, so OpenBattleV2Entity is tested
     * before BaseFreeStyleEntity.
     */
    @Override
    public UniversalAdapter<Object> onCreateAdapter() {
        UniversalAdapter<Object> adapter = new UniversalAdapter<Object>() {
            @Override
            public UniversalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

                UniversalViewHolder viewHolder = null;

                switch (viewType) {
                    // Type -1 creates no holder, so the list is expected to hold only the four
                    // known kinds.
                    case -1: {
                        break;
                    }
                    case 1: {
                        final View itemView = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.holder_battle_rap_v2, parent, false);
                        viewHolder = new BattleRapHolderV2(itemView);

                        if (mRapBattleHolders == null) {
                            mRapBattleHolders = new ArrayList<BattleRapHolderV2>();
                        }
                        mRapBattleHolders.add((BattleRapHolderV2) viewHolder);


                        break;
                    }
                    case 4: {
                        final View itemView = LayoutInflater.from(parent.getContext())
                                .inflate(R.layout.holder_rap_video_v2, parent, false);
                        viewHolder = new OpenBattlesRapHolder(itemView);


                        if (mOpenBattlesRapHolders == null) {
                            mOpenBattlesRapHolders = new ArrayList<OpenBattlesRapHolder>();
                        }
                        mOpenBattlesRapHolders.add((OpenBattlesRapHolder) viewHolder);

                        break;
                    }
                    case 0: {

                        final View itemView = LayoutInflater.from(parent.getContext())
                                .inflate(RapFreeStyleVideoHolder.getLayoutResId(), parent, false);
                        viewHolder = new RapFreeStyleVideoHolder(itemView);


                        break;
                    }
                    case 2: {
                        final View itemView = LayoutInflater.from(parent.getContext())
                                .inflate(HeaderHolder.getLayoutResId(), parent, false);
                        viewHolder = new HeaderHolder(itemView);
                        break;
                    }
                }

                return viewHolder;
            }

            @Override
            public void onViewRecycled(UniversalViewHolder holder) {
                super.onViewRecycled(holder);
            }

            @Override
            public int getItemViewType(int position) {
                Object baseEntity = getItemAt(position);
                if (baseEntity instanceof OpenBattleV2Entity) {

                    return 4;
                } else if (baseEntity instanceof BaseFreeStyleEntity) {
                    return 0;
                } else if (baseEntity instanceof BattleRapEntityV2) {
                    return 1;
                } else if (baseEntity instanceof String) {
                    return 2;
                } else {
                    return -1;
                }
            }


        };
        return adapter;
    }

    @Override
    public GridLayoutManager onCreateLayoutManager() {
        // Three vertical columns for both lists; updateFeedUi switches the main list to one column
        // while battles are shown.
        return new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
    }

    @Override
    public RecyclerView onCreateRecyclerView() {
        // Hands the bound rap_list view to the base class instead of letting it create one.
        return mRecyclerView;
    }

    @Override
    public void onLastItemVisible() {

    }

    /**
     * These class-level callbacks only post navigation events: GotoAlert for position 0 and
     * GotoProfile for position 2.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        if (tab.getPosition() == 0) {
            EventBus.getDefault().post(new GotoAlert());

        } else if (tab.getPosition() == 2) {
            EventBus.getDefault().post(new GotoProfile());


        }

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

        if (tab.getPosition() == 0) {
            EventBus.getDefault().post(new GotoAlert());

        } else if (tab.getPosition() == 2) {
            EventBus.getDefault().post(new GotoProfile());


        }
    }

    /**
     * Plain and cyan-bordered avatar bitmaps of the two battlers, set in the battle preview
     * branch.
     */
    Bitmap active1,active2;

    Bitmap original1,original2;

    @OnClick(2131689714)
    public void likeDislikeBattle() {
        if (currentBattleLikeValue.equalsIgnoreCase("0")) {
            currentBattleLikeValue = "like";
            likeBattle.setColorFilter(Color.argb(255, 229, 45, 39));
        } else {
            currentBattleLikeValue = "0";
            likeBattle.setColorFilter(Color.argb(255, 255, 255, 255));
        }

        try {
            UserManager.sharedManager().cachedUserData.putOpt(battleID + "_" + "LIKESTATUS", currentBattleLikeValue);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        Call<ResultOnlyEntity> call = NetworkApiManager.getInstance().getBattleRapService().likeRapBattle(PrefUtils.getUsername(), battleID);
        SecurityManager.sharedManager().secureCallNoActivity(call, new SecurityManager.APICallback() {
            @Override
            public void onResponse(Response response) {

            }
        });
    }

    @OnClick(2131689721)
    public void voteForuser1() {
        if (!currentVoteTo.equalsIgnoreCase(user1.getText().toString())) {
            currentVoteTo = user1.getText().toString();
            try {
                UserManager.sharedManager().cachedUserData.putOpt(battleID + "_" + "VOTESTATUS", currentVoteTo);
            } catch (JSONException e) {

                e.printStackTrace();
            }
            likeRapVote2.setColorFilter(Color.argb(255, 255, 255, 255));
            likeRapVote1.setColorFilter(Color.argb(255, 0, 255, 255));

            Call<ResultOnlyEntity> call = NetworkApiManager.getInstance().getBattleRapService().voteForRapBattle(PrefUtils.getUsername(), battleID, currentVoteTo);
            SecurityManager.sharedManager().secureCallNoActivity(call, new SecurityManager.APICallback() {
                @Override
                public void onResponse(Response response) {

                }
            });
        }


    }

    @OnClick(2131689726)
    public void voteForuser2() {

        if (!currentVoteTo.equalsIgnoreCase(user2.getText().toString())) {
            currentVoteTo = user2.getText().toString();
            try {
                UserManager.sharedManager().cachedUserData.putOpt(battleID + "_" + "VOTESTATUS", currentVoteTo);
            } catch (JSONException e) {

                e.printStackTrace();
            }
            likeRapVote1.setColorFilter(Color.argb(255, 255, 255, 255));
            likeRapVote2.setColorFilter(Color.argb(255, 0, 255, 255));

            Call<ResultOnlyEntity> call = NetworkApiManager.getInstance().getBattleRapService().voteForRapBattle(PrefUtils.getUsername(), battleID, currentVoteTo);
            SecurityManager.sharedManager().secureCallNoActivity(call, new SecurityManager.APICallback() {
                @Override
                public void onResponse(Response response) {

                }
            });
        }

    }

    @OnClick(2131689719)
    public void playVideo1() {

        playVideo(mCurrentUrl);
        currentVid = 1;
        videoLoaderBattle.setVisibility(View.VISIBLE);

        if (active1 != null) {
            play1.setImageBitmap(active1);
        }
        if (original2 != null) {
            play2.setImageBitmap(original2);
        }

    }

    @OnClick(2131689724)
    public void playVideo2() {

        currentVid = 2;
        playVideo(mCurrentUrl2);
        videoLoaderBattle.setVisibility(View.VISIBLE);

        if (active2 != null) {
            play2.setImageBitmap(active2);
        }
        if (original1 != null) {
            play1.setImageBitmap(original1);
        }

    }


    @OnClick(2131689700)
    public void likedRap() {
        if (rejectBattle.getVisibility() == View.VISIBLE) {
            rejectBattle();
        } else if (rapOptions.getVisibility() != View.GONE) {
            if (currentLikeDislikeValue.equalsIgnoreCase("like")) { //UNLIKE
                currentLikeDislikeValue = "0";

                dislikeRap.setColorFilter(Color.argb(255, 255, 255, 255));
                likeRap.setColorFilter(Color.argb(255, 255, 255, 255));
                Call<ResultOnlyEntity> call = NetworkApiManager.getInstance().getBattleRapService().likeRap(PrefUtils.getUsername(), currentRapID, "like");
                SecurityManager.sharedManager().secureCall(getActivity(), call, new SecurityManager.APICallback() {
                    @Override
                    public void onResponse(Response response) {

                    }
                });


            } else if (currentLikeDislikeValue.equalsIgnoreCase("dislike")) { //LIKE
                currentLikeDislikeValue = "like";
                dislikeRap.setColorFilter(Color.argb(255, 255, 255, 255));
                likeRap.setColorFilter(Color.argb(255, 0, 255, 255));
                animateLike(likeRap);
                Call<ResultOnlyEntity> call = NetworkApiManager.getInstance().getBattleRapService().likeRap(PrefUtils.getUsername(), currentRapID, "dislike");
                SecurityManager.sharedManager().secureCall(getActivity(), call, new SecurityManager.APICallback() {
                    @Override
                    public void onResponse(Response response) {
                        // The second request is sent from inside the first one's callback, so the
                        // server receives the two requests in order.
                        Call<ResultOnlyEntity> call = NetworkApiManager.getInstance().getBattleRapService().likeRap(PrefUtils.getUsername(), currentRapID, "like");
                        SecurityManager.sharedManager().secureCall(getActivity(), call, new SecurityManager.APICallback() {
                            @Override
                            public void onResponse(Response response) {

                            }
                        });
                    }
                });
            } else { //LIKE
                currentLikeDislikeValue = "like";
                dislikeRap.setColorFilter(Color.argb(255, 255, 255, 255));
                likeRap.setColorFilter(Color.argb(255, 0, 255, 255));
                animateLike(likeRap);
                Call<ResultOnlyEntity> call = NetworkApiManager.getInstance().getBattleRapService().likeRap(PrefUtils.getUsername(), currentRapID, "like");
                SecurityManager.sharedManager().secureCall(getActivity(), call, new SecurityManager.APICallback() {
                    @Override
                    public void onResponse(Response response) {

                    }
                });
            }
            try {
                // Written under "<uri>_LIKESTATUS", the key viewEntityDetail reads, so the new
                // state shows the next time this rap is opened.
                UserManager.sharedManager().cachedUserData.putOpt(currentFreestyleURI + "_" + "LIKESTATUS", currentLikeDislikeValue);
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }
    }

    public void animateLike(ImageView view) {
        // Pops the icon from 1.5 times its size back to normal on both axes together over 500ms.
        AnimatorSet scaleDown = new AnimatorSet();
        ObjectAnimator scaleDownXLike = ObjectAnimator.ofFloat(view, "scaleX", 1.5f, 1.0f);
        ObjectAnimator scaleDownYLike = ObjectAnimator.ofFloat(view, "scaleY", 1.5f, 1.0f);
        scaleDownXLike.setDuration(500);
        scaleDownYLike.setDuration(500);

        scaleDown.playTogether(scaleDownXLike, scaleDownYLike);
        scaleDown.start();
    }

    public void shakeBtn(ImageView view) {
        // Nudges the icon 25px to the right twice and back, over 300ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", 0, 25, 0, 25, 0);
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }

    @OnClick(2131689702)
    public void dislikedRap() {

        if (rejectBattle.getVisibility() == View.VISIBLE) {
            rejectBattle();
        } else if (rapOptions.getVisibility() != View.GONE) {

            if (currentLikeDislikeValue.equalsIgnoreCase("dislike")) { //UNDO DISLIKE
                currentLikeDislikeValue = "0";
                dislikeRap.setColorFilter(Color.argb(255, 255, 255, 255));
                likeRap.setColorFilter(Color.argb(255, 255, 255, 255));
                Call<ResultOnlyEntity> call = NetworkApiManager.getInstance().getBattleRapService().likeRap(PrefUtils.getUsername(), currentRapID, "dislike");
                SecurityManager.sharedManager().secureCall(getActivity(), call, new SecurityManager.APICallback() {
                    @Override
                    public void onResponse(Response response) {

                    }
                });


            } else if (currentLikeDislikeValue.equalsIgnoreCase("like")) { //DISLIKE
                currentLikeDislikeValue = "dislike";
                dislikeRap.setColorFilter(Color.argb(255, 211, 64, 51));
                likeRap.setColorFilter(Color.argb(255, 255, 255, 255));
                shakeBtn(dislikeRap);
                Call<ResultOnlyEntity> call = NetworkApiManager.getInstance().getBattleRapService().likeRap(PrefUtils.getUsername(), currentRapID, "like");
                SecurityManager.sharedManager().secureCall(getActivity(), call, new SecurityManager.APICallback() {
                    @Override
                    public void onResponse(Response response) {
                        Call<ResultOnlyEntity> call = NetworkApiManager.getInstance().getBattleRapService().likeRap(PrefUtils.getUsername(), currentRapID, "dislike");
                        SecurityManager.sharedManager().secureCall(getActivity(), call, new SecurityManager.APICallback() {
                            @Override
                            public void onResponse(Response response) {

                            }
                        });
                    }
                });
            } else { //DISLIKE
                currentLikeDislikeValue = "dislike";
                dislikeRap.setColorFilter(Color.argb(255, 211, 64, 51));
                likeRap.setColorFilter(Color.argb(255, 255, 255, 255));
                shakeBtn(dislikeRap);
                Call<ResultOnlyEntity> call = NetworkApiManager.getInstance().getBattleRapService().likeRap(PrefUtils.getUsername(), currentRapID, "dislike");
                SecurityManager.sharedManager().secureCall(getActivity(), call, new SecurityManager.APICallback() {
                    @Override
                    public void onResponse(Response response) {

                    }
                });

            }
            try {
                UserManager.sharedManager().cachedUserData.putOpt(currentFreestyleURI + "_" + "LIKESTATUS", currentLikeDislikeValue);
            } catch (JSONException e) {

                e.printStackTrace();
            }
        }

    }
    /**
     * Which battle video is playing, 1 or 2. The player's STATE_ENDED handler reads it to
     * alternate.
     */
    int currentVid = 1;
    @OnClick(2131689961)
    public void commentBattleRap() {

        String videoUrl = mCurrentUrl;

        UserManager.sharedManager().thumb1 = original1;
        UserManager.sharedManager().thumb2 = original2;

        UserWantsToReadCommentsEvent commentsEvent = new UserWantsToReadCommentsEvent(videoUrl, mCurrentUrl2, "rapBattle", String.valueOf(battleID), null);
        CommentsActivity.start(getActivity(), commentsEvent);

    }

    @OnClick(2131689952)
    public void commentRap() {
        if (rejectBattle.getVisibility() == View.VISIBLE) {
            rejectBattle();
        } else if (rapOptions.getVisibility() != View.GONE) {
            String videoUrl = mCurrentUrl;

            UserWantsToReadCommentsEvent commentsEvent = new UserWantsToReadCommentsEvent(videoUrl, "", "freestyle", String.valueOf(battleID), null);
            Log.d("PATH", mCurrentUrl);
            Log.d("ID", battleID);
            CommentsActivity.start(getActivity(), commentsEvent);
        }
    }

    /**
     * Removes the previewed item from its backing feed and from the adapter. currentRemovedPosition
     * must still be the position recorded when the item was tapped. Any object that is neither a
     * freestyle nor an open battle is treated as a public battle.
     */
    public void deleteObject() {
        if (currentObject instanceof FreeStyleEntity) {
            mRapperFeed.getFreestyles().remove(currentObject);
            mAdapter.removeObject(currentObject);
            mAdapter.notifyItemRemoved(currentRemovedPosition);
            mAdapter.notifyDataSetChanged();


        } else if (currentObject instanceof OpenBattleV2Entity) {

            mOpenBattles.getBattleRaps().remove(currentObject);
            mOpenBattlesAdapter.removeObject(currentObject);
            mOpenBattlesAdapter.notifyItemRemoved(currentRemovedPosition);
            mOpenBattlesAdapter.notifyDataSetChanged();

        } else {

            // Any other entity is removed from the public battle feed's getUserBattleRaps list and
            // from the main adapter.
            mRapBattlesPublic.getUserBattleRaps().remove(currentObject);
            mAdapter.removeObject(currentObject);
            mAdapter.notifyItemRemoved(currentRemovedPosition);
            mAdapter.notifyDataSetChanged();
        }
        Toast.makeText(getContext(), "Deleted!", Toast.LENGTH_SHORT).show();
    }


    /**
     * Asks the save service to prepare the previewed video. On "Success" the returned name is kept
     * in mVideoPath and downloaded from mFFMPEGUrl + "BATTLERAPS/" + name, so a name "x.mp4" is
     * fetched from mFFMPEGUrl + "BATTLERAPS/x.mp4". Any other status falls back to downloading
     * mCurrentUrl directly. A network failure only hides the progress dialog.
     */
    public void shareRapVideo() {
        final DashboardActivity dashboardActivity = (DashboardActivity) getActivity();
        dashboardActivity.showProgress("Preparing video", "Please wait...");
        String mediaURL = "";
        String type = "rap";

        // Both branches send currentURI and the shown username. The local type shadows the field
        // and becomes the service's second argument.
        if (this.type.equalsIgnoreCase("Battle")) {
            mediaURL = currentURI;
            type = detailUsername.getText().toString();

        } else {
            mediaURL = currentURI;
            type = detailUsername.getText().toString();
        }


        Call<FFMPEGResultEntity> call = NetworkApiManager.getInstance().getFFMPEGService().saveVideo(mediaURL, type);

        call.enqueue(new Callback<FFMPEGResultEntity>() {
            @Override
            public void onResponse(Call<FFMPEGResultEntity> call, Response<FFMPEGResultEntity> response) {
                // Progress is hidden on every response; the success path shows a new "Saving
                // video" progress that onFreestyleSavedEvent later hides.
                dashboardActivity.hideProgress();
                if (response != null) {

                    FFMPEGResultEntity result = response.body();
                    if (result != null) {
                        if (result.getStatus().equalsIgnoreCase("Success")) { //Successful upload
                            String url = result.getDownload();
                            mVideoPath = url;
                            url = BattleRapApplication.mFFMPEGUrl + "BATTLERAPS/" + url;
                            dashboardActivity.showProgress("Saving video", "Please wait...");
                            DownloadAndAppendTask downloadAndAppendTask = new DownloadAndAppendTask(getContext(), url, true, false);
                            downloadAndAppendTask.start();


                        } else { //Otherwise download the original video

                            downloadVideo(mCurrentUrl);
                        }
                    }
                } else {

                    downloadVideo(mCurrentUrl);
                }
            }

            @Override
            public void onFailure(Call<FFMPEGResultEntity> call, Throwable t) {


                dashboardActivity.hideProgress();


            }
        });

    }

    /**
     * Deletes the server copy named by v once the local save has finished.
     */
    public void deleteFFMPEGVideo(String v) {
        NetworkApiManager.getInstance().deleteMerge(v);
    }

    /**
     * Both save events end the same way: progress is hidden and the server-side copy is deleted,
     * here the one named in mVideoPath, in onFFMPEGEvent the one the event names.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreestyleSavedEvent(FreestyleSavedEvent event) {
        DashboardActivity dashboardActivity = (DashboardActivity) getActivity();
        dashboardActivity.hideProgress();
        if (mVideoPath != null) {
            deleteFFMPEGVideo(mVideoPath);
        }
        Toast.makeText(dashboardActivity, "Video saved!", Toast.LENGTH_SHORT).show();
    }

    public void combineClips(final Boolean share) {
        // Sends both battlers' video paths and names to the combine service along with a context;
        // the result comes back through events such as onFFMPEGEvent.
        NetworkApiManager.getInstance().combineClips(currentURI, currentURI2, getContext(), user1.getText().toString(), user2.getText().toString());
    }

    public void showMessage(String title, String text) {
        // Plain dialog with a single "Okay" button that only closes it.
        AlertDialog.Builder b = new AlertDialog.Builder(getContext());
        b.setMessage(text);
        b.setTitle(title);
        b.setPositiveButton("Okay", null);
        b.show();

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFFMPEGEvent(FFMPEGEvent r) {
        DashboardActivity dashboardActivity = (DashboardActivity) getActivity();
        dashboardActivity.hideProgress();
        if (r.mPathToVideo != null) {
            deleteFFMPEGVideo(r.mPathToVideo);
        }
        Toast.makeText(dashboardActivity, "Video saved!", Toast.LENGTH_SHORT).show();
    }

    /**
     * Saves the given URL into the public Downloads folder through the system DownloadManager,
     * showing a notification when it completes.
     */
    private void downloadVideo(String urlFinal) {

        ((DashboardActivity) getActivity()).showProgress("Saving video", "Please wait...");

        downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);

        Uri uri = Uri.parse(urlFinal);

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        String localFileName;
        // The name has minute resolution, so a save started at 14:05 gets "<date>_1405_BR.mp4" and
        // two saves in the same minute get the same name.
        localFileName = new SimpleDateFormat("yyyyMMdd_HHmm").
                format(Calendar.getInstance().getTime());

        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, localFileName + "_BR.mp4");
        Long reference = downloadManager.enqueue(request);
        // The download manager goes on with it and shows its own notification.
        ((DashboardActivity) getActivity()).hideProgress();
    }

    @OnClick(2131689716)
    public void shareBattleRap() {
        Boolean isMine = false;
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
        builder.setTitle("Choose option");
        builder.setCancelable(true);
        if (type.equalsIgnoreCase("Battle")) { // battle options
            String[] options;

            if (user1.getText().toString().equalsIgnoreCase(PrefUtils.getUsername()) || user2.getText().toString().equalsIgnoreCase(PrefUtils.getUsername())) {
                isMine = true;
                options = new String[]{"Save video", "Delete", "Cancel"};

            } else {
                options = new String[]{"Save video", "Cancel"};

            }

            final Boolean finalIsMine = isMine;
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0: {
                            combineClips(false);
                            break;
                        }
                        case 1: {

                            // Position 1 is "Delete" only in the owner's list; for anyone else it
                            // is "Cancel", so the dialog just closes.
                            if (!finalIsMine) {

                                dialog.dismiss();
                                return;
                            }
                            new SweetAlertDialog(getContext(), SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("Confirm deletion")
                                    .setContentText("Are you sure you want to delete this battle rap?")
                                    .setConfirmText("Yes, delete")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(final SweetAlertDialog sweetAlertDialog) {


                                            // The item is removed locally and the preview closed
                                            // before the delete request is sent, and the server's
                                            // answer is ignored. A "Rap" preview is deleted as
                                            // "freestyle" and anything else as "battle".
                                            final DashboardActivity dashboardActivity = (DashboardActivity) getActivity();
                                            dashboardActivity.showProgress("Deleting battle rap...", "Please wait...");
                                            String type = "freestyle";

                                            if (!RapListFragment.this.type.equalsIgnoreCase("Rap")) {
                                                type = "battle";
                                            }

                                            dashboardActivity.hideProgress();
                                            if (cameFromProfile) {
                                                dashboardActivity.mTab3.deleteObject();
                                            } else {
                                                deleteObject();
                                            }
                                            dismissPreview();
                                            sweetAlertDialog.dismiss();
                                            Call<ResultOnlyEntity> call = NetworkApiManager.getInstance().getBattleRapService().deleteVideo(PrefUtils.getUsername(), battleID, type);
                                            SecurityManager.sharedManager().secureCall(getActivity(), call, new SecurityManager.APICallback() {
                                                @Override
                                                public void onResponse(Response response) {

                                                }
                                            });


                                        }
                                    })
                                    .setCancelText("Cancel")
                                    .show();

                            break;
                        }
                        case 2: {
                            dialog.dismiss();
                            break;
                        }
                    }
                }
            });
            android.app.AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    @OnClick(2131689954)
    public void rejectBattle() {

        String message = "Are you sure you want to delete this battle challenge?";
        Boolean isRemovingOpen = false;
        if (rejectBattle.getText().toString().equalsIgnoreCase("D E L E T E")) {
            message = "Are you sure you want to remove this open battle?";
            isRemovingOpen = true;
        }
        final Boolean finalIsRemovingOpen = isRemovingOpen;
        new SweetAlertDialog(getContext(), SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("Confirm deletion")
                .setContentText(message)
                .setConfirmText("Yes, delete")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog sweetAlertDialog) {


                        final DashboardActivity dashboardActivity = (DashboardActivity) getActivity();
                        ((BaseActivity) getContext()).showProgress("Deleting battle challenge...", "Please wait...");
                        String type = "freestyle";

                        if (!RapListFragment.this.type.equalsIgnoreCase("Rap")) {
                            type = "battle";
                        }

                        // When the preview came from the profile, the profile tab drops its local
                        // item before the request.
                        if (cameFromProfile) {
                              dashboardActivity.mTab3.deleteObject();
                        }

                        Call<ResultOnlyEntity> call = NetworkApiManager.getInstance().getBattleRapService().rejectBattle(PrefUtils.getUsername(), alertID, battleID, detailUsername.getText().toString()); //Battle

                        if (finalIsRemovingOpen) { //delete the open battle
                                // The reject call built above is replaced here, so only one
                                // request is sent.
                                call = NetworkApiManager.getInstance().getBattleRapService().deleteVideo(PrefUtils.getUsername(), battleID, "battle");

                        }
                        dismissPreview();
                        sweetAlertDialog.dismiss();
                        SecurityManager.sharedManager().secureCall(getActivity(), call, new SecurityManager.APICallback() {
                            @Override
                            public void onResponse(Response response) {
                                // The refresh event and the toast follow a successful response.
                                if (response.code() != 200) {
                                    return;
                                }
                                EventBus.getDefault().post(new UserActivityRefresh());
                                if (finalIsRemovingOpen) {
                                    Toast.makeText((BaseActivity) getContext(), "Removed!", Toast.LENGTH_SHORT).show();

                                } else {
                                    Toast.makeText((BaseActivity) getContext(), "Rejected!", Toast.LENGTH_SHORT).show();

                                }
                            }
                        });


                    }
                })
                .setCancelText("Cancel")
                .show();


    }

    @OnClick(2131689704)
    public void shareRap() {



        if (rejectBattle.getVisibility() == View.VISIBLE) {
            rejectBattle();
        } else if (rapOptions.getVisibility() != View.GONE) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getContext());
            builder.setTitle("Choose option");
            builder.setCancelable(true);
            Boolean isMine = false;
            String[] options;
            if (type.equalsIgnoreCase("Battle")) { // battle options


                if (user1.getText().toString().equalsIgnoreCase(PrefUtils.getUsername()) || user2.getText().toString().equalsIgnoreCase(PrefUtils.getUsername())) {
                    isMine = true;
                    options = new String[]{"Save video", "Delete", "Cancel"};

                } else {
                    options = new String[]{"Save video", "Cancel"};

                }


            } else {
                if (detailUsername.getText().toString().equalsIgnoreCase(PrefUtils.getUsername())) {
                    isMine = true;
                    options = new String[]{"Save video", "Delete", "Cancel"};
                } else {
                    options = new String[]{"Save video", "Cancel"};

                }
            }
            final Boolean finalIsMine = isMine;
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0: {

                            shareRapVideo();

                            break;
                        }
                        case 1: {

                            // Position 1 is "Cancel" in the two-item list, so a non-owner's tap
                            // just closes the menu.
                            if (!finalIsMine) {

                                dialog.dismiss();
                                return;
                            }
                            new SweetAlertDialog(getContext(), SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("Confirm deletion")
                                    .setContentText("Are you sure you want to delete this rap?")
                                    .setConfirmText("Yes, delete")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(final SweetAlertDialog sweetAlertDialog) {


                                            final DashboardActivity dashboardActivity = (DashboardActivity) getActivity();
                                            dashboardActivity.showProgress("Deleting rap...", "Please wait...");
                                            String type = "freestyle";

                                            if (!RapListFragment.this.type.equalsIgnoreCase("Rap")) {
                                                type = "battle";
                                            }
                                            dashboardActivity.hideProgress();
                                            if (cameFromProfile) {
                                                dashboardActivity.mTab3.deleteObject();
                                            } else {
                                                deleteObject();
                                            }
                                            dismissPreview();
                                            sweetAlertDialog.dismiss();
                                            Call<ResultOnlyEntity> call = NetworkApiManager.getInstance().getBattleRapService().deleteVideo(PrefUtils.getUsername(), battleID, type);
                                            SecurityManager.sharedManager().secureCall(getActivity(), call, new SecurityManager.APICallback() {
                                                @Override
                                                public void onResponse(Response response) {

                                                }
                                            });


                                        }
                                    })
                                    .setCancelText("Cancel")
                                    .show();

                            break;
                        }
                        case 2: {
                            dialog.dismiss();
                            break;
                        }
                    }
                }
            });
            android.app.AlertDialog dialog = builder.create();
            dialog.show();
        }

    }

    /**
     * Builds a progressive media source for the URL, with user agent "RapBattle", prepares the
     * current mPlayer with it and starts playback. setPlayerForView must have run first, since
     * mPlayer is used without a null check.
     */
    public void playVideo(String uriPath) {


        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(getContext(), Util.getUserAgent(getContext(), "RapBattle"), bandwidthMeter);
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        Uri videoUri = Uri.parse(uriPath);

        MediaSource vidSrc = new ExtractorMediaSource(videoUri, dataSourceFactory, extractorsFactory, null, null);
        mPlayer.prepare(vidSrc);

        mPlayer.setPlayWhenReady(true);
        // Each player gets the listener once, on its first playVideo. setPlayerForView replaces
        // the player, so a newly bound view gets its own.
        if (mListenedPlayer == mPlayer) {
            return;
        }
        mListenedPlayer = mPlayer;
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

                // Buffering shows both spinners. Ready reveals whichever preview view is visible,
                // hides the other and brings its options to the front. Ended loops the video. Any
                // other state, such as idle, hides the spinners.
                switch (playbackState) {
                    case ExoPlayer.STATE_BUFFERING:
                        //The player is loading.
                        videoLoader.setVisibility(View.VISIBLE);
                        videoLoaderBattle.setVisibility(View.VISIBLE);
                        break;
                    case ExoPlayer.STATE_READY:
                        // rapView is checked first, so when both views are visible the rap layout
                        // wins and battleView is hidden.
                        if (rapView.getVisibility() == View.VISIBLE) {
                            videoHolder.setVisibility(View.VISIBLE);
                            simpleExoPlayerView.setVisibility(View.VISIBLE);

                            videoLoader.setVisibility(View.GONE);
                            videoHolderBattle.setVisibility(View.GONE);
                            battleView.setVisibility(View.GONE);
                            rapOptions.bringToFront();
                            Log.d("RAP VIEW", "true");
                        } else if (battleView.getVisibility() == View.VISIBLE) {
                            videoHolder.setVisibility(View.GONE);
                            videoHolderBattle.setVisibility(View.VISIBLE);
                            simpleExoPlayerViewBattle.setVisibility(View.VISIBLE);

                            videoLoaderBattle.setVisibility(View.GONE);
                            rapView.setVisibility(View.GONE);
                            rapOptionsBattle.bringToFront();
                            Log.d("SHOW IT ALL", "true");
                        } else {
                            Log.d("WTF VIEW", "true");
                            videoLoader.setVisibility(View.GONE);
                            videoLoaderBattle.setVisibility(View.GONE);
                        }

                        break;

                    case ExoPlayer.STATE_ENDED:
                        if (battleView.getVisibility() == View.VISIBLE) {
                            // Battles alternate forever: when video 1 ends, playVideo2 sets
                            // currentVid to 2, and when that one ends, playVideo1 takes over
                            // again.
                            if (currentVid == 1) {
                                playVideo2();
                            } else {
                                playVideo1();
                            }
                        } else {
                            // A rap replays itself: stop, then prepare the same URL again.
                            mPlayer.stop();
                            playVideo(mCurrentUrl);
                        }
                        break;

                    default:
                        videoLoader.setVisibility(View.GONE);
                        videoLoaderBattle.setVisibility(View.GONE);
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
     * Snaps a view's vertical scale at once, with zero duration, toward its bottom edge while
     * leaving X unchanged. A view animation changes only drawing, so the view's layout size stays
     * the same.
     */
    public void scaleViewNoAnimation(final View v, float startScaleY, final float endScaleY) {
        Animation anim = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                startScaleY, endScaleY, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 1f); // Pivot point of Y scaling
        anim.setFillAfter(true); // Needed to keep the result of the animation
        anim.setDuration(0);
        v.startAnimation(anim);

    }

    /**
     * Same scale as scaleViewNoAnimation but animated over 200ms. viewEntityDetail uses it to grow
     * option panels and dismissPreview to shrink the previews.
     */
    public void scaleView(final View v, float startScaleY, final float endScaleY) {
        Animation anim = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                startScaleY, endScaleY, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 1f); // Pivot point of Y scaling
        anim.setFillAfter(true); // Needed to keep the result of the animation
        anim.setDuration(200);
        v.startAnimation(anim);

    }

    @OnClick(2131689946)
    public void dismissPreview() {
        mAdView.setVisibility(View.GONE);
        rejectBattle.setVisibility(View.GONE);
        currentSongName = "";
        currentSongPath = "";
        rejectBattle.setText("R E J E C T");
        if (cameFromProfile) {
            dismissPreviewNoAnimation();
            cameFromProfile = false;

            DashboardActivity dashboardActivity = (DashboardActivity) getActivity();
            dashboardActivity.mViewPager.setCurrentItem(0, false);
        } else {
            tabHeader.setVisibility(View.VISIBLE);
            mainLayout.setBackgroundColor(Color.parseColor("#0F1011"));
            mPlayer.stop();
            simpleExoPlayerView.setVisibility(View.GONE);
            simpleExoPlayerViewBattle.setVisibility(View.GONE);

            videoHolder.setVisibility(View.GONE);

            rapHolder.setClickable(false);
            dismissRapPreview.setClickable(false);
            // The final alpha is set to 0 before the fade starts, so the backdrop stays hidden
            // after the 200ms fade ends.
            AlphaAnimation animation1 = new AlphaAnimation(0.5f, 0f);
            animation1.setDuration(200);
            rapHolder.setAlpha(0f);
            rapHolder.startAnimation(animation1);
            AlphaAnimation animation2 = new AlphaAnimation(1f, 0f);
            animation2.setDuration(200);
            dismissRapPreview.setAlpha(0f);
            dismissRapPreview.startAnimation(animation2);
            scaleView(rapView, 1f, 0f);
            scaleView(battleView, 1f, 0f);


            scaleViewNoAnimation(rapOptions, 1f, 0f);
            scaleViewNoAnimation(rapOptionsBattle, 1f, 0f);

            videoHolder.setVisibility(View.GONE);
            videoHolderBattle.setVisibility(View.GONE);
            canScroll(true);
        }
    }

    public void canScroll(Boolean canScroll) {

        DashboardActivity dashboardActivity = (DashboardActivity) getActivity();
        dashboardActivity.mViewPager.setCanScroll(canScroll);
    }

    /**
     * Same reset as dismissPreview with every change applied instantly. It also clears
     * cameFromProfile but leaves the pager page alone, which the double tap sets itself.
     */
    public void dismissPreviewNoAnimation() {
        mAdView.setVisibility(View.GONE);
        cameFromProfile = false;
        rejectBattle.setVisibility(View.GONE);
        currentSongName = "";
        currentSongPath = "";
        rejectBattle.setText("R E J E C T");
        tabHeader.setVisibility(View.VISIBLE);
        mainLayout.setBackgroundColor(Color.parseColor("#0F1011"));
        mPlayer.stop();
        simpleExoPlayerView.setVisibility(View.GONE);
        simpleExoPlayerViewBattle.setVisibility(View.GONE);
        rapHolder.setClickable(false);
        dismissRapPreview.setClickable(false);
        rapHolder.setAlpha(0f);

        dismissRapPreview.setAlpha(0f);


        scaleViewNoAnimation(rapView, 1f, 0f);

        scaleViewNoAnimation(rapOptions, 1f, 0f);

        scaleViewNoAnimation(battleView, 1f, 0f);
        scaleViewNoAnimation(rapOptionsBattle, 1f, 0f);
        videoHolder.setVisibility(View.GONE);
        videoHolderBattle.setVisibility(View.GONE);
        canScroll(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        UserManager.sharedManager().thumb1 = null;
        UserManager.sharedManager().thumb2 = null;
        mClickedOnRap = false;
        if (UserManager.sharedManager().confirmedChallenge) {

        } else {

            if (UserManager.sharedManager().ownerDeleted) {
                UserManager.sharedManager().ownerDeleted = false;

                mOpenBattles.getBattleRaps().remove(UserManager.sharedManager().openBattleV2Entity);
                mOpenBattlesAdapter.removeObject(UserManager.sharedManager().openBattleV2Entity);
                mOpenBattlesAdapter.notifyItemRemoved(UserManager.sharedManager().removedPosition);

            } else {

                if (UserManager.sharedManager().didRemoveOpenBattle && UserManager.sharedManager().viewingOpenBattle) {

                    UserManager.sharedManager().viewingOpenBattle = false;
                    UserManager.sharedManager().didRemoveOpenBattle = false;
                    mOpenBattles.getBattleRaps().remove(UserManager.sharedManager().openBattleV2Entity);
                    mOpenBattlesAdapter.removeObject(UserManager.sharedManager().openBattleV2Entity);
                    mOpenBattlesAdapter.notifyItemRemoved(UserManager.sharedManager().removedPosition);
                } else {

                    if (UserManager.sharedManager().viewingRapsFromMainPage && UserManager.sharedManager().didRemoveRap) {

                        UserManager.sharedManager().didRemoveRap = false;
                        UserManager.sharedManager().viewingRapsFromMainPage = false;
                        mRapperFeed.getFreestyles().remove(UserManager.sharedManager().freeStyleEntity);
                        mAdapter.removeObject(UserManager.sharedManager().freeStyleEntity);
                        mAdapter.notifyItemRemoved(UserManager.sharedManager().removedPosition);
                    } else {

                        updateUIFromTap();
                        updateAllUi();
                        mClickedOnRap = false;
                        // After a response to an open battle, the open feed is dropped and
                        // reloaded from cursor 0.
                        if (UserManager.sharedManager().respondedToOpenBattle) {
                            UserManager.sharedManager().respondedToOpenBattle = false;
                            mOpenBattles = null;
                            getOpenBattles();
                        }
                    }
                }
            }
        }

    }


    @Override
    public void onRefresh() {
        if (mShowingFreeStyles) {

            if (mFilterState == 0) {
                mRapperFeed = null;
                ((DashboardActivity) getActivity()).getFeed();
            } else {
                mFriendFeed = null;
                ((DashboardActivity) getActivity()).getFriendsFeed();
            }
        } else {

            if (mFilterState == 0) {
                mRapBattlesPublic = null;
                ((DashboardActivity) getActivity()).getBattles();
            } else {
                mRapBattlesFriends = null;
                ((DashboardActivity) getActivity()).getFriendBattles();
            }
        }

    }


    public void updateTabFilterUi() {

    }



    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserWantsToReadCommentsEvent(UserWantsToReadCommentsEvent event) {
        CommentsActivity.start(getActivity(), event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoOptionsSelected(VideoOptionsSelected event) {
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        if (v.getId() == R.id.rap_list) {
        }

        MenuInflater mi = new MenuInflater(getContext());
        mi.inflate(R.menu.video_options_menu, menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        //Closing the player now!
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mPlayer != null) {
            mControllerShown = false;
            mPlayer.setPlayWhenReady(false);
            mPlayer.getPlaybackState();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        dismissPreview();

    }

    public void destroyBattleBattle() {



    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreestyleDeleted(FreestyleDeleted event) {
        if (event == null) {
            return;
        }
        if (mAdapter == null) {
            return;
        }

        mAdapter.removeObject(event.getEntity());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the main list from the cached feeds and stops the pull-to-refresh spinner.
     */
    public void updateUIFromTap() {

        updateFeedUi();

        mRefresh.setRefreshing(false);
    }

    public void updateAllUi() {

        if (userThumbnailUrl == null) {
            return;
        }
        if (previous == null || UserManager.sharedManager().updateBattleColor || !previous.equalsIgnoreCase(userThumbnailUrl)) {
            UserManager.sharedManager().updateBattleColor = false;
            previous = userThumbnailUrl;
        }
    }

    public void updateProfileUI() {

        if (BattleRapApplication.hasUserProfile()) {
            ProfileInfoEntity profileDetails = BattleRapApplication.getUserProfile().getProfileInfo();
            userThumbnailUrl = BattleRapApplication.mUrlThumbnailTemplate;
            userThumbnailUrl = userThumbnailUrl.replace("{ID}", profileDetails.getProfileUri());

            if (previous == null || !previous.equalsIgnoreCase(userThumbnailUrl)) {
                previous = userThumbnailUrl;
            }

        }
    }

    public void updateFeedUi() {
        // Leaves when the fragment is not attached to an activity, and also when the host is not a
        // DashboardActivity (the failed cast is caught).
        try {
            DashboardActivity dashboardActivity = (DashboardActivity) getActivity();
            if (dashboardActivity == null) {
                if (mLoadingBar != null) {
                    mLoadingBar.setVisibility(View.GONE);
                }
                return;
            }
        } catch (Exception e) {
            return;
        }

        List<Object> listOfEntities = new ArrayList<Object>();

        if (mAdapter != null) {
            if (mShowingFreeStyles) {
                // Public raps are laid out as ["", "P O P U L A R", "", popular…, "", "N E W", "",
                // new…]. With three columns each label fills one row with the title in the middle
                // cell, and the popular and new items start on fresh rows.
                mLayoutManager.setSpanCount(3);
                switch (mFilterState) {
                    case 0: { //Public
                        // When a feed is missing, a fetch starts and the list keeps its old
                        // contents. The arriving set* call runs this method again.
                        if (mRapperFeed == null) {
                            ((DashboardActivity) getActivity()).getFeed();
                            return;
                        }

                        listOfEntities.add("");
                        listOfEntities.add("P O P U L A R");
                        listOfEntities.add("");
                        listOfEntities.addAll(mRapperFeed.getPopular());
                        listOfEntities.add("");
                        listOfEntities.add("N E W");
                        listOfEntities.add("");
                        listOfEntities.addAll(mRapperFeed.getFreestyles());
                        break;
                    }
                    case 1: { //Homies
                        if (mFriendFeed == null) {
                            ((DashboardActivity) getActivity()).getFriendsFeed();
                            return;
                        }
                        // The friends raps get no section headers, only the homies list.
                        listOfEntities.addAll(mFriendFeed.getFreestylesHomies());
                        break;
                    }
                }
            } else {
                // Battles use one column, one battle per row.
                mLayoutManager.setSpanCount(1);
                switch (mFilterState) {
                    case 0: { //Public
                        if (mRapBattlesPublic == null) {
                            ((DashboardActivity) getActivity()).getBattles();
                            return;
                        }
                        if (mRapBattlesPublic.getBattleRaps() != null) {

                            listOfEntities.addAll(mRapBattlesPublic.getBattleRaps());

                        }
                        break;
                    }
                    case 1: { //Homies
                        if (mRapBattlesFriends == null) {
                            ((DashboardActivity) getActivity()).getFriendBattles();
                            return;
                        }
                        if (mRapBattlesFriends.getBattleRaps() != null) {

                            listOfEntities.addAll(mRapBattlesFriends.getBattleRaps());
                        }
                        break;
                    }
                }
            }

            mLoadingBar.setVisibility(View.GONE);
            mAdapter.replaceObjects(listOfEntities);

            // After a tab switch the saved position is restored in a posted runnable, so it runs
            // after the new items have been laid out.
            if (tappedTab) {
                tappedTab = false;
                mRecycler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mTabs.getSelectedTabPosition() == 0) {
                            if (mFilterState == 0) {
                                mLayoutManager.scrollToPositionWithOffset(lastOffsetRaps, 0);
                            } else {
                                mLayoutManager.scrollToPositionWithOffset(lastOffsetRapsFriends, 0);
                            }
                        } else if (mTabs.getSelectedTabPosition() == 1) { //battles
                            if (mFilterState == 0) {
                                mLayoutManager.scrollToPositionWithOffset(lastOffsetBattles, 0);
                            } else {
                                mLayoutManager.scrollToPositionWithOffset(lastOffsetBattlesFriends, 0);
                            }
                        }
                    }
                }, 1);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileUpdated(ProfileHasUpdatedEvent event) {
        if (event.getProfile() == null) {
            return;
        }
        updateProfileUI();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == LOAD_IMAGE_RESULTS && resultCode == getActivity().RESULT_OK && data != null) {

            Uri pickedImage = data.getData();
            // Let's read picked image path using content resolver
            String[] filePath = {MediaStore.Images.Media.DATA};
            Cursor cursor = getActivity().getContentResolver().query(pickedImage, filePath, null, null, null);
            cursor.moveToFirst();
            String imagePath = cursor.getString(cursor.getColumnIndex(filePath[0]));
            File thumb = new File(imagePath);
            NetworkApiManager.getInstance().uploadProfilePicture(getContext(), getActivity(), thumb);
            cursor.close();
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBattleRapFileDownloaded(List<String> list) {
        ((DashboardActivity) getContext()).hideProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBattleRapDeleted(BattleRapDeleted item) {

        if (mRapBattlesPublic != null && mRapBattlesPublic.getBattleRaps() != null) {
            int position = mRapBattlesPublic.getUserBattleRaps().indexOf(UserManager.sharedManager().battleRapEntityV2);

            mRapBattlesPublic.getBattleRaps().remove(UserManager.sharedManager().battleRapEntityV2);

            mAdapter.removeObject(UserManager.sharedManager().battleRapEntityV2);
            mAdapter.notifyItemRemoved(position);
        }

        DashboardActivity dashboardActivity = (DashboardActivity) getActivity();
        dashboardActivity.getFeed();


    }

    /**
     * Same server-side delete as deleteFFMPEGVideo.
     */
    public void deleteTheVideo(String url) {
        NetworkApiManager.getInstance().deleteMerge(url);
    }
}
