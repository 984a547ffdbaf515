/*
 * Looks up the four views of a video row by id, casts each one into the holder's matching field,
 * and returns an unbinder that later nulls those same fields. bind must run first. The unbinder it
 * returns keeps a reference to the holder and can clear it only once.
 */
package com.zenmeno.dropbeats.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;

public class RapFreeStyleVideoHolder$$ViewBinder<T extends com.zenmeno.dropbeats.holder.RapFreeStyleVideoHolder> implements ViewBinder<T> {
  /**
   * Each id goes through findRequiredView, so a layout that lacks any of the four views fails here
   * instead of leaving a null field. The description string names the field in that error.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.thumbnail, "field 'mThumbnail'");
    target.mThumbnail = finder.castView(view, R.id.thumbnail, "field 'mThumbnail'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUsername'");
    target.mUsername = finder.castView(view, R.id.user_name, "field 'mUsername'");
    view = finder.findRequiredView(source, R.id.view_count, "field 'mViewCounts'");
    target.mViewCounts = finder.castView(view, R.id.view_count, "field 'mViewCounts'");
    view = finder.findRequiredView(source, R.id.votes, "field 'mVotes'");
    target.mVotes = finder.castView(view, R.id.votes, "field 'mVotes'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.zenmeno.dropbeats.holder.RapFreeStyleVideoHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds target already nulled below and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mThumbnail = null;
      target.mUsername = null;
      target.mViewCounts = null;
      target.mVotes = null;
    }
  }
}
