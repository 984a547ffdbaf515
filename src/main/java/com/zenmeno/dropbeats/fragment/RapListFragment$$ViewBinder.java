/*
 * Connects views from RapListFragment's layout to the fragment's fields and click handlers with
 * Butterknife, and later disconnects them. bind looks up each id under source through the Finder,
 * casts the view to the field's type and stores it on the target. For clickable ids it also
 * records the view in an InnerUnbinder and attaches a debounced listener that calls a fragment
 * method. The returned unbinder must be kept by the caller. One call to unbind nulls the fields
 * and removes the listeners, and a second call throws.
 */
package com.zenmeno.dropbeats.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.ui.SquareImageView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.gms.ads.AdView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements Butterknife's ViewBinder contract for RapListFragment and its subclasses; the bound
 * on T lets the same binder fill the inherited fields of any subclass without casts at the call
 * site.
 */
public class RapListFragment$$ViewBinder<T extends RapListFragment> implements ViewBinder<T> {
  /**
   * source is the root the Finder searches and target receives the references. Every id here is
   * required, so a layout missing any one of them makes the call fail with that id's description
   * string. Lookups after the failing id never run, while fields assigned before it stay set on
   * the target.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it at the moment its
    // listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One variable is reused for every lookup and each assignment overwrites the last, so any
    // reference needed later must be stored on target or unbinder before the next lookup.
    View view;
    // findRequiredView returns the view with this id or raises an error quoting the description.
    // castView then converts it to the declared type of mainLayout and fails with the same kind of
    // message if the layout holds a different widget class.
    view = finder.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.mainLayout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.loadingBar, "field 'mLoadingBar'");
    target.mLoadingBar = finder.castView(view, R.id.loadingBar, "field 'mLoadingBar'");
    view = finder.findRequiredView(source, R.id.rap_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rap_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.refresh, "field 'mRefresh'");
    target.mRefresh = finder.castView(view, R.id.refresh, "field 'mRefresh'");
    view = finder.findRequiredView(source, R.id.tapLabel, "field 'tapLabel'");
    target.tapLabel = finder.castView(view, R.id.tapLabel, "field 'tapLabel'");
    view = finder.findRequiredView(source, R.id.refreshOpenBattles, "field 'mOpenRefresh'");
    target.mOpenRefresh = finder.castView(view, R.id.refreshOpenBattles, "field 'mOpenRefresh'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.openHolder, "field 'mOpenHolder'");
    target.mOpenHolder = finder.castView(view, R.id.openHolder, "field 'mOpenHolder'");
    view = finder.findRequiredView(source, R.id.open_list, "field 'mOpenBattlesRecycler'");
    target.mOpenBattlesRecycler = finder.castView(view, R.id.open_list, "field 'mOpenBattlesRecycler'");
    view = finder.findRequiredView(source, R.id.rapView, "field 'rapView'");
    target.rapView = finder.castView(view, R.id.rapView, "field 'rapView'");
    view = finder.findRequiredView(source, R.id.view_count, "field 'detailViewCount'");
    target.detailViewCount = finder.castView(view, R.id.view_count, "field 'detailViewCount'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'detailUsername'");
    target.detailUsername = finder.castView(view, R.id.user_name, "field 'detailUsername'");
    view = finder.findRequiredView(source, R.id.votes, "field 'detailVotes'");
    target.detailVotes = finder.castView(view, R.id.votes, "field 'detailVotes'");
    view = finder.findRequiredView(source, R.id.thumbnail, "field 'detailThumbnail'");
    target.detailThumbnail = finder.castView(view, R.id.thumbnail, "field 'detailThumbnail'");
    view = finder.findRequiredView(source, R.id.thumbnailBattle, "field 'detailThumbnailBattle'");
    target.detailThumbnailBattle = finder.castView(view, R.id.thumbnailBattle, "field 'detailThumbnailBattle'");
    view = finder.findRequiredView(source, R.id.rapHolder, "field 'rapHolder'");
    target.rapHolder = finder.castView(view, R.id.rapHolder, "field 'rapHolder'");
    view = finder.findRequiredView(source, R.id.videoHolderBattle, "field 'videoHolderBattle'");
    target.videoHolderBattle = finder.castView(view, R.id.videoHolderBattle, "field 'videoHolderBattle'");
    // Ids bound to both a field and a method get a combined description, so a missing-view error
    // names the field and the handler that both depend on it.
    view = finder.findRequiredView(source, R.id.dismissRapPreview, "field 'dismissRapPreview' and method 'dismissPreview'");
    target.dismissRapPreview = finder.castView(view, R.id.dismissRapPreview, "field 'dismissRapPreview'");
    // Kept on the unbinder so unbind can still remove this listener through its own reference,
    // independent of target.dismissRapPreview.
    unbinder.dismissRapPreviewView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been re-enabled, so a fast double tap calls dismissPreview once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // p0 is unused because every handler on the fragment takes no arguments.
      @Override public void doClick(View p0) {
        target.dismissPreview();
      }
    });
    view = finder.findRequiredView(source, R.id.videoLoader, "field 'videoLoader'");
    target.videoLoader = finder.castView(view, R.id.videoLoader, "field 'videoLoader'");
    view = finder.findRequiredView(source, R.id.videoLoaderBattle, "field 'videoLoaderBattle'");
    target.videoLoaderBattle = finder.castView(view, R.id.videoLoaderBattle, "field 'videoLoaderBattle'");
    view = finder.findRequiredView(source, R.id.rapOptions, "field 'rapOptions'");
    target.rapOptions = finder.castView(view, R.id.rapOptions, "field 'rapOptions'");
    view = finder.findRequiredView(source, R.id.rapOptionsBattle, "field 'rapOptionsBattle'");
    target.rapOptionsBattle = finder.castView(view, R.id.rapOptionsBattle, "field 'rapOptionsBattle'");
    view = finder.findRequiredView(source, R.id.openCount, "field 'openCountTextView'");
    target.openCountTextView = finder.castView(view, R.id.openCount, "field 'openCountTextView'");
    view = finder.findRequiredView(source, R.id.likeRap, "field 'likeRap'");
    target.likeRap = finder.castView(view, R.id.likeRap, "field 'likeRap'");
    view = finder.findRequiredView(source, R.id.dislikeRap, "field 'dislikeRap'");
    target.dislikeRap = finder.castView(view, R.id.dislikeRap, "field 'dislikeRap'");
    view = finder.findRequiredView(source, R.id.likeRapVote1, "field 'likeRapVote1'");
    target.likeRapVote1 = finder.castView(view, R.id.likeRapVote1, "field 'likeRapVote1'");
    view = finder.findRequiredView(source, R.id.likeRapVote2, "field 'likeRapVote2'");
    target.likeRapVote2 = finder.castView(view, R.id.likeRapVote2, "field 'likeRapVote2'");
    // play1 and play2 each call their own handler, playVideo1 or playVideo2, rather than one
    // shared method that checks which view was clicked.
    view = finder.findRequiredView(source, R.id.play1, "field 'play1' and method 'playVideo1'");
    target.play1 = finder.castView(view, R.id.play1, "field 'play1'");
    unbinder.play1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.playVideo1();
      }
    });
    view = finder.findRequiredView(source, R.id.play2, "field 'play2' and method 'playVideo2'");
    target.play2 = finder.castView(view, R.id.play2, "field 'play2'");
    unbinder.play2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.playVideo2();
      }
    });
    view = finder.findRequiredView(source, R.id.likeBattle, "field 'likeBattle'");
    target.likeBattle = finder.castView(view, R.id.likeBattle, "field 'likeBattle'");
    view = finder.findRequiredView(source, R.id.user1, "field 'user1'");
    target.user1 = finder.castView(view, R.id.user1, "field 'user1'");
    view = finder.findRequiredView(source, R.id.user2, "field 'user2'");
    target.user2 = finder.castView(view, R.id.user2, "field 'user2'");
    view = finder.findRequiredView(source, R.id.user1Votes, "field 'user1Votes'");
    target.user1Votes = finder.castView(view, R.id.user1Votes, "field 'user1Votes'");
    view = finder.findRequiredView(source, R.id.user2Votes, "field 'user2Votes'");
    target.user2Votes = finder.castView(view, R.id.user2Votes, "field 'user2Votes'");
    view = finder.findRequiredView(source, R.id.tabHeader, "field 'tabHeader'");
    target.tabHeader = finder.castView(view, R.id.tabHeader, "field 'tabHeader'");
    view = finder.findRequiredView(source, R.id.rapPlayerView, "field 'simpleExoPlayerView'");
    target.simpleExoPlayerView = finder.castView(view, R.id.rapPlayerView, "field 'simpleExoPlayerView'");
    view = finder.findRequiredView(source, R.id.rapPlayerViewBattle, "field 'simpleExoPlayerViewBattle'");
    target.simpleExoPlayerViewBattle = finder.castView(view, R.id.rapPlayerViewBattle, "field 'simpleExoPlayerViewBattle'");
    view = finder.findRequiredView(source, R.id.videoHolder, "field 'videoHolder'");
    target.videoHolder = finder.castView(view, R.id.videoHolder, "field 'videoHolder'");
    view = finder.findRequiredView(source, R.id.battleView, "field 'battleView'");
    target.battleView = finder.castView(view, R.id.battleView, "field 'battleView'");
    view = finder.findRequiredView(source, R.id.adView, "field 'mAdView'");
    target.mAdView = finder.castView(view, R.id.adView, "field 'mAdView'");
    view = finder.findRequiredView(source, R.id.shareBattleBtn, "field 'shareBattleBtn' and method 'shareBattleRap'");
    target.shareBattleBtn = finder.castView(view, R.id.shareBattleBtn, "field 'shareBattleBtn'");
    unbinder.shareBattleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.shareBattleRap();
      }
    });
    view = finder.findRequiredView(source, R.id.rejectBattle, "field 'rejectBattle' and method 'rejectBattle'");
    target.rejectBattle = finder.castView(view, R.id.rejectBattle, "field 'rejectBattle'");
    unbinder.rejectBattleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.rejectBattle();
      }
    });
    view = finder.findRequiredView(source, R.id.rapOptions2, "field 'rapOptions2'");
    target.rapOptions2 = finder.castView(view, R.id.rapOptions2, "field 'rapOptions2'");
    // From here on, ids are bound only to methods and the fragment has no field for them. The
    // unbinder's reference is the only one kept, and it is how unbind reaches the view to remove
    // its listener.
    view = finder.findRequiredView(source, R.id.likeBattleBtn, "method 'likeDislikeBattle'");
    unbinder.likeBattleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.likeDislikeBattle();
      }
    });
    view = finder.findRequiredView(source, R.id.voteUser1, "method 'voteForuser1'");
    unbinder.voteUser1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.voteForuser1();
      }
    });
    view = finder.findRequiredView(source, R.id.voteUser2, "method 'voteForuser2'");
    unbinder.voteUser2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.voteForuser2();
      }
    });
    view = finder.findRequiredView(source, R.id.likeRapBtn, "method 'likedRap'");
    unbinder.likeRapBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.likedRap();
      }
    });
    view = finder.findRequiredView(source, R.id.dislikeRapBtn, "method 'dislikedRap'");
    unbinder.dislikeRapBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.dislikedRap();
      }
    });
    // The layout id commeneBattleBtn is stored under commentBattleBtnView and calls
    // commentBattleRap. Renaming the id means changing both the layout and this lookup, or the
    // required-view check fails at bind time.
    view = finder.findRequiredView(source, R.id.commeneBattleBtn, "method 'commentBattleRap'");
    unbinder.commentBattleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.commentBattleRap();
      }
    });
    view = finder.findRequiredView(source, R.id.commentRapBtn, "method 'commentRap'");
    unbinder.commentRapBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.commentRap();
      }
    });
    view = finder.findRequiredView(source, R.id.shareRapBtn, "method 'shareRap'");
    unbinder.shareRapBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.shareRap();
      }
    });
    // The caller must keep this object and call unbind when the fragment's views go away;
    // otherwise the listeners, which capture target, stay attached.
    return unbinder;
  }

  /**
   * Factory hook. A binder for a subclass can override it to return its own InnerUnbinder subclass
   * that clears additional fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Records the target plus each of the 13 views that received a click listener, so unbind can
   * undo exactly what bind set up.
   */
  protected static class InnerUnbinder<T extends RapListFragment> implements Unbinder {
    /**
     * Non-null from construction until the first unbind, after which null marks the bindings as
     * cleared.
     */
    private T target;

