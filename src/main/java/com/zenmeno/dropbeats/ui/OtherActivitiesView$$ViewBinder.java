/*
 * ButterKnife binder for OtherActivitiesView. bind fills the view fields from the inflated
 * hierarchy and attaches a click listener to the alert button. The returned InnerUnbinder keeps
 * that button so it can detach the listener and null the fields when unbind is called.
 */
package com.zenmeno.dropbeats.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the four fields and routes taps on the alert button to viewAlertClicked. A missing id in the
 * layout throws, naming the field.
 */
public class OtherActivitiesView$$ViewBinder<T extends OtherActivitiesView> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.battle_name, "field 'mBattleName'");
    target.mBattleName = finder.castView(view, R.id.battle_name, "field 'mBattleName'");
    view = finder.findRequiredView(source, R.id.user_image, "field 'mUserImage'");
    target.mUserImage = finder.castView(view, R.id.user_image, "field 'mUserImage'");
    view = finder.findRequiredView(source, R.id.view_alert_button, "field 'mViewAlertButton' and method 'viewAlertClicked'");
    target.mViewAlertButton = finder.castView(view, R.id.view_alert_button, "field 'mViewAlertButton'");
    // The button view is stored on the unbinder because unbind later clears the listener through
    // this view, while the target's own field for it is nulled.
    unbinder.viewAlertButtonView = view;
    // DebouncingOnClickListener ignores taps that arrive before the main thread runs its posted
    // re-enable. A fast double tap therefore reaches viewAlertClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewAlertClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.alert_message, "field 'mAlertMessage'");
    target.mAlertMessage = finder.castView(view, R.id.alert_message, "field 'mAlertMessage'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OtherActivitiesView> implements Unbinder {
    private T target;

    View viewAlertButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is nulled after the first unbind, so another call throws instead of touching
      // views that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mBattleName = null;
      target.mUserImage = null;
      viewAlertButtonView.setOnClickListener(null);
      target.mViewAlertButton = null;
      target.mAlertMessage = null;
    }
  }
}
