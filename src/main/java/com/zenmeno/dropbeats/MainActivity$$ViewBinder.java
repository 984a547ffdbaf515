/*
 * ButterKnife's ViewBinder for MainActivity, wiring seven buttons to clicked1 through clicked7.
 * bind looks up each view by id, failing if one is absent. For each view it stores the view in the
 * returned unbinder and installs a debouncing click listener that calls the matching method.
 * unbind removes all seven listeners and may be called only once.
 */
package com.zenmeno.dropbeats;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is not in source; the last argument names the bound method
    // in that error message.
    view = finder.findRequiredView(source, R.id.button1, "method 'clicked1'");
    unbinder.button1View = view;
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap reaches
    // clicked1 once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked1();
      }
    });
    view = finder.findRequiredView(source, R.id.button2, "method 'clicked2'");
    unbinder.button2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked2();
      }
    });
    view = finder.findRequiredView(source, R.id.button3, "method 'clicked3'");
    unbinder.button3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked3();
      }
    });
    view = finder.findRequiredView(source, R.id.button4, "method 'clicked4'");
    unbinder.button4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked4();
      }
    });
    view = finder.findRequiredView(source, R.id.button5, "method 'clicked5'");
    unbinder.button5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked5();
      }
    });
    view = finder.findRequiredView(source, R.id.button6, "method 'clicked6'");
    unbinder.button6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked6();
      }
    });
    view = finder.findRequiredView(source, R.id.button7, "method 'clicked7'");
    unbinder.button7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked7();
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can return its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the found views so their listeners can be cleared later.
   */
  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    View button1View;

    View button2View;

    View button3View;

    View button4View;

    View button5View;

    View button6View;

    View button7View;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the still-bound flag: it is nulled after the first unbind, so a second
      // call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears each listener so the views stop holding anonymous listeners that reference the
     * activity.
     */
    protected void unbind(T target) {
      button1View.setOnClickListener(null);
      button2View.setOnClickListener(null);
      button3View.setOnClickListener(null);
      button4View.setOnClickListener(null);
      button5View.setOnClickListener(null);
      button6View.setOnClickListener(null);
      button7View.setOnClickListener(null);
    }
  }
}
