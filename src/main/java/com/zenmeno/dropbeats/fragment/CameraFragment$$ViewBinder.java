/*
 * Connects a CameraFragment to its inflated layout. bind looks up each required view by id and
 * casts it into the matching fragment field. For clickable views it also installs a debounced
 * listener that forwards to a fragment method. Views that carry listeners are recorded on the
 * InnerUnbinder that bind returns. Calling unbind on that object nulls every bound field and
 * detaches every listener, and it may be called only once per bind.
 */
package com.zenmeno.dropbeats.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.ui.EditTextSearchView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.warnyul.android.widget.FastVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Generic over T so a subclass of CameraFragment can be bound with the same code. The fragment
 * fields it assigns cannot be private, since they are written directly from this class.
 */
public class CameraFragment$$ViewBinder<T extends CameraFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so each listener-carrying view can be recorded on it as soon
    // as it is found.
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    // Reused for every lookup; it only ever holds the most recent view.
    View view;
    // findRequiredView throws, naming the description string, if the id is absent from source. A
    // layout lacking any of these ids therefore aborts binding partway, with the fields assigned
    // before it left set.
    view = finder.findRequiredView(source, R.id.friendView, "field 'friendView'");
    // castView converts the view to the field's declared type, so a mismatch between the layout
    // widget and the field type throws here rather than at first use.
    target.friendView = finder.castView(view, R.id.friendView, "field 'friendView'");
    view = finder.findRequiredView(source, R.id.uploadView, "field 'uploadView'");
    target.uploadView = finder.castView(view, R.id.uploadView, "field 'uploadView'");
    view = finder.findRequiredView(source, R.id.uploadTitle, "field 'uploadTitle'");
    target.uploadTitle = finder.castView(view, R.id.uploadTitle, "field 'uploadTitle'");
    view = finder.findRequiredView(source, R.id.videoThumb, "field 'videoThumb'");
    target.videoThumb = finder.castView(view, R.id.videoThumb, "field 'videoThumb'");
    view = finder.findRequiredView(source, R.id.uploadProgress, "field 'uploadProgress'");
    target.uploadProgress = finder.castView(view, R.id.uploadProgress, "field 'uploadProgress'");
    view = finder.findRequiredView(source, R.id.frontFlashView, "field 'frontFlashView'");
    target.frontFlashView = finder.castView(view, R.id.frontFlashView, "field 'frontFlashView'");
    view = finder.findRequiredView(source, R.id.loadingBeat, "field 'loadingBeat'");
    target.loadingBeat = finder.castView(view, R.id.loadingBeat, "field 'loadingBeat'");
    // The description names both the field and the handler because this one view is bound for both
    // purposes.
    view = finder.findRequiredView(source, R.id.privacyPrivate, "field 'privacyPrivate' and method 'privateSelected'");
    target.privacyPrivate = finder.castView(view, R.id.privacyPrivate, "field 'privacyPrivate'");
    // Kept so unbind can remove the listener independently of the fragment field.
    viewBinding.privacyPrivateView = view;
    // The library's debouncing drops further clicks until it re-enables them on a later
    // main-thread pass. A fast double tap on this or any other debounced view therefore reaches
    // the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view p0 is not forwarded; the handler takes no argument.
        target.privateSelected();
      }
    });
    view = finder.findRequiredView(source, R.id.privacyPublic, "field 'privacyPublic' and method 'publicSelected'");
    target.privacyPublic = finder.castView(view, R.id.privacyPublic, "field 'privacyPublic'");
    viewBinding.privacyPublicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publicSelected();
      }
    });
    // The field is sendOpenOff but the handler it calls is sendOffOpen; both names must exist on
    // the fragment.
    view = finder.findRequiredView(source, R.id.sendOpenOff, "field 'sendOpenOff' and method 'sendOffOpen'");
    target.sendOpenOff = finder.castView(view, R.id.sendOpenOff, "field 'sendOpenOff'");
    viewBinding.sendOpenOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendOffOpen();
      }
    });
    view = finder.findRequiredView(source, R.id.visibleLabel, "field 'visibleLabel'");
    target.visibleLabel = finder.castView(view, R.id.visibleLabel, "field 'visibleLabel'");
    view = finder.findRequiredView(source, R.id.noCameraView, "field 'noCameraView'");
    target.noCameraView = finder.castView(view, R.id.noCameraView, "field 'noCameraView'");
    view = finder.findRequiredView(source, R.id.cameraList, "field 'cameraList'");
    target.cameraList = finder.castView(view, R.id.cameraList, "field 'cameraList'");
    // Ids and field names cross here: the layout id videoview fills myCameraPreview, while the id
    // previewVideo below fills the field named videoview.
    view = finder.findRequiredView(source, R.id.videoview, "field 'myCameraPreview'");
    target.myCameraPreview = finder.castView(view, R.id.videoview, "field 'myCameraPreview'");
    view = finder.findRequiredView(source, R.id.videoContainer, "field 'videoContainer'");
    target.videoContainer = finder.castView(view, R.id.videoContainer, "field 'videoContainer'");
    view = finder.findRequiredView(source, R.id.previewVideo, "field 'videoview'");
    target.videoview = finder.castView(view, R.id.previewVideo, "field 'videoview'");
    view = finder.findRequiredView(source, R.id.publishView, "field 'publishView'");
    target.publishView = finder.castView(view, R.id.publishView, "field 'publishView'");
    view = finder.findRequiredView(source, R.id.permissionsView, "field 'permissionsView'");
    target.permissionsView = finder.castView(view, R.id.permissionsView, "field 'permissionsView'");
    // More id/field pairs differ: br_title fills title, welcomeTo fills message, and the id
    // message fills introText.
    view = finder.findRequiredView(source, R.id.br_title, "field 'title'");
    target.title = finder.castView(view, R.id.br_title, "field 'title'");
    view = finder.findRequiredView(source, R.id.welcomeTo, "field 'message'");
    target.message = finder.castView(view, R.id.welcomeTo, "field 'message'");
    view = finder.findRequiredView(source, R.id.message, "field 'introText'");
    target.introText = finder.castView(view, R.id.message, "field 'introText'");
    view = finder.findRequiredView(source, R.id.bottomText, "field 'bottomText'");
    target.bottomText = finder.castView(view, R.id.bottomText, "field 'bottomText'");
    view = finder.findRequiredView(source, R.id.publishSub1, "field 'publishSub1'");
    target.publishSub1 = finder.castView(view, R.id.publishSub1, "field 'publishSub1'");
    view = finder.findRequiredView(source, R.id.publishSub2, "field 'publishSub2'");
    target.publishSub2 = finder.castView(view, R.id.publishSub2, "field 'publishSub2'");
    view = finder.findRequiredView(source, R.id.publishSub3, "field 'publishSub3'");
    target.publishSub3 = finder.castView(view, R.id.publishSub3, "field 'publishSub3'");
    view = finder.findRequiredView(source, R.id.selectText, "field 'selectText'");
    target.selectText = finder.castView(view, R.id.selectText, "field 'selectText'");
    view = finder.findRequiredView(source, R.id.rapPrivacy, "field 'rapPrivacy'");
    target.rapPrivacy = finder.castView(view, R.id.rapPrivacy, "field 'rapPrivacy'");
    view = finder.findRequiredView(source, R.id.fragView, "field 'fragView'");
    target.fragView = finder.castView(view, R.id.fragView, "field 'fragView'");
    view = finder.findRequiredView(source, R.id.progressText, "field 'progressText'");
    target.progressText = finder.castView(view, R.id.progressText, "field 'progressText'");
    // search_input, user_list and textView2 are stored as mSearchInput, mUserList and mTitle.
    view = finder.findRequiredView(source, R.id.search_input, "field 'mSearchInput'");
    target.mSearchInput = finder.castView(view, R.id.search_input, "field 'mSearchInput'");
    view = finder.findRequiredView(source, R.id.user_list, "field 'mUserList'");
    target.mUserList = finder.castView(view, R.id.user_list, "field 'mUserList'");
    view = finder.findRequiredView(source, R.id.textView2, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.textView2, "field 'mTitle'");
    // From here on, views are bound only for their click handler. No fragment field is set, so the
    // unbinder holds the only reference this class keeps to each one.
    view = finder.findRequiredView(source, R.id.search_holder, "method 'showSearch'");
    viewBinding.searchHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSearch();
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClicked'");
    viewBinding.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.enablePermissions, "method 'enablePermissions'");
    viewBinding.enablePermissionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enablePermissions();
      }
    });
    view = finder.findRequiredView(source, R.id.cancelRapBtn, "method 'cancelRap'");
    viewBinding.cancelRapBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelRap();
      }
    });
    view = finder.findRequiredView(source, R.id.sendRapBtn, "method 'sendRap'");
    viewBinding.sendRapBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendRap();
      }
    });
    view = finder.findRequiredView(source, R.id.cancelPublish, "method 'cancelPublish'");
    viewBinding.cancelPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelPublish();
      }
    });
    view = finder.findRequiredView(source, R.id.downloadRapBtn, "method 'saveVideo'");
    viewBinding.downloadRapBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveVideo();
      }
    });
    view = finder.findRequiredView(source, R.id.selectBattle, "method 'selectedBattle'");
    viewBinding.selectBattleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedBattle();
      }
    });
    view = finder.findRequiredView(source, R.id.selectOpen, "method 'selectedOpen'");
    viewBinding.selectOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedOpen();
      }
    });
    view = finder.findRequiredView(source, R.id.selectRap, "method 'selectedRap'");
    viewBinding.selectRapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectedRap();
      }
    });
    // The id sendRapOff calls sendOffRap, the handler-only counterpart of sendOpenOff above.
    view = finder.findRequiredView(source, R.id.sendRapOff, "method 'sendOffRap'");
    viewBinding.sendRapOffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendOffRap();
      }
    });
    // The caller must keep this object to release the bindings later.
    return viewBinding;
  }

  /**
   * Protected so a subclass binder can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the views that have listeners; it is the only route for undoing bind.
   */
  protected static class InnerUnbinder<T extends CameraFragment> implements Unbinder {
    /**
     * Each View field below is set in bind when its listener is attached. unbind dereferences them
     * all, so it relies on bind having completed.
     */
    View privacyPrivateView;

    View privacyPublicView;

    View sendOpenOffView;

    View searchHolderView;

    View backView;

    View enablePermissionsView;

    View cancelRapBtnView;

    View sendRapBtnView;

    View cancelPublishView;

    View downloadRapBtnView;

    View selectBattleView;

    View selectOpenView;

    View selectRapView;

    View sendRapOffView;

    /**
     * Set to null after the first unbind, which is how a repeat call is detected.
     */
    private T target;

    /**
     * Captures the fragment whose fields unbind will clear.
     */
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws here instead of working on a null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Delegates the clearing to the overridable method, then drops the target reference so this
      // object no longer holds the fragment.
      unbind(target);
      target = null;
    }

    /**
     * Fields are cleared in bind order. For each clickable view the listener is removed first,
     * which detaches the anonymous listener that captured target.
     */
    protected void unbind(T target) {
      target.friendView = null;
      target.uploadView = null;
      target.uploadTitle = null;
      target.videoThumb = null;
      target.uploadProgress = null;
      target.frontFlashView = null;
      target.loadingBeat = null;
      privacyPrivateView.setOnClickListener(null);
      target.privacyPrivate = null;
      privacyPublicView.setOnClickListener(null);
      target.privacyPublic = null;
      sendOpenOffView.setOnClickListener(null);
      target.sendOpenOff = null;
      target.visibleLabel = null;
      target.noCameraView = null;
      target.cameraList = null;
      target.myCameraPreview = null;
      target.videoContainer = null;
      target.videoview = null;
      target.publishView = null;
      target.permissionsView = null;
      target.title = null;
      target.message = null;
      target.introText = null;
      target.bottomText = null;
      target.publishSub1 = null;
      target.publishSub2 = null;
      target.publishSub3 = null;
      target.selectText = null;
      target.rapPrivacy = null;
      target.fragView = null;
      target.progressText = null;
      target.mSearchInput = null;
      target.mUserList = null;
      target.mTitle = null;
      // Handler-only views have no fragment field, so only their listener is cleared.
      searchHolderView.setOnClickListener(null);
      backView.setOnClickListener(null);
      enablePermissionsView.setOnClickListener(null);
      cancelRapBtnView.setOnClickListener(null);
      sendRapBtnView.setOnClickListener(null);
      cancelPublishView.setOnClickListener(null);
      downloadRapBtnView.setOnClickListener(null);
      selectBattleView.setOnClickListener(null);
      selectOpenView.setOnClickListener(null);
      selectRapView.setOnClickListener(null);
      sendRapOffView.setOnClickListener(null);
    }
  }
}
