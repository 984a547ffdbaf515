package com.zenmeno.dropbeats.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;

/**
 * Binds the image, header and done views plus nine color choices. Each clickable view is kept on
 * the unbinder so its listener can be removed later.
 */
public class ColorSelectionActivity$$ViewBinder<T extends ColorSelectionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is missing from the layout. The description names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.user_image, "field 'mUserImage' and method 'onUserImageClicked'");
    target.mUserImage = finder.castView(view, R.id.user_image, "field 'mUserImage'");
    unbinder.view2131689678 = view;
    // Debouncing drops a second click that arrives before the first has been handled, which stops
    // double picker launches or double navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserImageClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.header_bar, "field 'mHeaderBarText'");
    target.mHeaderBarText = finder.castView(view, R.id.header_bar, "field 'mHeaderBarText'");
    view = finder.findRequiredView(source, R.id.done, "method 'onDoneClicked'");
    unbinder.view2131689677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClicked(p0);
      }
    });
    // All nine color views share onColorSelection, which tells them apart by view id. Adding a
    // choice needs a matching case there.
    view = finder.findRequiredView(source, R.id.color_choice_01, "method 'onColorSelection'");
    unbinder.view2131689682 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorSelection(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.color_choice_02, "method 'onColorSelection'");
    unbinder.view2131689683 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorSelection(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.color_choice_03, "method 'onColorSelection'");
    unbinder.view2131689684 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorSelection(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.color_choice_04, "method 'onColorSelection'");
    unbinder.view2131689685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorSelection(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.color_choice_05, "method 'onColorSelection'");
    unbinder.view2131689686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorSelection(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.color_choice_06, "method 'onColorSelection'");
    unbinder.view2131689687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorSelection(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.color_choice_07, "method 'onColorSelection'");
    unbinder.view2131689688 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorSelection(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.color_choice_08, "method 'onColorSelection'");
    unbinder.view2131689689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onColorSelection(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.color_choice_09, "method 'onColorSelection'");
    unbinder.view2131689690 = view;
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
   * Holds every view that received a listener. Each one must be stored during bind, or unbind
   * would hit a null field.
   */
  protected static class InnerUnbinder<T extends ColorSelectionActivity> implements Unbinder {
    View view2131689678;
    View view2131689677;
    View view2131689682;
    View view2131689683;
    View view2131689684;
    View view2131689685;
    View view2131689686;
    View view2131689687;
    View view2131689688;
    View view2131689689;
    View view2131689690;
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws. The target is cleared afterwards so the activity is no longer
      // referenced.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed as well as fields nulled, so the views no longer reference the
     * activity through their click handlers.
     */
    protected void unbind(T target) {
      view2131689678.setOnClickListener(null);
      target.mUserImage = null;
      target.mHeaderBarText = null;
      view2131689677.setOnClickListener(null);
      view2131689682.setOnClickListener(null);
      view2131689683.setOnClickListener(null);
      view2131689684.setOnClickListener(null);
      view2131689685.setOnClickListener(null);
      view2131689686.setOnClickListener(null);
      view2131689687.setOnClickListener(null);
      view2131689688.setOnClickListener(null);
      view2131689689.setOnClickListener(null);
      view2131689690.setOnClickListener(null);
    }
  }
}
