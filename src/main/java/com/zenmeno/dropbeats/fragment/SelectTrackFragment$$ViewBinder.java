/*
 * Connects the track-selection fragment to its inflated layout and takes those links apart again.
 * bind looks up each required view by id, casts it, stores it in the matching field of the
 * fragment, and routes clicks on six of them to the fragment's handler methods. It records those
 * six clickable views in an InnerUnbinder, which it returns. Calling unbind on that object
 * detaches the listeners and nulls every bound field, and a second call throws.
 */
package com.zenmeno.dropbeats.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;

public class SelectTrackFragment$$ViewBinder<T extends SelectTrackFragment> implements ViewBinder<T> {
  /**
   * Each lookup is the same two steps: findRequiredView gets the view from source, then castView
   * assigns it to the field with the field's declared type. The quoted string goes into the
   * exception that ButterKnife throws when the id is missing or the cast fails. This means a
   * layout without any one of these ids fails here instead of on first use.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.selection_confirmation, "field 'mSelectionConfirmation' and method 'onSelectionConfirmationClick'");
    target.mSelectionConfirmation = finder.castView(view, R.id.selection_confirmation, "field 'mSelectionConfirmation'");
    // Views with click handlers are kept so unbind can detach their listeners.
    unbinder.selectionConfirmationView = view;
    // DebouncingOnClickListener forwards the click to doClick, which calls the target's handler
    // without using the clicked view; ButterKnife uses it to filter out rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSelectionConfirmationClick();
      }
    });
    view = finder.findRequiredView(source, R.id.selection_confirmation_title, "field 'mSelectionConfirmationTitle'");
    target.mSelectionConfirmationTitle = finder.castView(view, R.id.selection_confirmation_title, "field 'mSelectionConfirmationTitle'");
    view = finder.findRequiredView(source, R.id.back, "field 'mBackButton' and method 'onBackClicked'");
    target.mBackButton = finder.castView(view, R.id.back, "field 'mBackButton'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.privacy_container, "field 'mPrivacyContainer'");
    target.mPrivacyContainer = finder.castView(view, R.id.privacy_container, "field 'mPrivacyContainer'");
    view = finder.findRequiredView(source, R.id.button_public, "field 'mButtonPublic' and method 'onPublicButtonClicked'");
    target.mButtonPublic = finder.castView(view, R.id.button_public, "field 'mButtonPublic'");
    unbinder.buttonPublicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPublicButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.button_friends, "field 'mButtonFriends' and method 'onFriendsButtonClicked'");
    target.mButtonFriends = finder.castView(view, R.id.button_friends, "field 'mButtonFriends'");
    unbinder.buttonFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFriendsButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.button_private, "field 'mButtonPrivate' and method 'onPrivateButtonClicked'");
    target.mButtonPrivate = finder.castView(view, R.id.button_private, "field 'mButtonPrivate'");
    unbinder.buttonPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPrivateButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.search_input, "field 'mSearchInput'");
    target.mSearchInput = finder.castView(view, R.id.search_input, "field 'mSearchInput'");
    view = finder.findRequiredView(source, R.id.acapellaBtn, "field 'mAcapellaBtn' and method 'choseAcapella'");
    target.mAcapellaBtn = finder.castView(view, R.id.acapellaBtn, "field 'mAcapellaBtn'");
    unbinder.acapellaBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.choseAcapella();
      }
    });
    // The returned unbinder keeps target until unbind runs, so the caller must hold it and call
    // unbind once when the view goes away.
    return unbinder;
  }

  /**
   * Factory hook so a subclass of this binder can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the target and the six views that got click listeners. It needs its own references to
   * those views because their target fields are nulled during unbind.
   */
  protected static class InnerUnbinder<T extends SelectTrackFragment> implements Unbinder {
    private T target;

    View selectionConfirmationView;

    View backView;

    View buttonPublicView;

    View buttonFriendsView;

    View buttonPrivateView;

    View acapellaBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Being final, this keeps the once-only rule. A first call clears the bindings and nulls
     * target, and a second call finds target null and throws IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed from the stored views, and each field is set to null so the fragment
     * no longer refers to views of a destroyed layout. Subclasses can override this to clear
     * further bindings.
     */
    protected void unbind(T target) {
      target.mRecyclerView = null;
      selectionConfirmationView.setOnClickListener(null);
      target.mSelectionConfirmation = null;
      target.mSelectionConfirmationTitle = null;
      backView.setOnClickListener(null);
      target.mBackButton = null;
      target.mPrivacyContainer = null;
      buttonPublicView.setOnClickListener(null);
      target.mButtonPublic = null;
      buttonFriendsView.setOnClickListener(null);
      target.mButtonFriends = null;
      buttonPrivateView.setOnClickListener(null);
      target.mButtonPrivate = null;
      target.mSearchInput = null;
      acapellaBtnView.setOnClickListener(null);
      target.mAcapellaBtn = null;
    }
  }
}
