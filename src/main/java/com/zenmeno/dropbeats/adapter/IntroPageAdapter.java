/*
 * Backs a ViewPager with plain layouts. Each page is inflated from mLayouts when the pager asks,
 * added to the container and returned. The view itself is the page key that isViewFromObject
 * compares and destroyItem removes.
 */
package com.zenmeno.dropbeats.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages of the intro: one page per layout id, inflated as it is shown.
 */
public class IntroPageAdapter extends PagerAdapter {

    final Context mContext;
    final int[] mLayouts;

    public IntroPageAdapter(Context context, int[] layouts) {
        mContext = context;
        mLayouts = layouts;
    }

    @Override
    public int getCount() {
        return mLayouts.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, then added by hand, since the pager expects the page added
        // here and the root view returned.
        View view = LayoutInflater.from(mContext).inflate(mLayouts[position], container, false);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
