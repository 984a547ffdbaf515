/*
 * Lets the user type a name and shows matching users in a vertical list, where each row offers
 * follow or unfollow and block actions. Each text change sends a search through NetworkApiManager,
 * and the results come back as SearchForUsersEvent on the EventBus and replace the adapter's rows.
 * Row buttons call back into this activity, which shows a progress dialog and sends a follow,
 * remove or block request. The matching completion event hides the dialog and reruns the search so
 * the statuses refresh. Tapping a row opens that user's profile with a follow flag. The bus
 * registration made in onCreate lasts until onDestroy.
 */
package com.zenmeno.dropbeats.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.entity.SearchForUsersEntity;
import com.zenmeno.dropbeats.entity.SearchResultEntity;
import com.zenmeno.dropbeats.events.AddedFriendEvent;
import com.zenmeno.dropbeats.events.BlockedFriendEvent;
import com.zenmeno.dropbeats.events.RemovedFriendEvent;
import com.zenmeno.dropbeats.events.SearchForUsersEvent;
import com.zenmeno.dropbeats.holder.SearchResultHolder;
import com.zenmeno.dropbeats.network.NetworkApiManager;
import com.zenmeno.dropbeats.tools.ItemClickSupport;
import com.zenmeno.dropbeats.tools.UniversalAdapter;
import com.zenmeno.dropbeats.tools.UniversalViewHolder;
import com.zenmeno.dropbeats.ui.EditTextSearchView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Searches users by name, to follow, unfollow or block them.
 */
public class FindHomiesActivity extends BaseActivity implements TextWatcher, SearchResultHolder.SearchResultListener {

    @BindView(R.id.search_input)
    EditTextSearchView mSearchInput;

    @BindView(R.id.back)
    ImageView mBack;

    @BindView(R.id.user_list)
    RecyclerView mUserList;

    @BindView(R.id.textView2)
    TextView title;

    /**
     * The text field inside the custom search view; its current text decides whether results are
     * shown at all.
     */
    EditText mSearchBox;
    UniversalAdapter<SearchResultEntity> mAdapter;
    RecyclerView.LayoutManager mLayoutManager;

    public static void start(Context context) {
        Intent start = new Intent(context, FindHomiesActivity.class);
        context.startActivity(start);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_homies);
        ButterKnife.bind(this);

        // Registered before any search can be sent, so every reply reaches the subscribers below.
        EventBus.getDefault().register(this);

        // The search view is a container, so the editable field is looked up inside it by its own
        // id.
        mSearchBox= (EditText) mSearchInput.findViewById(R.id.search_text_input);

        Typeface typefaceLight = Typeface.createFromAsset(getAssets(), "fonts/DIN Alternate Regular.otf");
        title.setTypeface(typefaceLight);
        mSearchBox.setHint("Search For Friends");
        mSearchBox.addTextChangedListener(this);

