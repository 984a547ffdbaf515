/*
 * Wires the search screen's views to the activity's fields by resource id and routes taps on the
 * back arrow to onBackClicked. bind returns an unbinder that later undoes both steps. The unbinder
 * keeps its own reference to the back view, because the activity field is cleared during unbind,
 * so it can still remove the click listener.
 */
package com.zenmeno.dropbeats.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.ui.EditTextSearchView;

public class FindHomiesActivity$$ViewBinder<T extends FindHomiesActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so the back view can be stored in it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so every line here
    // assumes the bound layout contains that id.
    view = finder.findRequiredView(source, R.id.search_input, "field 'mSearchInput'");
    target.mSearchInput = finder.castView(view, R.id.search_input, "field 'mSearchInput'");
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackClicked'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.user_list, "field 'mUserList'");
    target.mUserList = finder.castView(view, R.id.user_list, "field 'mUserList'");
    view = finder.findRequiredView(source, R.id.textView2, "field 'title'");
    target.title = finder.castView(view, R.id.textView2, "field 'title'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FindHomiesActivity> implements Unbinder {
    private T target;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds no target left and is refused rather than clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mSearchInput = null;
      backView.setOnClickListener(null);
      target.mBack = null;
      target.mUserList = null;
      target.title = null;
    }
  }
}
