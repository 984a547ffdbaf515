/*
 * Connects a CommentsActivity to its layout through the ButterKnife library. bind looks up each
 * required view by id in the source, casts it into the matching activity field and routes click
 * handlers to the activity's methods. Each view that gets a listener is also stored on an
 * InnerUnbinder, which bind returns. Calling unbind on that object later nulls the activity's view
 * fields and detaches every listener, and it may be called only once.
 */
package com.zenmeno.dropbeats.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.gms.ads.AdView;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentsActivity$$ViewBinder<T extends CommentsActivity> implements ViewBinder<T> {
  /**
   * Lookups run in a fixed order. The first id missing from the layout makes findRequiredView fail
   * and ends the binding, so fields later in the sequence stay unset. A quoted description such as
   * "field 'mVideoView'" only names the member in that failure message.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder comes from createUnbinder rather than a direct constructor call, so a subclass
    // can supply its own InnerUnbinder that clears more state.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.small_video_view, "field 'mVideoView'");
    // castView casts to the field's declared type, here SimpleExoPlayerView. A view of another
    // class under this id makes the cast fail, and the failure message carries the id and the
    // description.
    target.mVideoView = finder.castView(view, R.id.small_video_view, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.comment_list, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.comment_list, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.likeRap, "field 'mLike'");
    target.mLike = finder.castView(view, R.id.likeRap, "field 'mLike'");
    view = finder.findRequiredView(source, R.id.dislikeRap, "field 'mDislike'");
    target.mDislike = finder.castView(view, R.id.dislikeRap, "field 'mDislike'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUserText'");
    target.mUserText = finder.castView(view, R.id.user_name, "field 'mUserText'");
    view = finder.findRequiredView(source, R.id.view_count, "field 'viewCount'");
    target.viewCount = finder.castView(view, R.id.view_count, "field 'viewCount'");
    view = finder.findRequiredView(source, R.id.votes, "field 'votes'");
    target.votes = finder.castView(view, R.id.votes, "field 'votes'");
    view = finder.findRequiredView(source, R.id.likeRapVote1, "field 'mVote1'");
    target.mVote1 = finder.castView(view, R.id.likeRapVote1, "field 'mVote1'");
    view = finder.findRequiredView(source, R.id.likeRapVote2, "field 'mVote2'");
    target.mVote2 = finder.castView(view, R.id.likeRapVote2, "field 'mVote2'");
    view = finder.findRequiredView(source, R.id.comment_scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.comment_scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.user_comment_box, "field 'mCommentInputBox'");
    target.mCommentInputBox = finder.castView(view, R.id.user_comment_box, "field 'mCommentInputBox'");
    view = finder.findRequiredView(source, R.id.loadingPanel, "field 'mLoadingIndicator'");
    target.mLoadingIndicator = finder.castView(view, R.id.loadingPanel, "field 'mLoadingIndicator'");
    view = finder.findRequiredView(source, R.id.adView, "field 'mAdView'");
    target.mAdView = finder.castView(view, R.id.adView, "field 'mAdView'");
    view = finder.findRequiredView(source, R.id.video_holder, "field 'mVideoHolder'");
    target.mVideoHolder = finder.castView(view, R.id.video_holder, "field 'mVideoHolder'");
    view = finder.findRequiredView(source, R.id.doubleTapView, "field 'doubleTapView'");
    target.doubleTapView = finder.castView(view, R.id.doubleTapView, "field 'doubleTapView'");
    view = finder.findRequiredView(source, R.id.rapOptions, "field 'rapOptions'");
    target.rapOptions = finder.castView(view, R.id.rapOptions, "field 'rapOptions'");
    view = finder.findRequiredView(source, R.id.userInfo, "field 'userInfo'");
    target.userInfo = finder.castView(view, R.id.userInfo, "field 'userInfo'");
    view = finder.findRequiredView(source, R.id.rapOptionsBattle, "field 'rapOptionsBattle'");
    target.rapOptionsBattle = finder.castView(view, R.id.rapOptionsBattle, "field 'rapOptionsBattle'");
    view = finder.findRequiredView(source, R.id.battleBottomHolder, "field 'battleBottomHolder'");
    target.battleBottomHolder = finder.castView(view, R.id.battleBottomHolder, "field 'battleBottomHolder'");
    view = finder.findRequiredView(source, R.id.likeBattle, "field 'mBattleLove'");
    target.mBattleLove = finder.castView(view, R.id.likeBattle, "field 'mBattleLove'");
    // One view can be both a field and a click target. The description names both uses so that a
    // failure points to each of them.
    view = finder.findRequiredView(source, R.id.play2, "field 'play2' and method 'playVideo2'");
    target.play2 = finder.castView(view, R.id.play2, "field 'play2'");
    // The view is also stored on the unbinder because unbind nulls play2 before it detaches the
    // listener, and without this copy it would have no reference left to use.
    unbinder.play2View = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on this
    // button runs playVideo2 only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        // The listener captures target and calls its method directly. The activity must therefore
        // stay bound for as long as the listener is attached.
        target.playVideo2();
      }
    });
    view = finder.findRequiredView(source, R.id.play1, "field 'play1' and method 'playVideo1'");
    target.play1 = finder.castView(view, R.id.play1, "field 'play1'");
    unbinder.play1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.playVideo1();
      }
    });
    view = finder.findRequiredView(source, R.id.user1, "field 'mOpponent1'");
    target.mOpponent1 = finder.castView(view, R.id.user1, "field 'mOpponent1'");
    view = finder.findRequiredView(source, R.id.user2, "field 'mOpponent2'");
    target.mOpponent2 = finder.castView(view, R.id.user2, "field 'mOpponent2'");
    view = finder.findRequiredView(source, R.id.user1Votes, "field 'mVote1Text'");
    target.mVote1Text = finder.castView(view, R.id.user1Votes, "field 'mVote1Text'");
    view = finder.findRequiredView(source, R.id.user2Votes, "field 'mVote2Text'");
    target.mVote2Text = finder.castView(view, R.id.user2Votes, "field 'mVote2Text'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // send has no field on the activity, only a handler. The unbinder's sendView is the only
    // reference this binding keeps to that view.
    view = finder.findRequiredView(source, R.id.send, "method 'postComment'");
    unbinder.sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.postComment();
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClicked'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.settings, "method 'onSettingsClicked'");
    unbinder.settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onSettingsClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.likeRapBtn, "method 'likeIt'");
    unbinder.likeRapBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.likeIt();
      }
    });
    view = finder.findRequiredView(source, R.id.dislikeRapBtn, "method 'dislikeIt'");
    unbinder.dislikeRapBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.dislikeIt();
      }
    });
    view = finder.findRequiredView(source, R.id.likeBattleBtn, "method 'likeDislikeBattle'");
    unbinder.likeBattleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.likeDislikeBattle();
      }
    });
    view = finder.findRequiredView(source, R.id.voteUser1, "method 'voteForuser1'");
    unbinder.voteUser1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.voteForuser1();
      }
    });
    view = finder.findRequiredView(source, R.id.voteUser2, "method 'voteForuser2'");
    unbinder.voteUser2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.voteForuser2();
      }
    });
    view = finder.findRequiredView(source, R.id.shareBattleBtn, "method 'shareBattleRap'");
    unbinder.shareBattleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.shareBattleRap();
      }
    });
    view = finder.findRequiredView(source, R.id.shareRapBtn, "method 'shareRap'");
    unbinder.shareRapBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.shareRap();
      }
    });
    // The returned unbinder holds the activity until unbind is called on it.
    return unbinder;
  }

  /** Simple implementation of {@link Unbinder} that just invokes {@code unbind()} on the target. */
  protected static class InnerUnbinder<T extends CommentsActivity> implements Unbinder {
    /**
     * Set once in the constructor and nulled by unbind. A null value therefore means the bindings
     * have already been cleared.
     */
    private T target;

    /**
     * Each of these fields holds a view that received a click listener in bind, so that unbind can
     * remove it. Views bound only as fields have no entry here.
     */
    View play2View;

    View play1View;

    View sendView;

    View backView;

    View settingsView;

    View likeRapBtnView;

    View dislikeRapBtnView;

    View likeBattleBtnView;

    View voteUser1View;

    View voteUser2View;

    View shareBattleBtnView;

    View shareRapBtnView;

    /**
     * Only the target is stored here. The view fields are filled in by bind after construction, so
     * unbind relies on bind having run to completion.
     */
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Declared final so the one-shot check cannot be skipped. A second call throws
     * IllegalStateException instead of clearing the bindings twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling the target after the clear releases the activity and arms the check above for any
      // later call.
      target = null;
    }

    /**
     * Clears the activity's view fields first and then the listeners on the stored views. The
     * listeners capture the activity, so detaching them lets the views stop referring to it.
     */
    protected void unbind(T target) {
      target.mVideoView = null;
      target.mRecycler = null;
      target.mLike = null;
      target.mDislike = null;
      target.mUserText = null;
      target.viewCount = null;
      target.votes = null;
      target.mVote1 = null;
      target.mVote2 = null;
      target.mScrollView = null;
      target.mCommentInputBox = null;
      target.mLoadingIndicator = null;
      target.mAdView = null;
      target.mVideoHolder = null;
      target.doubleTapView = null;
      target.rapOptions = null;
      target.userInfo = null;
      target.rapOptionsBattle = null;
      target.battleBottomHolder = null;
      target.mBattleLove = null;
      target.play2 = null;
      target.play1 = null;
      target.mOpponent1 = null;
      target.mOpponent2 = null;
      target.mVote1Text = null;
      target.mVote2Text = null;
      target.title = null;

      // These calls need every stored view to be non-null, which holds once bind has returned
      // normally.
      play2View.setOnClickListener(null);
      play1View.setOnClickListener(null);
      sendView.setOnClickListener(null);
      backView.setOnClickListener(null);
      settingsView.setOnClickListener(null);
      likeRapBtnView.setOnClickListener(null);
      dislikeRapBtnView.setOnClickListener(null);
      likeBattleBtnView.setOnClickListener(null);
      voteUser1View.setOnClickListener(null);
      voteUser2View.setOnClickListener(null);
      shareBattleBtnView.setOnClickListener(null);
      shareRapBtnView.setOnClickListener(null);
    }
  }

  /**
   * Override point: a subclass binder can return a subclass of InnerUnbinder whose unbind clears
   * more state.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }
}
