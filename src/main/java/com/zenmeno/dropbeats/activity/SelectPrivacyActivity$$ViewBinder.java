/*
 * Binds the privacy screen's views to the fields of a SelectPrivacyActivity and connects its three
 * choice buttons to the activity's click methods. bind looks up each view by id through the
 * Finder, which fails with the given description text if a required view is absent. It casts each
 * view into the target field and returns an InnerUnbinder. That unbinder keeps the three button
 * views so unbind can detach their listeners, then nulls every bound field, and it can run only
 * once.
 */
package com.zenmeno.dropbeats.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;

public class SelectPrivacyActivity$$ViewBinder<T extends SelectPrivacyActivity>
    implements ViewBinder<T> {
  /**
   * One local view variable is reused for every lookup, so each button must be copied into the
   * unbinder right after its lookup, before the next findRequiredView overwrites it.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.preview_video, "field 'mPreviewVideo'");
    target.mPreviewVideo = finder.castView(view, R.id.preview_video, "field 'mPreviewVideo'");
    view = finder.findRequiredView(source, R.id.button_public, "field 'mButtonPublic' and method 'onPublicClicked'");
    target.mButtonPublic = finder.castView(view, R.id.button_public, "field 'mButtonPublic'");
    unbinder.buttonPublicView = view;
    // ButterKnife's debouncing listener collapses rapid repeat taps into one call of
    // onPublicClicked, so a double tap does not start two uploads; the friends and private buttons
    // below follow the same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPublicClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.button_friends, "field 'mButtonFriends' and method 'onFriendClicked'");
    target.mButtonFriends = finder.castView(view, R.id.button_friends, "field 'mButtonFriends'");
    unbinder.buttonFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFriendClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.button_private, "field 'mButtonPrivate' and method 'onPrivateClicked'");
    target.mButtonPrivate = finder.castView(view, R.id.button_private, "field 'mButtonPrivate'");
    unbinder.buttonPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPrivateClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.uploadingBattleView, "field 'mUploadView'");
    target.mUploadView = finder.castView(view, R.id.uploadingBattleView, "field 'mUploadView'");
    view = finder.findRequiredView(source, R.id.notification_bar, "field 'mNotificationBar'");
    target.mNotificationBar = finder.castView(view, R.id.notification_bar, "field 'mNotificationBar'");
    view = finder.findRequiredView(source, R.id.notification_bar_text, "field 'mNotificationBarText'");
    target.mNotificationBarText = finder.castView(view, R.id.notification_bar_text, "field 'mNotificationBarText'");
    view = finder.findRequiredView(source, R.id.notification_bar_progress, "field 'mNotificationBarProgress'");
    target.mNotificationBarProgress = finder.castView(view, R.id.notification_bar_progress, "field 'mNotificationBarProgress'");
    return unbinder;
  }

  /**
   * Protected factory so a subclass binder can return its own InnerUnbinder subclass with extra
   * bindings to clear.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps its own references to the three buttons so their listeners can be removed without
   * relying on the target's fields.
   */
  protected static class InnerUnbinder<T extends SelectPrivacyActivity> implements Unbinder {
    private T target;

    View buttonPublicView;

    View buttonFriendsView;

    View buttonPrivateView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran; a second call throws instead of touching the views
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is cleared through the unbinder's stored view before the matching target field
     * is nulled, so the view still has its listener removed even though the field is reset.
     */
    protected void unbind(T target) {
      target.mPreviewVideo = null;
      buttonPublicView.setOnClickListener(null);
      target.mButtonPublic = null;
      buttonFriendsView.setOnClickListener(null);
      target.mButtonFriends = null;
      buttonPrivateView.setOnClickListener(null);
      target.mButtonPrivate = null;
      target.mUploadView = null;
      target.mNotificationBar = null;
      target.mNotificationBarText = null;
      target.mNotificationBarProgress = null;
    }
  }
}
