/*
 * Shows a one-row horizontal carousel of featured tracks on the dashboard. The constructor sizes
 * the section to the screen width, stops the parent from taking horizontal drags and makes the
 * list snap one page at a time. bind installs a fresh adapter and returns to the last clicked
 * position kept on UserManager. A click records the chosen track's stats, price, id and position
 * on UserManager, moves the highlight from the previous track to the clicked one, and hands the
 * path and name to the dashboard's first tab. The context must be a DashboardActivity, because
 * both the constructor and the click handler cast to it.
 */
package com.zenmeno.dropbeats.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.UserManager;
import com.zenmeno.dropbeats.activity.DashboardActivity;
import com.zenmeno.dropbeats.adapter.PopularTrackAdapter;
import com.zenmeno.dropbeats.entity.FeaturedEntity;
import com.zenmeno.dropbeats.tools.ItemClickSupport;

import java.util.List;

public class PopularTracksHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.horizontalList)
    RecyclerView horizontalList;
    @BindView(R.id.text1)
    TextView header1;
    @BindView(R.id.text2)
    TextView header2;
    @BindView(R.id.topView)
    RelativeLayout topView;
    PopularTrackAdapter popularTrackAdapter;
    Context mContext;

    public PopularTracksHolder(View itemView) {
        super(itemView);
        // The holder keeps the context because bind and the click handler need it as the
        // DashboardActivity.
        mContext = itemView.getContext();

        ButterKnife.bind(this, itemView);

        //Set elements width
        DisplayMetrics displaymetrics = new DisplayMetrics();
        //get window
        DashboardActivity dashboardActivity = (DashboardActivity) mContext;
        dashboardActivity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        int width = displaymetrics.widthPixels;

        // On a screen 1080 pixels wide, the top container becomes exactly 1080 pixels wide
        // whatever its layout says.
        topView.getLayoutParams().width = width;


        //Keep the parent from intercepting touch moves on the list
        RecyclerView.OnItemTouchListener mScrollTouchListener = new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                int action = e.getAction();
                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                        // On each move the parent is told not to intercept, so horizontal drags
                        // stay with this list. Returning false still leaves the events to the list
                        // itself.
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        };
        horizontalList.addOnItemTouchListener(mScrollTouchListener);
        // PagerSnapHelper settles the list on a single item after each fling.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(horizontalList);

        //set header fonts
        Typeface font = Typeface.createFromAsset(dashboardActivity.getAssets(), "fonts/DIN Alternate Regular.otf");
        header1.setTypeface(font);
        header2.setTypeface(font);

    }


    /**
     * Each call builds a new adapter over featuredEntities. The click handler indexes into this
     * same list, so it and the adapter must stay in the same order.
     */
    public void bind(List<FeaturedEntity> featuredEntities) {

        DashboardActivity dashboardActivity = (DashboardActivity) mContext;

        popularTrackAdapter = new PopularTrackAdapter(featuredEntities, mContext);
        // A span count of 1 with HORIZONTAL orientation lays the tracks out in one scrolling row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1, GridLayoutManager.HORIZONTAL, false);

        horizontalList.setLayoutManager(gridLayoutManager);
        horizontalList.setAdapter(popularTrackAdapter);
        // lastPopularPosition is updated on every click, so a rebind brings the last chosen track
        // back into view.
        horizontalList.scrollToPosition(UserManager.sharedManager().lastPopularPosition);

        popularTrackAdapter.notifyDataSetChanged();


        ItemClickSupport.addTo(horizontalList).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // position is the adapter position, used directly as an index into the list passed
                // to bind.
                FeaturedEntity featuredEntity = featuredEntities.get(position);

                if (featuredEntity != null) {
                    UserManager.sharedManager().updateStats(featuredEntity.getProducer(), featuredEntity.getName());
                    UserManager.sharedManager().mSelectedTrackPrice = featuredEntity.getPrice();
                    UserManager.sharedManager().mSelectedTrackID = featuredEntity.getId();
                    UserManager.sharedManager().lastPopularPosition = position;

                    // The dashboard's first tab is expected to hold a SelectTrackHolder at adapter
                    // position 1 of its camera list.
                    SelectTrackHolder holder = (SelectTrackHolder) ((DashboardActivity)
                            mContext).mTab1.cameraList.findViewHolderForAdapterPosition(1);

                    // The previously highlighted layout is reset to the plain dark background.
                    // popularSelected runs only when nothing was selected before or the path
                    // changed, so clicking the same track again skips it.
                    if (UserManager.sharedManager().currentTrackLayout != null) {
                        UserManager.sharedManager().currentTrackLayout.setBackground(null);
                        UserManager.sharedManager().currentTrackLayout.setBackgroundColor(Color.parseColor("#0F1011"));

                        if (!TextUtils.equals(UserManager.sharedManager().currentTrackPath, featuredEntity.getPath()))
                            holder.popularSelected();
                    } else
                        holder.popularSelected();


                    // The clicked row gets the selection drawable.
                    RelativeLayout relativeLayout = (RelativeLayout) v.findViewById(R.id.popularTrack);
                    relativeLayout.setBackground(itemView.getResources().getDrawable(R.drawable.selected_track_drawable));

                    // The path and layout are saved so the next click can compare the path and
                    // un-highlight this layout.
                    UserManager.sharedManager().currentTrackPath = featuredEntity.getPath();
                    UserManager.sharedManager().currentTrackLayout = relativeLayout;

                    ((DashboardActivity) mContext).mTab1.selectedTrack(featuredEntity.getPath(),
                            featuredEntity.getName());


                    // Redraws the whole carousel after the selection change.
                    recyclerView.getAdapter().notifyDataSetChanged();
                }

            }
        });

    }


}
