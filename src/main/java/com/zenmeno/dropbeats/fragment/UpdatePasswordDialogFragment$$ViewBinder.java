/*
 * Wires the password dialog's views to its fields and its three buttons to its click handlers,
 * then returns an unbinder that undoes that wiring. bind looks up each required view by id in the
 * given source and casts it into the matching field of the target. For the three buttons it also
 * keeps the view in the unbinder and sets a debouncing click listener that forwards to the
 * target's handler. The unbinder holds the target until unbind is called once, then clears every
 * bound field and removes the three listeners.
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

public class UpdatePasswordDialogFragment$$ViewBinder<T extends UpdatePasswordDialogFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so each button view can be stored in it as soon as it is found;
    // unbind later detaches listeners through those stored views, not through the target's fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.current_password_input, "field 'mCurrentPassword'");
    target.mCurrentPassword = finder.castView(view, R.id.current_password_input, "field 'mCurrentPassword'");
    view = finder.findRequiredView(source, R.id.confirm_password_input, "field 'mConfirmNewPassword'");
    target.mConfirmNewPassword = finder.castView(view, R.id.confirm_password_input, "field 'mConfirmNewPassword'");
    view = finder.findRequiredView(source, R.id.new_password_input, "field 'mNewPassword'");
    target.mNewPassword = finder.castView(view, R.id.new_password_input, "field 'mNewPassword'");
    // The description string labels this binding, naming both the field and the click handler, in
    // the error raised when the view is absent from the source.
    view = finder.findRequiredView(source, R.id.update_password_button, "field 'mUpdatePasswordButton' and method 'onUpdatePasswordClicked'");
    target.mUpdatePasswordButton = finder.castView(view, R.id.update_password_button, "field 'mUpdatePasswordButton'");
    unbinder.updatePasswordButtonView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls onUpdatePasswordClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUpdatePasswordClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forgot_password_button, "field 'mForgotPasswordButton' and method 'onForgotPasswordButtonClicked'");
    target.mForgotPasswordButton = finder.castView(view, R.id.forgot_password_button, "field 'mForgotPasswordButton'");
    unbinder.forgotPasswordButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordButtonClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_button, "field 'mCancelButton' and method 'onCancelButtonPressed'");
    target.mCancelButton = finder.castView(view, R.id.cancel_button, "field 'mCancelButton'");
    unbinder.cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelButtonPressed(p0);
      }
    });
    return unbinder;
  }

  /**
   * Being protected, this lets a subclass binder return its own InnerUnbinder subclass that
   * overrides unbind(T) to clear extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends UpdatePasswordDialogFragment> implements Unbinder {
    private T target;

    View updatePasswordButtonView;

    View forgotPasswordButtonView;

    View cancelButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws because target is set to null after the first; the final modifier
      // keeps this guard in place, while the protected unbind(T) below can still be overridden.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mCurrentPassword = null;
      target.mConfirmNewPassword = null;
      target.mNewPassword = null;
      // Listeners are removed through the views stored during bind, which still works even though
      // the target's button fields are nulled on the following lines.
      updatePasswordButtonView.setOnClickListener(null);
      target.mUpdatePasswordButton = null;
      forgotPasswordButtonView.setOnClickListener(null);
      target.mForgotPasswordButton = null;
      cancelButtonView.setOnClickListener(null);
      target.mCancelButton = null;
    }
  }
}
