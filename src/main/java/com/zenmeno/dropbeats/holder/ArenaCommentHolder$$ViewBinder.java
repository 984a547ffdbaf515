/*
 * Connects an ArenaCommentHolder's photo, username and comment text widgets to its fields. bind
 * looks up each widget by its layout id and assigns it to a field whose name differs from the id:
 * comment_image to mUserPhoto, comment_from to mUsername and comment_text to mCommentText. The
 * returned InnerUnbinder sets those three fields back to null once.
 */
package com.zenmeno.dropbeats.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;

public class ArenaCommentHolder$$ViewBinder<T extends ArenaCommentHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the holder field, not the id, so a missing view is reported under the
    // field name.
    view = finder.findRequiredView(source, R.id.comment_image, "field 'mUserPhoto'");
    target.mUserPhoto = finder.castView(view, R.id.comment_image, "field 'mUserPhoto'");
    view = finder.findRequiredView(source, R.id.comment_from, "field 'mUsername'");
    target.mUsername = finder.castView(view, R.id.comment_from, "field 'mUsername'");
    view = finder.findRequiredView(source, R.id.comment_text, "field 'mCommentText'");
    target.mCommentText = finder.castView(view, R.id.comment_text, "field 'mCommentText'");
    return unbinder;
  }

  /**
   * A subclass binder can override this to return an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ArenaCommentHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call throws, because target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mUserPhoto = null;
      target.mUsername = null;
      target.mCommentText = null;
    }
  }
}
