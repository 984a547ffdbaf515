package com.zenmeno.dropbeats.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.ui.EditTextSearchView;

/**
 * Binds SelectTrackFragment's views by id and routes six clicks to its handlers. Every lookup is
 * required, so a layout missing one of these ids fails at bind time, and the message names the
 * field.
 */
public class SelectTrackFragment$$ViewBinder<T extends com.zenmeno.dropbeats.fragment.SelectTrackFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.list, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.selection_confirmation, "field 'mSelectionConfirmation' and method 'onSelectionConfirmationClick'");
    target.mSelectionConfirmation = (RelativeLayout) finder.castView(view, R.id.selection_confirmation, "field 'mSelectionConfirmation'");
    // Views with click handlers are kept as view1 to view6 so unbind can detach their listeners.
    // In order they are confirmation, back, public, friends, private and acapella.
    unbinder.view1 = view;
    // Rapid repeat clicks are collapsed into a single handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSelectionConfirmationClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.selection_confirmation_title, "field 'mSelectionConfirmationTitle'");
    target.mSelectionConfirmationTitle = (TextView) finder.castView(view, R.id.selection_confirmation_title, "field 'mSelectionConfirmationTitle'");
    view = (View) finder.findRequiredView(source, R.id.back, "field 'mBackButton' and method 'onBackClicked'");
    target.mBackButton = (ImageView) finder.castView(view, R.id.back, "field 'mBackButton'");
    unbinder.view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.privacy_container, "field 'mPrivacyContainer'");
    target.mPrivacyContainer = (RelativeLayout) finder.castView(view, R.id.privacy_container, "field 'mPrivacyContainer'");
    view = (View) finder.findRequiredView(source, R.id.button_public, "field 'mButtonPublic' and method 'onPublicButtonClicked'");
    target.mButtonPublic = (TextView) finder.castView(view, R.id.button_public, "field 'mButtonPublic'");
    unbinder.view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPublicButtonClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.button_friends, "field 'mButtonFriends' and method 'onFriendsButtonClicked'");
    target.mButtonFriends = (TextView) finder.castView(view, R.id.button_friends, "field 'mButtonFriends'");
    unbinder.view4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFriendsButtonClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.button_private, "field 'mButtonPrivate' and method 'onPrivateButtonClicked'");
    target.mButtonPrivate = (TextView) finder.castView(view, R.id.button_private, "field 'mButtonPrivate'");
    unbinder.view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPrivateButtonClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.search_input, "field 'mSearchInput'");
    target.mSearchInput = (EditTextSearchView) finder.castView(view, R.id.search_input, "field 'mSearchInput'");
    view = (View) finder.findRequiredView(source, R.id.acapellaBtn, "field 'mAcapellaBtn' and method 'choseAcapella'");
    target.mAcapellaBtn = (Button) finder.castView(view, R.id.acapellaBtn, "field 'mAcapellaBtn'");
    unbinder.view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.choseAcapella();
      }
    });
    return unbinder;
  }

  /**
   * Overridable, so a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.zenmeno.dropbeats.fragment.SelectTrackFragment> implements Unbinder {
    private T target;

    View view1;

    View view2;

    View view3;

    View view4;

    View view5;

    View view6;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Works only once. target is nulled after clearing, so a second call throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears every bound field and all six listeners, so the views no longer hold the fragment
     * after onDestroyView.
     */
    protected void unbind(T target) {
      target.mRecyclerView = null;
      view1.setOnClickListener(null);
      target.mSelectionConfirmation = null;
      target.mSelectionConfirmationTitle = null;
      view2.setOnClickListener(null);
      target.mBackButton = null;
      target.mPrivacyContainer = null;
      view3.setOnClickListener(null);
      target.mButtonPublic = null;
      view4.setOnClickListener(null);
      target.mButtonFriends = null;
      view5.setOnClickListener(null);
      target.mButtonPrivate = null;
      target.mSearchInput = null;
      view6.setOnClickListener(null);
      target.mAcapellaBtn = null;
    }
  }
}
