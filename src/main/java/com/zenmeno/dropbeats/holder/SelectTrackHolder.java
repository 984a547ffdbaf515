/*
 * Drives a track picker inside a dashboard list, working with the DashboardActivity's first tab
 * (mTab1) and the UserManager singleton. The constructor binds views, fills the grid if mTab1
 * already has tracks, and installs the handlers. Tapping a track stores its id, price and path in
 * UserManager, highlights the row and tells mTab1. A TrackLoaded event then shows the confirm bar,
 * whose buttons confirm or cancel through mTab1. Each search keystroke first drops the selection
 * through clearTracks, then filters the adapter's original lists; a GotTracksEvent rebuilds the
 * adapter from mTab1.allTracks.
 */
package com.zenmeno.dropbeats.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.UserManager;
import com.zenmeno.dropbeats.Utils;
import com.zenmeno.dropbeats.activity.DashboardActivity;
import com.zenmeno.dropbeats.adapter.TrackListAdapter;
import com.zenmeno.dropbeats.entity.FeaturedEntity;
import com.zenmeno.dropbeats.entity.InstrumentalEntity;
import com.zenmeno.dropbeats.entity.TrackListEntity;
import com.zenmeno.dropbeats.events.GotTracksEvent;
import com.zenmeno.dropbeats.events.TrackLoaded;
import com.zenmeno.dropbeats.tools.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holder for the track picker: a search box, a two-column track grid and confirm/dismiss controls.
 * It registers itself on the default EventBus as soon as it is built, and stays registered while
 * its row is attached.
 */
