/*
 * Binds the fragment's swipe-refresh layout and alert list from an inflated view onto the target's
 * fields, and returns an unbinder that clears them later. bind looks up each required view by id
 * through the Finder, casts it to the field's type and stores it. The returned InnerUnbinder keeps
 * the target until unbind sets both fields back to null.
 */
package com.zenmeno.dropbeats.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;

public class ActivityFragment$$ViewBinder<T extends ActivityFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.refresh, "field 'mSwipeRefresh'");
    target.mSwipeRefresh = finder.castView(view, R.id.refresh, "field 'mSwipeRefresh'");
    view = finder.findRequiredView(source, R.id.activity_list, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.activity_list, "field 'mRecycler'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ActivityFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding works once: the first call sets target to null, so a second call reaches this
      // check and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mSwipeRefresh = null;
      target.mRecycler = null;
    }
  }
}
