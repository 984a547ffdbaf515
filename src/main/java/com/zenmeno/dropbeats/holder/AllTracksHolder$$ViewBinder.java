/*
 * Connects the five row widgets of an AllTracksHolder to its fields. bind looks up each one by id
 * in the source and casts it to the field's type. It assigns the field and returns an
 * InnerUnbinder that later sets the same five fields back to null. Call bind before the holder
 * touches its widgets, and call unbind at most once.
 */
package com.zenmeno.dropbeats.holder;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AllTracksHolder$$ViewBinder<T extends AllTracksHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup fails when the id is missing from the layout; the quoted field name
    // becomes part of that error message.
    view = finder.findRequiredView(source, R.id.trackName, "field 'trackName'");
    target.trackName = finder.castView(view, R.id.trackName, "field 'trackName'");
    view = finder.findRequiredView(source, R.id.producerBy, "field 'producerBy'");
    target.producerBy = finder.castView(view, R.id.producerBy, "field 'producerBy'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.trackHolder, "field 'trackHolder'");
    target.trackHolder = finder.castView(view, R.id.trackHolder, "field 'trackHolder'");
    view = finder.findRequiredView(source, R.id.producerPic, "field 'producerPic'");
    target.producerPic = finder.castView(view, R.id.producerPic, "field 'producerPic'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own unbinder, which also clears any extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AllTracksHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call finds target already null and throws, because the reference is dropped once
     * the fields are cleared.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the five fields that bind assigned, so the holder no longer keeps the
     * widgets.
     */
    protected void unbind(T target) {
      target.trackName = null;
      target.producerBy = null;
      target.price = null;
      target.trackHolder = null;
      target.producerPic = null;
    }
  }
}
