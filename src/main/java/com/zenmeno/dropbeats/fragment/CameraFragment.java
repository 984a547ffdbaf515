/*
 * Runs the dashboard's camera page: it opens the camera into a preview, records a take over an
 * optional looping beat, plays the take back, and hands it to FileBackgroundUploadService.
 * onCreate registers for EventBus and fetches the track list; onResume opens the camera; the
 * camera row calls beginRecording and stopRecording, and the send buttons funnel into upload.
 * Upload progress, success and failure come back as EventBus events, which drive uploadView. Much
 * of the state is shared through the UserManager singleton (double-tap flags, the user to
 * challenge, the battle id, privacy, headphones, upload and picker flags), and the holders read
 * this fragment's public fields.
 */
package com.zenmeno.dropbeats.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.billingclient.api.SkuDetails;
import com.zenmeno.dropbeats.BattleRapApplication;
import com.zenmeno.dropbeats.DownloadAndAppendTask;
import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.SecurityManager;
import com.zenmeno.dropbeats.UserManager;
import com.zenmeno.dropbeats.Utils;
import com.zenmeno.dropbeats.activity.BaseActivity;
import com.zenmeno.dropbeats.activity.DashboardActivity;
import com.zenmeno.dropbeats.entity.FullProfileEntity;
import com.zenmeno.dropbeats.entity.OpponentEntity;
import com.zenmeno.dropbeats.entity.PricedTrackEntity;
import com.zenmeno.dropbeats.entity.TrackListEntity;
import com.zenmeno.dropbeats.events.FileUploadFailedEvent;
import com.zenmeno.dropbeats.events.FileUploadPercentageChangeEvent;
import com.zenmeno.dropbeats.events.FreestyleVideoUploaded;
import com.zenmeno.dropbeats.events.GotTracksEvent;
import com.zenmeno.dropbeats.events.ItemPurchasedEvent;
import com.zenmeno.dropbeats.events.MediaRecorderReady;
import com.zenmeno.dropbeats.events.TrackLoaded;
import com.zenmeno.dropbeats.google.BillingManager;
import com.zenmeno.dropbeats.holder.CameraHolder;
import com.zenmeno.dropbeats.holder.MyHomieHolder;
import com.zenmeno.dropbeats.holder.SelectTrackHolder;
import com.zenmeno.dropbeats.network.NetworkApiManager;
import com.zenmeno.dropbeats.services.FileBackgroundUploadService;
import com.zenmeno.dropbeats.tools.BaseFragment;
import com.zenmeno.dropbeats.tools.ItemClickSupport;
import com.zenmeno.dropbeats.tools.PrefUtils;
import com.zenmeno.dropbeats.tools.UniversalAdapter;
import com.zenmeno.dropbeats.tools.UniversalViewHolder;
import com.zenmeno.dropbeats.ui.EditTextSearchView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.warnyul.android.widget.FastVideoView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import retrofit2.Call;
import retrofit2.Response;

/**
 * Camera page of the dashboard (pager page 1). cameraList lies over the preview: row 0 is the
 * record controls (CameraHolder), row 1 the track picker (SelectTrackHolder). A finished take plays
 * in videoview; sending it opens publishView (rap, open battle, or a battle against a homie picked
 * in friendView), or goes straight out after a double tap, and uploadView follows the upload.
 */
public class CameraFragment extends BaseFragment {

    /**
     * The "{ID}" in this template is replaced by a track path, both for the beat player in
     * selectedTrack and for the audioPath sent with an upload.
     */
    public static final String BEAT_URL = BattleRapApplication.mUrlMP3Template;

    /**
     * startCamera needs all four before it opens the camera; enablePermissions asks for them
     * together with request code 1.
     */
    static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    @BindView(R.id.friendView)
    public RelativeLayout friendView;
    @BindView(R.id.uploadView)
    RelativeLayout uploadView;
    @BindView(R.id.uploadTitle)
    TextView uploadTitle;
    @BindView(R.id.videoThumb)
    CircleImageView videoThumb;
    @BindView(R.id.uploadProgress)
    CircularProgressBar uploadProgress;
    @BindView(R.id.frontFlashView)
    RelativeLayout frontFlashView;
    @BindView(R.id.loadingBeat)
    RelativeLayout loadingBeat;
    @BindView(R.id.privacyPrivate)
    TextView privacyPrivate;
    @BindView(R.id.privacyPublic)
    TextView privacyPublic;
    @BindView(R.id.sendOpenOff)
    Button sendOpenOff;
    @BindView(R.id.visibleLabel)
    TextView visibleLabel;
    @BindView(R.id.noCameraView)
    RelativeLayout noCameraView;
    @BindView(R.id.cameraList)
    public RecyclerView cameraList;
    /**
     * This frame holds the live camera preview (startCamera adds a MyCameraSurfaceView to it),
     * while the recorded take plays in the separate field videoview.
     */
    @BindView(R.id.videoview)
    FrameLayout myCameraPreview;
    @BindView(R.id.videoContainer)
    RelativeLayout videoContainer;
    @BindView(R.id.previewVideo)
    public FastVideoView videoview;
    @BindView(R.id.publishView)
    public RelativeLayout publishView;
    @BindView(R.id.permissionsView)
    RelativeLayout permissionsView;
    @BindView(R.id.br_title)
    TextView title;
    @BindView(R.id.welcomeTo)
    TextView message;
    @BindView(R.id.message)
    TextView introText;
    @BindView(R.id.bottomText)
    TextView bottomText;
    @BindView(R.id.publishSub1)
    TextView publishSub1;
    @BindView(R.id.publishSub2)
    TextView publishSub2;
    @BindView(R.id.publishSub3)
    TextView publishSub3;
    @BindView(R.id.selectText)
    TextView selectText;
    @BindView(R.id.rapPrivacy)
    TextView rapPrivacy;
    @BindView(R.id.fragView)
    RelativeLayout fragView;
    @BindView(R.id.progressText)
    TextView progressText;
    @BindView(R.id.search_input)
    EditTextSearchView mSearchInput;
    @BindView(R.id.user_list)
    RecyclerView mUserList;
    @BindView(R.id.textView2)
    TextView mTitle;

