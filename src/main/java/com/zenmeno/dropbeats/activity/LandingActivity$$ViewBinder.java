/*
 * Binds LandingActivity's views from a layout source and wires their clicks to the activity's
 * handlers. bind looks up each required view by resource id, casts it and stores it in the
 * activity's field. Where a view has a handler, bind attaches a debounced click listener and keeps
 * the view in an InnerUnbinder. unbind later uses that unbinder to remove those listeners and null
 * the activity's fields. bind must run before unbind, and a binding can be unbound only once.
 */
package com.zenmeno.dropbeats.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;

/**
 * The type bound T is LandingActivity or a subclass, so every field and handler named below must
 * be reachable on the target.
 */
public class LandingActivity$$ViewBinder<T extends com.zenmeno.dropbeats.activity.LandingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder comes from an overridable factory, so a subclass binder can supply one that
    // clears more state.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws instead of returning null when the id is missing from source; the
    // description string names the field and the method in that error.
    view = finder.findRequiredView(source, R.id.sign_up, "field 'mSignup' and method 'onSignUpClicked'");
    target.mSignup = finder.castView(view, R.id.sign_up, "field 'mSignup'");
    // The view is kept in the unbinder because unbind must remove the listener from this exact
    // view.
    unbinder.signUpView = view;
    // The debouncing listener collapses rapid repeated clicks, so a quick double tap calls
    // onSignUpClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignUpClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.log_in, "field 'mLogin' and method 'onLogInClicked'");
    target.mLogin = finder.castView(view, R.id.log_in, "field 'mLogin'");
    unbinder.logInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogInClicked();
      }
    });
    // From here through emailText the views are fields only, with no handler, so the unbinder
    // keeps nothing for them.
    view = finder.findRequiredView(source, R.id.br_title, "field 'mBrTitle'");
    target.mBrTitle = finder.castView(view, R.id.br_title, "field 'mBrTitle'");
    view = finder.findRequiredView(source, R.id.br_subtitle, "field 'subTitle'");
    target.subTitle = finder.castView(view, R.id.br_subtitle, "field 'subTitle'");
    view = finder.findRequiredView(source, R.id.TitleHolder, "field 'titleHolder'");
    target.titleHolder = finder.castView(view, R.id.TitleHolder, "field 'titleHolder'");
    view = finder.findRequiredView(source, R.id.LoginHolder, "field 'loginHolder'");
    target.loginHolder = finder.castView(view, R.id.LoginHolder, "field 'loginHolder'");
    view = finder.findRequiredView(source, R.id.registerHolder, "field 'registerHolder'");
    target.registerHolder = finder.castView(view, R.id.registerHolder, "field 'registerHolder'");
    view = finder.findRequiredView(source, R.id.usernameText, "field 'userText'");
    target.userText = finder.castView(view, R.id.usernameText, "field 'userText'");
    view = finder.findRequiredView(source, R.id.passwordText, "field 'passwordText'");
    target.passwordText = finder.castView(view, R.id.passwordText, "field 'passwordText'");
    view = finder.findRequiredView(source, R.id.usernameTextR, "field 'userTextR'");
    target.userTextR = finder.castView(view, R.id.usernameTextR, "field 'userTextR'");
    view = finder.findRequiredView(source, R.id.passwordTextR, "field 'passwordTextR'");
    target.passwordTextR = finder.castView(view, R.id.passwordTextR, "field 'passwordTextR'");
    view = finder.findRequiredView(source, R.id.emailText, "field 'emailText'");
    target.emailText = finder.castView(view, R.id.emailText, "field 'emailText'");
    view = finder.findRequiredView(source, R.id.forgot_password_button, "field 'forgotPassword' and method 'onForgotPasswordButton'");
    target.forgotPassword = finder.castView(view, R.id.forgot_password_button, "field 'forgotPassword'");
    unbinder.forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgotPasswordButton();
      }
    });
    view = finder.findRequiredView(source, R.id.closeRegister, "field 'closeRegisterText' and method 'dismissRegister'");
    target.closeRegisterText = finder.castView(view, R.id.closeRegister, "field 'closeRegisterText'");
    unbinder.closeRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissRegister();
      }
    });
    view = finder.findRequiredView(source, R.id.closeLogin, "field 'closeLoginText' and method 'dismissLogin'");
    target.closeLoginText = finder.castView(view, R.id.closeLogin, "field 'closeLoginText'");
    unbinder.closeLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.loginButtonTwitter, "field 'loginButton'");
    target.loginButton = finder.castView(view, R.id.loginButtonTwitter, "field 'loginButton'");
    view = finder.findRequiredView(source, R.id.registerWithTwitter, "field 'registerWithTwitter'");
    target.registerWithTwitter = finder.castView(view, R.id.registerWithTwitter, "field 'registerWithTwitter'");
    // authenticateBtn and registerBtn are bound to methods only, with no field on the target, so
    // the unbinder's copy is the only reference kept to each.
    view = finder.findRequiredView(source, R.id.authenticateBtn, "method 'login'");
    unbinder.authenticateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.registerBtn, "method 'onRegisterClicked'");
    unbinder.registerButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus each view that got a click listener in bind; these package-private
   * fields are filled by bind right after construction.
   */
  protected static class InnerUnbinder<T extends com.zenmeno.dropbeats.activity.LandingActivity> implements Unbinder {
    private T target;

    View signUpView;

    View logInView;

    View forgotPasswordView;

    View closeRegisterView;

    View closeLoginView;

    View authenticateView;

    View registerButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable hook that removes all seven click listeners set in bind and nulls all seventeen
     * target fields that bind assigned; it assumes bind filled every saved view, since a null one
     * would throw here.
     */
    protected void unbind(T target) {
      signUpView.setOnClickListener(null);
      target.mSignup = null;

      logInView.setOnClickListener(null);
      target.mLogin = null;

      target.mBrTitle = null;
      target.subTitle = null;
      target.titleHolder = null;
      target.loginHolder = null;
      target.registerHolder = null;
      target.userText = null;
      target.passwordText = null;
      target.userTextR = null;
      target.passwordTextR = null;
      target.emailText = null;
      forgotPasswordView.setOnClickListener(null);
      target.forgotPassword = null;
      closeRegisterView.setOnClickListener(null);
      target.closeRegisterText = null;
      closeLoginView.setOnClickListener(null);
      target.closeLoginText = null;
      target.loginButton = null;
      target.registerWithTwitter = null;
      authenticateView.setOnClickListener(null);
      registerButtonView.setOnClickListener(null);
    }
  }
}
