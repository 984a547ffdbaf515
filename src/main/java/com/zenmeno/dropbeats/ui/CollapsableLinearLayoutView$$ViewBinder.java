/*
 * Wires a CollapsableLinearLayoutView to its inflated layout. bind looks up the header text and
 * the collapsing container by id and casts them into the target's fields. It also makes header
 * clicks call headerTextClicked. The returned unbinder remembers the header view so that unbind
 * can detach the listener and null both fields.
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

public class CollapsableLinearLayoutView$$ViewBinder<T extends com.zenmeno.dropbeats.ui.CollapsableLinearLayoutView> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    com.zenmeno.dropbeats.ui.CollapsableLinearLayoutView$$ViewBinder.InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // findRequiredView fails the whole bind if the id is missing, so the layout must contain both
    // views.
    view = finder.findRequiredView(source, R.id.header_text, "field 'mHeaderText' and method 'headerTextClicked'");
    target.mHeaderText = finder.castView(view, R.id.header_text, "field 'mHeaderText'");
    viewBinding.headerTextView = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself, which limits
    // rapid repeat toggles.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.headerTextClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.collapsing_linear_layout, "field 'mCollapsingLinearLayout'");
    target.mCollapsingLinearLayout = finder.castView(view, R.id.collapsing_linear_layout, "field 'mCollapsingLinearLayout'");
    return viewBinding;
  }

  protected com.zenmeno.dropbeats.ui.CollapsableLinearLayoutView$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) { return new com.zenmeno.dropbeats.ui.CollapsableLinearLayoutView$$ViewBinder.InnerUnbinder<>(target); }

  protected static class InnerUnbinder<T extends com.zenmeno.dropbeats.ui.CollapsableLinearLayoutView> implements Unbinder {
    private T target;

    View headerTextView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of clearing the
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      headerTextView.setOnClickListener(null);
      target.mHeaderText = null;
      target.mCollapsingLinearLayout = null;
    }
  }
}
