/*
 * Turns a tap on a RecyclerView row into one callback carrying the row's adapter position. The
 * constructor attaches one shared click listener to each child as it attaches to the window. That
 * listener finds the child's holder and forwards the tap to whatever OnItemClickListener was set
 * last. Call addTo first, then setOnItemClickListener; taps that come before a listener is set are
 * dropped.
 */
package com.zenmeno.dropbeats.tools;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenmeno.dropbeats.R;

/**
 * Item clicks for a RecyclerView. One instance per list, kept as the list's tag under
 * R.id.item_click_support, so addTo on the same list gives the same instance back.
 */
public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    final RecyclerView mRecyclerView;
    OnItemClickListener mOnItemClickListener;

    final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(v);
            // A row whose adapter position is NO_POSITION, as while a data change waits for
            // layout, is not reported.
            if (mOnItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                mOnItemClickListener.onItemClicked(mRecyclerView, holder.getAdapterPosition(), v);
            }
        }
    };

    ItemClickSupport(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mRecyclerView.setTag(R.id.item_click_support, this);
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // This replaces any click listener the row view already had. Recycled rows get it
                // again each time they reattach.
                view.setOnClickListener(mOnClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public static ItemClickSupport addTo(RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(R.id.item_click_support);
        return support != null ? support : new ItemClickSupport(view);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }
}
