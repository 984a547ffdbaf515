/*
 * Wires a RapBattleLineupHolder to its layout. bind looks up each required child view of the
 * source by resource id and casts it into the matching holder field. For four of those views it
 * also installs a debouncing click listener that calls the holder's handler method. Those four
 * views are kept in the returned InnerUnbinder, whose unbind nulls every holder field and detaches
 * the listeners; a second unbind call throws.
 */
package com.zenmeno.dropbeats.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;

public class RapBattleLineupHolder$$ViewBinder<T extends RapBattleLineupHolder> implements ViewBinder<T> {
  /**
   * Each findRequiredView call fails instead of returning null when the id is absent from the
   * source, and the quoted description names the field in that error; castView then converts the
   * found View to the field's declared type.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Going through the protected factory lets a subclass of this binder supply its own unbinder
    // subclass.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.opponent1_image, "field 'mOpponent1Image'");
    target.mOpponent1Image = finder.castView(view, R.id.opponent1_image, "field 'mOpponent1Image'");
    view = finder.findRequiredView(source, R.id.opponent1_name, "field 'mOpponent1Name'");
    target.mOpponent1Name = finder.castView(view, R.id.opponent1_name, "field 'mOpponent1Name'");
    view = finder.findRequiredView(source, R.id.opponent1_votes, "field 'mOpponent1Votes'");
    target.mOpponent1Votes = finder.castView(view, R.id.opponent1_votes, "field 'mOpponent1Votes'");
    view = finder.findRequiredView(source, R.id.opponent2_image, "field 'mOpponent2Image'");
    target.mOpponent2Image = finder.castView(view, R.id.opponent2_image, "field 'mOpponent2Image'");
    view = finder.findRequiredView(source, R.id.opponent2_name, "field 'mOpponent2Name'");
    target.mOpponent2Name = finder.castView(view, R.id.opponent2_name, "field 'mOpponent2Name'");
    view = finder.findRequiredView(source, R.id.opponent2_votes, "field 'mOpponent2Votes'");
    target.mOpponent2Votes = finder.castView(view, R.id.opponent2_votes, "field 'mOpponent2Votes'");
    view = finder.findRequiredView(source, R.id.like_count, "field 'mLikeCount'");
    target.mLikeCount = finder.castView(view, R.id.like_count, "field 'mLikeCount'");
    view = finder.findRequiredView(source, R.id.dislike_count, "field 'mDislikeCount'");
    target.mDislikeCount = finder.castView(view, R.id.dislike_count, "field 'mDislikeCount'");
    view = finder.findRequiredView(source, R.id.view_count, "field 'mViewsCount'");
    target.mViewsCount = finder.castView(view, R.id.view_count, "field 'mViewsCount'");
    view = finder.findRequiredView(source, R.id.my_rap_options, "field 'mMyRapOptions' and method 'onMyRapOptionsClicked'");
    target.mMyRapOptions = finder.castView(view, R.id.my_rap_options, "field 'mMyRapOptions'");
    // The view is also kept in the unbinder, so unbind can reach it to remove the listener
    // separately from nulling the holder's field.
    unbinder.myRapOptionsView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been fully
    // dispatched, so rapid repeated taps do not run the handler several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyRapOptionsClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.not_my_rap_options, "field 'mNotMyRapOptions' and method 'onNotMyRapOptionsClicked'");
    target.mNotMyRapOptions = finder.castView(view, R.id.not_my_rap_options, "field 'mNotMyRapOptions'");
    unbinder.notMyRapOptionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNotMyRapOptionsClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.like_image, "field 'mLikeImage'");
    target.mLikeImage = finder.castView(view, R.id.like_image, "field 'mLikeImage'");
    view = finder.findRequiredView(source, R.id.dislike_image, "field 'mDislikeImage'");
    target.mDislikeImage = finder.castView(view, R.id.dislike_image, "field 'mDislikeImage'");
    view = finder.findRequiredView(source, R.id.battle_click_area, "field 'mClickArea1' and method 'onClickArea1Clicked'");
    target.mClickArea1 = finder.castView(view, R.id.battle_click_area, "field 'mClickArea1'");
    unbinder.battleClickAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickArea1Clicked();
      }
    });
    // The container is bound to a field only and gets no handler, so the unbinder keeps no
    // separate reference to it.
    view = finder.findRequiredView(source, R.id.rap_battle_container, "field 'mClickArea2'");
    target.mClickArea2 = finder.castView(view, R.id.rap_battle_container, "field 'mClickArea2'");
    view = finder.findRequiredView(source, R.id.comments_button, "field 'mCommentsButton' and method 'onCommentsButtonClicked'");
    target.mCommentsButton = finder.castView(view, R.id.comments_button, "field 'mCommentsButton'");
    unbinder.commentsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentsButtonClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus the four views whose click listeners must be removed; a
   * null target marks bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends RapBattleLineupHolder> implements Unbinder {
    private T target;

    View myRapOptionsView;

    View notMyRapOptionsView;

    View battleClickAreaView;

    View commentsButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice is treated as a caller error rather than silently ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected so a subclass can clear extra bindings. Listeners are removed along with the
     * fields so the views no longer call back into a released holder.
     */
    protected void unbind(T target) {
      target.mOpponent1Image = null;
      target.mOpponent1Name = null;
      target.mOpponent1Votes = null;
      target.mOpponent2Image = null;
      target.mOpponent2Name = null;
      target.mOpponent2Votes = null;
      target.mLikeCount = null;
      target.mDislikeCount = null;
      target.mViewsCount = null;
      myRapOptionsView.setOnClickListener(null);
      target.mMyRapOptions = null;
      notMyRapOptionsView.setOnClickListener(null);
      target.mNotMyRapOptions = null;
      target.mLikeImage = null;
      target.mDislikeImage = null;
      battleClickAreaView.setOnClickListener(null);
      target.mClickArea1 = null;
      target.mClickArea2 = null;
      commentsButtonView.setOnClickListener(null);
      target.mCommentsButton = null;
    }
  }
}
