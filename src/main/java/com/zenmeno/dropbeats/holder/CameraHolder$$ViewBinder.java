/*
 * Wires the views of a CameraHolder layout into the holder's fields and sends their clicks to its
 * handler methods, then gives a way to undo that wiring. bind looks up each required view by id in
 * source through the Finder and casts it into the matching field of target. For clickable views it
 * also attaches a DebouncingOnClickListener that calls the holder's handler. Every view that gets
 * a listener is also kept on an InnerUnbinder, which bind returns. Calling unbind on that object
 * clears those listeners and nulls the holder's fields, and it can be called only once.
 */
package com.zenmeno.dropbeats.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.zenmeno.dropbeats.R;

public class CameraHolder$$ViewBinder<T extends CameraHolder> implements ViewBinder<T> {

  /**
   * Each lookup goes through findRequiredView, so a layout without one of these ids makes bind
   * fail, and the description string given with the id names the field or method that needed it.
   * Fields are filled one view at a time, so the holder's constructor can only rely on them after
   * this returns.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Made through the protected createUnbinder hook rather than a direct constructor call, so a
    // subclass of this binder can return its own InnerUnbinder subclass.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for every lookup, so each view must be copied into its unbinder field
    // before the next lookup reassigns it.
    View view;
    view = finder.findRequiredView(source, R.id.goProBtn, "field 'goProBtn' and method 'goPro'");
    target.goProBtn = finder.castView(view, R.id.goProBtn, "field 'goProBtn'");
    unbinder.goProView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double press runs goPro once
    // rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goPro();
      }
    });
    // The layout id and field are beatView, but the stored view is named after the handler,
    // goToTracksNow, as for every other stored view here.
    view = finder.findRequiredView(source, R.id.beatView, "field 'beatView' and method 'goToTracksNow'");
    target.beatView = finder.castView(view, R.id.beatView, "field 'beatView'");
    unbinder.goToTracksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goToTracksNow();
      }
    });
    view = finder.findRequiredView(source, R.id.homeBtn, "field 'homeBtn' and method 'viewHome'");
    target.homeBtn = finder.castView(view, R.id.homeBtn, "field 'homeBtn'");
    unbinder.homeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewHome();
      }
    });
    view = finder.findRequiredView(source, R.id.discoverBtn, "field 'discoverBtn' and method 'viewDiscover'");
    target.discoverBtn = finder.castView(view, R.id.discoverBtn, "field 'discoverBtn'");
    unbinder.discoverBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewDiscover();
      }
    });
    // rapTitle gets no listener, so nothing is stored on the unbinder for it, and unbind only
    // nulls the field.
    view = finder.findRequiredView(source, R.id.rapTitle, "field 'rapTitle'");
    target.rapTitle = finder.castView(view, R.id.rapTitle, "field 'rapTitle'");
    view = finder.findRequiredView(source, R.id.pausePlayBtn, "field 'pausePlayBtn' and method 'pausePlayAudio'");
    target.pausePlayBtn = finder.castView(view, R.id.pausePlayBtn, "field 'pausePlayBtn'");
    unbinder.pausePlayAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pausePlayAudio();
      }
    });
    // The id is goToTrack while the field is goToTrackBtn; findRequiredView and castView must both
    // be given the same id.
    view = finder.findRequiredView(source, R.id.goToTrack, "field 'goToTrackBtn' and method 'viewTracks'");
    target.goToTrackBtn = finder.castView(view, R.id.goToTrack, "field 'goToTrackBtn'");
    unbinder.viewTracksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.viewTracks();
      }
    });
    view = finder.findRequiredView(source, R.id.recordingBtn, "field 'recordingBtn' and method 'startEndRecording'");
    target.recordingBtn = finder.castView(view, R.id.recordingBtn, "field 'recordingBtn'");
    unbinder.startEndRecordingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startEndRecording();
      }
    });
    view = finder.findRequiredView(source, R.id.recordingProgress, "field 'recordingProgress'");
    target.recordingProgress = finder.castView(view, R.id.recordingProgress, "field 'recordingProgress'");
    view = finder.findRequiredView(source, R.id.recordingHolder, "field 'recordingHolder'");
    target.recordingHolder = finder.castView(view, R.id.recordingHolder, "field 'recordingHolder'");
    view = finder.findRequiredView(source, R.id.bottomContainer, "field 'bottomContainer'");
    target.bottomContainer = finder.castView(view, R.id.bottomContainer, "field 'bottomContainer'");
    view = finder.findRequiredView(source, R.id.whileRecordingView, "field 'whileRecordingView'");
    target.whileRecordingView = finder.castView(view, R.id.whileRecordingView, "field 'whileRecordingView'");
    view = finder.findRequiredView(source, R.id.cancelDoubleTap, "field 'cancelDoubleTap' and method 'cancelDoubleTapNow'");
    target.cancelDoubleTap = finder.castView(view, R.id.cancelDoubleTap, "field 'cancelDoubleTap'");
    unbinder.cancelDoubleTapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelDoubleTapNow();
      }
    });
    view = finder.findRequiredView(source, R.id.cancelRecordingBtn, "field 'cancelRecordingBtn' and method 'cancelRecording'");
    target.cancelRecordingBtn = finder.castView(view, R.id.cancelRecordingBtn, "field 'cancelRecordingBtn'");
    unbinder.cancelRecordingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelRecording();
      }
    });
    view = finder.findRequiredView(source, R.id.shakeLabel, "field 'shakeLabel'");
    target.shakeLabel = finder.castView(view, R.id.shakeLabel, "field 'shakeLabel'");
    view = finder.findRequiredView(source, R.id.flashBtn, "field 'flashBtn'");
    target.flashBtn = finder.castView(view, R.id.flashBtn, "field 'flashBtn'");
    view = finder.findRequiredView(source, R.id.flipBtn, "field 'flipBtn'");
    target.flipBtn = finder.castView(view, R.id.flipBtn, "field 'flipBtn'");
    view = finder.findRequiredView(source, R.id.camHeader, "field 'camHeader'");
    target.camHeader = finder.castView(view, R.id.camHeader, "field 'camHeader'");
    view = finder.findRequiredView(source, R.id.openCount, "field 'openCount'");
    target.openCount = finder.castView(view, R.id.openCount, "field 'openCount'");
    view = finder.findRequiredView(source, R.id.alertCount, "field 'alertCount'");
    target.alertCount = finder.castView(view, R.id.alertCount, "field 'alertCount'");
    view = finder.findRequiredView(source, R.id.scanCode, "field 'scanCodeBtn' and method 'addCode'");
    target.scanCodeBtn = finder.castView(view, R.id.scanCode, "field 'scanCodeBtn'");
    unbinder.addCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addCode();
      }
    });
    // flipCam and turnFlash are bound for clicks only; the holder has no field for them, so the
    // unbinder's stored view is the only reference kept. flipBtn and flashBtn are separate views
    // bound earlier without listeners.
    view = finder.findRequiredView(source, R.id.flipCam, "method 'flipCam'");
    unbinder.flipCamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.flipCam();
      }
    });
    view = finder.findRequiredView(source, R.id.turnFlash, "method 'turnFlashOnOff'");
    unbinder.turnFlashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.turnFlashOnOff();
      }
    });
    // The caller must keep this object to release the bindings later.
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can supply an unbinder that does extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the target until unbind runs, plus one View for each click binding. The listeners are
   * removed through these stored views, which works for views the holder keeps no field for.
   */
  protected static class InnerUnbinder<T extends CameraHolder> implements Unbinder {
    private T target;

