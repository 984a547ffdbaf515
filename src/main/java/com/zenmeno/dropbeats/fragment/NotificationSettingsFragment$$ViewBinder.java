/*
 * Connects the notification settings layout to NotificationSettingsFragment. bind looks up five
 * views in the inflated source and stores the four switches in the fragment's fields. It attaches
 * to each of the five views a debounced click listener that forwards to the fragment's handler.
 * The clickable views are also kept in the InnerUnbinder that bind returns. Calling unbind once
 * removes those listeners and nulls the switch fields; a second call throws.
 */
package com.zenmeno.dropbeats.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;

public class NotificationSettingsFragment$$ViewBinder<T extends NotificationSettingsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each view can be recorded in it as soon as its listener is
    // attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the id is absent from the layout, so a
    // missing switch is reported by its field and method names at bind time rather than later as a
    // null field.
    view = finder.findRequiredView(source, R.id.comment_tags_switch, "field 'mCommentTagsSwitch' and method 'onCommentTagsSwitchClicked'");
    target.mCommentTagsSwitch = finder.castView(view, R.id.comment_tags_switch, "field 'mCommentTagsSwitch'");
    unbinder.commentTagsSwitchView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, so a
    // fast double tap calls the fragment handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentTagsSwitchClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.likes_switch, "field 'mLikesSwitch' and method 'onLikesSwitchClicked'");
    target.mLikesSwitch = finder.castView(view, R.id.likes_switch, "field 'mLikesSwitch'");
    unbinder.likesSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLikesSwitchClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.friend_request_switch, "field 'mFriendRequestSwitch' and method 'onFriendRequestSwitchClicked'");
    target.mFriendRequestSwitch = finder.castView(view, R.id.friend_request_switch, "field 'mFriendRequestSwitch'");
    unbinder.friendRequestSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFriendRequestSwitchClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.friends_content_switch, "field 'mFriendsContentSwitch' and method 'onFriendContentSwitchClicked'");
    target.mFriendsContentSwitch = finder.castView(view, R.id.friends_content_switch, "field 'mFriendsContentSwitch'");
    unbinder.friendsContentSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFriendContentSwitchClicked();
      }
    });
    // The back view is bound for its click only; no fragment field receives it, so unbind clears
    // just its listener.
    view = finder.findRequiredView(source, R.id.back, "method 'onBackButtonClicked'");
    unbinder.backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClicked();
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends NotificationSettingsFragment> implements Unbinder {
    View commentTagsSwitchView;

    View likesSwitchView;

    View friendRequestSwitchView;

    View friendsContentSwitchView;

    View backButtonView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the already-unbound marker: it is null only after a completed unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The protected overload runs while target is still set, so an overriding subclass receives
      // the fragment before it is cleared.
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      commentTagsSwitchView.setOnClickListener(null);
      target.mCommentTagsSwitch = null;

      likesSwitchView.setOnClickListener(null);
      target.mLikesSwitch = null;

      friendRequestSwitchView.setOnClickListener(null);
      target.mFriendRequestSwitch = null;

      friendsContentSwitchView.setOnClickListener(null);
      target.mFriendsContentSwitch = null;

      backButtonView.setOnClickListener(null);
    }
  }
}
