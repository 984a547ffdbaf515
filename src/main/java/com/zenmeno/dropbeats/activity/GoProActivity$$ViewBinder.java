/*
 * Connects the Go Pro screen's views to the activity's fields by resource id and routes clicks on
 * the pro button and the back arrow to onGoProButtonPushed and onBackButtonPressed. The returned
 * unbinder keeps both clickable views so unbind can detach their listeners even though the fields
 * are being nulled, and it then clears all six fields. Calling unbind a second time throws.
 */
package com.zenmeno.dropbeats.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;

public class GoProActivity$$ViewBinder<T extends GoProActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each description names both the field and the method, so a missing id reports both; the
    // layout must contain every id bound here.
    view = finder.findRequiredView(source, R.id.go_pro_button, "field 'mGoProButton' and method 'onGoProButtonPushed'");
    target.mGoProButton = finder.castView(view, R.id.go_pro_button, "field 'mGoProButton'");
    unbinder.goProButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoProButtonPushed();
      }
    });
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackButtonPressed'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonPressed();
      }
    });
    view = finder.findRequiredView(source, R.id.sub1, "field 'mSub1'");
    target.mSub1 = finder.castView(view, R.id.sub1, "field 'mSub1'");
    view = finder.findRequiredView(source, R.id.sub2, "field 'mSub2'");
    target.mSub2 = finder.castView(view, R.id.sub2, "field 'mSub2'");
    view = finder.findRequiredView(source, R.id.sub3, "field 'mSub3'");
    target.mSub3 = finder.castView(view, R.id.sub3, "field 'mSub3'");
    view = finder.findRequiredView(source, R.id.sub4, "field 'mSub4'");
    target.mSub4 = finder.castView(view, R.id.sub4, "field 'mSub4'");
    return unbinder;
  }

  /**
   * Overridable, so a subclass can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GoProActivity> implements Unbinder {
    private T target;

    View goProButtonView;
    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target marks the bindings as cleared, which the check above relies on.
      target = null;
    }

    /**
     * The four sub texts carry no listener, so only their fields are nulled.
     */
    protected void unbind(T target) {
      goProButtonView.setOnClickListener(null);
      target.mGoProButton = null;
      backView.setOnClickListener(null);
      target.mBack = null;
      target.mSub1 = null;
      target.mSub2 = null;
      target.mSub3 = null;
      target.mSub4 = null;
    }
  }
}
