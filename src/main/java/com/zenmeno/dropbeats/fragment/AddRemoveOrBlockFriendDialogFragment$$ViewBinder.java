/*
 * Binds the friend dialog's views and click handlers onto the target fragment and returns an
 * unbinder that undoes both. Views for remove, block and add get a field plus a debounced click
 * listener that calls the matching target method; the divider, name and image get only a field;
 * the view-profile view gets only a listener. The InnerUnbinder keeps every view that has a
 * listener so it can remove the listener when unbinding, then nulls the target's fields.
 */
package com.zenmeno.dropbeats.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;

public class AddRemoveOrBlockFriendDialogFragment$$ViewBinder<T extends AddRemoveOrBlockFriendDialogFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.remove_user, "field 'mRemoveUser' and method 'onRemoveUserClicked'");
    target.mRemoveUser = finder.castView(view, R.id.remove_user, "field 'mRemoveUser'");
    // The unbinder keeps its own reference to the view, because it must still reach the view to
    // remove the listener after the target's field is nulled.
    unbinder.removeUserView = view;
    // DebouncingOnClickListener forwards a click to doClick, which calls the target's handler with
    // the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveUserClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.block_user, "field 'mBlockUser' and method 'onBlockUserClicked'");
    target.mBlockUser = finder.castView(view, R.id.block_user, "field 'mBlockUser'");
    unbinder.blockUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBlockUserClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_user, "field 'mAddUser' and method 'onAddUserClicked'");
    target.mAddUser = finder.castView(view, R.id.add_user, "field 'mAddUser'");
    unbinder.addUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddUserClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.divider, "field 'mDivider'");
    target.mDivider = view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUsernameView'");
    target.mUsernameView = finder.castView(view, R.id.user_name, "field 'mUsernameView'");
    view = finder.findRequiredView(source, R.id.user_image, "field 'mUserImage'");
    target.mUserImage = finder.castView(view, R.id.user_image, "field 'mUserImage'");
    // This view has no field on the target, so the unbinder's reference is the only way to clear
    // its listener later.
    view = finder.findRequiredView(source, R.id.viewProfile, "method 'viewProfile'");
    unbinder.viewProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewProfile();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AddRemoveOrBlockFriendDialogFragment> implements Unbinder {
    private T target;

    View removeUserView;

    View blockUserView;

    View addUserView;

    View viewProfileView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds target already null and throws, so each unbinder is good for one
      // call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed from the kept views and the target's view fields are set to null, so
     * the views no longer hold the fragment and the fragment no longer holds them.
     */
    protected void unbind(T target) {
      removeUserView.setOnClickListener(null);
      target.mRemoveUser = null;
      blockUserView.setOnClickListener(null);
      target.mBlockUser = null;
      addUserView.setOnClickListener(null);
      target.mAddUser = null;
      target.mDivider = null;
      target.mUsernameView = null;
      target.mUserImage = null;
      viewProfileView.setOnClickListener(null);
    }
  }
}
