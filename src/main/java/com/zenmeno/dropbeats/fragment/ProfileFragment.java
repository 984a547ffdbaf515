/*
 * Shows the signed-in user's profile header and a paged grid of their raps or battles, and
 * switches to an alert list through the page tabs. The profile comes from the stored application
 * copy when the view is built, then from ProfileHasUpdatedEvent; each profile refills the header
 * and rebuilds the alerts. The lists load by page through secure calls, started by reaching the
 * scroll bottom, changing tabs or refreshing. onLastItemVisible, feedLoaded and showList share the
 * selected tab, mIsLoading and the held feeds. A tapped item goes to the dashboard's feed fragment
 * through openPreview, which remembers it so deleteObject can drop it when that fragment reports a
 * delete.
 */
package com.zenmeno.dropbeats.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.zenmeno.dropbeats.activity.AccountSettingsActivity;
import com.zenmeno.dropbeats.activity.ColorSelectionActivity;
import com.zenmeno.dropbeats.activity.DashboardActivity;
import com.zenmeno.dropbeats.activity.FindHomiesActivity;
import com.zenmeno.dropbeats.activity.MyHomiesActivity;
import com.zenmeno.dropbeats.adapter.AlertAdapter;
import com.zenmeno.dropbeats.adapter.RapAdapter;
import com.zenmeno.dropbeats.entity.BattleAlertEntity;
import com.zenmeno.dropbeats.entity.BattleRapEntityV2;
import com.zenmeno.dropbeats.entity.BattleRapFeedEntityV2;
import com.zenmeno.dropbeats.entity.FreeStyleEntity;
import com.zenmeno.dropbeats.entity.FullProfileEntity;
import com.zenmeno.dropbeats.entity.OpenBattleV2Entity;
import com.zenmeno.dropbeats.entity.ProfileInfoEntity;
import com.zenmeno.dropbeats.entity.RapperFeedEntity;
import com.zenmeno.dropbeats.events.ActivityCollapsedEvent;
import com.zenmeno.dropbeats.events.BattleChallengeCanceled;
import com.zenmeno.dropbeats.events.ProfileHasUpdatedEvent;
import com.zenmeno.dropbeats.events.UserActivityRefresh;
import com.zenmeno.dropbeats.network.BattleRapService;
import com.zenmeno.dropbeats.network.NetworkApiManager;
import com.zenmeno.dropbeats.tools.ItemClickSupport;
import com.zenmeno.dropbeats.tools.PrefUtils;
import com.zenmeno.dropbeats.tools.RecyclerBaseFragment;
import com.zenmeno.dropbeats.tools.UniversalAdapter;
import com.zenmeno.dropbeats.ui.NewBattleChallangesView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Dashboard page 0: the signed-in user's own profile (header, RAPS and BATTLES tabs) and, on the
 * ALERTS page tab, the alert sections. Shares fragment_profile with OtherUserActivity. Items and
 * battle requests open in the feed page's preview (DashboardActivity.mTab2) with cameFromProfile
 * set, so closing it comes back here.
 */
public class ProfileFragment extends RecyclerBaseFragment<Object> implements SwipeRefreshLayout.OnRefreshListener, TabLayout.OnTabSelectedListener {