    /**
     * Set true each time startCamera actually opens a camera.
     */
    public boolean firstCameraLoad = false;
    /**
     * Mirrors UserManager.isUploadingFile: set in upload and cleared in endUpload. The three
     * upload event handlers act only while it is true, so events that arrive while no upload from
     * here is pending change nothing.
     */
    public boolean isUploadingFile = false;
    /**
     * True from beginRecording until stopRecorder; cancelRap and releaseCameraAndPreview check it
     * before touching the recorder.
     */
    public boolean isRecording = false;
    /**
     * Set by switchCamera and cleared by MediaRecorderReady once the new preview runs.
     */
    public boolean ignoreFastCameraSwitch = false;
    public boolean flashOn = false;
    public boolean isRespondingToOpenBattle = false;
    /**
     * Null means no camera is held; startCamera returns early unless it is null, and
     * releaseCameraAndPreview sets it back to null so the next startCamera opens one again.
     */
    public Camera myCamera;
    /**
     * The track's path (its file name on the beat server) and name; null while no beat is chosen.
     */
    public String currentTrackPath;
    public String currentTrackName;
    /**
     * Null until the first loadTracks reply with status 200; buyTrack reads its featured and
     * instrumental lists.
     */
    public TrackListEntity allTracks;
    /**
     * The code other users add this user by: the battle name.
     */
    public String qrCode;
    /**
     * Its canScrollVert is switched by the scroll listener, recording, selectedTrack and
     * disableEnableVerticalScroll.
     */
    public CameraLayoutManager linearLayoutManager;

    /**
     * Replaced each time startCamera opens a camera; the torch calls go through it.
     */
    MyCameraSurfaceView mCameraView;
    /**
     * Non-null only between startRecorder in beginRecording and stopRecorder.
     */
    MediaRecorder mMediaRecorder;
    MediaPlayer mMediaPlayer;
    /**
     * True only after the current player has prepared, and false again after releaseBeat; until
     * then pausePlayMediaPlayer does nothing and beginRecording does not rewind the beat.
     */
    boolean mBeatReady = false;
    /**
     * 1 (the front camera where there are two) or 0.
     */
    int mCameraId;
    /**
     * Path of the current take; it becomes null after cancelRap or a successful send.
     */
    String mVideoPath;
    boolean mPrivate = false;
    /**
     * The profile's full homie list; the search watcher filters from it, so the adapter only ever
     * holds a subset.
     */
    List<OpponentEntity> mOpponents;
    UniversalAdapter<OpponentEntity> mUserAdapter;
    EditText mSearchBox;

    /**
     * Vertical list whose scrolling by touch can be turned off.
     */
    public static class CameraLayoutManager extends LinearLayoutManager {
        public boolean canScrollVert = true;

        public CameraLayoutManager(Context context) {
            super(context);
        }

        @Override
        public boolean canScrollVertically() {
            // Both must hold: the flag, and the base manager's own check, which is true only for a
            // vertical orientation.
            return canScrollVert && super.canScrollVertically();
        }
    }

    public static CameraFragment newInstance() {
        return new CameraFragment();
    }

    /**
     * Prepares and starts recording camera and microphone into path. The camera is left unlocked.
     */
    public static MediaRecorder startRecorder(Camera camera, boolean front, String path) throws IOException {
        // The call order follows MediaRecorder's state rules: sources before the output format,
        // encoders and size after it, and the output file before prepare. The camera has to be
        // unlocked before setCamera so the recorder can drive it, and stopRecorder locks it back
        // afterwards.
        MediaRecorder recorder = new MediaRecorder();
        camera.unlock();
        recorder.setCamera(camera);
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // 640x480 at 2,000,000 bits per second is about 250 KB of video per second, so a 30-second
        // take is roughly 7.5 MB before audio.
        recorder.setVideoSize(640, 480);
        recorder.setVideoEncodingBitRate(2000000);
        // The rotation hint makes playback upright in portrait: 270 degrees for the mirrored front
        // sensor, 90 for the back one.
        recorder.setOrientationHint(front ? 270 : 90);
        recorder.setOutputFile(path);
        recorder.prepare();
        recorder.start();
        return recorder;
    }

