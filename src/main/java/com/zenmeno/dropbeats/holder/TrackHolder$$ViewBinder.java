/*
 * Looks up seven required views in the given source by resource id and assigns each one, cast to
 * its field's type, to the matching TrackHolder field. It returns an unbinder that clears those
 * same seven fields. The unbinder holds the target only until its first unbind call, so bind and
 * unbind form a one-time pair for each bind.
 */
package com.zenmeno.dropbeats.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;

public class TrackHolder$$ViewBinder<T extends com.zenmeno.dropbeats.holder.TrackHolder> implements ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, which fails if the id is absent from the source,
   * and the quoted field name labels that failure; the unbinder is created first so it is the
   * object returned once all seven fields are set.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.song_price, "field 'mSongPrice'");
    target.mSongPrice = finder.castView(view, R.id.song_price, "field 'mSongPrice'");
    view = finder.findRequiredView(source, R.id.producer_name, "field 'mProducerNameView'");
    target.mProducerNameView = finder.castView(view, R.id.producer_name, "field 'mProducerNameView'");
    view = finder.findRequiredView(source, R.id.song_title, "field 'mSongTitleView'");
    target.mSongTitleView = finder.castView(view, R.id.song_title, "field 'mSongTitleView'");
    view = finder.findRequiredView(source, R.id.detail_hint, "field 'mProducerContactLink'");
    target.mProducerContactLink = finder.castView(view, R.id.detail_hint, "field 'mProducerContactLink'");
    view = finder.findRequiredView(source, R.id.hint, "field 'mHint'");
    target.mHint = finder.castView(view, R.id.hint, "field 'mHint'");
    view = finder.findRequiredView(source, R.id.contact_producer_clickarea, "field 'mContactProducerButton'");
    target.mContactProducerButton = finder.castView(view, R.id.contact_producer_clickarea, "field 'mContactProducerButton'");
    view = finder.findRequiredView(source, R.id.trackTap, "field 'mTrackTap'");
    target.mTrackTap = finder.castView(view, R.id.trackTap, "field 'mTrackTap'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own InnerUnbinder subclass, which can then clear
   * extra fields in unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.zenmeno.dropbeats.holder.TrackHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulling target after the first call makes any second call throw IllegalStateException
     * instead of clearing the fields again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same seven fields that bind assigns, so the holder stops referencing the row's
     * views.
     */
    protected void unbind(T target) {
      target.mSongPrice = null;
      target.mProducerNameView = null;
      target.mSongTitleView = null;
      target.mProducerContactLink = null;
      target.mHint = null;
      target.mContactProducerButton = null;
      target.mTrackTap = null;
    }
  }
}
