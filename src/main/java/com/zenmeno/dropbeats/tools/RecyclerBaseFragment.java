/*
 * Base fragment for list screens. Subclasses supply an adapter, a RecyclerView and a grid layout
 * manager, and this class joins them once the view exists. It also turns the adapter's load-more
 * event into a call to onLastItemVisible.
 */
package com.zenmeno.dropbeats.tools;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class RecyclerBaseFragment<T> extends BaseFragment {
    protected RecyclerView mRecycler;
    protected GridLayoutManager mLayoutManager;

    protected UniversalAdapter<T> mAdapter;

    public static final int TYPE_FREE_STYLE = 0;
    public static final int TYPE_BATTLE = 1;
    public static final int TYPE_HEADER = 2;
    public static final int TYPE_FILTER_TABS = 3;
    public static final int TYPE_OPEN_BATTLES = 4;



    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The three factories run in this order on each onViewCreated, so a recreated view gets a
        // new adapter and layout manager.
        mAdapter = onCreateAdapter();

        mRecycler = onCreateRecyclerView();
        mLayoutManager = onCreateLayoutManager();

        // If any factory returns null, nothing is attached and onLastItemVisible is never called.
        if(mRecycler != null && mAdapter != null && mLayoutManager != null){
            mRecycler.setLayoutManager(mLayoutManager);
            mRecycler.setAdapter(mAdapter);


            // The adapter decides when to call onLoadMore; this class only forwards it, so the
            // subclass's paging code runs in onLastItemVisible.
            mAdapter.setOnLoadMore(new UniversalAdapter.OnLoadMore() {
                @Override
                public void onLoadMore() {
                    onLastItemVisible();
                }
            });

        }
    }
    public abstract UniversalAdapter<T> onCreateAdapter();
    public abstract RecyclerView onCreateRecyclerView();
    public abstract GridLayoutManager onCreateLayoutManager();

    /**
     * Called each time the adapter reports load-more. Subclasses should allow for repeated calls
     * before their previous page has loaded.
     */
    public abstract void onLastItemVisible();




}
