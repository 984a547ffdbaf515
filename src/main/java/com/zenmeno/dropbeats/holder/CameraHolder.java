/*
 * Drives the camera page of a dashboard pager: navigation, flash, camera flip, code sharing, beat
 * selection and a recording button timed by a countdown. The constructor binds the views with
 * ButterKnife, hides the upgrade button on pro accounts, and installs a touch listener whose
 * double tap switches cameras. startEndRecording moves between idle and recording. Its first tap
 * starts mTab1's recording and a CountDownTimer that fills a progress ring each second. A later
 * tap after 15 ticks, or the timer's end, stops the recording through showPreview and resetRap,
 * while cancelRecording aborts it. Most handlers cast the context to DashboardActivity and read or
 * change state held by its mTab1 and by UserManager.
 */
package com.zenmeno.dropbeats.holder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Camera;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.UserManager;
import com.zenmeno.dropbeats.activity.DashboardActivity;
import com.zenmeno.dropbeats.activity.GoProActivity;
import com.zenmeno.dropbeats.tools.PrefUtils;
import com.zenmeno.dropbeats.ui.RecordingButton;
import com.zenmeno.dropbeats.utils.CustomAnimations;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public class CameraHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.goProBtn)
    public Button goProBtn;
    @BindView(R.id.beatView)
    RelativeLayout beatView;

    @BindView(R.id.homeBtn)
    RelativeLayout homeBtn;

    @BindView(R.id.discoverBtn)
    RelativeLayout discoverBtn;

    @BindView(R.id.rapTitle)
    TextView rapTitle;

    @BindView(R.id.pausePlayBtn)
    ImageView pausePlayBtn;

    @BindView(R.id.goToTrack)
    public ImageButton goToTrackBtn;

    @BindView(R.id.recordingBtn)
    Button recordingBtn;

    @BindView(R.id.recordingProgress)
    CircularProgressBar recordingProgress;

    @BindView(R.id.recordingHolder)
    RelativeLayout recordingHolder;

    @BindView(R.id.bottomContainer)
    public LinearLayout bottomContainer;

    @BindView(R.id.whileRecordingView)
    public LinearLayout whileRecordingView;

    @BindView(R.id.cancelDoubleTap)
    public RelativeLayout cancelDoubleTap;

    @BindView(R.id.cancelRecordingBtn)
    public RelativeLayout cancelRecordingBtn;

    @BindView(R.id.shakeLabel)
    TextView shakeLabel;

    @BindView(R.id.flashBtn)
    ImageButton flashBtn;

    @BindView(R.id.flipBtn)
    ImageButton flipBtn;

    @BindView(R.id.camHeader)
    RelativeLayout camHeader;

    @BindView(R.id.openCount)
    TextView openCount;

    @BindView(R.id.alertCount)
    TextView alertCount;

    @BindView(R.id.scanCode)
    public Button scanCodeBtn;

    public CustomAnimations customAnimations = new CustomAnimations();

    /**
     * Nothing in this class sets it true. When it is true, starting and cancelling a recording
     * swap cancelRecordingBtn and cancelDoubleTap instead of restoring bottomContainer, and
     * cancelDoubleTapNow sets it false.
     */
    public boolean isDoubleTapping = false;

    Context mContext;

    /**
     * Mirrors the audio state reported through updatePausePlay and starts true; pausePlayAudio
     * passes it to mTab1.
     */
    public Boolean isPlaying = true;

    /**
     * Set only by setBeatViewVisibility and read by cancelRecording and resetRap when the
     * recording UI is restored.
     */
    boolean beatViewOn = false;

    /**
     * True from the tap that starts a recording until cancelRecording or resetRap; it selects
     * which branch startEndRecording takes.
     */
    boolean isRecording = false;

    /**
     * Counts timer ticks, one per second, so it holds the seconds recorded; it is compared against
     * the 15-second minimum.
     */
    double currentProgress = 0;

    /**
     * Ring percentage, equal to currentProgress times progressPerTick; for example, 15 ticks on
     * the 30-second plan give 15 × 100/30 = 50.
     */
    double animationProgress = 0;

    RecordingButton recordingButton = new RecordingButton();

    /**
     * Countdown length in milliseconds; with a 1000 ms interval, 30000 gives about 30 ticks.
     */
    int time = 30000;

    // Progress percentage added per one-second tick
    double progressPerTick = 100d/30d;

    /**
     * Assigned only when a recording starts, so cancelRecording and resetRap, which cancel it,
     * expect a recording to have started first.
     */
    CountDownTimer countDownTimer;

    public CameraHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        // Must run before anything below reads a bound field, because those fields are null until
        // then.
        ButterKnife.bind(this, itemView);

        // The comparison ignores case, so "Pro" and "PRO" also hide the upgrade button.
        if (PrefUtils.getAccountLevel().equalsIgnoreCase("pro")) {

            goProBtn.setVisibility(View.GONE);

        } else {

            goProBtn.setVisibility(View.VISIBLE);

        }

        customAnimations.animateSelectTrackBtn(goToTrackBtn);

        setUpGesture();

        // With fewer than two cameras, the flip icon is hidden.
        if (Camera.getNumberOfCameras() < 2) {

            flipBtn.setVisibility(View.GONE);

        }

    }

    public void setUpGesture() {

        turnOnTouch();

    }

    /**
     * Replaces itemView's touch listener with one that feeds every event to a GestureDetector. A
     * double tap switches the camera only while camHeader is visible, and starting a recording
     * hides camHeader. startEndRecording removes this listener through turnOffTouch when recording
     * begins, and cancelRecording and resetRap reinstall it.
     */
    public void turnOnTouch() {

        itemView.setOnTouchListener(new View.OnTouchListener() {
            // Kept as a field of the listener so the detector can measure the gap between taps
            // across separate events.
            private GestureDetector gestureDetector = new GestureDetector(mContext, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onDoubleTap(MotionEvent e) {

                    DashboardActivity dashboardActivity = (DashboardActivity) mContext;

                    if (camHeader.getVisibility() == View.VISIBLE) {

                        dashboardActivity.mTab1.switchCamera();

                    }

                    return super.onDoubleTap(e);

                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    return super.onSingleTapConfirmed(e);
                }
            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Log.d("TEST", "Raw event: " + event.getAction() + ", (" + event.getRawX() + ", " + event.getRawY() + ")");

                gestureDetector.onTouchEvent(event);

                // Claiming every event, including the down event, keeps the rest of the gesture
                // coming to this listener, so the detector can see a second tap.
                return true;

            }

        });

    }

    public void turnOffTouch() {

        itemView.setOnTouchListener(null);

    }

    /**
     * Smoothly moves the dashboard pager to index 0; viewDiscover does the same with index 2.
     */
    @OnClick(R.id.homeBtn)
    public void viewHome() {

        DashboardActivity dashboardActivity = (DashboardActivity) mContext;

        dashboardActivity.mViewPager.setCurrentItem(0, true);

    }

    @OnClick(R.id.goProBtn)
    public void goPro() {

        GoProActivity.start(mContext);

    }

    @OnClick(R.id.discoverBtn)
    public void viewDiscover() {

        DashboardActivity dashboardActivity = (DashboardActivity) mContext;

        dashboardActivity.mViewPager.setCurrentItem(2, true);

    }

    /**
     * Scrolls the camera list to position 1 and locks horizontal paging, which stays locked until
     * something calls setCanScroll(true), for example disableEnableScroll(true).
     */
    @OnClick(R.id.goToTrack)
    public void viewTracks() {

        DashboardActivity dashboardActivity = (DashboardActivity) mContext;
        dashboardActivity.mTab1.cameraList.smoothScrollToPosition(1);
        dashboardActivity.mViewPager.setCanScroll(false);

    }

    /**
     * Undoes the start branch of startEndRecording. It turns touch and navigation back on, shows
     * the header, stops the timer, zeroes the progress, unlocks paging and tells mTab1 to
     * cancelRap. Unlike resetRap, it restores the button through RecordingButton's "cancel" state.
     */
    @OnClick(R.id.cancelRecordingBtn)
    public void cancelRecording() {

        turnOnTouch();

        homeBtn.setClickable(true);
        discoverBtn.setClickable(true);
        camHeader.setVisibility(View.VISIBLE);

        shakeLabel.setVisibility(View.GONE);
        // Restored because the tick at 15 seconds replaces this text with the green-button prompt.
        shakeLabel.setText("Oops! 15 seconds min...");

        isRecording = false;

        countDownTimer.cancel();

        // beatViewOn keeps the choice made in setBeatViewVisibility, because starting a recording
        // always hides the beat view.
        if (beatViewOn) {

            beatView.setVisibility(View.VISIBLE);

        } else {

            beatView.setVisibility(View.GONE);

        }

        customAnimations.stopRecordingButtonBack(goToTrackBtn);

        // On the double-tap path bottomContainer stays hidden and the double-tap cancel button
        // comes back instead.
        if (!isDoubleTapping) {

            customAnimations.hideShowLayout(true, bottomContainer);
            customAnimations.hideShowLayout(false, whileRecordingView);

            whileRecordingView.setVisibility(View.GONE);

        } else {

            cancelRecordingBtn.setVisibility(View.GONE);
            cancelDoubleTap.setVisibility(View.VISIBLE);

        }

        customAnimations.growShrinkBtn(false, recordingHolder);

        recordingButton.setButtonState(recordingProgress, recordingBtn, itemView.getResources(), mContext, "cancel");

        recordingProgress.setProgressWithAnimation(0);

        currentProgress = 0;
        animationProgress = 0;

        disableEnableScroll(true);

        DashboardActivity dashboardActivity = (DashboardActivity) mContext;
        dashboardActivity.mTab1.cancelRap();

    }

    public void disableEnableScroll(Boolean canScroll) {

        DashboardActivity dashboardActivity = (DashboardActivity) mContext;
        dashboardActivity.mViewPager.setCanScroll(canScroll);

    }

    /**
     * Passes the flag straight to mTab1; dismissPreview passes false.
     */
    public void disableEnableVerticalScroll(Boolean canNotScroll) {

        DashboardActivity dashboardActivity = (DashboardActivity) mContext;
        dashboardActivity.mTab1.disableEnableVerticalScroll(canNotScroll);

    }

    /**
     * Only resets the recording UI; both stop paths call it just before mTab1.stopRecording.
     */
    public void showPreview() {

        resetRap();

    }

    /**
     * Undoes the locks left after a recording: unlocks paging and passes false to mTab1's vertical
     * scroll toggle.
     */
    public void dismissPreview() {

        disableEnableScroll(true);
        disableEnableVerticalScroll(false);

    }

    /**
     * Does the same reset as cancelRecording but neither unlocks paging nor calls cancelRap.
     * Instead it sets recordingBtn's defaultb background and the red progress colour directly.
     * Paging stays locked until dismissPreview.
     */
    public void resetRap() {

        turnOnTouch();

        homeBtn.setClickable(true);
        discoverBtn.setClickable(true);
        camHeader.setVisibility(View.VISIBLE);

        shakeLabel.setVisibility(View.GONE);
        shakeLabel.setText("Oops! 15 seconds min...");

        isRecording = false;

        countDownTimer.cancel();

        customAnimations.stopRecordingButtonBack(goToTrackBtn);

        if (!isDoubleTapping) {

            customAnimations.hideShowLayout(true, bottomContainer);
            customAnimations.hideShowLayout(false, whileRecordingView);

            whileRecordingView.setVisibility(View.GONE);

        } else {

            cancelRecordingBtn.setVisibility(View.GONE);
            cancelDoubleTap.setVisibility(View.VISIBLE);

        }

        if (beatViewOn) {

            beatView.setVisibility(View.VISIBLE);

        } else {

            beatView.setVisibility(View.GONE);

        }

        customAnimations.growShrinkBtn(false, recordingHolder);

        recordingProgress.setProgressWithAnimation(0);

        currentProgress = 0;
        animationProgress = 0;

        recordingBtn.setBackground(itemView.getResources().getDrawable(R.drawable.defaultb));
        recordingProgress.setVisibility(View.VISIBLE);
        recordingProgress.setColor(ContextCompat.getColor(mContext, R.color.progressRed));

    }

    /**
     * When mTab1 exists, taps are ignored while ignoreFastCameraSwitch is set, and a toast appears
     * if myCamera is null. After that, one of three cases runs: recording under 15 seconds shakes
     * a warning, recording at 15 or more stops, and not recording starts a new recording.
     */
    @OnClick(R.id.recordingBtn)
    public void startEndRecording() {

        DashboardActivity dashboardActivity = (DashboardActivity) mContext;

        if (dashboardActivity.mTab1 != null) {

            if (dashboardActivity.mTab1.ignoreFastCameraSwitch) {

                return;

            } else if (dashboardActivity.mTab1.myCamera == null) {

                Toast.makeText(mContext, "CAMERA NOT RUNNING!", Toast.LENGTH_SHORT).show();
                return;

            }

        }

        // Each tick adds one to currentProgress every 1000 ms, so 15 means about 15 seconds
        // recorded.
        if (isRecording && currentProgress < 15) {

            shakeLabel.setVisibility(View.VISIBLE);
            customAnimations.shakeThatAss(shakeLabel);

        } else if (isRecording && currentProgress >= 15) {

            showPreview();

            dashboardActivity.mTab1.stopRecording();

        } else {

            // Removes the double-tap camera switch for the length of the recording.
            turnOffTouch();

            dashboardActivity.mTab1.beginRecording();
            isRecording = true;

            homeBtn.setClickable(false);
            discoverBtn.setClickable(false);

            disableEnableScroll(false);

            customAnimations.hideShowLayout(false, bottomContainer);

            if (isDoubleTapping) {

                cancelRecordingBtn.setVisibility(View.VISIBLE);
                cancelDoubleTap.setVisibility(View.GONE);

            }

            beatView.setVisibility(View.GONE);

            customAnimations.hideShowLayout(true, whileRecordingView);
           whileRecordingView.setVisibility(View.VISIBLE);

            customAnimations.startRecordingButtonUP(goToTrackBtn);

            customAnimations.growShrinkBtn(true, recordingHolder);

            recordingButton.setButtonState(recordingProgress, recordingBtn, itemView.getResources(), mContext, "red");

            camHeader.setVisibility(View.GONE);

            // Pro accounts get 60000 ms and 100/60 ≈ 1.667 percent per tick, so 60 ticks still
            // reach 100. Nothing here sets time or progressPerTick back to the 30-second values.
            if (PrefUtils.getAccountLevel().equalsIgnoreCase("pro")) {

                time = 60000;
                progressPerTick = 100d/60d;

            }

            // Each tick first shows the previous percentage and then advances the counters, so the
            // ring trails by one tick. On the 30-second plan the second tick shows 3.33. The exact
            // check against 15 holds because currentProgress only grows by 1 from 0, and it fires
            // on the sixteenth tick, which turns the button green.
            countDownTimer = new CountDownTimer(time, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                    recordingProgress.setProgressWithAnimation((float) animationProgress);

                    if (currentProgress == 15) {

                        shakeLabel.setVisibility(View.VISIBLE);
                        shakeLabel.setText("Tap the green button when done");
                        recordingButton.setButtonState(recordingProgress, recordingBtn, itemView.getResources(), mContext, "green");

                    }

                    currentProgress++;
                    animationProgress = currentProgress * progressPerTick;

                }

                @Override
                public void onFinish() {

                    // Ends the recording exactly as a manual tap after 15 seconds does.
                    showPreview();
                    dashboardActivity.mTab1.stopRecording();

                }

            }.start();

        }

    }

    /**
     * Does nothing while mTab1 is null. Otherwise it switches the camera and mirrors the icon by
     * flipping its vertical scale between 1 and -1.
     */
    @OnClick(R.id.flipCam)
    public void flipCam() {

        DashboardActivity dashboardActivity = (DashboardActivity) mContext;

        if (dashboardActivity.mTab1 != null) {

            dashboardActivity.mTab1.switchCamera();

            if (flipBtn.getScaleY() == 1) {

                flipBtn.setScaleY(-1);

            } else {

                flipBtn.setScaleY(1);

            }

        }

    }

    /**
     * Toggles mTab1.flashOn and swaps the icon to match; this method changes only the flag.
     */
    @OnClick(R.id.turnFlash)
    public void turnFlashOnOff() {

        DashboardActivity dashboardActivity = (DashboardActivity) mContext;

        if (dashboardActivity.mTab1 != null) {

            if (dashboardActivity.mTab1.flashOn) {

                dashboardActivity.mTab1.flashOn = false;
                flashBtn.setBackground(itemView.getResources().getDrawable(R.drawable.flash_off_new));

            } else {

                dashboardActivity.mTab1.flashOn = true;
                flashBtn.setBackground(itemView.getResources().getDrawable(R.drawable.flash_on_new));

            }

        }

    }

    /**
     * Zero hides the badge; any other value, negative included, is shown as text. setAlertCount
     * follows the same rule.
     */
    public void setOpenCount(int count) {

        if (count == 0) {

            openCount.setVisibility(View.GONE);

        } else {

            openCount.setVisibility(View.VISIBLE);
            openCount.setText(String.valueOf(count));

        }

    }

    public void setAlertCount(int count) {

        if (count == 0) {

            alertCount.setVisibility(View.GONE);

        } else {

            alertCount.setVisibility(View.VISIBLE);
            alertCount.setText(String.valueOf(count));

        }

    }

    /**
     * Leaves the double-tap flow. It clears UserManager's challenge flags and the selected track
     * on both mTab1 and UserManager, then restores the idle buttons. Unless challengedFromProfile
     * or doubleTappingFromExternal was set, it returns the pager to lastPage without animation,
     * and each of those two flags is reset here once read.
     */
    @OnClick(R.id.cancelDoubleTap)
    public void cancelDoubleTapNow() {

        UserManager.sharedManager().respondingToChallenge = false;
        UserManager.sharedManager().mIsOpenBattle = false;
        UserManager.sharedManager().doubleTappingToSend = false;
        UserManager.sharedManager().userToChallenge = "";

        cancelRecordingBtn.setVisibility(View.VISIBLE);
        cancelDoubleTap.setVisibility(View.GONE);

        whileRecordingView.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.VISIBLE);
        customAnimations.hideShowLayout(true, bottomContainer);

        isDoubleTapping = false;

        DashboardActivity dashboardActivity = (DashboardActivity) mContext;

        beatView.setVisibility(View.GONE);
        goToTrackBtn.setVisibility(View.VISIBLE);

        dashboardActivity.mTab1.currentTrackPath = null;
        dashboardActivity.mTab1.currentTrackName = null;

        UserManager.sharedManager().currentTrackName = null;
        UserManager.sharedManager().currentTrackPath = null;

        if (PrefUtils.getAccountLevel().equalsIgnoreCase("pro")) {

            goProBtn.setVisibility(View.GONE);

        } else {

            goProBtn.setVisibility(View.VISIBLE);

        }

        scanCodeBtn.setVisibility(View.VISIBLE);

        // Set when the flow started from a profile or from outside, so the pager stays on its
        // current page.
        Boolean doNotReset = false;

        if (UserManager.sharedManager().challengedFromProfile) {

            doNotReset = true;
            UserManager.sharedManager().challengedFromProfile = false;

        }

        if (UserManager.sharedManager().doubleTappingFromExternal) {

            doNotReset = true;
            UserManager.sharedManager().doubleTappingFromExternal = false;

        }

        if (dashboardActivity.mTab1 != null) {

            if (dashboardActivity.mTab1.isRespondingToOpenBattle) {

                dashboardActivity.mTab1.currentTrackName = null;
                dashboardActivity.mTab1.currentTrackPath = null;

                dashboardActivity.mTab1.isRespondingToOpenBattle = false;
                goToTrackBtn.setVisibility(View.VISIBLE);

            }

            dashboardActivity.mTab1.disableEnableScroll(true);

            if (!doNotReset) {

                dashboardActivity.mViewPager.setCurrentItem(dashboardActivity.lastPage, false);

            }

        }

    }

    /**
     * Shows three options whose array positions match the switch cases: 0 shares mTab1.qrCode, 1
     * calls pickCode and 2 only dismisses. Reordering the array changes which action each item
     * runs.
     */
    @OnClick(R.id.scanCode)
    public void addCode() {

        DashboardActivity dashboardActivity = (DashboardActivity) mContext;

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Choose code option");
        // Back or an outside tap closes the dialog without reaching the item listener.
        builder.setCancelable(true);

        String[] options = {"Share code", "Add user from code", "Cancel"};

        builder.setItems(options, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch(which) {

                    case 0:

                        dashboardActivity.mTab1.shareCode(dashboardActivity.mTab1.qrCode);
                        dialog.dismiss();
                        break;

                    case 1:
                        dashboardActivity.mTab1.pickCode();
                        dialog.dismiss();
                        break;

                    case 2:
                        dialog.dismiss();
                        break;

                }

            }

        });

        AlertDialog dialog = builder.create();
        dialog.show();

    }

    /**
     * A paused player shows the play icon and sets isPlaying to false; otherwise it shows the
     * pause icon.
     */
    public void updatePausePlay(Boolean isPaused) {

        if (isPaused) {

            isPlaying = false;

            pausePlayBtn.setImageDrawable(itemView.getResources().getDrawable(R.drawable.play));

        } else {

            isPlaying = true;

            pausePlayBtn.setImageDrawable(itemView.getResources().getDrawable(R.drawable.pause));

        }

    }

    /**
     * A null beatName keeps the previous title. beatView and goToTrackBtn are shown alternately,
     * never both.
     */
    public void setBeatViewVisibility(Boolean isVisible, String beatName) {

        if (beatName != null) {

            rapTitle.setText(beatName);

        }

        if (isVisible) {

            goToTrackBtn.setVisibility(View.GONE);
            beatView.setVisibility(View.VISIBLE);
            beatViewOn = true;

        } else {

            beatView.setVisibility(View.GONE);
            goToTrackBtn.setVisibility(View.VISIBLE);
            beatViewOn = false;

        }

    }

    /**
     * Does nothing while mTab1 is null. It does not change the icon; the icon changes only when
     * updatePausePlay is called.
     */
    @OnClick(R.id.pausePlayBtn)
    public void pausePlayAudio() {

        DashboardActivity dashboardActivity = (DashboardActivity) mContext;

        if (dashboardActivity.mTab1 != null) {

            dashboardActivity.mTab1.pausePlayMediaPlayer(isPlaying);

        }

    }

    /**
     * Tapping the beat banner acts exactly like the track button.
     */
    @OnClick(R.id.beatView)
    public void goToTracksNow() {

        viewTracks();

    }

}