    /**
     * Ends a take started by startRecorder. stop throws when nothing has been recorded yet (a cancel
     * right after the start).
     */
    public static void endRecorder(MediaRecorder recorder) {
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // release runs even when stop threw, so the recorder's native resources are freed in both
        // cases.
        recorder.release();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the upload, purchase and recorder events
        // reach this fragment for its whole lifetime.
        EventBus.getDefault().register(this);
        // The saved username doubles as the code that shareCode sends.
        qrCode = PrefUtils.getUsername();
        // switchCamera flips this with 1 - id, so 1 becomes 0 and then 1 again.
        mCameraId = Camera.getNumberOfCameras() > 1 ? 1 : 0;
        // Fetched at creation so allTracks is usually filled before the picker row is built.
        loadTracks(false);
    }

    /**
     * The picker's rows come from the same list as SelectTrackFragment's. SelectTrackHolder reads
     * allTracks when it is built and again on GotTracksEvent. confirm: then the picker's confirm
     * goes on (after a purchase, which the new list shows).
     */
    void loadTracks(final boolean confirm) {
        // secureCall wraps the Retrofit call; any status other than 200 leaves allTracks as it was
        // and posts nothing.
        Call<TrackListEntity> call = NetworkApiManager.getInstance().getBattleRapService().getListOfSongs(BattleRapApplication.getUsername());
        SecurityManager.sharedManager().secureCall(getActivity(), call, new SecurityManager.APICallback() {
            @Override
            public void onResponse(Response response) {
                if (response.code() == 200) {
                    allTracks = (TrackListEntity) response.body();
                    // Lets the picker row rebuild its rows from the new allTracks.
                    EventBus.getDefault().post(new GotTracksEvent());
                    // The picker is found by its adapter position, 1.
                    if (confirm) {
                        ((SelectTrackHolder) cameraList.findViewHolderForAdapterPosition(1)).confirmTrack();
                    }
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera, container, false);
        ButterKnife.bind(this, view);

        linearLayoutManager = new CameraLayoutManager(getContext());
        cameraList.setLayoutManager(linearLayoutManager);
        // The snap helper settles every fling on exactly one row, so the two-row list behaves like
        // a vertical pager.
        new PagerSnapHelper().attachToRecyclerView(cameraList);
        cameraList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                // The view type is the position itself, so type 0 inflates the camera row and any
                // other type, here only 1, inflates the picker.
                return position;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                if (viewType == 0) {
                    return new CameraHolder(layoutInflater.inflate(R.layout.holder_camera_cell, parent, false));
                }
                return new SelectTrackHolder(layoutInflater.inflate(R.layout.holder_select_track_cell, parent, false));
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Only the camera row is bound here; showTrackAndMode fills in its beat label and
                // double-tap state.
                if (position == 0) {
                    showTrackAndMode((CameraHolder) holder);
                }
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        // Row 1 reached: the picker keeps the touches (the list stops scrolling, the pager is
        // locked) until dismissTracks or back scrolls to row 0.
        cameraList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // With snapping, at rest this is 0 or 1. Resting on row 1 sets viewingTracks
                    // true, stops list scrolling and locks the pager. Resting on row 0 allows both
                    // again, unless a double tap is pending, in which case the pager stays locked.
                    boolean viewingTracks = linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 1;
                    UserManager.sharedManager().viewingTracks = viewingTracks;
                    linearLayoutManager.canScrollVert = !viewingTracks;
                    disableEnableScroll(!viewingTracks && !UserManager.sharedManager().doubleTappingToSend);
                    // The camera row can be detached, and then cameraHolder returns null.
                    if (!viewingTracks && cameraHolder() != null) {
                        showTrackAndMode(cameraHolder());
                    }
                }
            }
        });

