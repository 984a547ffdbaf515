/*
 * Wires DashboardActivity's four view fields to the views with matching ids in the given source,
 * and clears them again later. bind looks up each required view through the Finder, casts it to
 * the field's type and stores it on the target. It then returns an InnerUnbinder that holds the
 * target. Calling unbind nulls the same four fields and drops the target reference, so a second
 * unbind throws IllegalStateException.
 */
package com.zenmeno.dropbeats.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.fragment.ScrollableViewPager;

public class DashboardActivity$$ViewBinder<T extends DashboardActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.notification_bar, "field 'mNotificationBar'");
    target.mNotificationBar = finder.castView(view, R.id.notification_bar, "field 'mNotificationBar'");
    view = finder.findRequiredView(source, R.id.notification_bar_text, "field 'mNotificationBarText'");
    target.mNotificationBarText = finder.castView(view, R.id.notification_bar_text, "field 'mNotificationBarText'");
    view = finder.findRequiredView(source, R.id.notification_bar_progress, "field 'mNotificationBarProgress'");
    target.mNotificationBarProgress = finder.castView(view, R.id.notification_bar_progress, "field 'mNotificationBarProgress'");
    return unbinder;
  }

  /**
   * This is an overridable factory, so a subclass can return its own InnerUnbinder whose unbind(T)
   * also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DashboardActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks bindings already cleared. It is set to null only after the unbind(T)
      // hook has run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mViewPager = null;
      target.mNotificationBar = null;
      target.mNotificationBarText = null;
      target.mNotificationBarProgress = null;
    }
  }
}
