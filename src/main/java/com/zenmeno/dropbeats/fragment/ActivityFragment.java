/*
 * Shows the user's alerts as one vertical list with three groups (battle alerts, friend adds,
 * other activities), each led by a header string that gives its count and each hidden when its
 * collapsed flag in UserManager is set. The fragment loads no data itself: pull-to-refresh and
 * several EventBus events ask DashboardActivity to update the profile, and the list is rebuilt
 * when a ProfileHasUpdatedEvent arrives carrying a profile. setupUI also records each header's
 * list position in UserManager's shared index fields. The first build creates and attaches the
 * adapter; later builds replace its contents.
 */
package com.zenmeno.dropbeats.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.UserManager;
import com.zenmeno.dropbeats.activity.DashboardActivity;
import com.zenmeno.dropbeats.adapter.AlertAdapter;
import com.zenmeno.dropbeats.entity.BattleAlertEntity;
import com.zenmeno.dropbeats.entity.FullProfileEntity;
import com.zenmeno.dropbeats.entity.NewOpponentAlertEntity;
import com.zenmeno.dropbeats.entity.OtherAlertEntity;
import com.zenmeno.dropbeats.events.ActivityCollapsedEvent;
import com.zenmeno.dropbeats.events.BattleChallengeCanceled;
import com.zenmeno.dropbeats.events.ProfileHasUpdatedEvent;
import com.zenmeno.dropbeats.events.UserActivityRefresh;
import com.zenmeno.dropbeats.network.BattleRapService;
import com.zenmeno.dropbeats.network.NetworkApiManager;
import com.zenmeno.dropbeats.tools.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Retrofit;

public class ActivityFragment extends BaseFragment {

    @BindView(R.id.activity_list)
    RecyclerView mRecycler;

    @BindView(R.id.refresh)
    SwipeRefreshLayout mSwipeRefresh;

    LinearLayoutManager mLayoutManager;
    AlertAdapter mAdapter;

    /**
     * Holds the profile from the latest ProfileHasUpdatedEvent that carried one; setupUI builds
     * every list from it.
     */
    FullProfileEntity mUserProfile;

    BattleRapService mBattleRapService;
    BattleRapService mCrudBattleRapService;

    Retrofit mRetrofit;
    Retrofit mCrudRetrofit;


    public static ActivityFragment newInstance(){
        return new ActivityFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBattleRapService = NetworkApiManager.getInstance().getBattleRapService();
        mCrudBattleRapService = NetworkApiManager.getInstance().getCrudBattleRapService();


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_user_activites,container,false);
        ButterKnife.bind(this,rootView);
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(mLayoutManager);
        // Subscription starts only after ButterKnife has bound the views, so the handlers below
        // can use mSwipeRefresh and mRecycler. It is undone in onDestroyView, as a view made again
        // (back from the back stack) registers again.
        EventBus.getDefault().register(this);

