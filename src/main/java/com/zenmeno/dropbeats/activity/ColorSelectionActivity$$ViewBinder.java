/*
 * Connects ColorSelectionActivity's views to its fields and click handlers. bind finds each
 * required view by id and stores the image and header text views in the activity. It attaches
 * debounced click listeners that forward to onUserImageClicked, onDoneClicked or, for all nine
 * color choices, onColorSelection. Each clickable view is also recorded in the unbinder, which
 * later removes those listeners and nulls the activity's two view fields.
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

public class ColorSelectionActivity$$ViewBinder<T extends ColorSelectionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found; unbind uses every one of these references.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The user image is both a field and a click target, so its description names both.
    // findRequiredView raises an error with that text if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.user_image, "field 'mUserImage' and method 'onUserImageClicked'");
    target.mUserImage = finder.castView(view, R.id.user_image, "field 'mUserImage'");
    unbinder.userImageView = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier debounced click has
    // been handled, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserImageClicked(p0);
      }
    });
    // The header bar is bound only as a field and gets no listener, so the unbinder keeps no
    // reference to it.
    view = finder.findRequiredView(source, R.id.header_bar, "field 'mHeaderBarText'");
    target.mHeaderBarText = finder.castView(view, R.id.header_bar, "field 'mHeaderBarText'");
    view = finder.findRequiredView(source, R.id.done, "method 'onDoneClicked'");
    unbinder.doneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClicked(p0);
      }
    });
    // All nine color views forward to the same onColorSelection, which tells them apart by the
    // clicked view's id.
    view = finder.findRequiredView(source, R.id.color_choice_01, "method 'onColorSelection'");
    unbinder.colorChoice01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorSelection(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.color_choice_02, "method 'onColorSelection'");
    unbinder.colorChoice02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorSelection(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.color_choice_03, "method 'onColorSelection'");
    unbinder.colorChoice03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorSelection(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.color_choice_04, "method 'onColorSelection'");
    unbinder.colorChoice04View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorSelection(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.color_choice_05, "method 'onColorSelection'");
    unbinder.colorChoice05View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorSelection(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.color_choice_06, "method 'onColorSelection'");
    unbinder.colorChoice06View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorSelection(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.color_choice_07, "method 'onColorSelection'");
    unbinder.colorChoice07View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorSelection(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.color_choice_08, "method 'onColorSelection'");
    unbinder.colorChoice08View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorSelection(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.color_choice_09, "method 'onColorSelection'");
    unbinder.colorChoice09View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorSelection(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the clicked views itself because the activity has fields only for the image and the
   * header. Without these references, unbind could not detach listeners from Done and the color
   * choices.
   */
  protected static class InnerUnbinder<T extends ColorSelectionActivity> implements Unbinder {
    View userImageView;
    View doneView;
    View colorChoice01View;
    View colorChoice02View;
    View colorChoice03View;
    View colorChoice04View;
    View colorChoice05View;
    View colorChoice06View;
    View colorChoice07View;
    View colorChoice08View;
    View colorChoice09View;
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind target is null, so a second call throws instead of repeating.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected hook that unbind runs once with a non-null target. Clearing the listeners stops
     * these views from calling back into the activity after unbinding.
     */
    protected void unbind(T target) {
      userImageView.setOnClickListener(null);
      target.mUserImage = null;
      target.mHeaderBarText = null;
      doneView.setOnClickListener(null);
      colorChoice01View.setOnClickListener(null);
      colorChoice02View.setOnClickListener(null);
      colorChoice03View.setOnClickListener(null);
      colorChoice04View.setOnClickListener(null);
      colorChoice05View.setOnClickListener(null);
      colorChoice06View.setOnClickListener(null);
      colorChoice07View.setOnClickListener(null);
      colorChoice08View.setOnClickListener(null);
      colorChoice09View.setOnClickListener(null);
    }
  }
}
