/*
 * Connects a SelectOpponentFragment to its inflated layout. bind looks up six views by id and
 * stores each in the fragment's matching field. It also hooks the back and open buttons to the
 * fragment's handlers through debouncing click listeners. The returned InnerUnbinder keeps those
 * two clickable views so unbind can detach their listeners and null every bound field.
 */
package com.zenmeno.dropbeats.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;

public class SelectOpponentFragment$$ViewBinder<T extends SelectOpponentFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every lookup here is required, and the description string names the field and method, so a
    // layout lacking the id fails the bind with a message that points at them.
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onBackClicked'");
    target.mBack = finder.castView(view, R.id.back, "field 'mBack'");
    // The unbinder keeps this view because the listener set next has to be removed again in
    // unbind.
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.user_list, "field 'mUserList'");
    target.mUserList = finder.castView(view, R.id.user_list, "field 'mUserList'");
    view = finder.findRequiredView(source, R.id.search_input, "field 'mSearchInput'");
    target.mSearchInput = finder.castView(view, R.id.search_input, "field 'mSearchInput'");
    view = finder.findRequiredView(source, R.id.search_text_input, "field 'mSearchBox'");
    target.mSearchBox = finder.castView(view, R.id.search_text_input, "field 'mSearchBox'");
    view = finder.findRequiredView(source, R.id.or_select, "field 'mOrSelect'");
    target.mOrSelect = finder.castView(view, R.id.or_select, "field 'mOrSelect'");
    // The open button gets both a field and a click handler, like the back button, so it is the
    // second view the unbinder has to keep.
    view = finder.findRequiredView(source, R.id.openBtn, "field 'mOpenBtn' and method 'openBtnClicked'");
    target.mOpenBtn = finder.castView(view, R.id.openBtn, "field 'mOpenBtn'");
    unbinder.openBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openBtnClicked();
      }
    });
    return unbinder;
  }

  /**
   * This is overridable, so a subclass binder can return its own InnerUnbinder subtype that clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SelectOpponentFragment> implements Unbinder {
    private T target;

    View backView;

    View openBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so calling unbind twice on the same object throws
      // instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are detached from the kept views before the fields are nulled, because the fields
     * may be cast types while the kept references are plain Views.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.mBack = null;
      target.mUserList = null;
      target.mSearchInput = null;
      target.mSearchBox = null;
      target.mOrSelect = null;
      openBtnView.setOnClickListener(null);
      target.mOpenBtn = null;
    }
  }
}
