/*
 * Binds the popular-tracks section: the top container, two header texts and the horizontal list
 * are each looked up in the source by resource id, cast and stored on the holder. All four views
 * are required. The unbinder keeps the holder until unbind nulls those four fields, and it throws
 * on any repeated call.
 */
package com.zenmeno.dropbeats.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;

public class PopularTracksHolder$$ViewBinder<T extends PopularTracksHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is returned only after every lookup succeeds. A missing id stops the bind
    // inside findRequiredView.
    PopularTracksHolder$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.topView, "field 'topView'");
    target.topView = finder.castView(view, R.id.topView, "field 'topView'");
    view = finder.findRequiredView(source, R.id.text1, "field 'header1'");
    target.header1 = finder.castView(view, R.id.text1, "field 'header1'");
    view = finder.findRequiredView(source, R.id.text2, "field 'header2'");
    target.header2 = finder.castView(view, R.id.text2, "field 'header2'");
    view = finder.findRequiredView(source, R.id.horizontalList, "field 'horizontalList'");
    target.horizontalList = finder.castView(view, R.id.horizontalList, "field 'horizontalList'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PopularTracksHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing the target after the first unbind makes a second call throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.topView = null;
      target.header1 = null;
      target.header2 = null;
      target.horizontalList = null;
    }
  }
}
