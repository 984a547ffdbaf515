/*
 * Binds an EditTextSearchView's text input and search icon by id into its fields and returns an
 * unbinder that nulls them again. Neither view gets a listener, so unbinding only clears the two
 * fields. The unbinder throws if called a second time.
 */
package com.zenmeno.dropbeats.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;

public class EditTextSearchView$$ViewBinder<T extends com.zenmeno.dropbeats.ui.EditTextSearchView> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    com.zenmeno.dropbeats.ui.EditTextSearchView$$ViewBinder.InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // Both lookups are required, so a layout missing either id fails the bind rather than leaving
    // a null field.
    view = finder.findRequiredView(source, R.id.search_text_input, "field 'mSearchTextInput'");
    target.mSearchTextInput = finder.castView(view, R.id.search_text_input, "field 'mSearchTextInput'");
    view = finder.findRequiredView(source, R.id.search_icon, "field 'mSearchIcon'");
    target.mSearchIcon = finder.castView(view, R.id.search_icon, "field 'mSearchIcon'");
    return viewBinding;
  }

  protected com.zenmeno.dropbeats.ui.EditTextSearchView$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) { return new com.zenmeno.dropbeats.ui.EditTextSearchView$$ViewBinder.InnerUnbinder<>(target); }

  protected static class InnerUnbinder<T extends com.zenmeno.dropbeats.ui.EditTextSearchView> implements Unbinder {
    private T target;



    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is cleared after the first unbind, and that is what makes a repeat call fail.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mSearchTextInput = null;
      target.mSearchIcon = null;
    }
  }
}
