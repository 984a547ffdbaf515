/*
 * Wires a search result row. Four views are looked up and cast into the holder's fields, and three
 * views get click listeners that call the holder's add, block and profile methods. bind returns an
 * unbinder that holds those three views, so unbind can detach their listeners and null the fields.
 */
package com.zenmeno.dropbeats.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.zenmeno.dropbeats.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SearchResultHolder$$ViewBinder<T extends com.zenmeno.dropbeats.holder.SearchResultHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.battle_name, "field 'mBattleName'");
    target.mBattleName = finder.castView(view, R.id.battle_name, "field 'mBattleName'");
    // add_user is both a field and a click target, so one lookup serves both, and its description
    // names both uses.
    view = finder.findRequiredView(source, R.id.add_user, "field 'mAddUser' and method 'onAddUserClicked'");
    target.mAddUser = finder.castView(view, R.id.add_user, "field 'mAddUser'");
    unbinder.addUserView = view;
    // Clicks go through DebouncingOnClickListener, which ignores further debounced clicks until
    // the main thread re-enables them. A quick double tap therefore calls the holder method once.
    unbinder.addUserView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onAddUserClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.user_image, "field 'mUserThumbnail'");
    target.mUserThumbnail = finder.castView(view, R.id.user_image, "field 'mUserThumbnail'");
    view = finder.findRequiredView(source, R.id.swipe_layout, "field 'mRevealLayout'");
    target.mRevealLayout = finder.castView(view, R.id.swipe_layout, "field 'mRevealLayout'");
    // block_user and TapLayout have no fields; only the unbinder keeps them, so their listeners
    // can be removed later.
    view = finder.findRequiredView(source, R.id.block_user, "method 'onBlockUserClicked'");
    unbinder.blockUserView = view;
    unbinder.blockUserView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onBlockUserClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.TapLayout, "method 'goToUserProfile'");
    unbinder.tapLayoutView = view;
    unbinder.tapLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.goToUserProfile();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.zenmeno.dropbeats.holder.SearchResultHolder> implements Unbinder {
    private T target;

    View addUserView;

    View blockUserView;

    View tapLayoutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding twice throws, because target is nulled after the first run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mBattleName = null;
      // Listeners are removed so these views no longer call into a holder whose fields are now
      // null.
      addUserView.setOnClickListener(null);
      target.mAddUser = null;
      target.mUserThumbnail = null;
      target.mRevealLayout = null;
      blockUserView.setOnClickListener(null);
      tapLayoutView.setOnClickListener(null);
    }
  }
}