    @BindView(R.id.refreshAlerts) SwipeRefreshLayout mSwipeRefreshAlerts;
    @BindView(R.id.activity_list) RecyclerView mAlertsList;
    @BindView(R.id.alertContainer) RelativeLayout alertContainer;
    @BindView(R.id.profileContainer) RelativeLayout profileContainer;
    @BindView(R.id.refresh) SwipeRefreshLayout mRefresh;
    @BindView(R.id.searchUsers) EditText searchUsers;
    @BindView(R.id.alertCount) TextView alertcountText;
    @BindView(R.id.loadingBar) ProgressBar mLoadingBar;
    @BindView(R.id.profilePic) CircleImageView mProfileImage;
    @BindView(R.id.followersCount) TextView mFollowersCount;
    @BindView(R.id.followersLabel) TextView followersLabel;
    @BindView(R.id.followingLabel) TextView followingLabel;
    @BindView(R.id.followingCount) TextView mFollowingCount;
    @BindView(R.id.editBtn) TextView mEditProfile;
    @BindView(R.id.about) TextView mAbout;
    @BindView(R.id.username) TextView mBattlename;
    /**
     * mTabs and pageTabs share this fragment as their tab listener, so onTabSelected must tell
     * them apart by tab identity, not by position.
     */
    @BindView(R.id.tabs) public TabLayout mTabs;
    @BindView(R.id.pageTabs) public TabLayout pageTabs;
    @BindView(R.id.playTotal) TextView mPlayTotal;
    @BindView(R.id.rapTotal) TextView mRapTotal;
    @BindView(R.id.battleTotal) TextView mBattleTotal;
    @BindView(R.id.playTotalT) TextView mPlayTotalT;
    @BindView(R.id.rapTotalT) TextView mRapTotalT;
    @BindView(R.id.battleTotalT) TextView mBattleTotalT;
    @BindView(R.id.editHolder) RelativeLayout mEditHolder;
    @BindView(R.id.aboutMeEdit) EditText mAboutMeText;
    @BindView(R.id.nestedScrollView) NestedScrollView mNestedScrollView;
    @BindView(R.id.blurImageView) ImageView blurImageView;
    @BindView(R.id.blurLayout) RelativeLayout blurLayout;
    @BindView(R.id.artistFor) TextView artistFor;
    @BindView(R.id.profile_holder) RelativeLayout profileLayout;
    @BindView(R.id.artistForEdit) EditText artistForEdit;
    @BindView(R.id.ContentHolder) RelativeLayout contentHolder;
    @BindView(R.id.verified) ImageView verified;

    /**
     * Set by DashboardActivity before the view exists; onResume then selects the ALERTS tab once.
     */
    public boolean showAlerts = false;

    /**
     * Set only by showProfile. setupAlerts, deleteObject and showHomies read it, so they rely on a
     * profile having been shown first.
     */
    FullProfileEntity mProfile;
    AlertAdapter mAlertAdapter;
    /**
     * Every RAPS page loaded so far. Null means nothing is held, so the next load asks for page 0.
     */
    RapperFeedEntity mRapperFeed;
    /**
     * Every BATTLES page loaded so far, kept the same way as mRapperFeed.
     */
    BattleRapFeedEntityV2 mBattleFeed;
    /**
     * Scroll events keep firing while the view rests at the bottom. This flag lets only one page
     * request start until feedLoaded or reload clears it.
     */
    boolean mIsLoading = false;
    /**
     * The own item or battle request last handed to the feed preview, removed by deleteObject.
     */
    Object mCurrentObject;

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Binding happens before returning, so every bound field is set by the time onViewCreated
        // runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The base class attaches the RapAdapter and grid to rap_list (mRecycler).
        super.onViewCreated(view, savedInstanceState);
        // Only the listed TextViews get this font. The username and tab labels keep their default
        // typeface.
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN Alternate Regular.otf");
        for (TextView text : new TextView[]{mEditProfile, followersLabel, followingLabel, mFollowingCount, mFollowersCount, artistFor, mAbout,
                mPlayTotal, mRapTotal, mBattleTotal, mPlayTotalT, mRapTotalT, mBattleTotalT, searchUsers}) {
            text.setTypeface(font);
        }
        // showProfile never sets the name, so it always comes from preferences.
        mBattlename.setText(PrefUtils.getUsername());
        pageTabs.addTab(pageTabs.newTab().setText("PROFILE"));
        pageTabs.addTab(pageTabs.newTab().setText("ALERTS"));
        mTabs.addTab(mTabs.newTab().setText("RAPS"));
        mTabs.addTab(mTabs.newTab().setText("BATTLES"));
        // The listeners are attached after the tabs are added, so the automatic selection of each
        // first tab calls no onTabSelected. The first load comes from reload at the end of this
        // method.
        pageTabs.addOnTabSelectedListener(this);
        mTabs.addOnTabSelectedListener(this);

