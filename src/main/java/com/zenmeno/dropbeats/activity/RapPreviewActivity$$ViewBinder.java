/*
 * Binds the preview screen's views into an activity and releases them again. bind looks up each
 * view by resource id under the given source, casts it to the declared type of the matching field,
 * and stores it on the target. It then returns an InnerUnbinder that keeps the target so those
 * same fields can be nulled later. unbind may run only once per bind, because the unbinder drops
 * its target after clearing it.
 */
package com.zenmeno.dropbeats.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;
import com.google.android.gms.ads.AdView;

public class RapPreviewActivity$$ViewBinder<T extends RapPreviewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookups and returned at the end, so the caller gets the
    // object that later clears exactly these fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each pair of lines works the same way: findRequiredView fails instead of returning null when
    // the id is absent, the quoted text names the field in that failure message, and castView
    // turns the View into the field's declared type, such as RelativeLayout or AdView.
    view = finder.findRequiredView(source, R.id.video_container, "field 'mVideoContainer'");
    target.mVideoContainer = finder.castView(view, R.id.video_container, "field 'mVideoContainer'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.pause_play_imageView, "field 'mPausePlayImageView'");
    target.mPausePlayImageView = finder.castView(view, R.id.pause_play_imageView, "field 'mPausePlayImageView'");
    view = finder.findRequiredView(source, R.id.adView, "field 'mAdView'");
    target.mAdView = finder.castView(view, R.id.adView, "field 'mAdView'");
    view = finder.findRequiredView(source, R.id.total_views, "field 'mTotalViews'");
    target.mTotalViews = finder.castView(view, R.id.total_views, "field 'mTotalViews'");
    view = finder.findRequiredView(source, R.id.battlename, "field 'mBattlename'");
    target.mBattlename = finder.castView(view, R.id.battlename, "field 'mBattlename'");
    view = finder.findRequiredView(source, R.id.total_likes, "field 'mTotalLikes'");
    target.mTotalLikes = finder.castView(view, R.id.total_likes, "field 'mTotalLikes'");
    view = finder.findRequiredView(source, R.id.likeBtn, "field 'mLikeBtn'");
    target.mLikeBtn = finder.castView(view, R.id.likeBtn, "field 'mLikeBtn'");
    view = finder.findRequiredView(source, R.id.dislikeBtn, "field 'mDislikeBtn'");
    target.mDislikeBtn = finder.castView(view, R.id.dislikeBtn, "field 'mDislikeBtn'");
    view = finder.findRequiredView(source, R.id.likeIt, "field 'mLikeIt'");
    target.mLikeIt = finder.castView(view, R.id.likeIt, "field 'mLikeIt'");
    view = finder.findRequiredView(source, R.id.dislikeIt, "field 'mDislikeIt'");
    target.mDislikeIt = finder.castView(view, R.id.dislikeIt, "field 'mDislikeIt'");
    view = finder.findRequiredView(source, R.id.commentIt, "field 'mCommentIt'");
    target.mCommentIt = finder.castView(view, R.id.commentIt, "field 'mCommentIt'");
    view = finder.findRequiredView(source, R.id.back, "field 'mBackBtn'");
    target.mBackBtn = finder.castView(view, R.id.back, "field 'mBackBtn'");
    view = finder.findRequiredView(source, R.id.textHeader, "field 'mTextHeader'");
    target.mTextHeader = finder.castView(view, R.id.textHeader, "field 'mTextHeader'");
    view = finder.findRequiredView(source, R.id.actionBtn, "field 'mActionBtn'");
    target.mActionBtn = finder.castView(view, R.id.actionBtn, "field 'mActionBtn'");
    view = finder.findRequiredView(source, R.id.respond_btn, "field 'mRespondBtn'");
    target.mRespondBtn = finder.castView(view, R.id.respond_btn, "field 'mRespondBtn'");
    view = finder.findRequiredView(source, R.id.respond_layout, "field 'mRespondLayout'");
    target.mRespondLayout = finder.castView(view, R.id.respond_layout, "field 'mRespondLayout'");
    return unbinder;
  }

  /**
   * This protected hook lets a subclass return its own unbinder, for example one that also clears
   * fields added by that subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound activity until unbind runs; a null target means the bindings were already
   * released.
   */
  protected static class InnerUnbinder<T extends RapPreviewActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws here instead of silently clearing fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference means the unbinder no longer keeps the activity alive, and it makes
      // any later unbind call fail the check above.
      target = null;
    }

    /**
     * Nulls the same seventeen fields that bind assigned, so no view outlives the binding.
     */
    protected void unbind(T target) {
      target.mVideoContainer = null;
      target.mProgressBar = null;
      target.mPausePlayImageView = null;
      target.mAdView = null;
      target.mTotalViews = null;
      target.mBattlename = null;
      target.mTotalLikes = null;
      target.mLikeBtn = null;
      target.mDislikeBtn = null;
      target.mLikeIt = null;
      target.mDislikeIt = null;
      target.mCommentIt = null;
      target.mBackBtn = null;
      target.mTextHeader = null;
      target.mActionBtn = null;
      target.mRespondBtn = null;
      target.mRespondLayout = null;
    }
  }
}
