/*
 * Feeds a RecyclerView whose first row holds the whole popular list and whose later rows map to
 * allTracks shifted by one. Position p shows allTracks.get(p - 1): with 3 tracks getItemCount is
 * 4, and positions 1 to 3 hold tracks 0 to 2. getItemViewType picks the holder class, and
 * onBindViewHolder casts on position alone, so both must agree that only position 0 is type 1.
 */
package com.zenmeno.dropbeats.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.entity.FeaturedEntity;
import com.zenmeno.dropbeats.entity.InstrumentalEntity;
import com.zenmeno.dropbeats.holder.AllTracksHolder;
import com.zenmeno.dropbeats.holder.PopularTracksHolder;

import java.util.List;

/**
 * Position 0 is the popular row (type 1, full width); every later position is a cell of allTracks
 * (type 2). A search replaces popularList and allTracks; the original lists keep everything.
 */
public class TrackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<FeaturedEntity> popularList;
    public List<InstrumentalEntity> allTracks;
    public List<FeaturedEntity> originalPopular;
    public List<InstrumentalEntity> originalAllTracks;

    public TrackListAdapter(List<FeaturedEntity> popularList, List<InstrumentalEntity> allTracks, Context context) {
        // Shown and original fields start as the same list objects, not copies.
        this.popularList = originalPopular = popularList;
        this.allTracks = originalAllTracks = allTracks;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 1 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            return new PopularTracksHolder(inflater.inflate(R.layout.holder_popular_tracks, parent, false));
        }
        return new AllTracksHolder(inflater.inflate(R.layout.holder_all_tracks_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            ((PopularTracksHolder) holder).bind(popularList);
        } else {
            ((AllTracksHolder) holder).bind(allTracks.get(position - 1));
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the popular row, present even when popularList is empty; an empty
        // allTracks still gives one row.
        return 1 + allTracks.size();
    }
}
