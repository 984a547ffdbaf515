/*
 * Attaches the sign-up screen's views to the activity's fields and wires two click handlers, then
 * hands back an object that undoes all of it. bind() finds each view by id in the source and casts
 * it into the matching field. The back and sign-up views each get a debounced click listener that
 * calls into the activity. The returned unbinder keeps those two views so that unbind() can clear
 * the fields and remove both listeners. A second unbind() throws.
 */
package com.zenmeno.dropbeats.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

public class SignUpActivity$$ViewBinder<T extends SignUpActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the layout, and the quoted text names the
    // field in that error; each later pair of lines follows the same find-then-cast pattern.
    view = finder.findRequiredView(source, R.id.battle_name, "field 'mBattleNameInput'");
    target.mBattleNameInput = finder.castView(view, R.id.battle_name, "field 'mBattleNameInput'");
    view = finder.findRequiredView(source, R.id.email, "field 'mEmailInput'");
    target.mEmailInput = finder.castView(view, R.id.email, "field 'mEmailInput'");
    view = finder.findRequiredView(source, R.id.password, "field 'mPasswordInput'");
    target.mPasswordInput = finder.castView(view, R.id.password, "field 'mPasswordInput'");
    view = finder.findRequiredView(source, R.id.password2, "field 'mPasswordConfirmInput'");
    target.mPasswordConfirmInput = finder.castView(view, R.id.password2, "field 'mPasswordConfirmInput'");
    view = finder.findRequiredView(source, R.id.back, "field 'mBackButton' and method 'onBackButtonPressed'");
    target.mBackButton = finder.castView(view, R.id.back, "field 'mBackButton'");
    // The view is kept on the unbinder because unbind() must reach it again to remove this
    // listener.
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackButtonPressed();
      }
    });
    // Only the field is set for the Twitter button; its behaviour comes from the callback the
    // activity installs in onCreate.
    view = finder.findRequiredView(source, R.id.login_button, "field 'loginButton'");
    target.loginButton = finder.castView(view, R.id.login_button, "field 'loginButton'");
    // No field holds the sign-up view, so the unbinder's reference is the only one kept.
    view = finder.findRequiredView(source, R.id.sign_up, "method 'onSignUpClicked'");
    unbinder.signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSignUpClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SignUpActivity> implements Unbinder {
    private T target;

    View backView;

    View signUpView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks an unbinder that has already run, so a second call is refused rather
      // than clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mBattleNameInput = null;
      target.mEmailInput = null;
      target.mPasswordInput = null;
      target.mPasswordConfirmInput = null;
      // Dropping the listeners releases the anonymous classes, which hold the target.
      backView.setOnClickListener(null);
      target.mBackButton = null;
      target.loginButton = null;
      signUpView.setOnClickListener(null);
    }
  }
}