        // The search box only leads to the user search screen.
        searchUsers.setFocusable(false);
        searchUsers.setOnClickListener(v -> addFriends());

        // The list scrolls with the header; reaching the bottom of the scroll view loads the next page.
        // The list lays out all its rows at once, so its last row's showing is no sign of that.
        mAdapter.setOnLoadMore(null);
        ViewCompat.setNestedScrollingEnabled(mRecycler, false);
        // canScrollVertically(1) is false once no further downward scroll is possible, so every
        // scroll change at the bottom asks for the next page.
        mNestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, x, y, oldX, oldY) -> {
            if (!v.canScrollVertically(1)) {
                onLastItemVisible();
            }
        });
        // Positions index the adapter's current list. A null item is skipped.
        ItemClickSupport.addTo(mRecycler).setOnItemClickListener((recyclerView, position, v) -> {
            Object object = mAdapter.getItemAt(position);
            if (object != null) {
                // Own content: an empty label makes a double tap say "Can't battle yourself".
                openPreview(object, object, v, "");
            }
        });
        // Pulling the profile list runs onRefresh. The alert list has its own refresh below.
        mRefresh.setOnRefreshListener(this);

        mAlertAdapter = new AlertAdapter();
        mAlertsList.setLayoutManager(new LinearLayoutManager(getContext()));
        mAlertsList.setAdapter(mAlertAdapter);
        // The spinner started here is stopped in onProfileUpdated, whether or not that event
        // carries a profile.
        mSwipeRefreshAlerts.setOnRefreshListener(() -> ((DashboardActivity) getActivity()).updateUserProfile());
        // Only battle request rows open on tap. Headers keep AlertAdapter's collapse listener, and
        // the friend and other rows act through their own buttons.
        mAlertsList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(final View row) {
                // Rows are recycled, so the listener is set again on each attach. The lambda reads
                // the row's battleAlertEntity when tapped, so it always opens the alert the row
                // shows at that moment.
                if (row instanceof NewBattleChallangesView) {
                    row.setOnClickListener(v -> openChallenge(((NewBattleChallangesView) row).battleAlertEntity, row));
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View row) {
            }
        });

        // Registered here and unregistered in onDestroyView, so the handlers run only while the
        // bound views exist.
        EventBus.getDefault().register(this);
        // A profile posted before this view existed was missed, so the stored one is shown.
        if (BattleRapApplication.hasUserProfile()) {
            showProfile(BattleRapApplication.getUserProfile());
        }
        // The RAPS tab is selected at this point, so the first load is page 0 of raps.
        reload();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first, so the ALERTS tab is forced only once. Selecting it runs
        // onTabSelected, which swaps the containers.
        if (showAlerts) {
            showAlerts = false;
            pageTabs.getTabAt(1).select();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering is paired with the register call in onViewCreated, so a rebuilt view does
        // not register twice.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public UniversalAdapter<Object> onCreateAdapter() {
        return new RapAdapter();
    }

    @Override
    public RecyclerView onCreateRecyclerView() {
        // getView is non-null only after onCreateView returns, so this hook must be called from
        // onViewCreated or later.
        return (RecyclerView) getView().findViewById(R.id.rap_list);
    }

    @Override
    public GridLayoutManager onCreateLayoutManager() {
        // Three columns to start. showList sets the real span for each tab.
        return new GridLayoutManager(getContext(), 3);
    }

    /**
     * Loads the page after the last held item of the selected tab (RAPS: getMeFeed, BATTLES:
     * getBattleRapFeedMe), or page 0 when nothing is held.
     */
    @Override
    public void onLastItemVisible() {
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        mLoadingBar.setVisibility(View.VISIBLE);
        // The tab is captured so that feedLoaded can drop a response once the user has moved to
        // the other tab.
        final int tab = mTabs.getSelectedTabPosition();
        // The username fills both user arguments of each feed request.
        String me = PrefUtils.getUsername();
        BattleRapService service = NetworkApiManager.getInstance().getBattleRapService();
        if (tab == 0) {
            List<FreeStyleEntity> held = mRapperFeed == null ? null : mRapperFeed.getFreestylesMe();
            // The next page is keyed by the last held item's id. For held ids 90, 75, 60, lastID
            // is 60. With nothing held, lastID is 0, which asks for the first page.
            final long lastID = held == null || held.isEmpty() ? 0 : held.get(held.size() - 1).getIdLong();
            SecurityManager.sharedManager().secureCall(getActivity(), service.getMeFeed(me, me, lastID), response -> {
                RapperFeedEntity page = (RapperFeedEntity) feedLoaded(response, tab);
                if (page != null) {
                    // A lastID of 0 marks a first-page request, so its page replaces the list. A
                    // null feed, after reload dropped it mid-request, is also treated as a fresh
                    // start instead of being appended to.
                    if (lastID == 0 || mRapperFeed == null) {
                        mRapperFeed = page;
                    } else {
                        mRapperFeed.addPage(page);
                    }
                    // The whole held list is shown, not just the new page, in three columns.
                    showList(mRapperFeed.getFreestylesMe(), 3);
                }
            });
        } else {
            List<BattleRapEntityV2> held = mBattleFeed == null ? null : mBattleFeed.getUserBattleRaps();
            final long lastID = held == null || held.isEmpty() ? 0 : held.get(held.size() - 1).getIdLong();
            SecurityManager.sharedManager().secureCall(getActivity(), service.getBattleRapFeedMe(me, me, lastID), response -> {
                BattleRapFeedEntityV2 page = (BattleRapFeedEntityV2) feedLoaded(response, tab);
                if (page != null) {
                    if (lastID == 0 || mBattleFeed == null) {
                        mBattleFeed = page;
                    } else {
                        mBattleFeed.addPage(page);
                    }
                    // Battles are shown one per row.
                    showList(mBattleFeed.getUserBattleRaps(), 1);
                }
            });
        }
    }

    /**
     * Ends the loading state. The body is returned only if it is usable and its tab is still
     * selected.
     */
    private Object feedLoaded(Response response, int tab) {
        // The loading state is reset on every outcome, including 401 and a stale tab, so a later
        // scroll can load again.
        mIsLoading = false;
        mLoadingBar.setVisibility(View.GONE);
        mRefresh.setRefreshing(false);
        // Example: a RAPS request (tab 0) returns after the user picked BATTLES (tab 1). It yields
        // null and the held rap feed stays unchanged. The body may also be null on its own, which
        // the callers check.
        return response.code() == 401 || tab != mTabs.getSelectedTabPosition() ? null : response.body();
    }

    private void showList(List<?> items, int spanCount) {
        // The span is set before the items are replaced, so the new items lay out in the new
        // column count.
        mLayoutManager.setSpanCount(spanCount);
        // The adapter gets its own list. Removing an item from the held feed therefore does not
        // change the adapter, which is why deleteObject updates both.
        mAdapter.replaceObjects(items == null ? null : new ArrayList<Object>(items));
    }

    /**
     * Drops both held lists and loads page 0 of the selected tab.
     */
    private void reload() {
        mRapperFeed = null;
        // Both feeds are dropped, so switching tabs after a refresh also reloads the other list
        // from page 0.
        mBattleFeed = null;
        // Clearing the flag lets this load start even while a request is in flight. The older
        // response still runs its own callback.
        mIsLoading = false;
        onLastItemVisible();
    }

    /**
     * Pull to refresh, and DashboardActivity's deep links after they pick a tab: reloads the
     * selected list and the profile.
     */
    @Override
    public void onRefresh() {
        // The list reloads and the profile is fetched again through the dashboard.
        reload();
        ((DashboardActivity) getActivity()).updateUserProfile();
    }

    /**
     * pageTabs: 0 PROFILE, 1 ALERTS. mTabs: 0 RAPS, 1 BATTLES.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The tab is a page tab only if pageTabs holds this very object at its position. Any other
        // tab comes from mTabs.
        if (pageTabs.getTabAt(tab.getPosition()) == tab) {
            boolean alerts = tab.getPosition() == 1;
            profileContainer.setVisibility(alerts ? View.GONE : View.VISIBLE);
            alertContainer.setVisibility(alerts ? View.VISIBLE : View.GONE);
        } else {
            // The old tab's items are cleared at once, so they do not show in the new span while
            // the new list loads.
            mAdapter.clear();
            reload();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    private void showProfile(FullProfileEntity profile) {
        mProfile = profile;
        ProfileInfoEntity info = profile.getProfileInfo();
        // Both counts are the sizes of the profile's follower and following lists.
        mFollowersCount.setText(String.valueOf(profile.getOpponentFollowersEntities().size()));
        mFollowingCount.setText(String.valueOf(profile.getOpponentEntities().size()));
        mAbout.setText(info.getAbout());
        // The edit fields are prefilled so that editing starts from the current text.
        mAboutMeText.setText(info.getAbout());
        artistForEdit.setText(info.getYears());
        artistFor.setText(info.getYears());
        // The length is checked after setText, so both a null and an empty value show the
        // placeholder.
        if (artistFor.getText().length() == 0) {
            artistFor.setText("Artist for - Unknown");
        }
        // The badge shows only for the exact string "1". A null value hides it.
        verified.setVisibility("1".equals(info.getVerified()) ? View.VISIBLE : View.GONE);
        mPlayTotal.setText(info.getTotalViews());
        mRapTotal.setText(info.getTotalRaps());
        mBattleTotal.setText(info.getTotalBattles());
        // The profile image URL comes from the application's thumbnail template, with {ID}
        // replaced by the profile URI.
        String url = BattleRapApplication.mUrlThumbnailTemplate.replace("{ID}", info.getProfileUri());
        // The bitmap is requested at 200 by 200, and the placeholder shows until it arrives.
        Glide.with(this).load(url).asBitmap().placeholder(R.drawable.headphones).thumbnail(0.5f).centerCrop().into(new SimpleTarget<Bitmap>(200, 200) {
            @Override
            public void onResourceReady(final Bitmap resource, GlideAnimation glideAnimation) {
                mProfileImage.setImageBitmap(resource);
                // The blur layer takes the header's measured height at load time, so that it
                // covers the header behind its content.
                blurLayout.getLayoutParams().height = profileLayout.getMeasuredHeight();
                blurImageView.getLayoutParams().height = profileLayout.getMeasuredHeight();
                // Blurred off the main thread, shown behind the header on it.
                AsyncTask.execute(() -> {
                    try {
                        final Bitmap blurred = Utils.fastblur(resource, 0.5f, 50);
                        // A fragment that has been detached by now has no activity, so the blurred
                        // image is dropped.
                        if (blurred != null && getActivity() != null) {
                            getActivity().runOnUiThread(() -> {
                                blurImageView.setImageBitmap(blurred);
                                blurLayout.setAlpha(0.8f);
                            });
                        }
                    } catch (Exception e) {
                    }
                });
            }
        });
        // The alerts are rebuilt from each new profile, and collapse states are kept through
        // UserManager.
        setupAlerts();
    }

    /**
     * Rebuilds the alert list from mProfile as header, rows, header, rows, header, rows, leaving out
     * the rows of a collapsed section, and stores the header positions AlertAdapter matches taps
     * against. The badge counts battle requests and friend adds, as DashboardActivity does.
     */
    private void setupAlerts() {
        UserManager manager = UserManager.sharedManager();
        List<Object> rows = new ArrayList<>();
        // Example: 2 battle requests, 1 add, 0 others, nothing collapsed gives header, battle,
        // battle, header, add, header, so the header indices are 0, 3 and 5. With battles
        // collapsed they become 0, 1 and 3.
        manager.indexOfBattleAlertHeader = addSection(rows, mProfile.getBattleAlert(), "B A T T L E S", manager.battlesCollapsed);
        manager.indexOfFriendAlertHeader = addSection(rows, mProfile.getNewOpponentAlert(), "A D D S", manager.friendsCollapsed);
        manager.indexOfOtherHeader = addSection(rows, mProfile.getOtherAlertEntities(), "O T H E R S", manager.otherCollapsed);
        mAlertAdapter.replaceObjects(rows);
        // The count leaves out the OTHERS section and counts rows hidden by a collapse too.
        int count = mProfile.getBattleAlert().size() + mProfile.getNewOpponentAlert().size();
        alertcountText.setText(String.valueOf(count));
        alertcountText.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
    }

    private int addSection(List<Object> rows, List<?> items, String title, boolean collapsed) {
        int headerIndex = rows.size();
        // Example: "A D D S" with 1 item gives the header "A D D S   1". The count includes rows
        // hidden by a collapse.
        rows.add(title + "   " + items.size());
        if (!collapsed) {
            rows.addAll(items);
        }
        return headerIndex;
    }

    /**
     * Shows a battle request in the feed preview as a one-clip battle: a double tap answers it
     * (RapListFragment passes type "Open" and the battle id to the camera), the reject control
     * rejects it. The user's own request can only be deleted.
     */
    void openChallenge(BattleAlertEntity alert, View row) {
        // The comparison ignores case, so a stored username in a different case still counts as
        // the sender.
        boolean mine = PrefUtils.getUsername().equalsIgnoreCase(alert.getAlertFrom());
        // The alert is copied into a battle object, so the preview can show the challenger's clip
        // as a one-clip battle.
        OpenBattleV2Entity battle = new OpenBattleV2Entity();
        battle.setId(alert.getBattleId());
        battle.setUser1(alert.getAlertFrom());
        battle.setUser1VideoPath(alert.getUser1VideoPath());
        battle.setInstrumental(alert.getInstrumental());
        battle.setName(alert.getName());
        RapListFragment feed = ((DashboardActivity) getActivity()).mTab2;
        // The single-clip view is shown and the two-clip battle view is hidden.
        feed.rapView.setVisibility(View.VISIBLE);
        feed.battleView.setVisibility(View.GONE);
        feed.type = "Open";
        feed.userToChallenge = alert.getAlertFrom();
        feed.battleID = alert.getBattleId();
        feed.alertID = alert.getId();
        feed.rejectBattle.setText(mine ? "D E L E T E" : "R E J E C T");
        feed.rejectBattle.setVisibility(View.VISIBLE);
        UserManager manager = UserManager.sharedManager();
        // UserManager is shared state, so these flags and the battle object are set before the
        // preview opens and reads them.
        manager.respondingToChallenge = true;
        manager.mIsOpenBattle = false;
        manager.battleID = alert.getBattleId();
        manager.openBattleV2Entity = battle;
        // The built battle is shown, but the alert is passed as the source, so deleteObject
        // removes the alert from the profile.
        openPreview(battle, alert, row, mine ? "" : "Double tap to RESPOND");
    }

    /**
     * Switches to the feed page and opens its preview of shown for the tapped cell; source is what
     * deleteObject removes.
     */
    void openPreview(Object shown, Object source, View cell, String label) {
        DashboardActivity dashboard = (DashboardActivity) getActivity();
        RapListFragment feed = dashboard.mTab2;
        // The source is stored before switching pages, so a delete reported by the feed knows
        // which item to remove.
        mCurrentObject = source;
        feed.cameFromProfile = true;
        feed.tapLabel.setText(label);
        feed.tabHeader.setVisibility(View.GONE);
        feed.mainLayout.setBackgroundColor(Color.BLACK);
        // Passing false jumps straight to page 2 without a page-swipe animation.
        dashboard.mViewPager.setCurrentItem(2, false);
        feed.viewEntityDetail(shown, cell, 1.0f);
    }

    /**
     * Called by RapListFragment when the previewed item is deleted or rejected there.
     */
    public void deleteObject() {
        // An alert is removed from the profile, and the sections are rebuilt with new header
        // positions and badge count. No toast is shown in this case.
        if (mCurrentObject instanceof BattleAlertEntity) {
            mProfile.getBattleAlert().remove(mCurrentObject);
            setupAlerts();
            return;
        }
        // Any item that is not a freestyle is treated as a battle. Removing it from the held feed
        // also changes the lastID used for the next page.
        if (mCurrentObject instanceof FreeStyleEntity) {
            mRapperFeed.getFreestylesMe().remove(mCurrentObject);
        } else {
            mBattleFeed.getUserBattleRaps().remove(mCurrentObject);
        }
        // The adapter holds its own copy of the list, so the item is removed here as well.
        mAdapter.removeObject(mCurrentObject);
        Toast.makeText(getContext(), "Deleted!", Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileUpdated(ProfileHasUpdatedEvent event) {
        // The refresh spinner stops even when the event carries no profile.
        mSwipeRefreshAlerts.setRefreshing(false);
        if (event.getProfile() != null) {
            showProfile(event.getProfile());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityRefresh(UserActivityRefresh event) {
        ((DashboardActivity) getActivity()).updateUserProfile();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChallengeCanceled(BattleChallengeCanceled event) {
        ((DashboardActivity) getActivity()).updateUserProfile();
    }

    /**
     * A section header was tapped: rebuilt from the held profile, without a network call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityCollapsed(ActivityCollapsedEvent event) {
        // setupAlerts reads the collapse flags from UserManager, so a header tap only needs a
        // rebuild.
        setupAlerts();
    }

    @OnClick(R.id.profilePic)
    public void onDrawerProfileIconClicked() {
        ColorSelectionActivity.start(getContext());
    }

    @OnClick(R.id.followersCount)
    public void onMyHomiesClicked() {
        showHomies(true);
    }

    @OnClick(R.id.followersLabel)
    public void onMyHomiesClicked2() {
        showHomies(true);
    }

    @OnClick(R.id.followingCount)
    public void onMyFollowingClicked() {
        showHomies(false);
    }

    @OnClick(R.id.followingLabel)
    public void onMyFollowingClicked2() {
        showHomies(false);
    }

    /**
     * MyHomiesActivity reads the profile from UserManager; true lists followers, false following.
     */
    private void showHomies(boolean followers) {
        // The profile is put in shared UserManager state before the screen starts. It is null if
        // no profile has been shown yet.
        UserManager.sharedManager().fullProfileEntity = mProfile;
        MyHomiesActivity.start(getContext(), followers);
    }

    @OnClick(R.id.editBtn)
    public void editUserData() {
        // The edit panel stays open until doneEditing hides it.
        mEditHolder.setVisibility(View.VISIBLE);
    }

    /**
     * Shown at once; saveProfileData posts UserActivityRefresh on success, which reloads the profile.
     */
    @OnClick(R.id.doneEditing)
    public void doneEditing() {
        mAbout.setText(mAboutMeText.getText().toString());
        artistFor.setText(artistForEdit.getText().toString());
        Utils.hideKeyboard(getActivity());
        mEditHolder.setVisibility(View.GONE);
        // The request sends the editor contents, the same text just copied into the shown labels.
        NetworkApiManager.getInstance().saveProfileData(getActivity(), mAboutMeText.getText().toString(), artistForEdit.getText().toString());
    }

    @OnClick(R.id.settingsBtn)
    public void goToSettings() {
        AccountSettingsActivity.start(getContext());
    }

    @OnClick(R.id.goToAddFriends)
    public void addFriends() {
        // The search box also leads here, through its click listener in onViewCreated.
        FindHomiesActivity.start(getContext());
    }
}
