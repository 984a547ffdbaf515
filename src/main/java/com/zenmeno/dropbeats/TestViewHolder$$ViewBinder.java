/*
 * Binds the holder's single text view with ButterKnife: bind finds the view with id textView in
 * the source and stores it in mTextView, and the returned unbinder later sets that field back to
 * null.
 */
package com.zenmeno.dropbeats;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class TestViewHolder$$ViewBinder<T extends TestViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        Unbinder unbinder = createUnbinder(target);
        View view;
        // findRequiredView raises an error naming "field 'mTextView'" when the layout lacks this
        // id, so a missing view fails at bind time instead of later as a null.
        view = finder.findRequiredView(source, R.id.textView, "field 'mTextView'");
        target.mTextView = finder.castView(view, R.id.textView, "field 'mTextView'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends TestViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after the first unbind, so a second call throws instead of clearing
            // again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.mTextView = null;
        }
    }
}
