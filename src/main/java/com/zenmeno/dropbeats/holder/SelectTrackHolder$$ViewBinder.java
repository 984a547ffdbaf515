/*
 * Connects SelectTrackHolder to its layout: bind looks up each required view by id, casts it into
 * the matching holder field, and for three ids attaches a debouncing click listener that calls a
 * holder method. The returned unbinder keeps those three clicked views so that unbind can detach
 * their listeners and null the holder's fields. Unbind may run only once per bind.
 */
package com.zenmeno.dropbeats.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;

public class SelectTrackHolder$$ViewBinder<T extends SelectTrackHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clicked view can be stored on it as the view is
    // found.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.searchTracks, "field 'searchTracks'");
    target.searchTracks = finder.castView(view, R.id.searchTracks, "field 'searchTracks'");
    view = finder.findRequiredView(source, R.id.trackList, "field 'trackListRecyclerView'");
    target.trackListRecyclerView = finder.castView(view, R.id.trackList, "field 'trackListRecyclerView'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.ConfirmTrackHolder, "field 'ConfirmTrackHolder'");
    target.ConfirmTrackHolder = finder.castView(view, R.id.ConfirmTrackHolder, "field 'ConfirmTrackHolder'");
    // This one view backs both a field and a click method, so it is cast into dismissTracksBtn and
    // also kept on the unbinder for later listener removal.
    view = finder.findRequiredView(source, R.id.dismissTracksBtn, "field 'dismissTracksBtn' and method 'dismissTracks'");
    target.dismissTracksBtn = finder.castView(view, R.id.dismissTracksBtn, "field 'dismissTracksBtn'");
    unbinder.dismissTracksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.dismissTracks();
      }
    });
    // The confirm and cancel views are found only to receive listeners; no holder field keeps
    // them, so the unbinder's reference is the only way to detach them.
    view = finder.findRequiredView(source, R.id.confirmTrack, "method 'confirmTrack'");
    unbinder.confirmTrackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.confirmTrack();
      }
    });
    view = finder.findRequiredView(source, R.id.cancelTrack, "method 'cancelTrack'");
    unbinder.cancelTrackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.cancelTrack();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target until unbind and the three views whose click listeners point back into it.
   */
  protected static class InnerUnbinder<T extends SelectTrackHolder> implements Unbinder {
    private T target;

    View dismissTracksView;

    View confirmTrackView;

    View cancelTrackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled right after the first unbind, so a second call fails here instead of
      // touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaching the listeners matters as much as nulling the fields, because a listener left in
     * place would still call dismissTracks, confirmTrack or cancelTrack on the detached holder.
     */
    protected void unbind(T target) {
      target.searchTracks = null;
      target.trackListRecyclerView = null;
      target.loadingView = null;
      target.ConfirmTrackHolder = null;
      dismissTracksView.setOnClickListener(null);
      target.dismissTracksBtn = null;
      confirmTrackView.setOnClickListener(null);
      cancelTrackView.setOnClickListener(null);
    }
  }
}
