/*
 * Hosts the app's three-page home screen: a pager with the profile page at 0, the camera page at 1
 * and the rap list at 2, backed by the fragments held in the mTab fields. onCreate binds views,
 * reads launch extras to choose a page or open another screen, wires the page listener, the
 * adapter and billing, registers for EventBus events, and starts loading the profile, the home
 * feed and the public battles. Each loader pages by the id of the last item mTab2 already holds,
 * and its callback replaces or appends to mTab2's lists. The static mLoadPage carries the chosen
 * page across instances and into onResume. Leaving the camera page pauses it and releases its
 * camera after a delay.
 */
package com.zenmeno.dropbeats.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.billingclient.api.Purchase;
import com.zenmeno.dropbeats.BattleRapApplication;
import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.SecurityManager;
import com.zenmeno.dropbeats.UserManager;
import com.zenmeno.dropbeats.Utils;
import com.zenmeno.dropbeats.entity.BattleAlertEntity;
import com.zenmeno.dropbeats.entity.BattleRapFeedEntityV2;
import com.zenmeno.dropbeats.entity.FullProfileEntity;
import com.zenmeno.dropbeats.entity.RapperFeedEntity;
import com.zenmeno.dropbeats.events.ChangeDashboardCurrentPage;
import com.zenmeno.dropbeats.events.GotoAlert;
import com.zenmeno.dropbeats.events.GotoProfile;
import com.zenmeno.dropbeats.events.ProfileHasUpdatedEvent;
import com.zenmeno.dropbeats.events.RequestProfileUpdate;
import com.zenmeno.dropbeats.fragment.CameraFragment;
import com.zenmeno.dropbeats.fragment.ProfileFragment;
import com.zenmeno.dropbeats.fragment.RapListFragment;
import com.zenmeno.dropbeats.fragment.ScrollableViewPager;
import com.zenmeno.dropbeats.google.BillingManager;
import com.zenmeno.dropbeats.holder.CameraHolder;
import com.zenmeno.dropbeats.holder.SelectTrackHolder;
import com.zenmeno.dropbeats.network.BattleRapService;
import com.zenmeno.dropbeats.network.NetworkApiManager;
import com.zenmeno.dropbeats.tools.PrefUtils;
import com.google.firebase.iid.FirebaseInstanceId;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DashboardActivity extends BaseActivity {
    /**
     * This is static, so every instance shares it. It holds the pager position to show and is
     * written by start(Context, Bundle), by the intent extras in onCreate and by onPageSelected.
     * onCreate and onResume apply it. The default of 1 is the camera page.
     */
    public static int mLoadPage = 1;
    public static int mLastTab = 1;
    /**
     * The fragments are created eagerly so the adapter's getItem can return them. After a restore
     * from saved state, instantiateItem replaces them with the fragments the FragmentManager
     * brings back.
     */
    public CameraFragment mTab1 = CameraFragment.newInstance();
    public RapListFragment mTab2 = RapListFragment.newInstance();
    public ProfileFragment mTab3 = ProfileFragment.newInstance();

    /**
     * These three fields and mViewPager are filled by ButterKnife.bind in onCreate through the
     * generated binder, and are null before that call.
     */
    @BindView(R.id.notification_bar)
    RelativeLayout mNotificationBar;
    @BindView(R.id.notification_bar_text)
    TextView mNotificationBarText;
    @BindView(R.id.notification_bar_progress)
    ProgressBar mNotificationBarProgress;

    Retrofit mRetrofit;
    BattleRapService mBattleRapService;
    public BillingManager mBillingManager;
    public int lastPage = 1;
    /**
     * onNewIntent sets this so that the following onResume skips resetting the page to mLoadPage
     * and keeps the page onNewIntent chose. onResume then clears it.
     */
    public boolean newIntentCalled = false;
    /**
     * A delayed task sets this after it releases the camera once the camera page was left. The
     * next selection of page 1 uses it to decide whether to restart the camera, and resets it.
     */
    boolean releasedCam = false;
    int previousSize = 0;
    public Boolean mNoMoreRaps = false;
    int mLoadMode;
    int mLastPercentage = 0;
    boolean mScaledUp;
    boolean mNotificationBarShowing = false;
    /**
     * The release tasks posted from pages 0 and 2 go on separate handlers. Returning to page 1 and
     * onPause both clear both queues.
     */
    final Handler handler = new Handler();
    final Handler handler2 = new Handler();
    @BindView(R.id.view_pager)
    public ScrollableViewPager mViewPager;
    private NotificationReceiver mReceiver;

    RapperFeedEntity mFriendFeed;
    RapperFeedEntity mRapperFeed;
    FullProfileEntity mUserProfile;

    /**
     * Only records the page to open from the bundle's pageNumber key; it starts nothing and
     * ignores context. A null bundle leaves mLoadPage unchanged. A bundle without the key sets it
     * to 0, since getInt defaults to 0.
     */
    public static void start(Context context, Bundle pageNumber) {
        if(pageNumber != null) {
            mLoadPage = pageNumber.getInt("pageNumber");
        }
    }

    /**
     * With freshStack, NEW_TASK plus CLEAR_TASK clears the existing task, so the new dashboard
     * becomes its only activity.
     */
    public static void start(Context context, boolean freshStack) {
        Intent starter = new Intent(context, DashboardActivity.class);
        if(freshStack) {
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(starter);
    }

    /**
     * CLEAR_TOP finishes the activities above an existing dashboard in the task and brings that
     * dashboard forward. The intent carries no extras.
     */
    public static void popStack(Context context) {
        Intent starter = new Intent(context, DashboardActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // This must run right after setContentView, because the intent handling below uses
        // mViewPager, which is null until binding.
        ButterKnife.bind(this);

        NetworkApiManager.getInstance().mDenied = false;
        UserManager.sharedManager().clickedLogout = false;

        Intent theIntent = getIntent();

        if (theIntent != null) {
            final boolean viewProfile = theIntent.getBooleanExtra("viewProfile", false);
            final String otherUser = theIntent.getStringExtra("battlename");
            final boolean viewingComment = theIntent.getBooleanExtra("viewingComment", false);
            final boolean viewBattleRequest = theIntent.getBooleanExtra("viewBattleRequest", false);

            // Only the first matching case acts, in this order: comment, battle request, profile,
            // then any other intent with extras, which is read as a page number.
            if (viewingComment) {
                Intent intent2 = new Intent(this, CommentsActivity.class);
                intent2.putExtras(theIntent);
                CommentsActivity.start(this, intent2);
            } else if(viewBattleRequest) {
                // Page 0 is the profile page. mLoadPage takes effect through the setCurrentItem
                // call made after the adapter is set.
                mLoadPage = 0;

                if (mTab3 != null) {
                    mTab3.showAlerts = true;
                }
            }
            else if (viewProfile) {
                OtherUserActivity.start(DashboardActivity.this, null, otherUser, "none");
            }
            else if (theIntent.getExtras() != null) {
                // Any intent with extras but none of the flags above lands here. getInt returns 0
                // when pageNumber is absent, so such an intent opens page 0.
                mLoadPage = theIntent.getExtras().getInt("pageNumber");

                // The pager has no adapter yet at this point, so the later
                // setCurrentItem(mLoadPage) after setAdapter is the call that shows this page.
                mViewPager.setCurrentItem(mLoadPage, false);

                if (mTab3 != null) {
                    mTab3.showAlerts = true;
                }
            }

        }

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Leaving the camera page for page 0 or 2 pauses its media player and schedules a
                // camera release 30 seconds later. Selecting page 1 cancels both pending releases
                // and restarts the camera only if it had been released.
                Utils.hideKeyboard(DashboardActivity.this);
                // Keeps the static page in step, so onResume restores the page last shown.
                mLoadPage = position;

                if(position == 0) {
                    if(mTab1 != null) {
                        mTab1.pausePlayMediaPlayer(true);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // This runs 30000 ms (30 s) after leaving the camera page. The
                                // current item is checked again because the user may have come
                                // back in between, in which case the camera is kept.
                                if (mViewPager.getCurrentItem() != 1) {
                                    releasedCam = true;
                                    mTab1.releaseCameraAndPreview();
                                }

                            }
                        }, 30000);
                    }
                }
                else if(position == 2) {
                    if(mTab1 != null) {
                        mTab1.pausePlayMediaPlayer(true);
                        handler2.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mViewPager.getCurrentItem() != 1) {
                                    releasedCam = true;
                                    mTab1.releaseCameraAndPreview();
                                }

                            }
                        }, 30000);
                    }
                }
                else if (position == 1) {
                    // Drops any release still pending from page 0 or 2, so the camera the user
                    // returns to is not torn down.
                    handler.removeCallbacksAndMessages(null);
                    handler2.removeCallbacksAndMessages(null);

                    // Restarts only if the camera has loaded once and has since been released.
                    // When ignoreCamera is set, it is consumed for this one selection and
                    // releasedCam stays true, so the next selection of page 1 restarts the camera.
                    if (mTab1 != null && mTab1.firstCameraLoad) {
                        if(releasedCam) {
                            if(UserManager.sharedManager().ignoreCamera) {
                                UserManager.sharedManager().ignoreCamera = false;
                            }
                            else {
                                mTab1.startCamera();
                                releasedCam = false;
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Three pages: getItem maps 0 to mTab3, 1 to mTab1 and 2 to mTab2.
        mViewPager.setAdapter(new DashboardActivity.PagerAdapter(getSupportFragmentManager(), 3));
        // A limit of 2 with three pages keeps every page's fragment created from any current page.
        mViewPager.setOffscreenPageLimit(2);

        mBattleRapService = NetworkApiManager.getInstance().getBattleRapService();

        // Buys the camera page's priced tracks (CameraFragment.buyTrack): the purchase is of the track last tapped
        // in its picker, and its ItemPurchasedEvent goes on with the confirm.
        mBillingManager = new BillingManager(this, new BillingManager.BillingManagerListener() {
            @Override public void onHandleBillingReady() {}
            @Override public void onHandleBillingDisconnected() {}
            @Override public void onHandlePurchaseItemsUpdated() {}
            @Override public void onHandlePurchaseError(int responseCode) {}
            @Override public void onHandleMonthlySubscriptionNotAvailable() {}
            @Override public void onHandleYearlySubscriptionNotAvailable() {}
            @Override public void onHandlePurchaseCanceled() {}
            @Override public void onHandleItemNotAvailable() {}
            @Override public void onItemConsumed() {}

            @Override
            public void onHandlePurchase(Purchase purchase) {
                // Reports the purchase token to the server under the "instrumental" type, with the
                // track id held by UserManager. Every other callback above is empty, so errors,
                // cancellations and disconnects get no response here.
                NetworkApiManager.getInstance().submitPurchase(DashboardActivity.this, "instrumental", UserManager.sharedManager().mSelectedTrackID, purchase.getPurchaseToken());
            }
        });


        // Applies the page chosen by the intent, or the page left by an earlier instance, now that
        // the adapter exists.
        mViewPager.setCurrentItem(mLoadPage);

        // Paired with unregister in onDestroy. The @Subscribe methods below receive events only
        // between the two calls.
        EventBus.getDefault().register(this);

        // These three requests run independently. Each callback fills the profile or mTab2's lists
        // whenever its response arrives.
        updateUserProfile();

        getFeed();

        getBattles();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels any pending camera release while the activity is paused. onStop releases the
        // camera directly instead.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler2.removeCallbacksAndMessages(null);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in onCreate. The camera is freed here as
        // well as in onStop.
        EventBus.getDefault().unregister(this);

        if (mTab1 != null) {
            mTab1.releaseCameraAndPreview();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        UserManager.sharedManager().viewingVideoFromOtherProfile = false;

        // While confirmedChallenge is set, both the token sync and the page reset below are
        // skipped.
        if(!UserManager.sharedManager().confirmedChallenge) {
            // The Firebase token is pushed to the server only when it differs from the saved one.
            // Saving it first means the next resume with the same token does not push again.
            if(!PrefUtils.getDeviceToken().equals(FirebaseInstanceId.getInstance().getToken())) {
                PrefUtils.saveDeviceToken(FirebaseInstanceId.getInstance().getToken());
                NetworkApiManager.getInstance().pushUpdatedUserProfile(this, this, PrefUtils.getUsername(), null, null, FirebaseInstanceId.getInstance().getToken());
            }

            // After onNewIntent, the page it picked stands. Otherwise the pager goes back to
            // mLoadPage.
            if(newIntentCalled) {
                newIntentCalled = false;
            }
            else {
                mViewPager.setCurrentItem(mLoadPage);
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Records that the home screen's permission prompt was answered, whatever the grant
        // results are.
        PrefUtils.setPermissionsPassedHome(true);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void updateUserProfile() {
        // Requests the signed-in user's own profile, passing the saved username as both arguments.
        // Responses with no body or with code 401 change nothing beyond hiding the progress
        // indicator.
        Call<FullProfileEntity> call = mBattleRapService.getRapperInfo(PrefUtils.getUsername(), PrefUtils.getUsername());
        SecurityManager.sharedManager().secureCall(this, call, new SecurityManager.APICallback() {
            @Override
            public void onResponse(Response response) {
                hideProgress();
                if (response.body() != null && response.code() != 401) {
                    mUserProfile = (FullProfileEntity) response.body();

                    // Stores the profile app-wide before announcing it, so subscribers to
                    // ProfileHasUpdatedEvent can also read it from BattleRapApplication.
                    BattleRapApplication.setUserProfile(mUserProfile);

                    EventBus.getDefault().post(new ProfileHasUpdatedEvent(mUserProfile));

                    if (mUserProfile.getBattleAlert() != null) {
                        int totalBattleAlerts = mUserProfile.getBattleAlert().size();
                        if (mUserProfile.getNewOpponentAlert() != null) {
                            int totalNewFriendRequests = mUserProfile.getNewOpponentAlert().size();

                            // For example, 3 battle alerts and 2 opponent alerts show "5". With no
                            // opponent list, only the battle count is shown. With no battle list,
                            // the badge gets an empty string even if opponent alerts exist.
                            int totalAlerts = totalBattleAlerts + totalNewFriendRequests;

                            String totalAlertsString = String.valueOf(totalAlerts);
                            if (totalAlertsString != null && mTab2 != null) {
                                mTab2.setNewAlerts(totalAlertsString);
                            }
                        }
                        else {
                            String totalAlertsString = String.valueOf(totalBattleAlerts);
                            if (totalAlertsString != null && mTab2 != null) {
                                mTab2.setNewAlerts(totalAlertsString);
                            }
                        }

                    } else {
                        if (mTab2 != null) {
                            mTab2.setNewAlerts("");
                        }
                    }
                }
            }
        });
    }


    /**
     * Chooses the page cursor: the id of the last friend freestyle mTab2 already holds, or 0 when
     * there is no fragment, no feed, or a null or empty list. For example, held ids 90, 75 and 60
     * request the page after 60, while 0 asks for the first page.
     */
    public void getFriendsFeed() {
        if (mTab2 != null) {
            if (mTab2.mFriendFeed != null) {

                if (mTab2.mFriendFeed.getFreestylesHomies() == null) {

                    getFriendsFeedByLastId(0);
                } else if (mTab2.mFriendFeed.getFreestylesHomies().size() == 0) {

                    getFriendsFeedByLastId(0);
                } else {
                    Long lastid = mTab2.mFriendFeed.getFreestylesHomies().get(mTab2.mFriendFeed.getFreestylesHomies().size() - 1).getIdLong();

                    getFriendsFeedByLastId(lastid);
                }
            } else {

                getFriendsFeedByLastId(0);
            }
        } else {

            getFriendsFeedByLastId(0);
        }
    }


    /**
     * A lastID of 0 replaces the friend feed, and any other value appends the page. The loading
     * flag and spinners are reset before the response is checked, so a failed call still ends the
     * loading state.
     */
    public void getFriendsFeedByLastId(final long lastID) {
        Call<RapperFeedEntity> callFriends = mBattleRapService.getFriendsFeed(BattleRapApplication.getUsername(), lastID);
        SecurityManager.sharedManager().secureCall(this, callFriends, new SecurityManager.APICallback() {
            @Override
            public void onResponse(Response response) {
                if(mTab2 != null) {
                    mTab2.mIsLoadingRaps = false;
                    if (mTab2.mRefresh != null) {
                        mTab2.mRefresh.setRefreshing(false);
                    }

                    if (mTab2.mLoadingBar != null) {
                        mTab2.mLoadingBar.setVisibility(View.GONE);
                    }
                }

                if (response.body() == null || response.code() == 401) {

                } else {
                    RapperFeedEntity rapperFeedEntity = (RapperFeedEntity) response.body();

                    if (lastID == 0) {

                        if(mTab2 != null) {
                            mTab2.setFriendFeed(rapperFeedEntity);
                            // The activity keeps its own copy only when mTab2 exists. Later pages
                            // are added to this copy as well.
                            mFriendFeed = rapperFeedEntity;
                        }
                    } else {

                        if(mTab2 != null) {
                            mTab2.addToFriendFeed(rapperFeedEntity);

                            // Relies on an earlier first-page load having set mFriendFeed.
                            mFriendFeed.addPage(rapperFeedEntity);
                        }
                    }
                }
            }
        });
    }

    /**
     * Uses the same cursor rule as getFriendsFeed, applied to mTab2's public freestyle list.
     */
    public void getFeed() {
        if (mTab2 != null) {
            if (mTab2.mRapperFeed != null) {

                if (mTab2.mRapperFeed.getFreestyles() == null) {

                    getFeedByLastId(0);
                } else if (mTab2.mRapperFeed.getFreestyles().size() == 0) {
                    getFeedByLastId(0);
                } else {
                    Long lastid = mTab2.mRapperFeed.getFreestyles().get(mTab2.mRapperFeed.getFreestyles().size() - 1).getIdLong();
                    getFeedByLastId(lastid);
                }
            } else {
                getFeedByLastId(0);
            }
        } else {
            getFeedByLastId(0);
        }
    }

    /**
     * Unlike the friend variant, this keeps no copy in the activity, because mTab2 alone holds the
     * feed. A 401 or an empty body returns only after the spinners are cleared.
     */
    public void getFeedByLastId(final long lastID) {
        Call<RapperFeedEntity> call = mBattleRapService.getHomeFeed(BattleRapApplication.getUsername(), lastID);
        SecurityManager.sharedManager().secureCall(this, call, new SecurityManager.APICallback() {
            @Override
            public void onResponse(Response response) {
                if (mTab2 != null) {
                    if (mTab2.mLoadingBar != null) {
                        mTab2.mLoadingBar.setVisibility(View.GONE);
                    }

                    mTab2.mIsLoadingRaps = false;

                    if (mTab2.mRefresh != null) {
                        mTab2.mRefresh.setRefreshing(false);
                    }
                }

                if (response.code() == 401) {

                    return;
                }

                if (response.body() == null) {

                    return;
                }

                RapperFeedEntity rapperFeedEntity = (RapperFeedEntity) response.body();

                if (lastID == 0) {

                    if(mTab2 != null) {
                        mTab2.setRapperFeed(rapperFeedEntity);
                    }
                } else {

                    if(mTab2 != null) {
                        mTab2.addToRapperFeed(rapperFeedEntity);
                    }
                }

            }

        });
    }

    /**
     * Follows the same replace-or-append rule with the friend battle feed. Results are dropped
     * while the shared battle player reports playing, so the list under the running battle is left
     * alone.
     */
    public void getFriendBattlesById(final long lastID) {
        Call<BattleRapFeedEntityV2> rapBattleFriendsCall = mBattleRapService.getBattleRapFeedFriends(BattleRapApplication.getUsername(), lastID);
        SecurityManager.sharedManager().secureCall(this, rapBattleFriendsCall, new SecurityManager.APICallback() {
            @Override
            public void onResponse(Response response) {

                if (mTab2 != null) {
                    mTab2.mIsLoadingBattleRaps = false;

                    if (mTab2.mRefresh != null) {
                        mTab2.mRefresh.setRefreshing(false);
                    }
                    if (mTab2.mLoadingBar != null) {
                        mTab2.mLoadingBar.setVisibility(View.GONE);
                    }
                }
                // Unlike the public battle loader, this also hides the activity's progress
                // indicator on every response.
                hideProgress();
                if (response.body() == null || response.code() == 401) {

                } else {
                    if (mTab2 != null) {

                        if (lastID == 0) {

                            if(BattleRapPlayerView.sharedManager().battleRapHolderV2 == null || !BattleRapPlayerView.sharedManager().battleRapHolderV2.mIsPlaying) {
                                mTab2.setRapBattleFeed((BattleRapFeedEntityV2) response.body(), RapperFeedEntity.RAP_BATTLES_FRIENDS);
                            }
                        } else {
                            if(BattleRapPlayerView.sharedManager().battleRapHolderV2 == null || !BattleRapPlayerView.sharedManager().battleRapHolderV2.mIsPlaying) {
                                mTab2.addToRapBattleFeed((BattleRapFeedEntityV2) response.body(), RapperFeedEntity.RAP_BATTLES_FRIENDS);
                            }
                        }
                    }
                }
            }
        });

    }


    /**
     * Uses the same cursor rule on mTab2's friend battle list: the last held battle's id, or 0 for
     * the first page.
     */
    public void getFriendBattles() {
        if (mTab2 != null) {
            if (mTab2.mRapBattlesFriends != null) {

                if (mTab2.mRapBattlesFriends.getBattleRaps() == null) {

                    getFriendBattlesById(0);
                } else if (mTab2.mRapBattlesFriends.getBattleRaps().size() == 0) {

                    getFriendBattlesById(0);
                } else {
                    Long lastid = mTab2.mRapBattlesFriends.getBattleRaps().get(mTab2.mRapBattlesFriends.getBattleRaps().size() - 1).getIdLong();

                    getFriendBattlesById(lastid);
                }
            } else {
                getFriendBattlesById(0);
            }
        } else {
            getFriendBattlesById(0);
        }
    }

    /**
     * Uses the same cursor rule on mTab2's public battle list.
     */
    public void getBattles() {
        if (mTab2 != null) {
            if (mTab2.mRapBattlesPublic != null) {

                if (mTab2.mRapBattlesPublic.getBattleRaps() == null) {

                    getBattlesById(0);
                } else if (mTab2.mRapBattlesPublic.getBattleRaps().size() == 0) {
                    getBattlesById(0);
                } else {
                    Long lastid = mTab2.mRapBattlesPublic.getBattleRaps().get(mTab2.mRapBattlesPublic.getBattleRaps().size() - 1).getIdLong();

                    getBattlesById(lastid);
                }
            } else {

                getBattlesById(0);
            }
        } else {
            getBattlesById(0);
        }
    }

    /**
     * The public counterpart of getFriendBattlesById, with the same playing-player guard and the
     * same replace-or-append rule on lastID.
     */
    public void getBattlesById(final long lastID) {
        Call<BattleRapFeedEntityV2> rapBattlePublicCall = mBattleRapService.getBattleRapFeed(BattleRapApplication.getUsername(), lastID);
        SecurityManager.sharedManager().secureCall(this, rapBattlePublicCall, new SecurityManager.APICallback() {
            @Override
            public void onResponse(Response response) {
                if (mTab2 != null) {
                    mTab2.mIsLoadingBattleRaps = false;

                    if (mTab2.mRefresh != null) {
                        mTab2.mRefresh.setRefreshing(false);
                    }
                    if (mTab2.mLoadingBar != null) {
                        mTab2.mLoadingBar.setVisibility(View.GONE);
                    }
                }

                if (response.code() == 401) {

                } else if (response.body() == null) {

                } else {
                    if (mTab2 != null) {

                        BattleRapFeedEntityV2 battleRapFeedEntityV2 = (BattleRapFeedEntityV2) response.body();
                        if (lastID == 0) {
                            mTab2.mIsLoadingBattleRaps = false;
                            if(BattleRapPlayerView.sharedManager().battleRapHolderV2 == null || !BattleRapPlayerView.sharedManager().battleRapHolderV2.mIsPlaying) {
                                mTab2.setRapBattleFeed(battleRapFeedEntityV2, RapperFeedEntity.RAP_BATTLES_PUBLIC);
                            }

                        } else {
                            mTab2.mIsLoadingBattleRaps = false;

                            if(BattleRapPlayerView.sharedManager().battleRapHolderV2 == null || !BattleRapPlayerView.sharedManager().battleRapHolderV2.mIsPlaying) {
                                mTab2.addToRapBattleFeed(battleRapFeedEntityV2, RapperFeedEntity.RAP_BATTLES_PUBLIC);
                            }
                        }

                    }
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        if (mTab2 == null) {
            super.onBackPressed();
            return;
        }

        // A clickable dismiss control is the sign that a preview is open.
        if (mTab2.dismissRapPreview.isClickable()) {
            mTab2.dismissPreview();
            return;
        }
        int currentPagerView = mViewPager.getCurrentItem();

        if(currentPagerView == 0 || currentPagerView == 2) {
            mViewPager.setCurrentItem(1, true);
        }
        else if(currentPagerView == 1 && mTab1 != null) {
            // Back is ignored while an upload runs.
            if (mTab1.isUploadingFile) {
                return;
            }
            if(mTab1.friendView.getVisibility() == View.VISIBLE) {
                mTab1.onBackClicked();
                return;
            }
            else {
                if (UserManager.sharedManager().viewingTracks) {
                    // The track picker sits at adapter position 1 of the camera list. A null
                    // holder skips the checks below and goes straight to closing the picker.
                    SelectTrackHolder selectTrackHolder = (SelectTrackHolder) mTab1.cameraList.findViewHolderForAdapterPosition(1);

                    if (selectTrackHolder != null) {
                        // if track selected
                        if(selectTrackHolder.ConfirmTrackHolder.getVisibility() == View.VISIBLE) {
                            selectTrackHolder.cancelTrack();
                            return;
                        }
                        // if dismiss button hidden
                        else if(selectTrackHolder.dismissTracksBtn.getVisibility() == View.GONE) {
                            // A hidden dismiss button means the picker cannot be closed yet, so
                            // back does nothing.
                            return;
                        }
                    }

                    // Closing the picker clears the flag, re-enables vertical scrolling and
                    // scrolls back to the camera at position 0.
                    UserManager.sharedManager().viewingTracks = false;

                    mTab1.linearLayoutManager.canScrollVert = true;

                    mTab1.cameraList.smoothScrollToPosition(0);

                    return;
                }

                // Position 0 holds the camera view. The holder can be null when that row is not
                // attached.
                CameraHolder cameraHolder = (CameraHolder) mTab1.cameraList.findViewHolderForAdapterPosition(0);

                if (mTab1.isRecording) {
                    if (cameraHolder != null) {
                        cameraHolder.cancelRecording();
                    }
                    return;
                }

                if (mTab1.videoview.getVisibility() == View.VISIBLE) {
                    mTab1.cancelRap();
                    return;
                }

                if (mTab1.publishView.getVisibility() == View.VISIBLE) {
                    mTab1.cancelPublish();
                    return;
                }

                if(cameraHolder != null) {
                    if (cameraHolder.cancelDoubleTap.getVisibility() == View.VISIBLE) {
                        cameraHolder.cancelDoubleTapNow();
                        return;
                    }

                    // Sends the task to the background like Home, so the activity is kept. onStop
                    // then releases the camera.
                    moveTaskToBack(true);
                    return;
                }

            }

            // This is reached on the camera page only when the camera holder is null and no
            // earlier state applied.
            super.onBackPressed();
        }
        else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        // Only the view with id rap_list gets the video options menu.
        if (v.getId()==R.id.rap_list) {
            MenuInflater inflater = new MenuInflater(getBaseContext());
            inflater.inflate(R.menu.video_options_menu, menu);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDashboardPageChanged(ChangeDashboardCurrentPage changeDashboardCurrentPage){
        // A null event is ignored. Otherwise the pager moves to the page number the event carries.
        if(changeDashboardCurrentPage != null){
            mViewPager.setCurrentItem(changeDashboardCurrentPage.getPageNumber());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGotoProfile(GotoProfile event) {
        mViewPager.setCurrentItem(2);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGotoAlert(GotoAlert event) {
        mViewPager.setCurrentItem(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileRequestUpdating(RequestProfileUpdate requestProfileUpdate) {
        // Lets any component refresh the profile and the alert badge by posting
        // RequestProfileUpdate.
        updateUserProfile();
    }

    class NotificationReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getStringExtra("notification_event") + "n";
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Set first, so the next onResume keeps whatever page the branches below choose instead of
        // restoring mLoadPage.
        newIntentCalled = true;


        final boolean viewAlerts = intent.getBooleanExtra("viewAlerts", false);
        final boolean viewBattles = intent.getBooleanExtra("viewProfileBattles", false);
        final boolean viewFriendRap = intent.getBooleanExtra("newFriendRap", false);
        final boolean viewFriendBattleRap = intent.getBooleanExtra("newFriendBattleRap", false);
        final boolean viewProfile = intent.getBooleanExtra("viewProfile", false);
        final boolean viewingComment = intent.getBooleanExtra("viewingComment", false);
        final String otherUser = intent.getStringExtra("battlename");
        final boolean viewBattleRequest = intent.getBooleanExtra("viewBattleRequest", false);

        // Only the first matching flag acts, in this order: comment, battle request, profile,
        // alerts, profile battles, friend rap, friend battle rap.
        if (viewingComment) {
            Intent intent2 = new Intent(this, CommentsActivity.class);
            intent2.putExtras(intent);
            CommentsActivity.start(this, intent2);
        } else if(viewBattleRequest) {
            // The serialized alert comes from the "freestyle" extra. If it is missing, only the
            // navigation below happens.
            BattleAlertEntity battleAlert = (BattleAlertEntity) intent.getSerializableExtra("freestyle");
            // The request itself plays in RapPreviewActivity, whose respond button answers it.
            if (battleAlert != null) {
                RapPreviewActivity.start(this, battleAlert);
            }

            // Goes to the profile page without animation, selects pageTabs tab 0 and mTabs tab 1,
            // then refreshes.
            mViewPager.setCurrentItem(0, false);

            if(mTab3 != null) {
                if(mTab3.pageTabs.getSelectedTabPosition() != 0) {
                    try {
                        // getTabAt returns null for an index that does not exist, and select would
                        // then throw. The empty catch turns any failure here into a skipped
                        // selection.
                        TabLayout.Tab tab = mTab3.pageTabs.getTabAt(0);
                        tab.select();
                    }
                    catch(Exception e) {

                    }
                }

                try {
                    TabLayout.Tab tab = mTab3.mTabs.getTabAt(1);
                    tab.select();
                }
                catch(Exception e) {

                }

                mTab3.onRefresh();
            }
        }
        else if (viewProfile) {
            OtherUserActivity.start(DashboardActivity.this, null, otherUser, "none");
        }
        else if (viewAlerts) {
            if(mViewPager != null) {
                mViewPager.setCurrentItem(0, true);

                if(mTab3 != null) {

                    try {
                        // Alerts are tab 1 of the profile page's pageTabs. The profile is then
                        // reloaded through updateUserProfile rather than onRefresh, so the badge
                        // counts update too.
                        TabLayout.Tab tab = mTab3.pageTabs.getTabAt(1);
                        tab.select();
                    }
                    catch(Exception e) {

                    }

                    updateUserProfile();
                }
            }
        }
        else if (viewBattles) {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(0, true);

                if (mTab3 != null) {

                    // Same navigation as the battle-request branch, but animated and without
                    // opening a preview.
                    if(mTab3.pageTabs.getSelectedTabPosition() != 0) {
                        try {
                            TabLayout.Tab tab = mTab3.pageTabs.getTabAt(0);
                            tab.select();
                        }
                        catch(Exception e) {

                        }
                    }

                    try {
                        TabLayout.Tab tab = mTab3.mTabs.getTabAt(1);
                        tab.select();
                    }
                    catch(Exception e) {

                    }

                    mTab3.onRefresh();

                }
            }
        }
        else if (viewFriendRap) {
            if (mViewPager != null) {
                // Page 2 is the rap list. Tab 0 of its mTabs is selected before onRefresh reloads
                // the list.
                mViewPager.setCurrentItem(2, true);

                if (mTab2 != null) {
                    {
                        TabLayout.Tab tab = mTab2.mTabs.getTabAt(0);
                        tab.select();

                        mTab2.onRefresh();
                    }
                }
            }
        }
        else if (viewFriendBattleRap) {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(2, true);

                if (mTab2 != null) {
                    {
                        // Tab 1 of the rap list's mTabs is selected before refreshing.
                        TabLayout.Tab tab = mTab2.mTabs.getTabAt(1);
                        tab.select();
                        mTab2.onRefresh();
                    }
                }
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Frees the camera whenever the dashboard stops being visible, including after
        // moveTaskToBack in onBackPressed.
        if (mTab1 != null) {
            mTab1.releaseCameraAndPreview();
        }
    }

    ////////////////////////
    //
    // Pager adapter
    //
    ///////

    public class PagerAdapter extends FragmentStatePagerAdapter {
        /**
         * getCount returns this value. onCreate passes 3, which matches getItem's three cases, and
         * any higher position would get null.
         */
        int mNumOfTabs;

        public PagerAdapter(FragmentManager fm, int numOfTabs) {
            super(fm);
            this.mNumOfTabs = numOfTabs;
        }

        /**
         * Returns the instances built at field initialisation, never new ones. The activity's mTab
         * fields and the pager therefore share the same fragments (see instantiateItem).
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return mTab3;
                case 1:
                    return mTab1;
                case 2:
                    return mTab2;
                default:
                    return null;
            }
        }

        /**
         * A pager made again from saved state shows the fragments restored with it, not getItem's:
         * the mTab fields take those.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment the FragmentManager already has or restored for this
            // position, and calls getItem only when there is none.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    mTab3 = (ProfileFragment) fragment;
                    break;
                case 1:
                    mTab1 = (CameraFragment) fragment;
                    break;
                case 2:
                    mTab2 = (RapListFragment) fragment;
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every position gets an empty title, so any tab strip fed from this adapter shows no
            // text.
            String title = "";
            switch (position) {
                case 0:
                    title = "";
                    break;
                case 1:
                    title = "";
                    break;
                case 2:
                    title = "";
                    break;
            }
            return title;
        }

        @Override
        public int getCount() {
            // The pager asks for this count to know how many positions exist.
            return mNumOfTabs;
        }
    }
}
