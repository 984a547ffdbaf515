/*
 * Copies media to shared storage on a background thread and reports the outcome over the default
 * EventBus. The constructor used picks the mode, and doInBackground checks the modes in this
 * order. Audio mode saves a URL as a time-stamped .mp3. Single-video mode saves a server file
 * name, a remote URL or a local path as a time-stamped .mp4. Any other case saves a list of URLs
 * as numbered temp files. On failure doInBackground posts a failed FFMPEGEvent and returns null.
 * Otherwise onPostExecute asks the media scanner to index the last path written and posts a
 * success event, or the list of saved paths.
 */
package com.zenmeno.dropbeats;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.zenmeno.dropbeats.events.FFMPEGEvent;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class DownloadAndAppendTask extends AsyncTask<Void, Void, String> {

    private static final String TAG = "Download Task";

    private Context context;
    private ArrayList<String> mMovieUrls = new ArrayList<>();
    private ArrayList<String> mDestinationMovieUrls = new ArrayList<>();
    /**
     * Boxed, but every constructor assigns it, so the unboxing in doInBackground does not meet
     * null.
     */
    private Boolean mIsDownloading1Video;
    private Boolean mIsMergingAudio = false;
    private String mVideoToDownload;
    private String mAudioPath;
    private String mAudioOutput;
    private boolean mIsSavingRap = false;
    private String mRapPath = "";
    private boolean savingLocalRap = false;

    /**
     * Single-video mode: downloadUrl is a bare file name fetched from under mFFMPEGUrl, and the
     * success event carries that name back.
     */
    public DownloadAndAppendTask(Context context, String downloadUrl) {
        this.context = context;
        mVideoToDownload = downloadUrl;
        mIsDownloading1Video = true;
    }

    /**
     * Rap-saving mode: downloadUrl is a full URL or, with fromLocal true, a local file path. With
     * isSavingRap false the task takes the list branch on an empty list.
     */
    public DownloadAndAppendTask(Context context, String downloadUrl, Boolean isSavingRap, Boolean fromLocal) {
        this.context = context;
        mRapPath = downloadUrl;
        mIsDownloading1Video = false;
        mIsSavingRap = isSavingRap;
        savingLocalRap = fromLocal;
    }

    /**
     * Audio mode: isAudio true is tested ahead of every other mode. With false the list branch
     * runs on an empty list.
     */
    public DownloadAndAppendTask(Context context, String audioUrl, boolean isAudio) {
        this.context = context;
        mAudioPath = audioUrl;
        mIsDownloading1Video = false;
        mIsMergingAudio = isAudio;
    }

    /**
     * The URLs are copied into this task's own list, so changes to the caller's list after
     * construction do not reach it.
     */
    public DownloadAndAppendTask(Context context, ArrayList<String> movieURLs) {
        this.context = context;
        mMovieUrls.addAll(movieURLs);
        mIsDownloading1Video = false;
    }

    @Override
    protected String doInBackground(Void... params) {
        int count;
        String dest = "";

        try {
            // Order of the tests decides the mode: audio first, then single video or rap, and
            // everything else is the list mode.
            if (mIsMergingAudio) {

                System.out.println("Downloading audio");

                // The result of mkdirs is not checked; a directory that cannot be created surfaces
                // as an exception from FileOutputStream and goes to the catch below.
                String filesavepath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/RapCity";
                new File(filesavepath).mkdirs();

                URL url = new URL(mAudioPath);
                URLConnection connection = url.openConnection();
                connection.connect();

                connection.getContentLength();

                InputStream input = new BufferedInputStream(url.openStream(), 8192);

                // The stamp has minute resolution, so two audio saves within the same minute get
                // the same name and the later one overwrites the earlier.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmm").format(Calendar.getInstance().getTime());

                dest = filesavepath + "/BR_" + timeStamp + ".mp3";

                // Kept so onPostExecute reports the saved file rather than the source URL.
                mAudioOutput = dest;

                OutputStream output = new FileOutputStream(dest);

                byte data[] = new byte[1024];

                long total = 0;

                // Copies up to 1024 bytes per read until read returns -1 at end of stream.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();

            } else if (mIsDownloading1Video || mIsSavingRap) {

                System.out.println("Downloading");

                String filesavepath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/RapCity";
                new File(filesavepath).mkdirs();

                String video;

                // savingLocalRap is tested before mIsSavingRap; both modes take mRapPath, but only
                // the local case opens it as a file below.
                if (savingLocalRap) {
                    video = mRapPath;
                } else if (mIsSavingRap) {
                    video = mRapPath;
                } else {
                    // The server file name is appended after mFFMPEGUrl and "BATTLERAPS/".
                    video = BattleRapApplication.mFFMPEGUrl + "BATTLERAPS/" + mVideoToDownload;
                }
                InputStream input;


                if (savingLocalRap) {
                    Log.d("SAVING LOCAL", "true");
                    File currentFile = new File(mRapPath);
                    input = new FileInputStream(currentFile);
                } else {
                    URL url = new URL(video);
                    URLConnection connection = url.openConnection();
                    connection.connect();

                    input = new BufferedInputStream(url.openStream(), 8192);
                }


                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmm").format(Calendar.getInstance().getTime());

                dest = filesavepath + "/RC_" + timeStamp + ".mp4";

                OutputStream output = new FileOutputStream(dest);

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();

            } else {

                // Unlike the other two modes, this writes to the root of external storage rather
                // than the public Downloads folder.
                String filesavepath = Environment.getExternalStorageDirectory().toString() + "/RapCity";
                new File(filesavepath).mkdirs();
                for (int i = 0; i < mMovieUrls.size(); i++) {
                    System.out.println("Downloading");

                    URL url = new URL(mMovieUrls.get(i));
                    URLConnection connection = url.openConnection();
                    connection.connect();

                    connection.getContentLength();

                    InputStream input = new BufferedInputStream(url.openStream(), 8192);

                    // Fixed names temp0.mp4, temp1.mp4 and so on, so each run overwrites the
                    // previous run's files. mDestinationMovieUrls keeps the same order as
                    // mMovieUrls.
                    dest = filesavepath + "/temp" + i + ".mp4";
                    mDestinationMovieUrls.add(dest);
                    OutputStream output = new FileOutputStream(dest);

                    byte data[] = new byte[1024];

                    long total = 0;

                    while ((count = input.read(data)) != -1) {
                        total += count;
                        output.write(data, 0, count);
                    }

                    output.flush();
                    output.close();
                    input.close();
                }
            }

        } catch (Exception e) {
            // The failure event carries the source, the audio URL or mVideoToDownload, not a saved
            // path; in rap and list modes mVideoToDownload is null.
            if (mIsMergingAudio) {
                EventBus.getDefault().post(new FFMPEGEvent(false, mAudioPath, context));
            } else {
                EventBus.getDefault().post(new FFMPEGEvent(false, mVideoToDownload, context));
            }
            Log.e("Error: ", e.getMessage());
            // The failure is posted above; onPostExecute posts nothing more.
            dest = null;
        }
        return dest;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        System.out.println("Starting download");
    }

    @Override
    protected void onPostExecute(String file_url) {
        if (file_url == null) {
            return;
        }
        // Asks the media scanner to index the saved file; in list mode this is only the last temp
        // file.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file_url))));
        if (mIsMergingAudio) {
            EventBus.getDefault().post(new FFMPEGEvent(true, mAudioOutput, context));
        } else if (mIsDownloading1Video || mIsSavingRap) {
            if (mIsSavingRap) {
                EventBus.getDefault().post(new FFMPEGEvent(true, mRapPath, context));
            } else {
                EventBus.getDefault().post(new FFMPEGEvent(true, mVideoToDownload, context));
            }
        } else {
            // List mode posts the ArrayList itself, so its subscribers match on ArrayList rather
            // than FFMPEGEvent.
            EventBus.getDefault().post(mDestinationMovieUrls);
        }
    }

    /**
     * AsyncTask.execute must be called from the UI thread, and only once per instance; a second
     * start throws IllegalStateException.
     */
    public void start() {
        execute(null, null, null);
    }
}
