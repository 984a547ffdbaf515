/*
 * A filter row whose tab strip posts each selected tab on the default EventBus. Every onBindView
 * rebuilds the strip with two tabs, and the data argument is ignored.
 */
package com.zenmeno.dropbeats.holder;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.tools.UniversalViewHolder;

import org.greenrobot.eventbus.EventBus;

public class TabFilterHolder extends UniversalViewHolder<TabLayout> {

    @BindView(R.id.tabs)
    TabLayout mTabs;

    public TabFilterHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The TabLayout.Tab itself is the event, so subscribers that take a Tab receive
                // each selection.
                EventBus.getDefault().post(tab);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onRecycle() {

    }

    @Override
    public void onBindView(TabLayout data) {

        // Removing the old tabs first keeps a rebind from stacking them; without it, two binds
        // would leave four tabs.
        mTabs.removeAllTabs();
        mTabs.addTab(mTabs.newTab().setText("Raps"));
        mTabs.addTab(mTabs.newTab().setText("Battles"));
        mTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabs.setTabGravity(TabLayout.GRAVITY_FILL);
        // The first color is the unselected text color and the second is the selected one.
        mTabs.setTabTextColors(itemView.getResources().getColor(R.color.vlad_green), itemView.getResources().getColor(R.color.vlad_blue));
        mTabs.invalidate();
    }

    @Override
    public void onReset() {

    }

    /**
     * The layout this holder's view is expected to be inflated from.
     */
    public static int getLayoutResId() {
        return R.layout.holder_filter_tabs;
    }
}
