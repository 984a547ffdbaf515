/*
 * Shows another user's profile: counts, an about text with clickable mentions and links, a follow
 * or unfollow button, and that user's raps or battles under two tabs. The launcher passes a battle
 * name, an optional profile and a following flag. onCreate always fetches the profile through
 * getUserData, settles the follow state from the cache or getFollowingStatus, and wires the tab
 * and scroll listeners. Both tabs share one adapter and one grid layout manager. Each tab keeps
 * its loaded pages in rapperFeedEntity or battleRapFeedEntityV2 and pages by the last loaded id.
 * mDidTapTab, mDidChangeScroll and the two loading flags decide when a bottom scroll may ask for
 * another page.
 */
package com.zenmeno.dropbeats.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zenmeno.dropbeats.BattleRapApplication;
import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.SecurityManager;
import com.zenmeno.dropbeats.UserManager;
import com.zenmeno.dropbeats.Utils;
import com.zenmeno.dropbeats.adapter.RapAdapter;
import com.zenmeno.dropbeats.entity.BattleRapEntityV2;
import com.zenmeno.dropbeats.entity.BattleRapFeedEntityV2;
import com.zenmeno.dropbeats.entity.FreeStyleEntity;
import com.zenmeno.dropbeats.entity.FullProfileEntity;
import com.zenmeno.dropbeats.entity.RapperFeedEntity;
import com.zenmeno.dropbeats.entity.SearchForUsersEntity;
import com.zenmeno.dropbeats.events.BattleRapDeleted;
import com.zenmeno.dropbeats.events.FFMPEGEvent;
import com.zenmeno.dropbeats.events.UserWantsToReadCommentsEvent;
import com.zenmeno.dropbeats.network.NetworkApiManager;
import com.zenmeno.dropbeats.tools.ItemClickSupport;
import com.zenmeno.dropbeats.tools.PrefUtils;
import com.zenmeno.dropbeats.tools.UniversalAdapter;
import com.zenmeno.dropbeats.utils.Regex;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Registers on the default EventBus in onCreate and unregisters in onDestroy, receiving battle
 * deletions and video save results.
 */
