/*
 * Connects the profile layout to ProfileFragment. bind resolves each view by id from the source,
 * reusing a single local variable, and casts most of them into the fragment's fields. Nine views
 * get debounced click listeners that forward to fragment methods. The first id missing from the
 * layout, or a view of the wrong type, aborts binding with the quoted field or method name. Only
 * the nine clickable views are kept in the returned InnerUnbinder, because unbind must reach them
 * to detach their listeners; field-only views are cleared directly on the fragment. unbind may be
 * called once, and a second call throws.
 */
package com.zenmeno.dropbeats.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;

public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so each clickable view can be stored in it right after its
    // listener is set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A field-only view: it is fetched and cast, but gets no listener and no entry in the
    // unbinder.
    view = finder.findRequiredView(source, R.id.refreshAlerts, "field 'mSwipeRefreshAlerts'");
    // castView reports a mismatch between the layout's view type and the declared field type using
    // the quoted field name.
    target.mSwipeRefreshAlerts = finder.castView(view, R.id.refreshAlerts, "field 'mSwipeRefreshAlerts'");
    view = finder.findRequiredView(source, R.id.activity_list, "field 'mAlertsList'");
    target.mAlertsList = finder.castView(view, R.id.activity_list, "field 'mAlertsList'");
    view = finder.findRequiredView(source, R.id.alertContainer, "field 'alertContainer'");
    target.alertContainer = finder.castView(view, R.id.alertContainer, "field 'alertContainer'");
    view = finder.findRequiredView(source, R.id.profileContainer, "field 'profileContainer'");
    target.profileContainer = finder.castView(view, R.id.profileContainer, "field 'profileContainer'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.searchUsers, "field 'searchUsers'");
    target.searchUsers = finder.castView(view, R.id.searchUsers, "field 'searchUsers'");
    view = finder.findRequiredView(source, R.id.alertCount, "field 'alertcountText'");
    target.alertcountText = finder.castView(view, R.id.alertCount, "field 'alertcountText'");
    view = finder.findRequiredView(source, R.id.loadingBar, "field 'mLoadingBar'");
    target.mLoadingBar = finder.castView(view, R.id.loadingBar, "field 'mLoadingBar'");
    // The first view that is both a field and a click target: it goes into a fragment field and
    // into the unbinder, and it gets a listener.
    view = finder.findRequiredView(source, R.id.profilePic, "field 'mProfileImage' and method 'onDrawerProfileIconClicked'");
    target.mProfileImage = finder.castView(view, R.id.profilePic, "field 'mProfileImage'");
    unbinder.profilePicView = view;
    // Debounced: once a click is dispatched, further clicks are dropped until it has been handled,
    // so a double tap triggers the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDrawerProfileIconClicked();
      }
    });
    // The follower count and the follower label lead to separate methods, onMyHomiesClicked and
    // onMyHomiesClicked2. The following count and label below are wired the same way, each to its
    // own method.
    view = finder.findRequiredView(source, R.id.followersCount, "field 'mFollowersCount' and method 'onMyHomiesClicked'");
    target.mFollowersCount = finder.castView(view, R.id.followersCount, "field 'mFollowersCount'");
    unbinder.followersCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyHomiesClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.followersLabel, "field 'followersLabel' and method 'onMyHomiesClicked2'");
    target.followersLabel = finder.castView(view, R.id.followersLabel, "field 'followersLabel'");
    unbinder.followersLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyHomiesClicked2();
      }
    });
    view = finder.findRequiredView(source, R.id.followingLabel, "field 'followingLabel' and method 'onMyFollowingClicked2'");
    target.followingLabel = finder.castView(view, R.id.followingLabel, "field 'followingLabel'");
    unbinder.followingLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyFollowingClicked2();
      }
    });
    view = finder.findRequiredView(source, R.id.followingCount, "field 'mFollowingCount' and method 'onMyFollowingClicked'");
    target.mFollowingCount = finder.castView(view, R.id.followingCount, "field 'mFollowingCount'");
    unbinder.followingCountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyFollowingClicked();
      }
    });
    // The edit button is kept as the field mEditProfile as well as being clickable, unlike the
    // doneEditing view further down, which is bound for its click only.
    view = finder.findRequiredView(source, R.id.editBtn, "field 'mEditProfile' and method 'editUserData'");
    target.mEditProfile = finder.castView(view, R.id.editBtn, "field 'mEditProfile'");
    unbinder.editBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editUserData();
      }
    });
    // A second run of field-only views. If any id from here on is missing, bind throws before
    // returning an unbinder, while the clickable views above already hold listeners.
    view = finder.findRequiredView(source, R.id.about, "field 'mAbout'");
    target.mAbout = finder.castView(view, R.id.about, "field 'mAbout'");
    view = finder.findRequiredView(source, R.id.username, "field 'mBattlename'");
    target.mBattlename = finder.castView(view, R.id.username, "field 'mBattlename'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.pageTabs, "field 'pageTabs'");
    target.pageTabs = finder.castView(view, R.id.pageTabs, "field 'pageTabs'");
    view = finder.findRequiredView(source, R.id.playTotal, "field 'mPlayTotal'");
    target.mPlayTotal = finder.castView(view, R.id.playTotal, "field 'mPlayTotal'");
    view = finder.findRequiredView(source, R.id.rapTotal, "field 'mRapTotal'");
    target.mRapTotal = finder.castView(view, R.id.rapTotal, "field 'mRapTotal'");
    view = finder.findRequiredView(source, R.id.battleTotal, "field 'mBattleTotal'");
    target.mBattleTotal = finder.castView(view, R.id.battleTotal, "field 'mBattleTotal'");
    view = finder.findRequiredView(source, R.id.playTotalT, "field 'mPlayTotalT'");
    target.mPlayTotalT = finder.castView(view, R.id.playTotalT, "field 'mPlayTotalT'");
    view = finder.findRequiredView(source, R.id.rapTotalT, "field 'mRapTotalT'");
    target.mRapTotalT = finder.castView(view, R.id.rapTotalT, "field 'mRapTotalT'");
    view = finder.findRequiredView(source, R.id.battleTotalT, "field 'mBattleTotalT'");
    target.mBattleTotalT = finder.castView(view, R.id.battleTotalT, "field 'mBattleTotalT'");
    view = finder.findRequiredView(source, R.id.editHolder, "field 'mEditHolder'");
    target.mEditHolder = finder.castView(view, R.id.editHolder, "field 'mEditHolder'");
    view = finder.findRequiredView(source, R.id.aboutMeEdit, "field 'mAboutMeText'");
    target.mAboutMeText = finder.castView(view, R.id.aboutMeEdit, "field 'mAboutMeText'");
    view = finder.findRequiredView(source, R.id.nestedScrollView, "field 'mNestedScrollView'");
    target.mNestedScrollView = finder.castView(view, R.id.nestedScrollView, "field 'mNestedScrollView'");
    view = finder.findRequiredView(source, R.id.blurImageView, "field 'blurImageView'");
    target.blurImageView = finder.castView(view, R.id.blurImageView, "field 'blurImageView'");
    view = finder.findRequiredView(source, R.id.blurLayout, "field 'blurLayout'");
    target.blurLayout = finder.castView(view, R.id.blurLayout, "field 'blurLayout'");
    view = finder.findRequiredView(source, R.id.artistFor, "field 'artistFor'");
    target.artistFor = finder.castView(view, R.id.artistFor, "field 'artistFor'");
    view = finder.findRequiredView(source, R.id.profile_holder, "field 'profileLayout'");
    target.profileLayout = finder.castView(view, R.id.profile_holder, "field 'profileLayout'");
    view = finder.findRequiredView(source, R.id.artistForEdit, "field 'artistForEdit'");
    target.artistForEdit = finder.castView(view, R.id.artistForEdit, "field 'artistForEdit'");
    view = finder.findRequiredView(source, R.id.ContentHolder, "field 'contentHolder'");
    target.contentHolder = finder.castView(view, R.id.ContentHolder, "field 'contentHolder'");
    view = finder.findRequiredView(source, R.id.verified, "field 'verified'");
    target.verified = finder.castView(view, R.id.verified, "field 'verified'");
    // The last three views are click-only: no fragment field receives them, so the unbinder's
    // reference is the only one this binder keeps.
    view = finder.findRequiredView(source, R.id.doneEditing, "method 'doneEditing'");
    unbinder.doneEditingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doneEditing();
      }
    });
    view = finder.findRequiredView(source, R.id.settingsBtn, "method 'goToSettings'");
    unbinder.settingsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSettings();
      }
    });
    view = finder.findRequiredView(source, R.id.goToAddFriends, "method 'addFriends'");
    unbinder.goToAddFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFriends();
      }
    });
    // The returned unbinder holds the fragment until unbind runs.
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds only the views with listeners plus the fragment; field-only views need no reference here
   * because unbind nulls them through the target.
   */
  protected static class InnerUnbinder<T extends ProfileFragment> implements Unbinder {
    View profilePicView;

    View followersCountView;

    View followersLabelView;

    View followingLabelView;

    View followingCountView;

    View editBtnView;

    View doneEditingView;

    View settingsBtnView;

    View goToAddFriendsView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the bindings as already released, so a repeated unbind fails with an
      // exception instead of working on cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Runs the protected overload before clearing target so an overriding subclass still
      // receives the fragment.
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Field-only views are simply nulled, since this binder set no listener on them.
      target.mSwipeRefreshAlerts = null;
      target.mAlertsList = null;
      target.alertContainer = null;
      target.profileContainer = null;
      target.mRefresh = null;
      target.searchUsers = null;
      target.alertcountText = null;
      target.mLoadingBar = null;
      // For each clickable field, the listener is removed before the field is nulled, so the view
      // no longer holds a listener that calls into the fragment.
      profilePicView.setOnClickListener(null);
      target.mProfileImage = null;
      followersCountView.setOnClickListener(null);
      target.mFollowersCount = null;
      followersLabelView.setOnClickListener(null);
      target.followersLabel = null;
      followingLabelView.setOnClickListener(null);
      target.followingLabel = null;
      followingCountView.setOnClickListener(null);
      target.mFollowingCount = null;
      editBtnView.setOnClickListener(null);
      target.mEditProfile = null;
      target.mAbout = null;
      target.mBattlename = null;
      target.mTabs = null;
      target.pageTabs = null;
      target.mPlayTotal = null;
      target.mRapTotal = null;
      target.mBattleTotal = null;
      target.mPlayTotalT = null;
      target.mRapTotalT = null;
      target.mBattleTotalT = null;
      target.mEditHolder = null;
      target.mAboutMeText = null;
      target.mNestedScrollView = null;
      target.blurImageView = null;
      target.blurLayout = null;
      target.artistFor = null;
      target.profileLayout = null;
      target.artistForEdit = null;
      target.contentHolder = null;
      target.verified = null;

      // Click-only views have no fragment field, so removing the listener is the whole cleanup.
      doneEditingView.setOnClickListener(null);
      settingsBtnView.setOnClickListener(null);
      goToAddFriendsView.setOnClickListener(null);
    }
  }
}
