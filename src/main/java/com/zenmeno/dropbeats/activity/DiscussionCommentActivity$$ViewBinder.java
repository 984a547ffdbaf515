/*
 * Wires the comment screen's views and click handlers onto an activity instance, then undoes that
 * wiring on request. bind looks up each required view in the source by resource id and stores it
 * in the matching activity field. For the settings, back and send views it also attaches a
 * debouncing click listener that forwards to an activity method, and keeps those three views on
 * the returned unbinder. unbind may be called once: it nulls the fields and removes the three
 * listeners, and a second call throws IllegalStateException.
 */
package com.zenmeno.dropbeats.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;
import com.google.android.gms.ads.AdView;

public class DiscussionCommentActivity$$ViewBinder<T extends DiscussionCommentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as its
    // listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.comments_holder, "field 'mCommentsHolder'");
    target.mCommentsHolder = finder.castView(view, R.id.comments_holder, "field 'mCommentsHolder'");
    view = finder.findRequiredView(source, R.id.user_comment_box, "field 'mCommentInputBox'");
    target.mCommentInputBox = finder.castView(view, R.id.user_comment_box, "field 'mCommentInputBox'");
    view = finder.findRequiredView(source, R.id.settings, "field 'mSettingButton' and method 'settingsClicked'");
    target.mSettingButton = finder.castView(view, R.id.settings, "field 'mSettingButton'");
    unbinder.settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.settingsClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.back, "field 'mBackButton' and method 'onBackButtonPressed'");
    target.mBackButton = finder.castView(view, R.id.back, "field 'mBackButton'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBackButtonPressed();
      }
    });
    view = finder.findRequiredView(source, R.id.comment_scroll_view, "field 'mCommentScrollView'");
    target.mCommentScrollView = finder.castView(view, R.id.comment_scroll_view, "field 'mCommentScrollView'");
    view = finder.findRequiredView(source, R.id.video_web_view, "field 'mVideoWebView'");
    target.mVideoWebView = finder.castView(view, R.id.video_web_view, "field 'mVideoWebView'");
    view = finder.findRequiredView(source, R.id.adView, "field 'mAdView'");
    target.mAdView = finder.castView(view, R.id.adView, "field 'mAdView'");
    // The send view has no field on the activity. It is reached only through the unbinder, so its
    // listener can still be removed later.
    view = finder.findRequiredView(source, R.id.send, "method 'postComment'");
    unbinder.sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.postComment();
      }
    });
    return unbinder;
  }

  /**
   * Subclasses may override this to return an InnerUnbinder subclass that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DiscussionCommentActivity> implements Unbinder {
    private T target;

    View settingsView;

    View backView;

    View sendView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the bindings as already cleared, so a second unbind fails instead of
      // touching the activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views rather than the activity fields, because the
     * send view has no field to reach it by.
     */
    protected void unbind(T target) {
      target.mCommentsHolder = null;
      target.mCommentInputBox = null;
      settingsView.setOnClickListener(null);
      target.mSettingButton = null;
      backView.setOnClickListener(null);
      target.mBackButton = null;
      target.mCommentScrollView = null;
      target.mVideoWebView = null;
      target.mAdView = null;
      sendView.setOnClickListener(null);
    }
  }
}