    /**
     * Each of these view references is assigned once during bind and read only by unbind(T).
     */
    View dismissRapPreviewView;

    View play1View;

    View play2View;

    View shareBattleBtnView;

    View rejectBattleView;

    View likeBattleBtnView;

    View voteUser1View;

    View voteUser2View;

    View likeRapBtnView;

    View dislikeRapBtnView;

    View commentBattleBtnView;

    View commentRapBtnView;

    View shareRapBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Declared final so the clear-once guard cannot be skipped by overriding. Subclasses extend
     * unbind(T) instead.
     */
    @Override public final void unbind() {
      // A second call finds target already null and throws, rather than touching views that may no
      // longer belong to a live fragment.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after the per-field work succeeds, so every later call trips the guard above.
      target = null;
    }

    /**
     * Fields are cleared in the same order bind set them. For a view bound to both a field and a
     * method, the listener is removed just before the field is nulled. The listeners are detached
     * because each one captures target, so a view that outlives the fragment would otherwise keep
     * it reachable and could still call into it. An override should call super.unbind(target) to
     * keep these steps.
     */
    protected void unbind(T target) {
      target.mainLayout = null;
      target.mLoadingBar = null;
      target.mRecyclerView = null;
      target.mRefresh = null;
      target.tapLabel = null;
      target.mOpenRefresh = null;
      target.mTabs = null;
      target.mOpenHolder = null;
      target.mOpenBattlesRecycler = null;
      target.rapView = null;
      target.detailViewCount = null;
      target.detailUsername = null;
      target.detailVotes = null;
      target.detailThumbnail = null;
      target.detailThumbnailBattle = null;
      target.rapHolder = null;
      target.videoHolderBattle = null;
      // Uses the unbinder's own copy of the view, which refers to the same object as the fragment
      // field nulled on the next line.
      dismissRapPreviewView.setOnClickListener(null);
      target.dismissRapPreview = null;
      target.videoLoader = null;
      target.videoLoaderBattle = null;
      target.rapOptions = null;
      target.rapOptionsBattle = null;
      target.openCountTextView = null;
      target.likeRap = null;
      target.dislikeRap = null;
      target.likeRapVote1 = null;
      target.likeRapVote2 = null;
      play1View.setOnClickListener(null);
      target.play1 = null;
      play2View.setOnClickListener(null);
      target.play2 = null;
      target.likeBattle = null;
      target.user1 = null;
      target.user2 = null;
      target.user1Votes = null;
      target.user2Votes = null;
      target.tabHeader = null;
      target.simpleExoPlayerView = null;
      target.simpleExoPlayerViewBattle = null;
      target.videoHolder = null;
      target.battleView = null;
      target.mAdView = null;
      shareBattleBtnView.setOnClickListener(null);
      target.shareBattleBtn = null;
      rejectBattleView.setOnClickListener(null);
      target.rejectBattle = null;
      target.rapOptions2 = null;
      // These eight views have no field on the fragment, so removing their listeners is the only
      // clearing they need.
      likeBattleBtnView.setOnClickListener(null);
      voteUser1View.setOnClickListener(null);
      voteUser2View.setOnClickListener(null);
      likeRapBtnView.setOnClickListener(null);
      dislikeRapBtnView.setOnClickListener(null);
      commentBattleBtnView.setOnClickListener(null);
      commentRapBtnView.setOnClickListener(null);
      shareRapBtnView.setOnClickListener(null);
    }
  }
}
