/*
 * Lets the user pick public, friends or private visibility for a just-recorded video, shows a
 * preview, and hands the upload to FileBackgroundUploadService. The static start methods copy
 * paths and volumes from the bundle into static fields, which showPreview and uploadVideo later
 * read instead of intent extras. A choice button sets mPrivacyChoice and calls uploadVideo.
 * Without headphones the screen returns to the dashboard at once, while a headphone recording
 * shows the uploading overlay and waits for EventBus events. Progress events drive the
 * notification bar, a failure event re-enables the buttons, and a finished event returns to the
 * dashboard.
 */
package com.zenmeno.dropbeats.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.UserManager;
import com.zenmeno.dropbeats.events.FileUploadFailedEvent;
import com.zenmeno.dropbeats.events.FileUploadPercentageChangeEvent;
import com.zenmeno.dropbeats.events.FreestyleVideoUploaded;
import com.zenmeno.dropbeats.network.BattleRapService;
import com.zenmeno.dropbeats.network.NetworkApiManager;
import com.zenmeno.dropbeats.services.FileBackgroundUploadService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Retrofit;

public class SelectPrivacyActivity extends BaseActivity {

    @BindView(R.id.preview_video)
    VideoView mPreviewVideo;

    @BindView(R.id.button_public)
    TextView mButtonPublic;
    @BindView(R.id.button_friends)
    TextView mButtonFriends;
    @BindView(R.id.button_private)
    TextView mButtonPrivate;

    @BindView(R.id.uploadingBattleView)
    RelativeLayout mUploadView;

    @BindView(R.id.notification_bar)
    RelativeLayout mNotificationBar;

    @BindView(R.id.notification_bar_text)
    TextView mNotificationBarText;

    @BindView(R.id.notification_bar_progress)
    ProgressBar mNotificationBarProgress;
    /**
     * True while the notification bar is visible; set by the progress handler and cleared at 100
     * percent or on failure.
     */
    boolean mNotificationBarShowing = false;
    int mLastPercentage = 0;

    boolean mPlayingTrack = false;
    boolean mBrightnessOn = false;
    String mPath = null;
    int mMode = -1;

    /**
     * Privacy level sent to the upload service: the handlers set 1 for public, 2 for friends and 3
     * for private, and 3 is also the value before any click.
     */
    int mPrivacyChoice = 3;

    MediaPlayer mMediaPlayer;
    BattleRapService mBattleRapService;
    Retrofit mRetrofit;

    /**
     * Static so start can fill them before the activity instance exists; every instance shares
     * them, and they keep their last values when start is called without a bundle.
     */
    static String mFilePathToSavedVideo;
    static String mPathFileName = null;
    static String mAudioPath = null;
    static String mAudioVolume = null;
    static String mVideoVolume = null;

    public static void start(Context context){
        start(context, null, false);
    }

    public static void start(Context context, Bundle bundle){
        start(context, bundle, false);
    }

