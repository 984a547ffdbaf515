/*
 * ButterKnife binder for PendingBattlesAlertView that sets its five view fields and wires the
 * enter-arena and cancel-battle views to enterArenaClicked and ignoreBattleClick. Each id is
 * required, so a missing or wrongly typed view throws with the quoted field and method names. The
 * returned InnerUnbinder holds both clickable views so that unbind can remove their listeners
 * before nulling the fields.
 */
package com.zenmeno.dropbeats.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;

public class PendingBattlesAlertView$$ViewBinder<T extends PendingBattlesAlertView> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.battle_name, "field 'mBattleName'");
    target.mBattleName = finder.castView(view, R.id.battle_name, "field 'mBattleName'");
    view = finder.findRequiredView(source, R.id.user_image, "field 'mUserImage'");
    target.mUserImage = finder.castView(view, R.id.user_image, "field 'mUserImage'");
    // The message names both the field and the click method because this one view serves as both.
    view = finder.findRequiredView(source, R.id.enter_arena, "field 'mEnterArenaButton' and method 'enterArenaClicked'");
    target.mEnterArenaButton = finder.castView(view, R.id.enter_arena, "field 'mEnterArenaButton'");
    unbinder.enterArenaView = view;
    // The debouncing listener ignores repeat taps until the main thread re-enables clicks, so a
    // fast double tap reaches enterArenaClicked at most once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.enterArenaClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel_battle, "field 'mCancelBattleButton' and method 'ignoreBattleClick'");
    target.mCancelBattleButton = finder.castView(view, R.id.cancel_battle, "field 'mCancelBattleButton'");
    unbinder.cancelBattleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.ignoreBattleClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.battle_subinfo, "field 'mBattleSubInfo'");
    target.mBattleSubInfo = finder.castView(view, R.id.battle_subinfo, "field 'mBattleSubInfo'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PendingBattlesAlertView> implements Unbinder {
    private T target;

    View enterArenaView;
    View cancelBattleView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // unbind works only once. After target is cleared, another call throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mBattleName = null;
      target.mUserImage = null;
      // Listeners are removed through the views kept on the unbinder, because the target's
      // matching fields are nulled in this same method.
      enterArenaView.setOnClickListener(null);
      target.mEnterArenaButton = null;
      cancelBattleView.setOnClickListener(null);
      target.mCancelBattleButton = null;
      target.mBattleSubInfo = null;
    }
  }
}
