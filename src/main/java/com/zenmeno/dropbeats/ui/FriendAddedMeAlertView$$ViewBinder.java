/*
 * Binds a FriendAddedMeAlertView to its layout. The name text, profile image, add button and
 * ignore area are looked up by id and cast into the target's fields. The two buttons get click
 * listeners that call addUserClicked and ignoreUserClicked with the clicked view. The unbinder
 * keeps both button views so that unbind can remove their listeners before nulling all four
 * fields.
 */
package com.zenmeno.dropbeats.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FriendAddedMeAlertView$$ViewBinder<T extends com.zenmeno.dropbeats.ui.FriendAddedMeAlertView> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    com.zenmeno.dropbeats.ui.FriendAddedMeAlertView$$ViewBinder.InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.battle_name, "field 'mBattleName'");
    target.mBattleName = finder.castView(view, R.id.battle_name, "field 'mBattleName'");
    view = finder.findRequiredView(source, R.id.user_image, "field 'mUserImage'");
    target.mUserImage = finder.castView(view, R.id.user_image, "field 'mUserImage'");
    // Each lookup is required, so a missing id fails the bind. The cast also fails if the view
    // isn't the field's type, for example if add_user were not a TextView.
    view = finder.findRequiredView(source, R.id.add_user, "field 'mAddUserButton' and method 'addUserClicked'");
    target.mAddUserButton = finder.castView(view, R.id.add_user, "field 'mAddUserButton'");
    viewBinding.addUserView = view;
    // The debounced listener drops clicks that arrive before it re-enables itself, which limits
    // rapid repeat taps from starting a second follow request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addUserClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ignore_user, "field 'mIgnoreUser' and method 'ignoreUserClicked'");
    target.mIgnoreUser = finder.castView(view, R.id.ignore_user, "field 'mIgnoreUser'");
    viewBinding.ignoreUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ignoreUserClicked(p0);
      }
    });
    return viewBinding;
  }

  protected com.zenmeno.dropbeats.ui.FriendAddedMeAlertView$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) { return new com.zenmeno.dropbeats.ui.FriendAddedMeAlertView$$ViewBinder.InnerUnbinder<>(target); }

  protected static class InnerUnbinder<T extends com.zenmeno.dropbeats.ui.FriendAddedMeAlertView> implements Unbinder {
    private T target;

    View addUserView;
    View ignoreUserView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Throws on a second call because target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mBattleName = null;
      target.mUserImage = null;
      // The listeners are removed through addUserView and ignoreUserView, which were kept at bind
      // time, so clicks stop reaching the target once it is unbound.
      addUserView.setOnClickListener(null);
      target.mAddUserButton = null;
      ignoreUserView.setOnClickListener(null);
      target.mIgnoreUser = null;
    }
  }
}