public class SelectTrackHolder extends RecyclerView.ViewHolder implements TextWatcher {
    public SelectTrackHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        // Binding must come before any use of searchTracks, trackListRecyclerView or the other
        // bound fields below.
        ButterKnife.bind(this, itemView);

        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchTracks,InputMethodManager.SHOW_IMPLICIT);
        searchTracks.addTextChangedListener(this);

        // EventBus rejects a second register of the same subscriber, which is why the attach
        // callback checks isRegistered before registering again.
        EventBus.getDefault().register(this);
        // A row taken off the screen (the list recycled it, or its activity went away) lets go of
        // the bus; put back, it registers again and shows the tracks that loaded meanwhile.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!EventBus.getDefault().isRegistered(SelectTrackHolder.this)) {
                    EventBus.getDefault().register(SelectTrackHolder.this);
                    // onGotTracksEvent never reads its argument, so passing null just reloads from
                    // mTab1.allTracks; this runs only when no adapter was ever built.
                    if (trackListAdapter == null) {
                        onGotTracksEvent(null);
                    }
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(SelectTrackHolder.this);
            }
        });
        // Keep the parent from stealing vertical drags while the track list scrolls
        RecyclerView.OnItemTouchListener mScrollTouchListener = new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                int action = e.getAction();
                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                }
                // Returning false never claims the gesture, so the track list still scrolls and
                // gets its taps.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        };
        trackListRecyclerView.addOnItemTouchListener(mScrollTouchListener);
        trackListRecyclerView.setNestedScrollingEnabled(true);

        // The holder assumes its context is a DashboardActivity; any other context fails this cast
        // in the constructor.
        final DashboardActivity dashboardActivity = (DashboardActivity)mContext;

        // If mTab1 has no tracks yet, this call does nothing and loadingView stays visible until a
        // GotTracksEvent arrives.
        setTrackListPopular(dashboardActivity.mTab1.allTracks);

        ItemClickSupport.addTo(trackListRecyclerView).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // Position 0 is ignored and the rest map one back into allTracks: tapping position
                // 3 reads allTracks.get(2).
                if(position != 0) {
                    InstrumentalEntity instrumentalEntity = trackListAdapter.allTracks.get(position - 1);
                    if (instrumentalEntity != null) {
                        UserManager.sharedManager().updateStats(instrumentalEntity.getProducer(), instrumentalEntity.getName());
                        UserManager.sharedManager().mSelectedTrackPrice = instrumentalEntity.getPrice();
                        UserManager.sharedManager().mSelectedTrackID = instrumentalEntity.getId();

                        // The previously highlighted row is reset to the plain background and the
                        // confirm bar is hidden; the dismiss button is hidden on both branches.
                        if (UserManager.sharedManager().currentTrackLayout != null) {
                                    UserManager.sharedManager().currentTrackLayout.setBackground(null);
                                    UserManager.sharedManager().currentTrackLayout.setBackgroundColor(Color.parseColor("#0F1011"));
                                    ConfirmTrackHolder.setVisibility(View.GONE);
                                    dismissTracksBtn.setVisibility(View.GONE);
                        } else {
                            dismissTracksBtn.setVisibility(View.GONE);
                        }

                        // The tapped row's highlight layout is saved in UserManager so that the
                        // next tap, cancelTrack or clearTracks can reset it.
                        RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.trackHolder);
                        layout.setBackground(itemView.getResources().getDrawable(R.drawable.selected_track_drawable));
                        UserManager.sharedManager().currentTrackPath = instrumentalEntity.getPath();
                        UserManager.sharedManager().currentTrackLayout = layout;
                        // After this call, mTab1 is expected to post TrackLoaded, and
                        // onTrackLoaded then shows the confirm bar.
                        dashboardActivity.mTab1.selectedTrack(instrumentalEntity.getPath(), instrumentalEntity.getName());
                        // Rebinding every row redraws the highlight state for rows the list has
                        // recycled.
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                }
            }
        });

    }

    @OnClick(R.id.confirmTrack)
    public void confirmTrack() {
        // A priced track not bought yet stays picked and unconfirmed while it is bought.
        if (((DashboardActivity) mContext).mTab1.buyTrack()) {
            return;
        }
        // Once confirmed, the picker returns to its idle look before the no-argument
        // mTab1.selectedTrack() is called through selectedTrack.
        dismissTracksBtn.setVisibility(View.VISIBLE);
        ConfirmTrackHolder.setVisibility(View.GONE);
        selectedTrack();
    }

    @OnClick(R.id.cancelTrack)
    public void cancelTrack() {
        // Clearing focus first lets a later dismiss tap scroll the list instead of only closing
        // the keyboard.
        searchTracks.clearFocus();
        DashboardActivity dashboardActivity = (DashboardActivity)mContext;
        dismissTracksBtn.setVisibility(View.VISIBLE);
        ConfirmTrackHolder.setVisibility(View.GONE);

        // Only the highlight is reset; UserManager keeps currentTrackLayout, so a later reset
        // repaints that same layout.
        if (UserManager.sharedManager().currentTrackLayout != null) {
            UserManager.sharedManager().currentTrackLayout.setBackground(null);
            UserManager.sharedManager().currentTrackLayout.setBackgroundColor(Color.parseColor("#0F1011"));
        }

        trackListAdapter.notifyDataSetChanged();
        dashboardActivity.mTab1.cancelledTrack();
    }

    @BindView(R.id.searchTracks)
    EditText searchTracks;

    @BindView(R.id.trackList)
    RecyclerView trackListRecyclerView;

    @BindView(R.id.loadingView)
    RelativeLayout loadingView;

    @BindView(R.id.ConfirmTrackHolder)
    public LinearLayout ConfirmTrackHolder;

    @BindView(R.id.dismissTracksBtn)
    public RelativeLayout dismissTracksBtn;

    /**
     * The activity context; the cast to DashboardActivity at each use relies on it.
     */
    Context mContext;
    /**
     * popularList and allTracks hold the lists from the last TrackListEntity passed to
     * setTrackListPopular.
     */
    List<FeaturedEntity> popularList;
    List<InstrumentalEntity> allTracks;
    Boolean keyboardWentAway = false;

    /**
     * Null until tracks first load; onTextChanged and clearTracks check for this, and the item
     * click handler and cancelTrack use it directly.
     */
    TrackListAdapter trackListAdapter;

    /**
     * Does nothing for null. Otherwise, each call hides the loader and installs a new adapter and
     * a new two-column grid, dropping the previous ones.
     */
    public void setTrackListPopular(TrackListEntity trackListEntity) {
        if (trackListEntity != null) {

            loadingView.setVisibility(View.GONE);

            popularList = trackListEntity.getFeatured();
            allTracks = trackListEntity.getInstrumentals();

            trackListAdapter = new TrackListAdapter(popularList, allTracks, mContext);
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With span count 2, a type 1 item gets 2 spans and fills its row, while two
                    // type 2 items sit side by side.
                    final int type = trackListAdapter.getItemViewType(position);
                    // Type 1 spans the full row, type 2 takes a single column
                    switch (type) {
                        case 1:
                            return gridLayoutManager.getSpanCount();
                        case 2:
                            return 1;
                        default:
                            return -1;
                    }
                }
            });
            trackListRecyclerView.setLayoutManager(gridLayoutManager);
            trackListRecyclerView.setAdapter(trackListAdapter);
            trackListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs on the main thread because it touches views. The event's contents are ignored, and the
     * full lists are re-read from mTab1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGotTracksEvent(GotTracksEvent event) {
        DashboardActivity dashboardActivity = (DashboardActivity) mContext;
        setTrackListPopular(dashboardActivity.mTab1.allTracks);
    }

    /**
     * Shows the confirm bar on the main thread, so the user can confirm or cancel the track that
     * was just picked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackLoaded(TrackLoaded event) {
            ConfirmTrackHolder.setVisibility(View.VISIBLE);
    }

    /**
     * Rebinds the list and hides both the confirm bar and the dismiss button.
     */
    public void popularSelected() {
        trackListRecyclerView.getAdapter().notifyDataSetChanged();
        ConfirmTrackHolder.setVisibility(View.GONE);
        dismissTracksBtn.setVisibility(View.GONE);
    }

    /**
     * Calls the no-argument overload of mTab1.selectedTrack, unlike the item click handler, which
     * passes a path and name.
     */
    public void selectedTrack() {
        DashboardActivity dashboardActivity = (DashboardActivity) mContext;
        dashboardActivity.mTab1.selectedTrack();
    }

    @OnClick(R.id.dismissTracksBtn)
    public void dismissTracks() {
        final DashboardActivity dashboardActivity = (DashboardActivity) mContext;

        // With the search box focused, a tap only clears focus and hides the keyboard; any
        // exception in this step is ignored and falls through to scrolling.
        try {
        if (searchTracks.isFocused()) {
                searchTracks.clearFocus();
                Utils.hideKeyboard(dashboardActivity);
                return;
            }
        }catch(Exception e) {}

        // A tap without search focus lets mTab1's layout manager scroll vertically again and
        // scrolls cameraList back to its first item.
        dashboardActivity.mTab1.linearLayoutManager.canScrollVert = true;
        dashboardActivity.mTab1.cameraList.smoothScrollToPosition(0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This runs on every keystroke, so a picked track is dropped and mTab1.clearTracks is
            // called before any filtering.
            clearTracks();
            // Until the tracks have loaded there is no list to filter.
            if (trackListAdapter == null) {
                return;
            }

            String text = String.valueOf(s);


            // Empty text restores both original lists.
            if (text.length() == 0) {
                trackListAdapter.allTracks = trackListAdapter.originalAllTracks;
                trackListAdapter.popularList = trackListAdapter.originalPopular;
            } else {
                Log.d("searching","true");
                // Filtering always starts from the original lists, never from the last results.
                // For example, "DRUM" then "DR" still finds every name containing "dr", ignoring
                // case.
                List<InstrumentalEntity> allTracks = trackListAdapter.originalAllTracks;
                List<InstrumentalEntity> results = new ArrayList<>();

                for (int i = 0; i < allTracks.size(); i++) {
                    InstrumentalEntity track = allTracks.get(i);
                    if (track.getName().toLowerCase().contains(text.toLowerCase())) {
                        results.add(track);
                    }
                }

                List<FeaturedEntity> allPopular = trackListAdapter.originalPopular;
                List<FeaturedEntity> popularResults = new ArrayList<>();

                for (int i = 0; i < allPopular.size(); i++) {
                    FeaturedEntity track = allPopular.get(i);
                    if (track.getName().toLowerCase().contains(text.toLowerCase())) {
                        popularResults.add(track);
                    }
                }

                // New lists replace the shown ones while originalAllTracks and originalPopular
                // stay unchanged.
                trackListAdapter.popularList = popularResults;
                trackListAdapter.allTracks = results;
            }
            trackListAdapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Shows the dismiss button and hides the confirm bar. It resets any highlighted track,
     * re-renders once the tracks have loaded, then forwards to mTab1.clearTracks().
     */
    public void clearTracks() {
        final DashboardActivity dashboardActivity = (DashboardActivity)mContext;
        dismissTracksBtn.setVisibility(View.VISIBLE);
        ConfirmTrackHolder.setVisibility(View.GONE);

            // The row highlight is reset to the same plain color the item click handler uses for
            // the previous row.
            if (UserManager.sharedManager().currentTrackLayout != null) {
                UserManager.sharedManager().currentTrackLayout.setBackground(null);
                UserManager.sharedManager().currentTrackLayout.setBackgroundColor(Color.parseColor("#0F1011"));
            }

        if (trackListAdapter != null) {
            trackListAdapter.notifyDataSetChanged();
        }

        dashboardActivity.mTab1.clearTracks();
    }

}