    /**
     * Package-private so that bind in the outer class can assign them directly.
     */
    View goProView;
    View goToTracksView;
    View homeBtnView;
    View discoverBtnView;
    View pausePlayAudioView;
    View viewTracksView;
    View startEndRecordingView;
    View cancelDoubleTapView;
    View cancelRecordingView;
    View addCodeView;
    View flipCamView;
    View turnFlashView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the once-only check always runs. target is nulled after cleanup, so a second call
     * throws IllegalStateException instead of clearing again, and the unbinder stops holding the
     * holder.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Expects bind to have filled every stored view. It clears each binding in the order bind made
     * them: the click listener first, through the stored view, then the holder's field.
     */
    protected void unbind(T target) {
      goProView.setOnClickListener(null);
      target.goProBtn = null;
      goToTracksView.setOnClickListener(null);
      target.beatView = null;
      homeBtnView.setOnClickListener(null);
      target.homeBtn = null;
      discoverBtnView.setOnClickListener(null);
      target.discoverBtn = null;
      target.rapTitle = null;
      pausePlayAudioView.setOnClickListener(null);
      target.pausePlayBtn = null;
      viewTracksView.setOnClickListener(null);
      target.goToTrackBtn = null;
      startEndRecordingView.setOnClickListener(null);
      target.recordingBtn = null;
      target.recordingProgress = null;
      target.recordingHolder = null;
      target.bottomContainer = null;
      target.whileRecordingView = null;
      cancelDoubleTapView.setOnClickListener(null);
      target.cancelDoubleTap = null;
      cancelRecordingView.setOnClickListener(null);
      target.cancelRecordingBtn = null;
      target.shakeLabel = null;
      target.flashBtn = null;
      target.flipBtn = null;
      target.camHeader = null;
      target.openCount = null;
      target.alertCount = null;
      addCodeView.setOnClickListener(null);
      target.scanCodeBtn = null;
      // These two views have no holder field, so clearing their listeners is all that is needed.
      flipCamView.setOnClickListener(null);
      turnFlashView.setOnClickListener(null);
    }
  }
}
