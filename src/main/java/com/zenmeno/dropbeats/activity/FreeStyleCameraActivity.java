/*
 * Records a video take, optionally over a beat played by a MediaPlayer. onCreate reads the intent
 * (an alert entity, or a path and pathName), prepares the beat asynchronously unless it is
 * Acapella, and registers for EventBus events. onResume opens the camera into a fresh preview, and
 * onPause throws away a running take and drops the preview. The record button cycles through REC,
 * STOP and DONE, driven by mRecording and mMinReached. The min and max events from the timer
 * unlock a manual stop or force the stop, and stopRecording routes the file on, then finishes.
 */
package com.zenmeno.dropbeats.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.UserManager;
import com.zenmeno.dropbeats.entity.BattleAlertEntity;
import com.zenmeno.dropbeats.events.BattleAlertSent;
import com.zenmeno.dropbeats.events.MaxRecordingReachedEvent;
import com.zenmeno.dropbeats.events.MinRecordingReachedEvent;
import com.zenmeno.dropbeats.fragment.CameraFragment;
import com.zenmeno.dropbeats.fragment.MyCameraSurfaceView;
import com.zenmeno.dropbeats.services.FileBackgroundUploadService;
import com.zenmeno.dropbeats.tools.PrefUtils;
import com.zenmeno.dropbeats.ui.RapTimerBarView;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Records a take over the chosen beat. A freestyle {path, pathName} then goes to
 * SelectPrivacyActivity; a challenge (challengingUser, opponent, privacy) or a response to a battle
 * alert (alertEntity) is uploaded by FileBackgroundUploadService.
 */
public class FreeStyleCameraActivity extends BaseActivity {

    FrameLayout mCameraPreview;
    RapTimerBarView mTimerBar;
    Button mRecordButton;
    /**
     * Set in onResume and null after onPause.
     */
    Camera mCamera;
    MediaRecorder mMediaRecorder;
    MediaPlayer mMediaPlayer;
    /**
     * True only once the player is prepared; every start, seek or pause of the player checks it,
     * while release only checks for null.
     */
    boolean mBeatReady = false;
    boolean mRecording = false;
    /**
     * Reset at each take start and set by the min event; a manual stop needs it.
     */
    boolean mMinReached = false;
    /**
     * Id 1 when the device has more than one camera, else 0; startRecorder gets mCameraId == 1 as
     * its flag.
     */
    int mCameraId = Camera.getNumberOfCameras() > 1 ? 1 : 0;
    /**
     * The beat's URL (or "Acapella") and its track path.
     */
    String mPath;
    String mPathName;
    /**
     * Output file of the current or last take, in the app's external files dir.
     */
    String mFilePath;
    BattleAlertEntity mAlertEntity;