public class OtherUserActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.profile_holder)
    RelativeLayout profileLayout;
    @BindView(R.id.profileHeader)
    RelativeLayout profileHeader;
    @BindView(R.id.searchUsers)
    EditText searchUsers;
    @BindView(R.id.pageTabs)
    public TabLayout pageTabs;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.nestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.playTotal)
    TextView mPlayTotal;
    @BindView(R.id.rapTotal)
    TextView mRapTotal;
    @BindView(R.id.battleTotal)
    TextView mBattleTotal;
    @BindView(R.id.loadingBar)
    public ProgressBar mLoadingBar;
    @BindView(R.id.profilePic)
    CircleImageView mProfileImage;
    @BindView(R.id.username)
    TextView mBattlenameTextView;
    @BindView(R.id.tabs)
    TabLayout mTabs;
    @BindView(R.id.rap_list)
    RecyclerView mRecycler;
    UniversalAdapter<Object> mAdapter;
    @BindView(R.id.blurImageView)
    ImageView blurImageView;
    @BindView(R.id.blurLayout)
    RelativeLayout blurLayout;
    @BindView(R.id.artistFor)
    TextView artistFor;
    @BindView(R.id.battleBtn)
    Button battleBtn;
    @BindView(R.id.verified)
    ImageView verified;
    @BindView(R.id.about)
    TextView mAbout;


    /**
     * Sets four shared UserManager fields, with mBattlename as the user to challenge, before
     * starting DashboardActivity with false.
     */
    @OnClick(R.id.battleBtn)
    public void battleUser() {
        UserManager.sharedManager().ignoreCamera = true;
        UserManager.sharedManager().doubleTappingFromExternal = true;
        UserManager.sharedManager().challengedFromProfile = true;
        UserManager.sharedManager().userToChallenge = mBattlename;
        DashboardActivity.start(OtherUserActivity.this, false);
    }

    /**
     * mDidTapTab is set by a tab selection and cleared when that tab's first response is handled.
     * mDidChangeScroll stays set until the posted scroll has been issued. While either flag is
     * true, the scroll listener requests no pages.
     */
    boolean mDidTapTab = false;
    boolean mDidChangeScroll = false;

    /**
     * profileInfoEntity may be null, as it is from a mention tap; onCreate then shows a loading
     * message while the profile is fetched. An isFollowing of "none" makes onCreate ask the
     * server; any other value is taken as known, with "1" meaning following.
     */
    public static void start(Context context, FullProfileEntity profileInfoEntity, String battlename, String isFollowing) {
        Intent intent = new Intent(context, OtherUserActivity.class);
        intent.putExtra("profileInfo", profileInfoEntity);
        intent.putExtra("battlename", battlename);
        intent.putExtra("isFollowing", isFollowing);
        context.startActivity(intent);
    }

    String mBattlename;
    String mIsFollowing;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_profile);
        ButterKnife.bind(this);
        battleBtn.setVisibility(View.VISIBLE);
        EventBus.getDefault().register(this);

        // The header, user search and page tabs are hidden on this screen.
        profileHeader.setVisibility(View.GONE);
        searchUsers.setVisibility(View.GONE);
        pageTabs.setVisibility(View.GONE);

        Typeface typefaceLight = Typeface.createFromAsset(getAssets(),
                "fonts/DIN Alternate Regular.otf");

        mEditProfile.setTypeface(typefaceLight);
        followersLabel.setTypeface(typefaceLight);
        followingLabel.setTypeface(typefaceLight);
        mFollowingCount.setTypeface(typefaceLight);
        mFollowersCount.setTypeface(typefaceLight);
        artistFor.setTypeface(typefaceLight);
        mAbout.setTypeface(typefaceLight);
        // The signed-in name is only a first value; it is replaced by mBattlename further down
        // when a name was passed.
        mBattlenameTextView.setText(PrefUtils.getUsername());

        mRapTotal.setTypeface(typefaceLight);
        mBattleTotal.setTypeface(typefaceLight);
        mPlayTotal.setTypeface(typefaceLight);
        mRapTotalT.setTypeface(typefaceLight);
        mBattleTotalT.setTypeface(typefaceLight);
        mPlayTotalT.setTypeface(typefaceLight);
        searchUsers.setTypeface(typefaceLight);
        // Tab 0 is RAPS and tab 1 is BATTLES. The selection listener, the scroll listener and both
        // loaders depend on these positions.
        mTabs.addTab(mTabs.newTab().setText("RAPS"));
        mTabs.addTab(mTabs.newTab().setText("BATTLES"));

        pageTabs.addTab(pageTabs.newTab().setText("PROFILE"));
        pageTabs.addTab(pageTabs.newTab().setText("ALERTS"));
        pageTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Must follow the addTab calls, because it only styles the tab TextViews that already
        // exist.
        changeTabsFont();
        mEditProfile.setTypeface(typefaceLight);
        mAbout.setTypeface(typefaceLight);

        // The extras were stored as Strings and are read back through getSerializableExtra and
        // cast.
        mBattlename = (String) getIntent().getSerializableExtra("battlename");
        mIsFollowing = (String) getIntent().getSerializableExtra("isFollowing");
        // A value cached on an earlier visit under the name plus "_ISFOLLOWING" (for "mc", the key
        // "mc_ISFOLLOWING") replaces the intent's value. A lookup that throws leaves the intent's
        // value in place.
        try {
            String cachedFollowing = UserManager.sharedManager().cachedUserData.getString(mBattlename + "_ISFOLLOWING");
            if (cachedFollowing != null) {
                mIsFollowing = cachedFollowing;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (mBattlename != null) {
            mBattlenameTextView.setText(mBattlename);
            ButterKnife.bind(this);
            fullProfileEntity = (FullProfileEntity) getIntent().getSerializableExtra("profileInfo");
            // The passed profile only decides whether a loading message appears. The profile is
            // fetched in both cases, and a successful response overwrites this field.
            if (fullProfileEntity == null) {
                showProgress("Loading user profile...", "");
                getUserData();
            } else {
                getUserData();
            }


            // Follow state is worked out only for other users. On the signed-in user's own name,
            // followUnfollow opens the about editor instead.
            if (!mBattlename.equalsIgnoreCase(PrefUtils.getUsername())) {
                // Example: a mention tap passes "none", so mKnownFollowingStatus is false and the
                // server is asked; "1" or "0" goes straight to updateFollowingUI.
                if (mIsFollowing.equalsIgnoreCase("none")) {
                    mKnownFollowingStatus = false;
                } else {
                    mKnownFollowingStatus = true;
                }

                if (!mKnownFollowingStatus) {
                    getFollowingStatus();
                } else {
                    updateFollowingUI();
                }
            }

            ViewCompat.setNestedScrollingEnabled(mRecycler, false);

            // A battle opens comments with two video URLs, each built by replacing {ID} in the
            // template with one user's video path, and type "rapBattle". A freestyle opens
            // comments with one URL, an empty second URL and type "freestyle".
            ItemClickSupport.addTo(mRecycler).setOnItemClickListener(
                    new ItemClickSupport.OnItemClickListener() {
                        @Override
                        public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                            Object object = mAdapter.getItemAt(position);
                            if (object != null) {
                                if (object instanceof BattleRapEntityV2) {
                                    BattleRapEntityV2 battleRapEntityV2 = (BattleRapEntityV2) object;
                                    String videoUrl = BattleRapApplication.mUrlVideoTemplate.replace("{ID}", battleRapEntityV2.getUser1VideoPath());
                                    String videoUrl2 = BattleRapApplication.mUrlVideoTemplate.replace("{ID}", battleRapEntityV2.getUser2VideoPath());
                                    UserWantsToReadCommentsEvent commentEvent = new UserWantsToReadCommentsEvent(videoUrl, videoUrl2, "rapBattle", String.valueOf(battleRapEntityV2.getId()), null);
                                    CommentsActivity.start(OtherUserActivity.this, commentEvent);
                                } else if (object instanceof FreeStyleEntity) {
                                    FreeStyleEntity freeStyleEntity = (FreeStyleEntity) object;
                                    String videoUrl = BattleRapApplication.mUrlVideoTemplate.replace("{ID}", freeStyleEntity.getFreestyleUri());
                                    UserWantsToReadCommentsEvent commentEvent = new UserWantsToReadCommentsEvent(videoUrl, "", "freestyle", String.valueOf(freeStyleEntity.getId()), null);
                                    CommentsActivity.start(OtherUserActivity.this, commentEvent);
                                }
                                // Set for any non-null item at the tapped position, including
                                // types that open nothing; onResume clears it again.
                                UserManager.sharedManager().viewingVideoFromOtherProfile = true;
                            }
                        }
                    }
            );

            // Both tabs share this adapter and layout manager. The loaders swap the adapter's
            // contents and change the span count.
            mAdapter = onCreateAdapter();
            mGridLayoutManager = onCreateLayoutManager();
            mRecycler.setLayoutManager(mGridLayoutManager);
            mRecycler.setAdapter(mAdapter);

            // Selecting a tab empties the adapter and reloads through getMeFeed or
            // getMeBattleFeed. Both flags are set first, so the scroll listener does not page
            // while the list is being replaced.
            mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    mDidTapTab = true;
                    mDidChangeScroll = true;
                    mAdapter.clear();
                    if (tab.getPosition() == 0) {
                        getMeFeed();
                    } else if (tab.getPosition() == 1) {
                        getMeBattleFeed();
                    }
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // Pull-to-refresh is switched off; the layout is only reached by the
            // setRefreshing(false) calls in the load callbacks.
            mRefresh.setEnabled(false);
            // Loads the next page of the selected tab once the scroll view hits the bottom
            mNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (!mDidTapTab && !mDidChangeScroll) {
                        // canScrollVertically(1) is false once no content is left below the
                        // visible area.
                        boolean reachedBottom = !mNestedScrollView.canScrollVertically(1);
                        if (reachedBottom) {
                            if (mTabs.getSelectedTabPosition() == 0) {
                                // The loading flag is raised before the request, so more scroll
                                // events at the bottom start no duplicate request; the callback
                                // lowers it again. With no freestyle list yet, nothing is
                                // requested.
                                if (!mIsLoadingRaps && rapperFeedEntity != null) {
                                    if (rapperFeedEntity.getFreestylesMe() == null) {
                                        mIsLoadingRaps = false;
                                    } else {
                                        mIsLoadingRaps = true;
                                        mLoadingBar.setVisibility(View.VISIBLE);
                                        if (rapperFeedEntity.getFreestylesMe().size() == 0) {
                                            getFeedMeByLastId(0L);
                                        } else {
                                            // The next page is keyed by the id of the last loaded
                                            // item. For example, with ids 40, 39, 38 loaded, 38 is
                                            // passed. An empty list passes 0 instead.
                                            Long lastID = rapperFeedEntity.getFreestylesMe().get(rapperFeedEntity.getFreestylesMe().size() - 1).getIdLong();
                                            getFeedMeByLastId(lastID);
                                        }
                                    }
                                }
                            } else {
                                if (!mIsLoadingBattleRaps && battleRapFeedEntityV2 != null) {
                                    if (battleRapFeedEntityV2.getUserBattleRaps() == null) {
                                        mIsLoadingBattleRaps = false;
                                    } else {
                                        mIsLoadingBattleRaps = true;
                                        mLoadingBar.setVisibility(View.VISIBLE);
                                        if (battleRapFeedEntityV2.getUserBattleRaps().size() == 0) {
                                            getMyBattleRaps(0L);
                                        } else {
                                            Long lastID = battleRapFeedEntityV2.getUserBattleRaps().get(battleRapFeedEntityV2.getUserBattleRaps().size() - 1).getIdLong();
                                            getMyBattleRaps(lastID);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Overridable factory. The adapter it returns receives both FreeStyleEntity and
     * BattleRapEntityV2 items, since both tabs fill it.
     */
    public UniversalAdapter<Object> onCreateAdapter() {
        return new RapAdapter();
    }

    public GridLayoutManager onCreateLayoutManager() {
        // Starts at three columns for the raps grid. getMyBattleRaps switches to one column and
        // getFeedMeByLastId back to three.
        return new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
    }

    /**
     * Only "1" counts as following; "0", "none" or any other value shows Follow. The value is also
     * cached under the name's _ISFOLLOWING key, which the next onCreate for this user reads.
     */
    private void updateFollowingUI() {
        if (mIsFollowing.equalsIgnoreCase("1")) {
            mEditProfile.setText("Unfollow");
        } else {
            mEditProfile.setText("Follow");
        }

        try {
            UserManager.sharedManager().cachedUserData.putOpt(mBattlename + "_ISFOLLOWING", mIsFollowing);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void changeTabsFont() {

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/DIN Alternate Regular.otf");
        // Assumes child 0 of mTabs is a ViewGroup whose children are the per-tab ViewGroups. Each
        // TextView directly inside a tab gets the font at size 13 sp; pageTabs is not touched.
        ViewGroup vg = (ViewGroup) mTabs.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(font);
                    ((TextView) tabViewChild).setTextSize(13);
                }
            }
        }
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // Flag 0 asks for the keyboard to be hidden without restricting it to implicitly shown
        // keyboards.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @BindView(R.id.followersCount)
    TextView mFollowersCount;
    @BindView(R.id.followingCount)
    TextView mFollowingCount;
    @BindView(R.id.followersLabel)
    TextView followersLabel;
    @BindView(R.id.followingLabel)
    TextView followingLabel;
    @BindView(R.id.playTotalT)
    TextView mPlayTotalT;
    @BindView(R.id.rapTotalT)
    TextView mRapTotalT;
    @BindView(R.id.battleTotalT)
    TextView mBattleTotalT;
    @BindView(R.id.editBtn)
    TextView mEditProfile;
    @BindView(R.id.editHolder)
    RelativeLayout mEditHolder;
    @BindView(R.id.aboutMeEdit)
    EditText mAboutMeText;

    /**
     * Shows the edited text and hides the editor right away, without waiting for the save
     * request's outcome. The request's second text argument is passed empty.
     */
    @OnClick(R.id.doneEditing)
    public void doneEditing() {
        mAbout.setText(mAboutMeText.getText().toString());
        hideKeyboard(this);
        mEditHolder.setVisibility(View.GONE);
        NetworkApiManager.getInstance().saveProfileData(this, mAboutMeText.getText().toString(), "");
    }

    /**
     * For another user, it flips mIsFollowing between "1" and "0" before the request and sends the
     * matching Follow or Unfollow. Any value other than "1" counts as not following, so "none"
     * leads to Follow. On the signed-in user's own profile it only shows the about editor. The
     * cache write at the end also covers that path, which skips updateFollowingUI.
     */
    @OnClick(R.id.editBtn)
    public void followUnfollow() {
        if (!mBattlename.equalsIgnoreCase(PrefUtils.getUsername())) {
            if (mIsFollowing.equalsIgnoreCase("1")) {
                mIsFollowing = "0";
                NetworkApiManager.getInstance().followUser(this, mBattlename, "Unfollow");
            } else {
                mIsFollowing = "1";
                NetworkApiManager.getInstance().followUser(this, mBattlename, "Follow");
            }
            updateFollowingUI();
        } else {
            mEditHolder.setVisibility(View.VISIBLE);
        }

        try {
            UserManager.sharedManager().cachedUserData.putOpt(mBattlename + "_ISFOLLOWING", mIsFollowing);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    GridLayoutManager mGridLayoutManager;

    /**
     * Loads one page of the viewed user's battles. With the RAPS tab selected it sends nothing and
     * only resets the loading state. A lastID of 0 asks for the first page.
     */
    public void getMyBattleRaps(final long lastID) {
        if (mTabs.getSelectedTabPosition() == 0) {
            mLoadingBar.setVisibility(View.GONE);
            mIsLoadingBattleRaps = false;
            mRefresh.setRefreshing(false);
        } else {
            Call<BattleRapFeedEntityV2> call = NetworkApiManager.getInstance().getBattleRapService().getBattleRapFeedMe(mBattlename, BattleRapApplication.getUsername(), lastID);
            SecurityManager.sharedManager().secureCall(this, call, new SecurityManager.APICallback() {
                @Override
                public void onResponse(Response response) {
                    // Checked again because the user may switch tabs while the request is running;
                    // a battle page that arrives after switching to RAPS is dropped.
                    if (mTabs.getSelectedTabPosition() == 0) {
                        mRefresh.setRefreshing(false);
                        mLoadingBar.setVisibility(View.GONE);
                        mIsLoadingBattleRaps = false;
                    } else {
                        mRefresh.setRefreshing(false);
                        mLoadingBar.setVisibility(View.GONE);
                        mIsLoadingBattleRaps = false;
                        if (response == null || response.code() == 401) {
                            return;
                        }

                        // Battles show as a single-column list in the shared grid.
                        mGridLayoutManager.setSpanCount(1);
                        BattleRapFeedEntityV2 battleData = (BattleRapFeedEntityV2) response.body();
                        if (battleData == null) {
                            mRefresh.setRefreshing(false);
                            mLoadingBar.setVisibility(View.GONE);
                            mIsLoadingBattleRaps = false;
                            return;
                        }

                        if (battleData.getUserBattleRaps() == null) {
                            mRefresh.setRefreshing(false);
                            mLoadingBar.setVisibility(View.GONE);
                            mIsLoadingBattleRaps = false;
                            return;
                        }

                        // A nonzero lastID adds the page to the kept feed and replaces the adapter
                        // with the whole list; for example, 20 loaded plus 20 new shows 40.
                        // Otherwise the response becomes the feed and is appended to whatever the
                        // adapter holds.
                        if (lastID != 0 && battleRapFeedEntityV2 != null) {
                            battleRapFeedEntityV2.addPage(battleData);
                            List<Object> listOfEntities = new ArrayList<>();
                            listOfEntities.addAll(battleRapFeedEntityV2.getUserBattleRaps());
                            mAdapter.replaceObjects(listOfEntities);
                        } else {
                            battleRapFeedEntityV2 = battleData;
                            List<Object> listOfEntities = new ArrayList<>();
                            if (battleRapFeedEntityV2.getUserBattleRaps() != null) {
                                listOfEntities.addAll(battleRapFeedEntityV2.getUserBattleRaps());
                            }
                            if (mDidTapTab) {
                                mDidChangeScroll = true;
                            }
                            mAdapter.addObjects(listOfEntities);
                        }

                        // After a tab tap, this scrolls so the tabs rest at the top. The offset is
                        // the profile area's height minus the tab height; for example, 900 − 120 =
                        // 780 px. The scroll is posted, so it runs on the UI thread after this
                        // callback returns, and then mDidChangeScroll is cleared to let bottom
                        // paging resume.
                        if (mDidTapTab) {
                            mDidTapTab = false;
                            mNestedScrollView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mNestedScrollView.smoothScrollTo(0, profileLayout.getMeasuredHeight() - mTabs.getMeasuredHeight());
                                    mDidChangeScroll = false;
                                }
                            }, 1);
                        }
                    }
                }
            });
        }
    }

    /**
     * All freestyle pages loaded so far. It is null until the first response, replaced by a
     * response for lastID 0, and grown by addPage for later pages.
     */
    RapperFeedEntity rapperFeedEntity;

    /**
     * Has no effect; pull-to-refresh is disabled in onCreate.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Loads one page of the viewed user's freestyles, mirroring getMyBattleRaps. It sends nothing
     * while the BATTLES tab is selected and drops responses that arrive after switching to it.
     */
    public void getFeedMeByLastId(final long lastID) {
        if (mTabs.getSelectedTabPosition() == 1) {
            mLoadingBar.setVisibility(View.GONE);
            mIsLoadingRaps = false;
            mRefresh.setRefreshing(false);
        } else {
            Call<RapperFeedEntity> call = NetworkApiManager.getInstance().getBattleRapService().getMeFeed(mBattlename, BattleRapApplication.getUsername(), lastID);
            SecurityManager.sharedManager().secureCall(this, call, new SecurityManager.APICallback() {
                @Override
                public void onResponse(Response response) {
                    // Loading state is reset before the tab check, so any response, even a dropped
                    // one, lets a later bottom scroll request again.
                    mLoadingBar.setVisibility(View.GONE);
                    mIsLoadingRaps = false;
                    if (mTabs.getSelectedTabPosition() == 1) {
                        mRefresh.setRefreshing(false);
                    } else {
                        mRefresh.setRefreshing(false);
                        if (response == null || response.code() == 401) {
                            return;
                        }

                        mGridLayoutManager.setSpanCount(3);
                        RapperFeedEntity meData = (RapperFeedEntity) response.body();
                        // An empty body returns without changing the feed or the adapter.
                        if (meData == null) {
                            return;
                        }

                        if (lastID != 0 && rapperFeedEntity != null) {
                            rapperFeedEntity.addPage(meData);
                            List<Object> listOfEntities = new ArrayList<>();
                            listOfEntities.addAll(rapperFeedEntity.getFreestylesMe());
                            mAdapter.replaceObjects(listOfEntities);
                        } else {
                            rapperFeedEntity = meData;
                            List<Object> listOfEntities = new ArrayList<>();
                            if (rapperFeedEntity.getFreestylesMe() != null) {
                                listOfEntities.addAll(rapperFeedEntity.getFreestylesMe());
                            }

                            if (mDidTapTab) {
                                mDidChangeScroll = true;
                                profileLayout.setVisibility(View.GONE);
                            }
                            // A first page replaces the adapter contents instead of appending to
                            // them, unlike the battle loader.
                            mAdapter.clear();
                            mAdapter.addObjects(listOfEntities);
                        }
                        mAdapter.notifyDataSetChanged();
                        if (mDidTapTab) {
                            profileLayout.setVisibility(View.VISIBLE);
                            mDidTapTab = false;
                            mNestedScrollView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mNestedScrollView.smoothScrollTo(0, profileLayout.getMeasuredHeight() - mTabs.getMeasuredHeight());
                                    mDidChangeScroll = false;
                                }
                            }, 1);
                        }
                    }
                }
            });
        }
    }

    /**
     * Requests the first page (0) when no battles are loaded, and otherwise passes the last loaded
     * battle's id. It runs on BATTLES tab selection and on each BattleRapDeleted event.
     */
    public void getMeBattleFeed() {
        if (battleRapFeedEntityV2 == null) {
            getMyBattleRaps(0);
        } else {
            if (battleRapFeedEntityV2.getUserBattleRaps() == null) {
                getMyBattleRaps(0);
            } else if (battleRapFeedEntityV2.getUserBattleRaps().size() == 0) {
                getMyBattleRaps(0);
            } else {
                Long lastID = battleRapFeedEntityV2.getUserBattleRaps().get(battleRapFeedEntityV2.getUserBattleRaps().size() - 1).getIdLong();
                getMyBattleRaps(lastID);
            }
        }
    }

    /**
     * True when the launch or the cache gave a follow value other than "none". It decides between
     * getFollowingStatus and updateFollowingUI in onCreate.
     */
    boolean mKnownFollowingStatus = false;

    /**
     * Looks up the viewed user's relation to the signed-in user. A missing or failed (such as 401)
     * response shows the user as not followed.
     */
    public void getFollowingStatus() {
        Call<SearchForUsersEntity> call = NetworkApiManager.getInstance().getBattleRapService().searchUsers(PrefUtils.getUsername(), mBattlename);
        SecurityManager.sharedManager().secureCall(this, call, new SecurityManager.APICallback() {
            @Override
            public void onResponse(Response response) {
                if (response == null || response.code() != 200) {
                    mIsFollowing = "0";
                    updateFollowingUI();
                    return;
                }

                SearchForUsersEntity homieStatusEntity = (SearchForUsersEntity) response.body();
                // No body, no result or a null first result means the user does not exist. The
                // screen shows a message and closes after 2 seconds.
                if (homieStatusEntity == null) {
                    showProgress("User doesn't exist!", "Exiting");
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000);
                    return;
                }

                if (homieStatusEntity.getSearchResult().isEmpty() || homieStatusEntity.getSearchResult().get(0) == null) {
                    showProgress("User doesn't exist!", "Exiting");
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 2000);
                    return;
                }

                // "Added" or "Complete", in any letter case, counts as following; any other status
                // shows Follow.
                if (homieStatusEntity.getSearchResult().get(0).getHomieStatus().equalsIgnoreCase("Added") || homieStatusEntity.getSearchResult().get(0).getHomieStatus().equalsIgnoreCase("Complete")) {
                    mIsFollowing = "1";
                } else {
                    mIsFollowing = "0";
                }

                updateFollowingUI();
            }
        });
    }

    /**
     * Fetches the viewed user's full profile as seen by the signed-in user. The progress message
     * is hidden on every callback, failures included. A null response, a 401 or an empty body
     * leaves the shown profile unchanged.
     */
    private void getUserData() {
        Call<FullProfileEntity> call = NetworkApiManager.getInstance().getBattleRapService().getOtherRapperInfo(mBattlename, PrefUtils.getUsername());
        SecurityManager.sharedManager().secureCall(this, call, new SecurityManager.APICallback() {
            @Override
            public void onResponse(Response response) {
                hideProgress();
                if (response == null || response.code() == 401) {
                    return;
                }
                fullProfileEntity = (FullProfileEntity) response.body();
                if (fullProfileEntity != null) {
                    updateProfile();
                }
            }
        });
    }

    /**
     * Returns at once when there is no bound image view or no drawable. Otherwise it reads and
     * blurs the bitmap off the UI thread with Utils.fastblur. The result is shown in blurImageView
     * on the UI thread, with blurLayout at 80% opacity. Any exception from the blur onward is
     * dropped.
     */
    public void updateBlurredImage() {
        if (mProfileImage == null) {
            return;
        }

        if (mProfileImage.getDrawable() == null) {
            return;
        }

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = ((BitmapDrawable) (mProfileImage.getDrawable())).getBitmap();
                if (bitmap == null) {
                    return;
                }
                try {
                    final Bitmap blurredBitmap = Utils.fastblur(bitmap, 0.5f, 50);
                    if (blurredBitmap == null) {
                        return;
                    }
                    if (OtherUserActivity.this == null) {
                        return;
                    }
                    OtherUserActivity.this.runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    blurImageView.setImageBitmap(blurredBitmap);
                                    blurLayout.setAlpha(0.8f);
                                    blurImageView.setAlpha(1.0f);
                                }
                            }
                    );
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * The latest fetched profile. The count taps hand it to MyHomiesActivity through UserManager.
     */
    FullProfileEntity fullProfileEntity;
    /**
     * All battle pages loaded so far, kept the same way as rapperFeedEntity.
     */
    BattleRapFeedEntityV2 battleRapFeedEntityV2;

    private void updateProfile() {
        // Followers and following counts are the sizes of the two lists in the profile, not
        // separate totals.
        mFollowersCount.setText(String.valueOf(fullProfileEntity.getOpponentFollowersEntities().size()));
        mFollowingCount.setText(String.valueOf(fullProfileEntity.getOpponentEntities().size()));
        mAbout.setText(fullProfileEntity.getProfileInfo().getAbout());
        // The verified badge is only ever shown here; nothing on this screen hides it again.
        if (fullProfileEntity.getProfileInfo().getVerified().equalsIgnoreCase("1")) {
            verified.setVisibility(View.VISIBLE);
        }
        mAboutMeText.setText(fullProfileEntity.getProfileInfo().getAbout());
        artistFor.setText(fullProfileEntity.getProfileInfo().getYears());
        // An empty years value falls back to "Artist for - Unknown".
        if (artistFor.getText().toString().length() == 0) {
            artistFor.setText("Artist for - Unknown");
        }
        mPlayTotal.setText(fullProfileEntity.getProfileInfo().getTotalViews());
        mRapTotal.setText(fullProfileEntity.getProfileInfo().getTotalRaps());
        mBattleTotal.setText(fullProfileEntity.getProfileInfo().getTotalBattles());

        String url = fullProfileEntity.getProfileInfo().getProfileUri();
        // replace swaps every {ID} in the thumbnail template for the profile uri.
        String userThumbnailUrl = new String(BattleRapApplication.mUrlThumbnailTemplate).replace("{ID}", url);
        fullProfileEntity.getProfileInfo().getRapcolor();
        // Loads the thumbnail as a 200×200 bitmap, with the headphones placeholder shown
        // meanwhile. A failed load leaves the placeholder and skips the blur.
        Glide.with(this).load(userThumbnailUrl).asBitmap().placeholder(R.drawable.headphones).thumbnail(0.5f).centerCrop().into(new SimpleTarget<Bitmap>(200, 200) {

            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                mProfileImage.setImageBitmap(resource);
                // The two blur layers take the profile area's measured height, then the blur is
                // built from the image just set.
                blurLayout.getLayoutParams().height = profileLayout.getMeasuredHeight();
                blurImageView.getLayoutParams().height = profileLayout.getMeasuredHeight();
                updateBlurredImage();
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {

            }
        });
        // Runs after the about text is set at the top of this method, so the links are applied to
        // the fetched text.
        setUpTagClicker();
    }

    /**
     * A mention tap opens a new profile screen with no profile and "none", so that screen fetches
     * both the profile and the follow state.
     */
    public void setUpTagClicker() {
        setViewWithClickableTags(
                mAbout,
                Color.parseColor("#22b642"),
                Color.parseColor("#7415b3"),
                new Link.OnClickListener() {
                    @Override
                    public void onClick(String usernameTag) {
                        // Every "@" is removed; for example, "@mc" becomes "mc".
                        String s = usernameTag.replace("@", "");
                        OtherUserActivity.start(OtherUserActivity.this, null, s, "none");
                    }
                },
                null
        );
    }

    /**
     * Adds two link kinds to the text view: mentions matching MENTION_PATTERN, coloured color1 and
     * handled by the given listener, and web addresses matching WEB_URL_PATTERN, opened with
     * ACTION_VIEW.
     */
    public void setViewWithClickableTags(TextView textView, int color1, int color2, Link.OnClickListener clickListenerMentions, Link.OnLongClickListener longClickListener) {
        Link link = new Link("click here")
                .setTextColor(color1)
                .setTextColorOfHighlightedLink(color2)
                .setHighlightAlpha(0.4f)
                .setUnderlined(false)
                .setBold(true)
                .setPattern(Regex.MENTION_PATTERN)
                .setOnClickListener(clickListenerMentions);
        // link_builder 2 takes no null listener; the only caller passes null.
        if (longClickListener != null) {
            link.setOnLongClickListener(longClickListener);
        }
        Link link2 = new Link("click here")
                .setTextColorOfHighlightedLink(color2)
                .setHighlightAlpha(0.4f)
                .setUnderlined(false)
                .setBold(true)
                .setOnClickListener(new Link.OnClickListener() {
                    @Override
                    public void onClick(String s) {
                        final String finalLink = s;
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(finalLink).normalizeScheme());
                        Boolean doesContain = Pattern.compile(Pattern.quote("www"), Pattern.CASE_INSENSITIVE).matcher(finalLink).find();
                        Boolean doesContain2 = Pattern.compile(Pattern.quote("http"), Pattern.CASE_INSENSITIVE).matcher(finalLink).find();
                        Boolean doesContain3 = Pattern.compile(Pattern.quote(".com"), Pattern.CASE_INSENSITIVE).matcher(finalLink).find();
                        if (doesContain) {
                            if (!doesContain2) {
                                String newLink = "http://" + finalLink;
                                i.setData(Uri.parse(newLink).normalizeScheme());
                            }
                        } else if (!doesContain && !doesContain2 && doesContain3) {
                            String newLink = "http://www." + finalLink;
                            i.setData(Uri.parse(newLink).normalizeScheme());
                        }
                        // The intent is started only if some installed activity can handle it;
                        // otherwise a dialog is shown.
                        List<ResolveInfo> infos = getPackageManager().queryIntentActivities(i, 0);
                        if (infos.size() > 0) {
                            startActivity(i);
                        } else {
                            showDialogMessage("Oops!", "We can't open this link at the monet", OtherUserActivity.this);
                        }
                    }
                })
                .setPattern(Regex.WEB_URL_PATTERN);
        LinkBuilder.on(textView)
                .addLink(link)
                .addLink(link2)
                .build();
    }

    /**
     * The dialog cannot be cancelled by back or an outside tap; only the Okay button dismisses it.
     */
    public void showDialogMessage(String status, String message, Context context) {
        new AlertDialog.Builder(context)
                .setTitle(status)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Raised while a page request for that tab is running, so the scroll listener does not start
     * another request.
     */
    public boolean mIsLoadingRaps = false;
    public boolean mIsLoadingBattleRaps = false;
    Boolean mClickedOnRap = false;

    /**
     * Resets the shared UserManager profile flags and reloads the raps feed on every resume. Once
     * pages are loaded, getMeFeed asks for the page after the last loaded item.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UserManager.sharedManager().dismissChallengeFromProfile = false;
        UserManager.sharedManager().isChallengingFromProfile = false;
        mClickedOnRap = false;
        UserManager.sharedManager().viewingVideoFromOtherProfile = false;
        getMeFeed();
    }

    @OnClick(R.id.followersCount)
    public void onMyHomiesClicked() {
        // The profile is handed over through the shared UserManager field; true opens followers
        // and false, below, opens following.
        UserManager.sharedManager().fullProfileEntity = fullProfileEntity;
        MyHomiesActivity.start(OtherUserActivity.this, true);
    }

    @OnClick(R.id.followingCount)
    public void onMyFollowingClicked() {
        UserManager.sharedManager().fullProfileEntity = fullProfileEntity;
        MyHomiesActivity.start(OtherUserActivity.this, false);
    }

    /**
     * Delivered on the main thread; it reloads battles by the current last id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBattleRapDeleted(BattleRapDeleted battleRapDeleted) {
        getMeBattleFeed();
    }

    public void destroyBattleBattle() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        destroyBattleBattle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        destroyBattleBattle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFFMPEGEvent(final FFMPEGEvent ffmpegEvent) {
        // Either message stays for 2 seconds. The merged file is then deleted through the network
        // manager whether or not the save worked.
        if (ffmpegEvent.mDidDownload) {
            showProgress("Video saved!", "You can find it in your downloads folder");
        } else {
            showProgress("Video error!", "There was an error saving this video");
        }
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideProgress();
            }
        }, 2000);
        deleteTheVideo(ffmpegEvent.mPathToVideo);
    }

    public void deleteTheVideo(String videoToDelete) {
        NetworkApiManager.getInstance().deleteMerge(videoToDelete);
    }

    /**
     * Requests the first page (0) when no freestyles are loaded, and otherwise passes the last
     * loaded freestyle's id, e.g. 38 when the list ends with id 38.
     */
    public void getMeFeed() {
        if (rapperFeedEntity == null) {
            getFeedMeByLastId(0L);
        } else {
            if (rapperFeedEntity.getFreestylesMe() == null) {
                getFeedMeByLastId(0L);
            } else if (rapperFeedEntity.getFreestylesMe().size() == 0) {
                getFeedMeByLastId(0L);
            } else {
                Long lastID = rapperFeedEntity.getFreestylesMe().get((rapperFeedEntity.getFreestylesMe().size() - 1)).getIdLong();
                getFeedMeByLastId(lastID);
            }
        }
    }
}
