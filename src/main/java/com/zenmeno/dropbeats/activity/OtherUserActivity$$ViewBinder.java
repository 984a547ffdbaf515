/*
 * Binds OtherUserActivity's view fields to views looked up by id in the given source, and wires
 * five of those views to click handlers on the activity. It returns an InnerUnbinder that later
 * reverses this. Every lookup is required, so bind must run once the layout holding these ids is
 * in place. A missing or wrongly typed view makes bind throw. The unbinder keeps the activity and
 * the five clickable views, so unbind can remove their listeners and null each field; a second
 * unbind throws.
 */
package com.zenmeno.dropbeats.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;

/**
 * Each lookup passes finder the source and an id. The quoted text beside it is only the
 * description used in the failure message when the view is absent or has another type.
 */
public class OtherUserActivity$$ViewBinder<T extends com.zenmeno.dropbeats.activity.OtherUserActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so each clickable view can be recorded on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null, so every field assigned below is non-null
    // once bind returns.
    view = finder.findRequiredView(source, R.id.profile_holder, "field 'profileLayout'");
    target.profileLayout = finder.castView(view, R.id.profile_holder, "field 'profileLayout'");
    view = finder.findRequiredView(source, R.id.profileHeader, "field 'profileHeader'");
    target.profileHeader = finder.castView(view, R.id.profileHeader, "field 'profileHeader'");
    view = finder.findRequiredView(source, R.id.searchUsers, "field 'searchUsers'");
    target.searchUsers = finder.castView(view, R.id.searchUsers, "field 'searchUsers'");
    view = finder.findRequiredView(source, R.id.pageTabs, "field 'pageTabs'");
    target.pageTabs = finder.castView(view, R.id.pageTabs, "field 'pageTabs'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.nestedScrollView, "field 'mNestedScrollView'");
    target.mNestedScrollView = finder.castView(view, R.id.nestedScrollView, "field 'mNestedScrollView'");
    view = finder.findRequiredView(source, R.id.playTotal, "field 'mPlayTotal'");
    target.mPlayTotal = finder.castView(view, R.id.playTotal, "field 'mPlayTotal'");
    view = finder.findRequiredView(source, R.id.rapTotal, "field 'mRapTotal'");
    target.mRapTotal = finder.castView(view, R.id.rapTotal, "field 'mRapTotal'");
    view = finder.findRequiredView(source, R.id.battleTotal, "field 'mBattleTotal'");
    target.mBattleTotal = finder.castView(view, R.id.battleTotal, "field 'mBattleTotal'");
    view = finder.findRequiredView(source, R.id.loadingBar, "field 'mLoadingBar'");
    target.mLoadingBar = finder.castView(view, R.id.loadingBar, "field 'mLoadingBar'");
    view = finder.findRequiredView(source, R.id.profilePic, "field 'mProfileImage'");
    target.mProfileImage = finder.castView(view, R.id.profilePic, "field 'mProfileImage'");
    // Clickable views are both assigned to the activity and stored on the unbinder, because unbind
    // needs the view itself to remove the listener attached here.
    view = finder.findRequiredView(source, R.id.followersCount, "field 'mFollowersCount' and method 'onMyHomiesClicked'");
    target.mFollowersCount = finder.castView(view, R.id.followersCount, "field 'mFollowersCount'");
    unbinder.followersCountView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another debounced click,
    // so one tap reaches onMyHomiesClicked once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyHomiesClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.followingCount, "field 'mFollowingCount' and method 'onMyFollowingClicked'");
    target.mFollowingCount = finder.castView(view, R.id.followingCount, "field 'mFollowingCount'");
    unbinder.followingCountView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyFollowingClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.followersLabel, "field 'followersLabel'");
    target.followersLabel = finder.castView(view, R.id.followersLabel, "field 'followersLabel'");
    view = finder.findRequiredView(source, R.id.followingLabel, "field 'followingLabel'");
    target.followingLabel = finder.castView(view, R.id.followingLabel, "field 'followingLabel'");
    view = finder.findRequiredView(source, R.id.playTotalT, "field 'mPlayTotalT'");
    target.mPlayTotalT = finder.castView(view, R.id.playTotalT, "field 'mPlayTotalT'");
    view = finder.findRequiredView(source, R.id.rapTotalT, "field 'mRapTotalT'");
    target.mRapTotalT = finder.castView(view, R.id.rapTotalT, "field 'mRapTotalT'");
    view = finder.findRequiredView(source, R.id.battleTotalT, "field 'mBattleTotalT'");
    target.mBattleTotalT = finder.castView(view, R.id.battleTotalT, "field 'mBattleTotalT'");
    view = finder.findRequiredView(source, R.id.editBtn, "field 'mEditProfile' and method 'followUnfollow'");
    target.mEditProfile = finder.castView(view, R.id.editBtn, "field 'mEditProfile'");
    unbinder.editBtnView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.followUnfollow();
      }
    });
    view = finder.findRequiredView(source, R.id.editHolder, "field 'mEditHolder'");
    target.mEditHolder = finder.castView(view, R.id.editHolder, "field 'mEditHolder'");
    view = finder.findRequiredView(source, R.id.aboutMeEdit, "field 'mAboutMeText'");
    target.mAboutMeText = finder.castView(view, R.id.aboutMeEdit, "field 'mAboutMeText'");
    view = finder.findRequiredView(source, R.id.about, "field 'mAbout'");
    target.mAbout = finder.castView(view, R.id.about, "field 'mAbout'");
    view = finder.findRequiredView(source, R.id.username, "field 'mBattlenameTextView'");
    target.mBattlenameTextView = finder.castView(view, R.id.username, "field 'mBattlenameTextView'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.rap_list, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.rap_list, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.blurImageView, "field 'blurImageView'");
    target.blurImageView = finder.castView(view, R.id.blurImageView, "field 'blurImageView'");
    view = finder.findRequiredView(source, R.id.blurLayout, "field 'blurLayout'");
    target.blurLayout = finder.castView(view, R.id.blurLayout, "field 'blurLayout'");
    view = finder.findRequiredView(source, R.id.artistFor, "field 'artistFor'");
    target.artistFor = finder.castView(view, R.id.artistFor, "field 'artistFor'");
    view = finder.findRequiredView(source, R.id.battleBtn, "field 'battleBtn' and method 'battleUser'");
    target.battleBtn = finder.castView(view, R.id.battleBtn, "field 'battleBtn'");
    unbinder.battleBtnView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.battleUser();
      }
    });
    view = finder.findRequiredView(source, R.id.verified, "field 'verified'");
    target.verified = finder.castView(view, R.id.verified, "field 'verified'");
    // This view only carries a click handler. No activity field receives it, so unbind can do
    // nothing more than clear its listener.
    view = finder.findRequiredView(source, R.id.doneEditing, "method 'doneEditing'");
    unbinder.doneEditingView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doneEditing();
      }
    });
    return unbinder;
  }

  /**
   * Protected, so a subclass binder may return its own InnerUnbinder subtype; bind uses whatever
   * comes back here.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the bound activity and the five views that got click listeners in bind. A null target
   * means the bindings are already cleared.
   */
  protected static class InnerUnbinder<T extends com.zenmeno.dropbeats.activity.OtherUserActivity> implements Unbinder {
    private T target;

    View followersCountView;

    View followingCountView;

    View editBtnView;

    View battleBtnView;

    View doneEditingView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Checked first, so a repeated unbind fails loudly instead of touching the activity's fields
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after unbind(target) has run, so the check above catches any later call.
      this.target = null;
    }

    /**
     * Nulls each field that bind assigned, and detaches the five click listeners through the views
     * stored in bind; the doneEditing view has only its listener cleared.
     */
    protected void unbind(T target) {
      target.profileLayout = null;
      target.profileHeader = null;
      target.searchUsers = null;
      target.pageTabs = null;
      target.mRefresh = null;
      target.mNestedScrollView = null;
      target.mPlayTotal = null;
      target.mRapTotal = null;
      target.mBattleTotal = null;
      target.mLoadingBar = null;
      target.mProfileImage = null;
      followersCountView.setOnClickListener(null);
      target.mFollowersCount = null;
      followingCountView.setOnClickListener(null);
      target.mFollowingCount = null;
      target.followersLabel = null;
      target.followingLabel = null;
      target.mPlayTotalT = null;
      target.mRapTotalT = null;
      target.mBattleTotalT = null;
      editBtnView.setOnClickListener(null);
      target.mEditProfile = null;
      target.mEditHolder = null;
      target.mAboutMeText = null;
      target.mAbout = null;
      target.mBattlenameTextView = null;
      target.mTabs = null;
      target.mRecycler = null;
      target.blurImageView = null;
      target.blurLayout = null;
      target.artistFor = null;
      battleBtnView.setOnClickListener(null);
      target.battleBtn = null;
      target.verified = null;
      doneEditingView.setOnClickListener(null);
    }
  }
}