        // The fragment's own toolbar becomes the host activity's action bar with an empty title;
        // the cast requires the host to be an AppCompatActivity.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        Toolbar toolbarFragment = (Toolbar) rootView.findViewById(R.id.toolbar2);
        toolbarFragment.setTitle("");
        activity.setSupportActionBar(toolbarFragment);


        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A pull only asks DashboardActivity for a new profile; the spinner is stopped in
        // onProfileUpdated, when the result comes back as an event.
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //Refresh
                ((DashboardActivity) getActivity()).updateUserProfile();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so each view instance is subscribed
        // exactly once.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds a header, then the group's items unless that group is collapsed, for each of the
     * three groups in order. Example with 2 battle alerts, 1 friend add and 3 others, nothing
     * collapsed: ["2 Battle Alerts", b1, b2, "1 Friends Adds", f1, "3 Other Activities", o1, o2,
     * o3], so the friend header is at 3 and the other header at 5. With battles collapsed they
     * move to 1 and 3. Both branches build the same list.
     */
    private void setupUI() {

        if (mAdapter == null) {
            List<BattleAlertEntity> newBattleChallenges = mUserProfile.getBattleAlert();
            String numBattleAlerts = newBattleChallenges.size() + " Battle Alerts";

            List<NewOpponentAlertEntity> newOpponentAlerts = mUserProfile.getNewOpponentAlert();
            String numOfFriendAdds = newOpponentAlerts.size() + " Friends Adds";

            List<OtherAlertEntity> otherAlerts = mUserProfile.getOtherAlertEntities();
            String numOther = otherAlerts.size() + " Other Activities";

            List<Object> listOfObjects = new ArrayList<>();
            listOfObjects.add(numBattleAlerts);
            UserManager.sharedManager().indexOfBattleAlertHeader = 0;
            if (newBattleChallenges!=null && !UserManager.sharedManager().battlesCollapsed) {
                listOfObjects.addAll(newBattleChallenges);
            }

            listOfObjects.add(numOfFriendAdds);
            // The index is taken after the battle items are added, so it shifts with the battle
            // group's collapsed state.
            UserManager.sharedManager().indexOfFriendAlertHeader = listOfObjects.indexOf(numOfFriendAdds);
            if (newBattleChallenges!=null && !UserManager.sharedManager().friendsCollapsed) {
                listOfObjects.addAll(newOpponentAlerts);
            }

            listOfObjects.add(numOther);
            UserManager.sharedManager().indexOfOtherHeader = listOfObjects.indexOf(numOther);
            if (newBattleChallenges!=null && !UserManager.sharedManager().otherCollapsed) {
                listOfObjects.addAll(otherAlerts);
            }

            mAdapter = new AlertAdapter();
            mAdapter.addObjects(listOfObjects);
            mRecycler.setAdapter(mAdapter);
        } else {
            List<BattleAlertEntity> newBattleChallenges = mUserProfile.getBattleAlert();
            String numBattleAlerts = newBattleChallenges.size() + " Battle Alerts";

            List<NewOpponentAlertEntity> newOpponentAlerts = mUserProfile.getNewOpponentAlert();
            String numOfFriendAdds = newOpponentAlerts.size() + " Friends Adds";

            List<OtherAlertEntity> otherAlerts = mUserProfile.getOtherAlertEntities();
            String numOther = otherAlerts.size() + " Other Activities";

            List<Object> listOfObjects = new ArrayList<>();
            listOfObjects.add(numBattleAlerts);
            UserManager.sharedManager().indexOfBattleAlertHeader = 0;
            if (newBattleChallenges!=null && !UserManager.sharedManager().battlesCollapsed) {
                listOfObjects.addAll(newBattleChallenges);
            }

            listOfObjects.add(numOfFriendAdds);
            UserManager.sharedManager().indexOfFriendAlertHeader = listOfObjects.indexOf(numOfFriendAdds);
            if (newBattleChallenges!=null && !UserManager.sharedManager().friendsCollapsed) {
                listOfObjects.addAll(newOpponentAlerts);
            }

            listOfObjects.add(numOther);
            UserManager.sharedManager().indexOfOtherHeader = listOfObjects.indexOf(numOther);
            if (newBattleChallenges!=null && !UserManager.sharedManager().otherCollapsed) {
                listOfObjects.addAll(otherAlerts);
            }
            // Keeps the same adapter attached and only swaps its objects, so the recycler is not
            // given a new adapter on each update.
            mAdapter.replaceObjects(listOfObjects);
        }
    }

    private void refresh() {
        ((DashboardActivity) getActivity()).updateUserProfile();
    }

    /**
     * MAIN thread mode lets these handlers touch views, since EventBus delivers them on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityRefresh(UserActivityRefresh activityRefresh){
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileUpdated(ProfileHasUpdatedEvent profileEvent){
        // The spinner is stopped even when the event has no profile, so a refresh always ends its
        // indicator; the list is rebuilt only when a profile is present.
        mSwipeRefresh.setRefreshing(false);
        if(profileEvent.getProfile()!=null) {
            mUserProfile = profileEvent.getProfile();
            setupUI();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChallengeCanceled(BattleChallengeCanceled battleChallengeCanceled){

        if(battleChallengeCanceled!=null) {
            ((DashboardActivity) getActivity()).updateUserProfile();
        }
    }

    /**
     * The collapsed flags are read inside setupUI, so rebuilding with the current profile applies
     * whatever flag was just changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityCollapsedEvent(ActivityCollapsedEvent activityCollapsedEvent){
        setupUI();
    }

}
