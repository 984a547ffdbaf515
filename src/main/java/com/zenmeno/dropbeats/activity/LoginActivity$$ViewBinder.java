/*
 * Connects LoginActivity's layout views to its fields and click handlers, and later undoes that
 * wiring. bind looks up each required view by id through the Finder and casts it into the matching
 * activity field. For three of those views it also attaches a debouncing click listener that calls
 * the activity's handler. Those three views are kept in an InnerUnbinder, which is returned to the
 * caller, because unbind needs them to detach their listeners after the activity fields are
 * nulled. bind must run after the layout is set, and the returned Unbinder can be used only once.
 */
package com.zenmeno.dropbeats.activity;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so that each view with a listener can be recorded on it as it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.log_in, "field 'mLogIn' and method 'onLogInClicked'");
    target.mLogIn = finder.castView(view, R.id.log_in, "field 'mLogIn'");
    unbinder.logInView = view;
    // The debouncing base class suppresses a second click delivered in quick succession before
    // forwarding to the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogInClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.battle_name, "field 'mBattleName'");
    target.mBattleName = finder.castView(view, R.id.battle_name, "field 'mBattleName'");
    view = finder.findRequiredView(source, R.id.password, "field 'mPassword'");
    target.mPassword = finder.castView(view, R.id.password, "field 'mPassword'");
    view = finder.findRequiredView(source, R.id.back, "field 'mBackButton' and method 'onBackButtonPressed'");
    target.mBackButton = finder.castView(view, R.id.back, "field 'mBackButton'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonPressed();
      }
    });
    view = finder.findRequiredView(source, R.id.login_button, "field 'loginButton'");
    target.loginButton = finder.castView(view, R.id.login_button, "field 'loginButton'");
    view = finder.findRequiredView(source, R.id.forgot_password_button, "field 'mForgotPasswordButton' and method 'onForgotPasswordButton'");
    target.mForgotPasswordButton = finder.castView(view, R.id.forgot_password_button, "field 'mForgotPasswordButton'");
    unbinder.forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordButton();
      }
    });
    return unbinder;
  }

  /**
   * Protected factory so that a subclass binder can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    private T target;

    View logInView;

    View backView;

    View forgotPasswordView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is nulled after the first unbind, so a second call
      // throws instead of touching fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the saved view references rather than the activity fields,
     * because those fields are nulled in the same pass.
     */
    protected void unbind(T target) {
      logInView.setOnClickListener(null);
      target.mLogIn = null;
      target.mBattleName = null;
      target.mPassword = null;
      backView.setOnClickListener(null);
      target.mBackButton = null;
      target.loginButton = null;
      forgotPasswordView.setOnClickListener(null);
      target.mForgotPasswordButton = null;
    }
  }
}
