/*
 * Binds one follow-list row: each required view is looked up in the source by resource id, cast
 * and stored on the matching holder field. The follow button's clicks are routed to
 * followUnfollow. The returned unbinder keeps that button view, so unbind can detach its click
 * listener before clearing every bound field.
 */
package com.zenmeno.dropbeats.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyHomieHolder$$ViewBinder<T extends MyHomieHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    MyHomieHolder$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.battle_name, "field 'mBattleName'");
    target.mBattleName = finder.castView(view, R.id.battle_name, "field 'mBattleName'");
    view = finder.findRequiredView(source, R.id.user_image, "field 'mUserThumbnail'");
    target.mUserThumbnail = finder.castView(view, R.id.user_image, "field 'mUserThumbnail'");
    view = finder.findRequiredView(source, R.id.followingBtn, "field 'followingButton' and method 'followUnfollow'");
    target.followingButton = finder.castView(view, R.id.followingBtn, "field 'followingButton'");
    // Kept on the unbinder because unbind needs this view to remove the click listener it is about
    // to receive.
    unbinder.followingView = view;
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap does not toggle the follow state twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.followUnfollow();
      }
    });
    view = finder.findRequiredView(source, R.id.options, "field 'options'");
    target.options = finder.castView(view, R.id.options, "field 'options'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyHomieHolder> implements Unbinder {
    View followingView;
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first successful unbind, so any later call throws instead
      // of touching a released holder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mBattleName = null;
      target.mUserThumbnail = null;
      // The listener is detached through the stored view because the field that also points at the
      // button is cleared on the next line.
      followingView.setOnClickListener(null);
      target.followingButton = null;
      target.options = null;
    }
  }
}
