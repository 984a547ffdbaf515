/*
 * Copies views from a layout into the view fields of a BattleRapHolderV2 and later clears them.
 * bind looks up eleven view IDs in source through the Finder, casts each view to its field's type
 * and stores it on target. It then returns an InnerUnbinder holding target, whose unbind nulls
 * those same eleven fields so the holder stops referencing the views.
 */
package com.zenmeno.dropbeats.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.ui.SquareImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public class BattleRapHolderV2$$ViewBinder<T extends BattleRapHolderV2> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the ID is absent from source, and the quoted field name goes
    // into that error; castView likewise names the field if the view has the wrong type. Each pair
    // of calls reuses the one local view.
    view = finder.findRequiredView(source, R.id.br_play, "field 'mPlay'");
    target.mPlay = finder.castView(view, R.id.br_play, "field 'mPlay'");
    view = finder.findRequiredView(source, R.id.br_username_1, "field 'mUsername1'");
    target.mUsername1 = finder.castView(view, R.id.br_username_1, "field 'mUsername1'");
    view = finder.findRequiredView(source, R.id.br_username_2, "field 'mUsername2'");
    target.mUsername2 = finder.castView(view, R.id.br_username_2, "field 'mUsername2'");
    view = finder.findRequiredView(source, R.id.br_frame_1, "field 'mVideoHolder1'");
    target.mVideoHolder1 = finder.castView(view, R.id.br_frame_1, "field 'mVideoHolder1'");
    view = finder.findRequiredView(source, R.id.br_frame_2, "field 'mVideoHolder2'");
    target.mVideoHolder2 = finder.castView(view, R.id.br_frame_2, "field 'mVideoHolder2'");
    view = finder.findRequiredView(source, R.id.pic1, "field 'pic1'");
    target.pic1 = finder.castView(view, R.id.pic1, "field 'pic1'");
    view = finder.findRequiredView(source, R.id.pic2, "field 'pic2'");
    target.pic2 = finder.castView(view, R.id.pic2, "field 'pic2'");
    view = finder.findRequiredView(source, R.id.vote1, "field 'vote1'");
    target.vote1 = finder.castView(view, R.id.vote1, "field 'vote1'");
    view = finder.findRequiredView(source, R.id.vote2, "field 'vote2'");
    target.vote2 = finder.castView(view, R.id.vote2, "field 'vote2'");
    view = finder.findRequiredView(source, R.id.blur1, "field 'blur1'");
    target.blur1 = finder.castView(view, R.id.blur1, "field 'blur1'");
    view = finder.findRequiredView(source, R.id.blur2, "field 'blur2'");
    target.blur2 = finder.castView(view, R.id.blur2, "field 'blur2'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BattleRapHolderV2> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The unbinder works once: target is nulled after clearing, so a second call throws instead of
     * running unbind(T) on a null target.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must list every field that bind sets, so no view outlives the binding.
     */
    protected void unbind(T target) {
      target.mPlay = null;
      target.mUsername1 = null;
      target.mUsername2 = null;
      target.mVideoHolder1 = null;
      target.mVideoHolder2 = null;
      target.pic1 = null;
      target.pic2 = null;
      target.vote1 = null;
      target.vote2 = null;
      target.blur1 = null;
      target.blur2 = null;
    }
  }
}
