/*
 * Binds an open-battle row: the thumbnail, user name, view count and vote views are each looked up
 * in the source by resource id, cast and stored on the holder. All four views are required. The
 * returned unbinder holds the holder until unbind clears all four fields, and it refuses to run a
 * second time.
 */
package com.zenmeno.dropbeats.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;

public class OpenBattlesRapHolder$$ViewBinder<T extends OpenBattlesRapHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, but it is returned only after all four views are
    // found. A missing view fails inside findRequiredView.
    OpenBattlesRapHolder$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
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
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OpenBattlesRapHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target reference is dropped after the first unbind, so repeating the call throws.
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
