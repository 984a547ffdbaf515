/*
 * Shows a list of featured tracks. Every row is inflated from one layout, and the holder for each
 * position is given that position's FeaturedEntity through bind(). The list is passed in the
 * constructor and read on every count and bind.
 */
package com.zenmeno.dropbeats.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.entity.FeaturedEntity;
import com.zenmeno.dropbeats.entity.InstrumentalEntity;
import com.zenmeno.dropbeats.holder.PopularTracksItemHolder;

import java.util.List;

public class PopularTrackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;

    public static final int VIEW_TYPE_ONE = 1;
    public static final int VIEW_TYPE_TWO = 2;


    private List<FeaturedEntity> popularList;

    private List<InstrumentalEntity> allTracks;

    /**
     * The list reference is kept, not copied, so later changes show only after the owner notifies
     * the adapter.
     */
    public PopularTrackAdapter(List<FeaturedEntity> popularList, Context context) {

        this.popularList = popularList;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every position uses the same layout, whatever the view type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.popular_track, parent, false);

        return new PopularTracksItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        (( PopularTracksItemHolder)holder).bind(popularList.get(position));
    }


    @Override
    public int getItemCount() {
        // Unlike the other adapters, there is no null check here, so the list passed in must be
        // non-null.
        return popularList.size();

    }
}
