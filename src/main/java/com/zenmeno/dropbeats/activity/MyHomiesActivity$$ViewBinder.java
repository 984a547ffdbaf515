/*
 * Binds the activity's views by id and wires two debounced click handlers, then returns an
 * unbinder that later clears those same fields and listeners. bind looks up each required view,
 * casts it into the matching field on the target, and keeps the two clickable views on the
 * unbinder so their listeners can be removed. Unbinding works only once: a second call finds the
 * target already cleared and throws.
 */
package com.zenmeno.dropbeats.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;

public class MyHomiesActivity$$ViewBinder<T extends com.zenmeno.dropbeats.activity.MyHomiesActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so the clickable views can be stored on it as they are found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error raised when a required view is missing
    // from the layout.
    view = finder.findRequiredView(source, R.id.search_input, "field 'mSearchInput'");
    target.mSearchInput = finder.castView(view, R.id.search_input, "field 'mSearchInput'");
    view = finder.findRequiredView(source, R.id.search_holder, "field 'search_holder' and method 'showSearch'");
    target.search_holder = finder.castView(view, R.id.search_holder, "field 'search_holder'");
    // Kept on the unbinder so unbind can remove this listener after the target's own field has
    // been nulled.
    unbinder.searchHolderView = view;
    // Debounced, so a quick double tap on the search area calls showSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.user_list, "field 'mUserList'");
    target.mUserList = finder.castView(view, R.id.user_list, "field 'mUserList'");
    view = finder.findRequiredView(source, R.id.textView2, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.textView2, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackClicked'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.zenmeno.dropbeats.activity.MyHomiesActivity> implements Unbinder {
    private T target;

    View searchHolderView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, which makes any later call fail here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mSearchInput = null;
      // Listeners are removed through the views stored on the unbinder, not through the target
      // fields that are being cleared.
      searchHolderView.setOnClickListener(null);
      target.search_holder = null;
      target.mUserList = null;
      target.mTitle = null;
      backView.setOnClickListener(null);
      target.mBack = null;
      target.mRefresh = null;
    }
  }
}
