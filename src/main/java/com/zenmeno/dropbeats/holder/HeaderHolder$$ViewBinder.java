/*
 * Binds the single header TextView of a HeaderHolder and returns an unbinder that nulls it again.
 */
package com.zenmeno.dropbeats.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;

public class HeaderHolder$$ViewBinder<T extends HeaderHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A layout without the header ID makes findRequiredView fail, naming mHeader in the error.
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.mHeader = finder.castView(view, R.id.header, "field 'mHeader'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HeaderHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Works once; after target is nulled, a second unbind throws IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected so subclass unbinders can clear their own fields after this one.
     */
    protected void unbind(T target) {
      target.mHeader = null;
    }
  }
}