    /**
     * All overloads end here; fresh adds FLAG_ACTIVITY_NEW_TASK, which lets the launch work from a
     * context that is not an activity.
     */
    public static void start(Context context, Bundle bundle, boolean fresh){
        Intent starter = new Intent(context, SelectPrivacyActivity.class);
        if(fresh){
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if(bundle != null) {
            mFilePathToSavedVideo = bundle.getString("file_path");
            mPathFileName = bundle.getString("path_file_name");
            // The audio path and volumes are read only for headphone recordings; otherwise the
            // static values from any earlier launch stay as they were.
            if(UserManager.sharedManager().recordedWithHeadPhones) {
                mAudioPath = bundle.getString("audioPath");
                mAudioVolume = bundle.getString("audioVolume");
                mVideoVolume = bundle.getString("videoVolume");
            }
        }
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_select_privacy);
        // Views must be bound before onStart, which uses mPreviewVideo, and before any click or
        // event handler runs.
        ButterKnife.bind(this);

        // get the API service
        mBattleRapService = NetworkApiManager.getInstance().getBattleRapService();

        // loop the preview video only when not recorded with headphones
        if(!UserManager.sharedManager().recordedWithHeadPhones) {
            // Looping is set once the VideoView's player is prepared, so the preview repeats until
            // stopPreview runs in onStop.
            mPreviewVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.setLooping(true);
                }
            });
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        if (v.getId() == R.id.rap_list) {
            new MenuInflater(this.getBaseContext());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(!UserManager.sharedManager().recordedWithHeadPhones) {
            mPlayingTrack = false;
            // Any exception from stopping or releasing the player is printed and swallowed so the
            // rest of the pause still completes.
            try {
                mMediaPlayer.stop();
                mMediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers the case where onStop kept the registration because the upload overlay was
        // showing.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The preview runs only for recordings made without headphones, matching the looping set
        // in onCreate and the stop in onStop.
        if(!UserManager.sharedManager().recordedWithHeadPhones) {
            showPreview();
        }
        // Events arrive from onStart until onStop, which unregisters before super, unless a
        // headphone upload runs: its finished or failed event must still end it (onDestroy
        // unregisters then).
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        // The overlay is visible only during a headphone upload, whose result events must still
        // reach this activity after it stops.
        if (mUploadView.getVisibility() != View.VISIBLE) {
            EventBus.getDefault().unregister(this);
        }
        super.onStop();
        if(!UserManager.sharedManager().recordedWithHeadPhones) {
            stopPreview();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the upload overlay shows, so the user cannot leave mid-upload;
        // otherwise normal back handling applies.
        if(mUploadView.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
        }
    }

    /**
     * Show preview of recorded video
     */
    public void showPreview() {
        if(!UserManager.sharedManager().recordedWithHeadPhones) {
            // Nothing plays until start has supplied a file path; a null path leaves the preview
            // blank.
            if (mPreviewVideo != null && mFilePathToSavedVideo != null) {
                mPreviewVideo.setVideoURI(Uri.parse(mFilePathToSavedVideo));
                mPreviewVideo.requestFocus();
                mPreviewVideo.start();
            }
        }
    }

    /**
     * Stop preview of recorded video
     */
    public void stopPreview() {
        if(!UserManager.sharedManager().recordedWithHeadPhones) {
            if (mPreviewVideo != null)
                mPreviewVideo.stopPlayback();
        }
    }

    /**
     * Each of the three handlers records its privacy level and starts the upload at once, with no
     * confirmation step.
     */
    @OnClick(R.id.button_public) public void onPublicClicked(){
        mPrivacyChoice = 1;
        uploadVideo();
    }

    @OnClick(R.id.button_friends) public void onFriendClicked(){
        mPrivacyChoice = 2;
        uploadVideo();
    }

    @OnClick(R.id.button_private) public void onPrivateClicked(){
        mPrivacyChoice = 3;
        uploadVideo();
    }

    /**
     * Start the service for uploading the video
     */
    public void uploadVideo(){
        // block buttons, upload started
        mButtonPublic.setEnabled(false);
        // All three buttons are disabled and greyed first so a second upload cannot start while
        // this one runs; only the failure handler enables them again.
        mButtonPublic.setBackgroundColor(getResources().getColor(R.color.seperator_color));
        mButtonFriends.setEnabled(false);
        mButtonFriends.setBackgroundColor(getResources().getColor(R.color.seperator_color));
        mButtonPrivate.setEnabled(false);
        mButtonPrivate.setBackgroundColor(getResources().getColor(R.color.seperator_color));

        UserManager.sharedManager().activity = this;
        Intent mServiceIntent = new Intent(getApplication(), FileBackgroundUploadService.class);
        // The extras come from the static fields set by start, so a launch without a bundle sends
        // null paths to the service.
        mServiceIntent.putExtra("filePath", mFilePathToSavedVideo);
        mServiceIntent.putExtra("fileName", mPathFileName);
        mServiceIntent.putExtra("privacyChoice", mPrivacyChoice);
        mServiceIntent.putExtra("uploadType", 1);
        // Headphone uploads keep this screen open behind the overlay and end through the finished
        // or failed event. Other uploads run in the background while the activity pops back to the
        // dashboard at once.
        if(UserManager.sharedManager().recordedWithHeadPhones) {
            // show upload view
            mUploadView.setVisibility(View.VISIBLE);
            // add extra arguments just for the headphones upload
            mServiceIntent.putExtra("audioPath", mAudioPath);
            mServiceIntent.putExtra("audioVolume", mAudioVolume);
            mServiceIntent.putExtra("videoVolume", mVideoVolume);
            getApplication().startService(mServiceIntent);
        } else {
            // go back to dashboard
            getApplication().startService(mServiceIntent);
            DashboardActivity.popStack(SelectPrivacyActivity.this);
        }
    }

    /**
     * Event handler for percentage changed, displays progress view
     * @param fileUploadPercentageChangeEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileUploadPercentageChange(FileUploadPercentageChangeEvent fileUploadPercentageChangeEvent) {
        // The first progress event makes the bar visible; later events only update it.
        if (!mNotificationBarShowing) {
            mNotificationBar.setVisibility(View.VISIBLE);
            mNotificationBarShowing = true;
        }

        if (mNotificationBarShowing) {
            // Only type 3 events rewrite the label, giving for example "Uploading Freestyle...
            // %42" at 42 percent; other types keep the current text and only move the progress
            // bar.
            if(fileUploadPercentageChangeEvent.uploadType == 3){
                mNotificationBarText.setText("Uploading Freestyle... %" + fileUploadPercentageChangeEvent.uploadPercentage);
            }
            mNotificationBarProgress.setProgress(fileUploadPercentageChangeEvent.uploadPercentage);
        }
        // At 100 the bar hides and the label is preset to the finalizing message for the next time
        // the bar appears; at 99 the visible bar shows that message.
        if (fileUploadPercentageChangeEvent.uploadPercentage == 100 && mNotificationBarShowing) {
            mNotificationBar.setVisibility(View.GONE);
            mNotificationBarShowing = false;
            mNotificationBarText.setText("Finalizing video. Please wait...");
        } else if (fileUploadPercentageChangeEvent.uploadPercentage == 99) {
            mNotificationBarText.setText("Finalizing video. Please wait...");
        }

        // Remembers the latest percentage reported.
        if (mLastPercentage != fileUploadPercentageChangeEvent.uploadPercentage) {
            mLastPercentage = fileUploadPercentageChangeEvent.uploadPercentage;
        }
    }

    /**
     * Event handler for fail event
     * @param fileUploadFailedEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileUploadFailedEvent(FileUploadFailedEvent fileUploadFailedEvent) {
        // close notification bar
        mNotificationBar.setVisibility(View.GONE);
        // Resetting the flag lets the next progress event show the bar again.
        mNotificationBarShowing = false;

        // display error message to user
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Upload error. Remove headphones and re-record.");
        // The single button, labelled Cancel, has no listener, so it only dismisses the dialog.
        builder.setPositiveButton("Cancel", null);
        builder.show();

        // close dialog
        mUploadView.setVisibility(View.GONE);

        // Enable buttons
        mButtonPublic.setEnabled(true);
        // The buttons become clickable again so the user can pick a privacy level and retry.
        mButtonFriends.setEnabled(true);
        mButtonPrivate.setEnabled(true);
    }

    /**
     * Event handler for headphones video upload, upload finished, dismiss activity
     * @param freestyleVideoUploaded
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreestyleVideoUploaded(FreestyleVideoUploaded freestyleVideoUploaded) {
        // Runs when the service reports a finished headphone upload and leaves this screen for the
        // dashboard.
        DashboardActivity.popStack(SelectPrivacyActivity.this);
    }
}