        // Rows are SearchResultHolders that report their button taps to this activity through
        // SearchResultListener.
        mAdapter = new UniversalAdapter<SearchResultEntity>() {
            @Override
            public UniversalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(FindHomiesActivity.this)
                        .inflate(R.layout.view_add_homie_cell, parent, false);

                SearchResultHolder holder = new SearchResultHolder(itemView);
                holder.setSearchResultListener(FindHomiesActivity.this);
                return holder;
            }
        };

        mLayoutManager = new LinearLayoutManager(FindHomiesActivity.this, LinearLayoutManager.VERTICAL, false);
        mUserList.setLayoutManager(mLayoutManager);
        mUserList.setAdapter(mAdapter);

        //setup recycler click event
        ItemClickSupport
                .addTo(mUserList)
                .setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                    @Override
                    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                        SearchResultEntity searchResultEntity = mAdapter.getItemAt(position);
                        String isFollowing;

                        // Added and Complete, in any letter case, count as already following, so a
                        // status of complete yields 1. Every other status, including a null one,
                        // gives 0.
                        if("Added".equalsIgnoreCase(searchResultEntity.getHomieStatus()) || "Complete".equalsIgnoreCase(searchResultEntity.getHomieStatus())) {
                            isFollowing = "1";
                        }
                        else {
                            isFollowing = "0";
                        }

                        // The second argument is passed as null; the profile is identified by the
                        // row's battlename.
                        OtherUserActivity.start(FindHomiesActivity.this , null, searchResultEntity.getBattlename(), isFollowing);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.back)
    public void onBackClicked() {
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is the number of characters that replaced the changed span, so 0 means a deletion.
        // For example, deleting the b of ab clears the rows here, and afterTextChanged then
        // searches again for a.
        if (count == 0) {
            mAdapter.clear();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().length() == 0) {
            mAdapter.clear();
        }
        else
            callNetworkSearch(s.toString());
    }

    /**
     * Empty text clears the list instead of querying; results arrive later through
     * onSearchForUsersEvent.
     */
    public void callNetworkSearch(String searchText) {

        if(searchText.length() > 0)
            NetworkApiManager.getInstance().searchUsers(this, searchText);
        else
            mAdapter.clear();
    }

    public void updateResults(List<SearchResultEntity> results) {

        // A reply can arrive after the field was emptied, so checking the field again keeps stale
        // results from reappearing.
        if(mSearchBox.getText().toString().length() == 0)
            mAdapter.clear();
        else
            mAdapter.replaceObjects(results);
    }

    @Override
    public void onAddUserClicked(SearchResultEntity searchResultEntity) {
        if(searchResultEntity != null) {

            String type = "";

            if(searchResultEntity.getHomieInfo() != null) {
                if(searchResultEntity.getHomieStatus().equals("Complete") || searchResultEntity.getHomieStatus().equals("Added")) {
                    type = "Unfollow";
                }
                else if (searchResultEntity.getHomieStatus().equals("Blocked")) {
                    NetworkApiManager.getInstance().removeFriend(this, searchResultEntity.getBattlename());
                }
                else if (searchResultEntity.getHomieStatus().equals("Ignored") || searchResultEntity.getHomieStatus().equals("Removed")) {
                    type = "Follow";
                }
            }
            else {
                type = "Follow";
            }

            // type is empty when no follow request was sent, as on the Blocked path, where this
            // dialog then covers the remove request until onRemovedFriendEvent hides it.
            if(type != "") {
                String alert = "Following user";
                if (type == "Unfollow") {
                    alert = "Unfollowing user";
                }
                showProgress(alert, "Please Wait");
                NetworkApiManager.getInstance().followUser(this, searchResultEntity.getBattlename(), type);
            }
            else {
                showProgress("Blocking user", "Please Wait");
            }
        }
    }

    @Override
    public void onBlockUserClicked(SearchResultEntity searchResultEntity) {
        // The dialog is shown before the null check; onBlockedFriendEvent hides it once the block
        // reply arrives.
        showProgress("Submiting Blocking Of User", "Please Wait");
        if(searchResultEntity != null) {
            NetworkApiManager.getInstance().blockFriend(this, searchResultEntity.getBattlename());
        }
    }

    /**
     * Delivered on the main thread, so the adapter can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchForUsersEvent(SearchForUsersEvent event) {
        hideProgress();

        SearchForUsersEntity searchForUsersEntity = event.getSearchForUsersEntity();

        if(searchForUsersEntity == null) {
            updateResults(null);
        }
        else {

            List<SearchResultEntity> foundUsers = searchForUsersEntity.getSearchResult();
            updateResults(foundUsers);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddedFriendEvent(AddedFriendEvent event) {
        hideProgress();
        // Reruns the search with the current text so the changed user's new status shows; with an
        // empty field this only clears the list.
        callNetworkSearch(mSearchBox.getText().toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemovedFriendEvent(RemovedFriendEvent event) {
        hideProgress();
        callNetworkSearch(mSearchBox.getText().toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockedFriendEvent(BlockedFriendEvent event) {
        hideProgress();
        callNetworkSearch(mSearchBox.getText().toString());
    }
}
