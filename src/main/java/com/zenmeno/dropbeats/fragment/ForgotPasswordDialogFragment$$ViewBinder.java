/*
 * Binds ForgotPasswordDialogFragment's email field and two buttons from its layout, wiring both
 * buttons to fragment handlers through debounced click listeners. bind returns an InnerUnbinder
 * that keeps the button views. Its single permitted unbind nulls the three fields and removes both
 * listeners.
 */
package com.zenmeno.dropbeats.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;

public class ForgotPasswordDialogFragment$$ViewBinder<T extends ForgotPasswordDialogFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // Throws if email_input is absent. The email view has no listener, so it is not stored on the
    // unbinder.
    view = finder.findRequiredView(source, R.id.email_input, "field 'mEmail'");
    target.mEmail = finder.castView(view, R.id.email_input, "field 'mEmail'");
    view = finder.findRequiredView(source, R.id.reset_button, "field 'mResetPassword' and method 'onResetPassword'");
    target.mResetPassword = finder.castView(view, R.id.reset_button, "field 'mResetPassword'");
    viewBinding.resetButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because onResetPassword declares a View parameter.
        target.onResetPassword(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_button, "field 'mCancelButton' and method 'onCancelButtonPressed'");
    target.mCancelButton = finder.castView(view, R.id.cancel_button, "field 'mCancelButton'");
    viewBinding.cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButtonPressed(p0);
      }
    });
    return viewBinding;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ForgotPasswordDialogFragment> implements Unbinder {
    View resetButtonView;

    View cancelButtonView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Repeat calls throw, since target is cleared after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed before its field is nulled, releasing the listener's captured
     * target.
     */
    protected void unbind(T target) {
      target.mEmail = null;
      resetButtonView.setOnClickListener(null);
      target.mResetPassword = null;
      cancelButtonView.setOnClickListener(null);
      target.mCancelButton = null;
    }
  }
}
