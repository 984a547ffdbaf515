/*
 * Shows one flat list built from a single TrackListEntity: a featured header and featured tracks,
 * a "Recent" header and favorites, then an instrumental header and instrumentals. getItemViewType
 * finds the section of a position by offsetting it with the sizes of the earlier lists, and
 * onBindViewHolder repeats the same offsets to index into the matching list. The item count stays
 * 0 until setTrackListEntity supplies data. deselectAllTracksBesidesThisOne clears selection flags
 * across all three lists and rebinds every row.
 */
package com.zenmeno.dropbeats.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.entity.BaseTrackEntity;
import com.zenmeno.dropbeats.entity.FavoriteEntity;
import com.zenmeno.dropbeats.entity.FeaturedEntity;
import com.zenmeno.dropbeats.entity.InstrumentalEntity;
import com.zenmeno.dropbeats.entity.TrackListEntity;
import com.zenmeno.dropbeats.holder.SongsHeaderHolder;
import com.zenmeno.dropbeats.holder.TrackHolder;

/**
 * Description: Displays for all tracks
 */
public class TrackAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The values are not in display order; only their grouping into headers (0, 1, 2) and tracks
     * (3, 4, 5) matters to the switches.
     */
    public static final int TYPE_HEADER_FEATURED    = 0;
    public static final int TYPE_FEATURED           = 3;
    public static final int TYPE_HEADER_FAVORITE    = 2;
    public static final int TYPE_FAVORITE           = 5;
    public static final int TYPE_HEADER_INSTRUMENTAL= 1;
    public static final int TYPE_INSTRUMENTAL       = 4;

    /**
     * Null until setTrackListEntity is called; getItemCount checks it, the other methods
     * dereference it directly.
     */
    public TrackListEntity mTrackListEntity;

    public void setTrackListEntity(TrackListEntity trackListEntity) {
        // No change notification is sent here, so the list redraws only when the RecyclerView is
        // notified some other way.
        mTrackListEntity = trackListEntity;
    }

    public TrackAdapter() {
        super();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView;
        RecyclerView.ViewHolder viewHolder;
        // All three headers share header_cell and SongsHeaderHolder; all three track types share
        // holder_track_cell and TrackHolder.
        switch (viewType) {
            case TYPE_HEADER_FEATURED:
            case TYPE_HEADER_INSTRUMENTAL:
            case TYPE_HEADER_FAVORITE:
                rootView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.header_cell, parent, false);
                viewHolder = new SongsHeaderHolder(rootView);
                break;
            case TYPE_FEATURED:
            case TYPE_INSTRUMENTAL:
            case TYPE_FAVORITE:
                rootView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.holder_track_cell, parent, false);
                viewHolder = new TrackHolder(rootView);
                break;
            default:
                viewHolder = null;
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_HEADER_FEATURED:
            case TYPE_HEADER_INSTRUMENTAL:
            case TYPE_HEADER_FAVORITE:
                // The favorite header is labelled "Recent", not "Favorite".
                String text="";
                if (viewType==TYPE_HEADER_FEATURED)
                    text="Featured";
                if (viewType==TYPE_HEADER_FAVORITE)
                    text="Recent";
                if (viewType==TYPE_HEADER_INSTRUMENTAL)
                    text="Instrumental";
                ((SongsHeaderHolder)holder).bind(text);
                break;
            case TYPE_FEATURED:
                // Position 0 is the featured header, so position 1 is featured index 0.
                int featuredPlace=position-1;
                ((TrackHolder)holder).bind(mTrackListEntity.getFeatured().get(featuredPlace));
                break;
            case TYPE_INSTRUMENTAL:
                // With 2 featured and 3 favorites, rows are 0 header, 1-2 featured, 3 header, 4-6
                // favorites, 7 header, so position 8 gives 8-3-2-3 = 0.
                int instrumentalPlace=position-3-mTrackListEntity.getFeatured().size()-mTrackListEntity.getFavorites().size();
                ((TrackHolder)holder).bind(mTrackListEntity.getInstrumentals().get(instrumentalPlace));
                break;
            case TYPE_FAVORITE:
                // In the same example, position 4 gives 4-2-2 = 0, the first favorite.
                int favoritePlace=position-2-mTrackListEntity.getFeatured().size();
                ((TrackHolder)holder).bind(mTrackListEntity.getFavorites().get(favoritePlace));
                break;

        }
    }

    @Override
    public int getItemViewType(int position) {
        // featured header, featured tracks, recent header, favorites, instrumental header, instrumentals
        if (position==0)
            return TYPE_HEADER_FEATURED;
        // With 2 featured tracks, positions 1 and 2 land here.
        if (position-1 < mTrackListEntity.getFeatured().size())
            return TYPE_FEATURED;

        // The row right after the last featured track, position 3 in the example.
        if (position-1 == mTrackListEntity.getFeatured().size())
            return TYPE_HEADER_FAVORITE;

        // Favorites occupy positions below favorites+featured+2, which is 4 to 6 when there are 3
        // favorites.
        if (position < mTrackListEntity.getFavorites().size()+2+mTrackListEntity.getFeatured().size())
            return TYPE_FAVORITE;

        // Position 7 in the example, just after the last favorite.
        if (position == mTrackListEntity.getFavorites().size()+2+mTrackListEntity.getFeatured().size())
            return TYPE_HEADER_INSTRUMENTAL;

        // Every later position is an instrumental; no upper bound is checked here, getItemCount
        // limits it.
        return TYPE_INSTRUMENTAL;
    }

    @Override
    public int getItemCount() {
        // The +3 counts the three header rows, which are shown even when a list is empty; the
        // example with 4 instrumentals gives 4+3+2+3 = 12.
        return mTrackListEntity != null ? mTrackListEntity.getInstrumentals().size() + mTrackListEntity.getFavorites().size() + mTrackListEntity.getFeatured().size() + 3 : 0;
    }


    // helpers
    public void deselectAllTracksBesidesThisOne(BaseTrackEntity trackEntity) {
        // Uses each entity's equals to spare the given track; its own flag is left unchanged, so
        // selecting it is up to the caller.
        for (FeaturedEntity track : mTrackListEntity.getFeatured()) {
            if (!track.equals(trackEntity)) {
                track.setSelected(false);
            }
        }
        for (FavoriteEntity track : mTrackListEntity.getFavorites()) {
            if (!track.equals(trackEntity)) {
                track.setSelected(false);
            }
        }
        for (InstrumentalEntity track : mTrackListEntity.getInstrumentals()) {
            if (!track.equals(trackEntity)) {
                track.setSelected(false);
            }
        }

        // Rebinds every row so each holder can pick up the cleared flags.
        notifyDataSetChanged();
    }
}
