/*
 * Wires the five view fields of a PopularTracksItemHolder to views found by id in a source object,
 * and returns an Unbinder that nulls the same fields again. bind asks createUnbinder for the
 * unbinder before any lookup, so a subclass can supply its own InnerUnbinder. Each field is first
 * found with findRequiredView and then cast to the field's declared type.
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

public class PopularTracksItemHolder$$ViewBinder<T extends PopularTracksItemHolder> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description string names the field, so an error for a missing id or a failed cast
        // says which binding broke.
        view = finder.findRequiredView(source, R.id.trackName, "field 'trackName'");
        target.trackName = finder.castView(view, R.id.trackName, "field 'trackName'");
        view = finder.findRequiredView(source, R.id.producerBy, "field 'producerBy'");
        target.producerBy = finder.castView(view, R.id.producerBy, "field 'producerBy'");
        view = finder.findRequiredView(source, R.id.price, "field 'price'");
        target.price = finder.castView(view, R.id.price, "field 'price'");
        view = finder.findRequiredView(source, R.id.popularTrack, "field 'popularTrack'");
        target.popularTrack = finder.castView(view, R.id.popularTrack, "field 'popularTrack'");
        view = finder.findRequiredView(source, R.id.producerPic, "field 'producerPic'");
        target.producerPic = finder.castView(view, R.id.producerPic, "field 'producerPic'");
        return unbinder;
    }

    /**
     * This is an overridable hook, so a subclass can return an InnerUnbinder subclass that clears
     * extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends PopularTracksItemHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Unbinding is one-shot: the target is nulled after its fields are cleared, so a second
         * call throws instead of touching the holder again.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Clears exactly the five fields that bind set; a subclass with more bindings would extend
         * this.
         */
        protected void unbind(T target) {
            target.trackName = null;
            target.producerBy = null;
            target.price = null;
            target.popularTrack = null;
            target.producerPic = null;
        }
    }
}