    public static void start(Context context, Bundle bundle) {
        Intent starter = new Intent(context, FreeStyleCameraActivity.class);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_style_camera);
        mCameraPreview = (FrameLayout) findViewById(R.id.camera_preview);
        mTimerBar = (RapTimerBarView) findViewById(R.id.timer_bar);
        mRecordButton = (Button) findViewById(R.id.record_button);
        mRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: first tap starts a take (STOP shown); a tap before the min event only
                // toasts; after it (DONE shown) a tap stops and sends the take.
                if (!mRecording) {
                    startRecording();
                } else if (mMinReached) {
                    stopRecording();
                } else {
                    Toast.makeText(FreeStyleCameraActivity.this, "Oops! 15 seconds min...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // A pro account gets a 60000 ms cap; other accounts keep the bar's own maximum.
        if (PrefUtils.getAccountLevel().equalsIgnoreCase("pro")) {
            mTimerBar.setMaxDuration(60000);
        }

        mAlertEntity = (BattleAlertEntity) getIntent().getSerializableExtra("alertEntity");
        if (mAlertEntity != null) {
            mPathName = mAlertEntity.getInstrumental();
            // A response records over the challenger's beat: its instrumental name fills the {ID}
            // placeholder of BEAT_URL.
            mPath = CameraFragment.BEAT_URL.replace("{ID}", mPathName);
        } else {
            mPath = getIntent().getStringExtra("path");
            mPathName = getIntent().getStringExtra("pathName");
        }
        // Acapella has no beat, so no player is made and mBeatReady stays false.
        if (!"Acapella".equals(mPathName)) {
            showProgress("Loading beat", "Please wait...");
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mBeatReady = true;
                    hideProgress();
                }
            });
            // On error the dialog closes but mBeatReady stays false, so takes run without the
            // beat.
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    hideProgress();
                    return false;
                }
            });
            try {
                mMediaPlayer.setDataSource(mPath);
                mMediaPlayer.prepareAsync();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Unregistered only in onDestroy, so events can still arrive while paused; the mRecording
        // guards make a late max event do nothing.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCamera = Camera.open(mCameraId);
        mCameraPreview.addView(new MyCameraSurfaceView(this, mCamera));
    }

    /**
     * An unfinished take is thrown away. Removing the preview releases the camera.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The file of an unfinished take is deleted and the timer and button go back to REC, so
        // the next resume starts clean.
        if (mRecording) {
            releaseRecorder();
            new File(mFilePath).delete();
            mTimerBar.restart();
            mRecordButton.setText("REC");
            mRecordButton.setBackgroundResource(R.drawable.defaultb);
        }
        if (mBeatReady) {
            mMediaPlayer.pause();
        }
        mCameraPreview.removeAllViews();
        mCamera = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
    }

    /**
     * The beat starts over with the recording. With headphones the microphone hears only the
     * voice, and the beat is laid under it on the server.
     */
    void startRecording() {
        // Headphones count only when the beat is ready; an Acapella take or one with a failed beat
        // records false.
        UserManager.sharedManager().recordedWithHeadPhones = mBeatReady
                && ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).isWiredHeadsetOn();
        // The current millis in the name gives each take its own file.
        mFilePath = new File(getExternalFilesDir(null), "rap_" + System.currentTimeMillis() + ".mp4").getPath();
        try {
            // If the recorder fails to start, the method returns before any state changes, so the
            // button stays REC.
            mMediaRecorder = CameraFragment.startRecorder(mCamera, mCameraId == 1, mFilePath);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        mRecording = true;
        mMinReached = false;
        if (mBeatReady) {
            // Rewinds the beat, which an earlier take may have paused part way.
            mMediaPlayer.seekTo(0);
            mMediaPlayer.start();
        }
        // Reset, then started from now; the timer's events move the button to DONE and trigger the
        // automatic stop.
        mTimerBar.restart();
        mTimerBar.startTimer(System.currentTimeMillis());
        mRecordButton.setText("STOP");
        mRecordButton.setBackgroundResource(R.drawable.selected);
    }

    /**
     * Clears mRecording first, ends the recorder, then relocks the camera so the preview keeps it
     * after the recorder.
     */
    void releaseRecorder() {
        mRecording = false;
        CameraFragment.endRecorder(mMediaRecorder);
        mMediaRecorder = null;
        mCamera.lock();
    }

    /**
     * Ends the take and sends it on: a freestyle to the privacy screen, a response (upload type 0)
     * or a challenge (upload type 2) to the upload service.
     */
    void stopRecording() {
        releaseRecorder();
        if (mBeatReady) {
            mMediaPlayer.pause();
        }
        // A plain freestyle (no alert, challengingUser false) takes the file, track name and beat
        // URL to the privacy screen.
        if (mAlertEntity == null && !getIntent().getBooleanExtra("challengingUser", false)) {
            Bundle bundle = new Bundle();
            bundle.putString("file_path", mFilePath);
            bundle.putString("path_file_name", mPathName);
            bundle.putString("audioPath", mPath);
            SelectPrivacyActivity.start(this, bundle);
        } else {
            Intent intent = new Intent(getApplication(), FileBackgroundUploadService.class)
                    .putExtra("filePath", mFilePath).putExtra("audioPath", mPath);
            if (mAlertEntity != null) {
                UserManager.sharedManager().mIsOpenBattle = false;
                intent.putExtra("uploadType", 0).putExtra("otherUser", mAlertEntity.getAlertFrom())
                        .putExtra("battleID", mAlertEntity.getBattleId()).putExtra("deviceType", "droid");
            } else {
                intent.putExtra("uploadType", 2).putExtra("otherUser", getIntent().getStringExtra("opponent"))
                        .putExtra("instrumental", mPathName).putExtra("privacy", getIntent().getStringExtra("privacy"));
            }
            UserManager.sharedManager().activity = this;
            startService(intent);
            if (mAlertEntity != null) {
                // A response pops the dashboard's stack; a challenge posts BattleAlertSent
                // instead.
                DashboardActivity.popStack(this);
            } else {
                EventBus.getDefault().post(new BattleAlertSent());
            }
        }
        // Reached in every branch after releaseRecorder, so onPause sees mRecording false and the
        // file is kept.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMinRecordingReached(MinRecordingReachedEvent event) {
        mMinReached = true;
        mRecordButton.setText("DONE");
        mRecordButton.setBackgroundResource(R.drawable.rreadytogo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMaxRecordingReached(MaxRecordingReachedEvent event) {
        // Skips a max event that arrives after the take already ended by hand or by pause.
        if (mRecording) {
            stopRecording();
        }
    }
}
