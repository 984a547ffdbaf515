/*
 * Connects a SelectVideoModeFragment to its layout. bind stores the two subtitle text views in the
 * fragment's fields and hooks three click targets to the fragment's freestyle, battle and back
 * handlers through debouncing listeners. The returned InnerUnbinder keeps those three views so
 * unbind can remove their listeners and null the two fields. It throws if used a second time.
 */
package com.zenmeno.dropbeats.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;

public class SelectVideoModeFragment$$ViewBinder<T extends SelectVideoModeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.freestyle_subtext, "field 'mFSub'");
    target.mFSub = finder.castView(view, R.id.freestyle_subtext, "field 'mFSub'");
    view = finder.findRequiredView(source, R.id.rap_battle_subtext, "field 'mBSub'");
    target.mBSub = finder.castView(view, R.id.rap_battle_subtext, "field 'mBSub'");
    // The freestyle button and battle area are bound only for clicks; the fragment has no field
    // for them, so just the view is kept for unbinding.
    view = finder.findRequiredView(source, R.id.freestyle_button, "method 'onFreeStyleClicked'");
    unbinder.freestyleButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFreeStyleClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.battle_click_area, "method 'onRapBattleClicked'");
    unbinder.battleClickAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRapBattleClicked();
      }
    });
    // The back view is likewise bound only for its click and kept so its listener can be removed.
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClicked'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SelectVideoModeFragment> implements Unbinder {
    private T target;

    View freestyleButtonView;

    View battleClickAreaView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first unbind makes a repeated call fail fast instead of touching
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the two subtitle fields are nulled; the three click views lose their listeners but stay
     * referenced by this unbinder.
     */
    protected void unbind(T target) {
      target.mFSub = null;
      target.mBSub = null;
      freestyleButtonView.setOnClickListener(null);
      battleClickAreaView.setOnClickListener(null);
      backView.setOnClickListener(null);
    }
  }
}