        // Each take plays back in a loop until it is stopped or hidden.
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });

        mSearchBox = (EditText) mSearchInput.findViewById(R.id.search_text_input);
        mSearchBox.setHint("Search homies");
        mSearchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The list is rebuilt from mOpponents on every keystroke, so deleting characters
                // widens the result again. Empty text matches everyone, because contains("") is
                // true, and a null mOpponents gives an empty list.
                List<OpponentEntity> found = new ArrayList<>();
                if (mOpponents != null) {
                    for (OpponentEntity opponent : mOpponents) {
                        // Case-insensitive substring match: typing "ke" keeps both "Mike" and
                        // "KEVIN".
                        if (opponent.getUserOpponent().toLowerCase().contains(s.toString().toLowerCase())) {
                            found.add(opponent);
                        }
                    }
                }
                // mUserAdapter is assigned just below, after this watcher is added, but the
                // watcher runs only on later text edits, by which time the adapter exists.
                mUserAdapter.replaceObjects(found);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mUserAdapter = new UniversalAdapter<OpponentEntity>() {
            @Override
            public UniversalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new MyHomieHolder(LayoutInflater.from(getContext()).inflate(R.layout.view_my_homie_cell, parent, false));
            }
        };
        mUserList.setLayoutManager(new LinearLayoutManager(getContext()));
        mUserList.setAdapter(mUserAdapter);
        ItemClickSupport.addTo(mUserList).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The item comes from the adapter's current, possibly filtered, list, so the
                // position matches the row the user tapped.
                final String user = mUserAdapter.getItemAt(position).getUserOpponent();
                Utils.hideKeyboard(getActivity());
                new AlertDialog.Builder(getContext())
                        .setTitle("Confirm challenge")
                        .setMessage("Challenge " + user + " to a battle?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // challengePrivacy is whatever setPrivate last stored; sendRap
                                // calls publicSelected before publishView opens, so it is "1"
                                // unless private was picked.
                                sendChallenge(user, UserManager.sharedManager().challengePrivacy);
                            }
                        })
                        .setNegativeButton("Cancel", null)
                        .show();
            }
        });
        return view;
    }

    /**
     * A challenge started from a profile or comments (doubleTappingFromExternal) lands here in
     * double-tap mode.
     */
    @Override
    public void onResume() {
        // startCamera runs on every resume and returns at once if the camera is still held.
        super.onResume();
        startCamera();
        UserManager userManager = UserManager.sharedManager();
        // doubleTapped sets doubleTappingToSend, so this branch runs only once for each external
        // request.
        if (userManager.doubleTappingFromExternal && !userManager.doubleTappingToSend) {
            // "Rap" is not "Open", so no beat is loaded, the battle id is empty, and the song
            // arguments can be null.
            doubleTapped("Rap", "", userManager.userToChallenge, null, null);
            ((DashboardActivity) getActivity()).mViewPager.setCurrentItem(1, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Frees the beat player, if one exists.
        releaseBeat();
    }

    /**
     * Null while row 0 is not attached to the list.
     */
    CameraHolder cameraHolder() {
        return (CameraHolder) cameraList.findViewHolderForAdapterPosition(0);
    }

    /**
     * Shows the current beat on the camera row and, while a double tap is pending, the
     * cancel-challenge control in place of the bottom bar.
     */
    void showTrackAndMode(CameraHolder holder) {
        // The beat label shows only when a track path is set.
        holder.setBeatViewVisibility(currentTrackPath != null, currentTrackName);
        // Only entering double-tap mode is handled here; when the flag is false the holder's
        // controls are left as they are.
        if (UserManager.sharedManager().doubleTappingToSend) {
            holder.isDoubleTapping = true;
            holder.cancelRecordingBtn.setVisibility(View.GONE);
            holder.cancelDoubleTap.setVisibility(View.VISIBLE);
            holder.whileRecordingView.setVisibility(View.VISIBLE);
            holder.customAnimations.hideShowLayout(true, holder.whileRecordingView);
            holder.bottomContainer.setVisibility(View.GONE);
            holder.goProBtn.setVisibility(View.GONE);
            holder.scanCodeBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing while the camera is open.
     */
    public void startCamera() {
        if (myCamera != null) {
            return;
        }
        // Without every permission the camera stays null, so the next startCamera call, from
        // onResume or the permission result, tries again.
        if (!SelectOpponentFragment.hasPermissions(getActivity(), PERMISSIONS)) {
            permissionsView.setVisibility(View.VISIBLE);
            return;
        }
        permissionsView.setVisibility(View.GONE);
        try {
            // Camera.open throws a RuntimeException when the camera is in use or unavailable; the
            // page then shows noCameraView and holds no camera.
            myCamera = Camera.open(mCameraId);
        } catch (RuntimeException e) {
            noCameraView.setVisibility(View.VISIBLE);
            return;
        }
        noCameraView.setVisibility(View.GONE);
        mCameraView = new MyCameraSurfaceView(getActivity(), myCamera);
        myCameraPreview.addView(mCameraView);
        firstCameraLoad = true;
    }

    /**
     * A recording in progress is cancelled first. Removing the preview destroys its surface, and
     * MyCameraSurfaceView releases the camera then.
     */
    public void releaseCameraAndPreview() {
        if (isRecording) {
            cameraHolder().cancelRecording();
        }
        if (myCamera != null) {
            myCameraPreview.removeAllViews();
            // Clearing the field is what lets startCamera open a camera again.
            myCamera = null;
        }
    }

    public void switchCamera() {
        // Repeated taps are ignored until MediaRecorderReady clears the flag, and a device with a
        // single camera never switches.
        if (ignoreFastCameraSwitch || Camera.getNumberOfCameras() < 2) {
            return;
        }
        ignoreFastCameraSwitch = true;
        releaseCameraAndPreview();
        // 1 - id toggles between 0 and 1.
        mCameraId = 1 - mCameraId;
        startCamera();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaRecorderReady(MediaRecorderReady event) {
        ignoreFastCameraSwitch = false;
    }

    /**
     * Records into a new file in the app's files directory and restarts the beat from its start.
     * With the beat playing into headphones the microphone hears only the voice, so the upload asks
     * the server to lay the beat under it.
     */
    public void beginRecording() {
        isRecording = true;
        // The list is locked while recording, so a swipe can't move to the picker mid-take.
        linearLayoutManager.canScrollVert = false;
        // Headphones only matter when a beat is playing; a take without a beat leaves this false.
        // For example, a chosen beat with a wired headset makes it true, and upload then adds
        // audioPath.
        UserManager.sharedManager().recordedWithHeadPhones = currentTrackPath != null
                && ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE)).isWiredHeadsetOn();
        // The front camera has no torch, so frontFlashView is shown over the screen instead; the
        // back camera lights its torch through the preview view.
        if (flashOn) {
            if (mCameraId == 1) {
                frontFlashView.setVisibility(View.VISIBLE);
            } else {
                mCameraView.turnTorchOnOff(true);
            }
        }
        // The current time in milliseconds goes into the name (rap_<millis>.mp4), so each take
        // gets its own file.
        mVideoPath = new File(getActivity().getExternalFilesDir(null), "rap_" + System.currentTimeMillis() + ".mp4").getPath();
        try {
            mMediaRecorder = startRecorder(myCamera, mCameraId == 1, mVideoPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The beat restarts at position 0 so every take begins with it; if the beat hasn't
        // prepared yet, the take is recorded without it.
        if (mBeatReady) {
            mMediaPlayer.seekTo(0);
            pausePlayMediaPlayer(false);
        }
    }

    void stopRecorder() {
        isRecording = false;
        // The recorder is ended before the camera is locked back, because startRecorder unlocked
        // it for the recorder's use.
        endRecorder(mMediaRecorder);
        mMediaRecorder = null;
        if (flashOn) {
            mCameraView.turnTorchOnOff(false);
        }
        // Hidden whether or not it was shown; hiding an already hidden view changes nothing.
        frontFlashView.setVisibility(View.GONE);
        myCamera.lock();
    }

    /**
     * Ends the take and plays it back with cancel, save and send. The beat pauses.
     */
    public void stopRecording() {
        stopRecorder();
        // The beat pauses so the playback carries only the take's own sound.
        pausePlayMediaPlayer(true);
        // The argument means "can not scroll": true sets canScrollVert to false, so the list stays
        // on the camera row during playback.
        disableEnableVerticalScroll(true);
        showTake();
    }

    void showTake() {
        videoContainer.setVisibility(View.VISIBLE);
        videoview.setVisibility(View.VISIBLE);
        // The looping set in the onPrepared listener applies to each path loaded here.
        videoview.setVideoPath(mVideoPath);
        videoview.start();
    }

    /**
     * Discards the take, whether it is still recording or being played back.
     */
    @OnClick(R.id.cancelRapBtn)
    public void cancelRap() {
        // A take still recording is ended first, so the file is closed before it is deleted.
        if (isRecording) {
            stopRecorder();
        }
        videoview.stopPlayback();
        videoview.setVisibility(View.GONE);
        videoContainer.setVisibility(View.GONE);
        // After a send mVideoPath is null, so a sent take is not deleted here.
        if (mVideoPath != null) {
            new File(mVideoPath).delete();
            mVideoPath = null;
        }
        // The pager is unlocked, and false lets the list scroll vertically again.
        disableEnableScroll(true);
        disableEnableVerticalScroll(false);
    }

    /**
     * Copies the take to Downloads/RapCity. RapListFragment's FFMPEGEvent handler hides the
     * progress and says "Video saved!".
     */
    @OnClick(R.id.downloadRapBtn)
    public void saveVideo() {
        ((BaseActivity) getActivity()).showProgress("Saving video", "Please wait...");
        // The task runs on its own after start(); the progress dialog stays open here until it is
        // hidden elsewhere.
        new DownloadAndAppendTask(getActivity(), mVideoPath, true, true).start();
    }

    /**
     * After a double tap the take goes out at once: the response to the battle, or the
     * challenge to userToChallenge. Otherwise publishView asks how to send it.
     */
    @OnClick(R.id.sendRapBtn)
    public void sendRap() {
        UserManager userManager = UserManager.sharedManager();
        // Each time publishView opens it resets to rap with public privacy, through selectedRap
        // and publicSelected.
        if (!userManager.doubleTappingToSend) {
            videoview.pause();
            videoview.setVisibility(View.GONE);
            selectedRap();
            publicSelected();
            publishView.setVisibility(View.VISIBLE);
        } else if (userManager.respondingToChallenge) {
            // The upload types on the send paths are 0 for a battle response, 1 for a rap post and
            // 2 for a challenge.
            upload(new Intent().putExtra("uploadType", 0).putExtra("otherUser", userManager.userToChallenge)
                    .putExtra("battleID", userManager.battleID).putExtra("deviceType", "droid"), "Responding to the battle...");
        } else {
            sendChallenge(userManager.userToChallenge, userManager.challengePrivacy);
        }
    }

    /**
     * Back to the playback of the take.
     */
    @OnClick(R.id.cancelPublish)
    public void cancelPublish() {
        publishView.setVisibility(View.GONE);
        // sendRap paused and hid the player, so showTake reloads the file and plays it from the
        // start.
        showTake();
    }

    @OnClick(R.id.selectBattle)
    public void selectedBattle() {
        // Without a profile mOpponents is null, the adapter is given null, and the search filter
        // then yields an empty list.
        FullProfileEntity profile = BattleRapApplication.getUserProfile();
        mOpponents = profile == null ? null : profile.getOpponentEntities();
        // Clearing the box removes the last search, and also runs the watcher before the full list
        // is set on the next line.
        mSearchBox.setText("");
        mUserAdapter.replaceObjects(mOpponents);
        friendView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.selectOpen)
    public void selectedOpen() {
        showPrivacy(false);
    }

    @OnClick(R.id.selectRap)
    public void selectedRap() {
        showPrivacy(true);
    }

    /**
     * A rap shows the privacy choice and its send button; an open battle is always public and
     * its send button covers the rap's.
     */
    void showPrivacy(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        rapPrivacy.setVisibility(visibility);
        privacyPublic.setVisibility(visibility);
        privacyPrivate.setVisibility(visibility);
        visibleLabel.setVisibility(visibility);
        // The open-battle send button is visible exactly when the privacy controls are hidden.
        sendOpenOff.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.privacyPublic)
    public void publicSelected() {
        setPrivate(false);
    }

    @OnClick(R.id.privacyPrivate)
    public void privateSelected() {
        setPrivate(true);
    }

    /**
     * Also sets the privacy a challenge sends: "1" public, "0" private.
     */
    void setPrivate(boolean isPrivate) {
        mPrivate = isPrivate;
        // setPrivate(true) gives mPrivate true and challengePrivacy "0", and sendOffRap then sends
        // privacyChoice 3.
        UserManager.sharedManager().challengePrivacy = isPrivate ? "0" : "1";
        // The chosen button gets vlad_green and the other gets seperator_color.
        privacyPrivate.setBackgroundColor(ContextCompat.getColor(getContext(), isPrivate ? R.color.vlad_green : R.color.seperator_color));
        privacyPublic.setBackgroundColor(ContextCompat.getColor(getContext(), isPrivate ? R.color.seperator_color : R.color.vlad_green));
        visibleLabel.setText(isPrivate ? "Only you can see it" : "Everyone can see it");
    }

    /**
     * Privacy 1 is public and 3 private, as in SelectPrivacyActivity.
     */
    @OnClick(R.id.sendRapOff)
    public void sendOffRap() {
        // fileName is the beat's track path, or "Acapella" when no beat is chosen.
        upload(new Intent().putExtra("uploadType", 1).putExtra("fileName", instrumental())
                .putExtra("privacyChoice", mPrivate ? 3 : 1), "Posting your rap...");
    }

    /**
     * An open battle is a public challenge to nobody in particular.
     */
    @OnClick(R.id.sendOpenOff)
    public void sendOffOpen() {
        sendChallenge("", "1");
    }

    void sendChallenge(String user, String privacy) {
        // An empty user gives the open-battle text; a user such as "ace" gives "Challenging
        // ace...".
        upload(new Intent().putExtra("uploadType", 2).putExtra("otherUser", user).putExtra("instrumental", instrumental())
                .putExtra("privacy", privacy), user.length() == 0 ? "Sending the open battle..." : "Challenging " + user + "...");
    }

    String instrumental() {
        return currentTrackPath == null ? "Acapella" : currentTrackPath;
    }

    /**
     * Hands the take to FileBackgroundUploadService and shows uploadView until the service's
     * FreestyleVideoUploaded or FileUploadFailedEvent.
     */
    void upload(Intent intent, String uploadText) {
        UserManager userManager = UserManager.sharedManager();
        intent.setClass(getActivity(), FileBackgroundUploadService.class).putExtra("filePath", mVideoPath);
        if (userManager.recordedWithHeadPhones) {
            // Uses the same URL template as the beat player, with the track path in place of {ID}.
            intent.putExtra("audioPath", BEAT_URL.replace("{ID}", currentTrackPath));
        }
        userManager.activity = getActivity();
        // Both flags are set in one step, so this fragment and UserManager agree that an upload is
        // in progress.
        isUploadingFile = userManager.isUploadingFile = true;
        videoview.stopPlayback();
        videoview.setVisibility(View.GONE);
        videoContainer.setVisibility(View.GONE);
        publishView.setVisibility(View.GONE);
        friendView.setVisibility(View.GONE);
        uploadTitle.setText(uploadText);
        // The thumbnail is read from the take file itself, at MINI_KIND size.
        videoThumb.setImageBitmap(ThumbnailUtils.createVideoThumbnail(mVideoPath, MediaStore.Video.Thumbnails.MINI_KIND));
        uploadProgress.setProgress(0);
        progressText.setText("0%");
        uploadView.setVisibility(View.VISIBLE);
        // The service starts after uploadView is shown; its events then update that view.
        getActivity().startService(intent);
    }

    void endUpload() {
        // Runs on both success and failure, so both flags fall together.
        isUploadingFile = UserManager.sharedManager().isUploadingFile = false;
        uploadView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileUploadPercentageChange(FileUploadPercentageChangeEvent event) {
        // A percentage of 42 sets the bar to 42 and the label to "42%".
        if (isUploadingFile) {
            uploadProgress.setProgress(event.uploadPercentage);
            progressText.setText(event.uploadPercentage + "%");
        }
    }

    /**
     * Back to the bare camera; a double tap is over and returns to the page it came from.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreestyleVideoUploaded(FreestyleVideoUploaded event) {
        if (isUploadingFile) {
            endUpload();
            // The file now belongs to the upload, so mVideoPath is cleared and a later cancelRap
            // has no file to delete.
            mVideoPath = null;
            Toast.makeText(getContext(), "Sent!", Toast.LENGTH_SHORT).show();
            // The pager is unlocked and the list can scroll vertically again, as after cancelRap.
            disableEnableScroll(true);
            disableEnableVerticalScroll(false);
            if (UserManager.sharedManager().doubleTappingToSend && cameraHolder() != null) {
                cameraHolder().cancelDoubleTapNow();
            }
        }
    }

    /**
     * The take plays again, so it can be sent once more.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileUploadFailed(FileUploadFailedEvent event) {
        if (isUploadingFile) {
            endUpload();
            Toast.makeText(getContext(), "Upload failed. Try again.", Toast.LENGTH_LONG).show();
            // mVideoPath is kept, so sending again uploads the same file.
            showTake();
        }
    }

    /**
     * Closes the homie list.
     */
    @OnClick(R.id.back)
    public void onBackClicked() {
        Utils.hideKeyboard(getActivity());
        friendView.setVisibility(View.GONE);
    }

    @OnClick(R.id.search_holder)
    public void showSearch() {
        mSearchBox.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mSearchBox, InputMethodManager.SHOW_IMPLICIT);
    }

    @OnClick(R.id.enablePermissions)
    public void enablePermissions() {
        // Request code 1; the result handler does not look at it.
        requestPermissions(PERMISSIONS, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // startCamera runs whatever the user chose; if anything was denied it shows
        // permissionsView again.
        startCamera();
    }

    /**
     * pause true pauses the beat, false plays it. Nothing happens before a beat has loaded.
     */
    public void pausePlayMediaPlayer(Boolean pause) {
        if (!mBeatReady) {
            return;
        }
        // The Boolean is unboxed here, so a null argument would throw.
        if (pause) {
            mMediaPlayer.pause();
        } else {
            mMediaPlayer.start();
        }
        // The camera row's pause/play control is kept in step with the player when the row is
        // attached.
        if (cameraHolder() != null) {
            cameraHolder().updatePausePlay(pause);
        }
    }

    /**
     * Locks or unlocks the dashboard's horizontal paging.
     */
    public void disableEnableScroll(Boolean canScroll) {
        ((DashboardActivity) getActivity()).mViewPager.setCanScroll(canScroll);
    }

    /**
     * The argument is inverted: true blocks vertical scrolling of the list.
     */
    public void disableEnableVerticalScroll(Boolean canNotScroll) {
        linearLayoutManager.canScrollVert = !canNotScroll;
    }

    /**
     * Loads and loops the beat of a tapped track; TrackLoaded then shows the picker's confirm bar.
     */
    public void selectedTrack(String path, String name) {
        // The old player is released first, so only one beat plays and mBeatReady stays false
        // until the new one has prepared.
        releaseBeat();
        currentTrackPath = path;
        currentTrackName = name;
        loadingBeat.setVisibility(View.VISIBLE);
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setLooping(true);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A prepared beat starts playing at once, and TrackLoaded is posted only after it
                // plays.
                loadingBeat.setVisibility(View.GONE);
                mBeatReady = true;
                pausePlayMediaPlayer(false);
                EventBus.getDefault().post(new TrackLoaded());
            }
        });
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                loadingBeat.setVisibility(View.GONE);
                // Returning false makes MediaPlayer call its completion listener as well;
                // mBeatReady stays false, so nothing later plays or rewinds this player.
                return false;
            }
        });
        try {
            // prepareAsync returns at once; the listeners above run when preparing ends.
            mMediaPlayer.setDataSource(BEAT_URL.replace("{ID}", path));
            mMediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The confirmed track: back to the camera row, which shows the beat.
     */
    public void selectedTrack() {
        UserManager.sharedManager().viewingTracks = false;
        linearLayoutManager.canScrollVert = true;
        cameraList.smoothScrollToPosition(0);
    }

    /**
     * The picked track, when priced ("1".."5" picks the SKU) and not bought ("NP"), is bought
     * before it is confirmed, as in SelectTrackFragment: true while it is. onItemPurchasedEvent
     * confirms it then.
     */
    public boolean buyTrack() {
        // The featured list is searched before the instrumentals, and the first id match decides.
        List<PricedTrackEntity> tracks = new ArrayList<PricedTrackEntity>(allTracks.getFeatured());
        tracks.addAll(allTracks.getInstrumentals());
        for (PricedTrackEntity track : tracks) {
            // Prices "1" to "5" give tiers 1 to 5 (for example "3" gives indexOf 2, so tier 3);
            // any other price gives -1 + 1 = 0 and the track counts as free.
            int tier = Arrays.asList("1", "2", "3", "4", "5").indexOf(track.getPrice()) + 1;
            // A track is bought only if its id matches the selected one, it is unpaid ("NP") and
            // it has a tier of 1 or more.
            if (track.getId().equals(UserManager.sharedManager().mSelectedTrackID) && track.getPurchaseId().equals("NP") && tier > 0) {
                BillingManager billing = ((DashboardActivity) getActivity()).mBillingManager;
                // tierSku maps the tier to its store item; true is returned once a matching track
                // is found, whether or not the purchase flow launched.
                SkuDetails sku = billing.tierSku(tier);
                if (sku != null) {
                    billing.launchPurchase(getActivity(), sku);
                }
                return true;
            }
        }
        // Free, already bought or unmatched tracks return false, so the caller confirms them
        // straight away.
        return false;
    }

    /**
     * The track the picker is buying (a subscription's id is "") is bought: its token is used up,
     * so its tier can be bought again, and the confirm goes on with the new list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemPurchasedEvent(ItemPurchasedEvent event) {
        // Purchases of other items are ignored.
        if (event.getTrackId().equals(UserManager.sharedManager().mSelectedTrackID)) {
            ((DashboardActivity) getActivity()).mBillingManager.consumeTrackToken(event.getPurchaseToken());
            // true carries the confirm on once the reloaded list arrives.
            loadTracks(true);
        }
    }

    public void cancelledTrack() {
        clearTracks();
    }

    /**
     * No beat any more.
     */
    public void clearTracks() {
        // The beat player is freed along with the chosen path and name.
        releaseBeat();
        currentTrackPath = null;
        currentTrackName = null;
        // UserManager's copy of the path is cleared too, so other screens also see that no beat is
        // chosen.
        UserManager.sharedManager().currentTrackPath = null;
    }

    void releaseBeat() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Calling this twice is harmless: the player is released only when present, and the flag
        // is simply reset.
        mBeatReady = false;
        // loadingBeat is a bound view and is null if this runs before onCreateView.
        if (loadingBeat != null) {
            loadingBeat.setVisibility(View.GONE);
        }
    }

    /**
     * type "Rap" or "Battle" challenges userToChallenge with a beat of one's own; "Open" answers
     * the battle battleID over its beat (the caller's mIsOpenBattle says whether it is open).
     */
    public void doubleTapped(String type, String battleID, String userToChallenge, String songName, String songPath) {
        UserManager userManager = UserManager.sharedManager();
        // Any type other than "Open" counts as a challenge to userToChallenge.
        boolean open = type.equals("Open");
        userManager.doubleTappingToSend = true;
        userManager.respondingToChallenge = open;
        userManager.userToChallenge = userToChallenge;
        userManager.battleID = battleID;
        // An answer loads the battle's own beat, so the reply is recorded over it; other types
        // keep whatever beat is chosen.
        if (open) {
            isRespondingToOpenBattle = true;
            selectedTrack(songPath, songName);
        }
        // If row 0 isn't attached, onBindViewHolder or the scroll listener applies the mode once
        // it is.
        if (cameraHolder() != null) {
            showTrackAndMode(cameraHolder());
        }
    }

    public void shareCode(String code) {
        // Offers the code as plain text through the system share chooser.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, code);
        startActivity(Intent.createChooser(intent, "Share code"));
    }

    /**
     * Follows the user whose code is typed in.
     */
    public void pickCode() {
        final EditText input = new EditText(getContext());
        input.setHint("Code");
        new AlertDialog.Builder(getContext())
                .setTitle("Add user from code")
                .setView(input)
                .setPositiveButton("Add", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The typed code is trimmed before it is sent to followUser with the
                        // "Follow" action.
                        NetworkApiManager.getInstance().followUser(getActivity(), input.getText().toString().trim(), "Follow");
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
