/*
 * Runs each queued upload request on the IntentService worker thread, one at a time. It reads the
 * file path and an "uploadType" code from the intent: 0 or a missing code is a battle upload, 1 a
 * freestyle upload, 2 a challenge upload, and any other code does nothing. A shared UserManager
 * flag, recordedWithHeadPhones, picks between two NetworkApiManager calls for each kind; the
 * headphone variant also sends a separate audio path and volume strings. Both variants receive
 * this service and the activity held by UserManager. Exceptions inside the try are printed and
 * dropped, so the caller gets no failure signal.
 */
package com.zenmeno.dropbeats.services;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;

import com.zenmeno.dropbeats.BattleRapApplication;
import com.zenmeno.dropbeats.UserManager;
import com.zenmeno.dropbeats.network.NetworkApiManager;
import com.zenmeno.dropbeats.tools.PrefUtils;

import java.io.File;

public class FileBackgroundUploadService extends IntentService {

    private static final String LOG_TAG = "FileBackgroundUploadService";
    /**
     * Not read by onHandleIntent, which takes its activity from UserManager instead.
     */
    public Activity activity;


    /**
     * Creates an IntentService named after this class.
     */
    public FileBackgroundUploadService() {
        // Android creates services through the no-argument constructor, so this one must stay; it
        // names the worker thread after the class.
        this(FileBackgroundUploadService.class.getName());
    }

    /**
     * Creates an IntentService.
     *
     * @param name Used to name the worker thread, important only for debugging.
     */
    public FileBackgroundUploadService(final String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String path = intent.getStringExtra("filePath");
        // The File is built before the try block, so an exception here, such as a missing
        // "filePath" extra, is not caught by the catch below.
        File videoFile = new File(path);
        // A missing extra gives 0, which selects the battle branch.
        int actionType = intent.getIntExtra("uploadType",0);

        try {
            if (actionType == 1) {// Freestyle video upload
                int privacyChoice = intent.getIntExtra("privacyChoice", 0);
                String freestyleTitle = intent.getStringExtra("fileName");

                // The headphone flag is read from shared UserManager state when the intent is
                // handled, not from the intent itself.
                if (UserManager.sharedManager().recordedWithHeadPhones) {
                    String audioPath = intent.getStringExtra("audioPath");
                    String audioVolume = intent.getStringExtra("audioVolume");
                    String videoVolume = intent.getStringExtra("videoVolume");
                    // Missing volume extras fall back to the strings "5" for audio and "10" for
                    // video; the same defaults are repeated in each branch.
                    if(audioVolume == null){
                        audioVolume = "5";
                    }
                    if(videoVolume == null){
                        videoVolume = "10";
                    }
                    // The privacy int is turned into a string for this call, while
                    // uploadFreestyleVideo below takes the int itself.
                    NetworkApiManager.getInstance().mergeAudio(FileBackgroundUploadService.this, UserManager.sharedManager().activity, videoFile, audioPath, audioVolume, videoVolume, freestyleTitle, String.valueOf(privacyChoice));
                } else {
                    NetworkApiManager.getInstance().uploadFreestyleVideo(FileBackgroundUploadService.this, UserManager.sharedManager().activity, videoFile, freestyleTitle, privacyChoice);
                }

                } else if (actionType == 0) { //Battle Video upload
                 String targetUsername = intent.getStringExtra("otherUser");
                 String deviceType = intent.getStringExtra("deviceType");
                 String battleID = intent.getStringExtra("battleID");
                    if (UserManager.sharedManager().recordedWithHeadPhones) {
                        String audioPath = intent.getStringExtra("audioPath");
                        String audioVolume = intent.getStringExtra("audioVolume");
                        String videoVolume = intent.getStringExtra("videoVolume");
                        if(audioVolume == null){
                            audioVolume = "5";
                        }
                        if(videoVolume == null){
                            videoVolume = "10";
                        }
                        // This variant sends the literal device type "droid" and the username from
                        // PrefUtils, not the "deviceType" extra read above.
                        NetworkApiManager.getInstance().uploadBattleVideo2(FileBackgroundUploadService.this, UserManager.sharedManager().activity, videoFile, targetUsername,
                                PrefUtils.getUsername(), battleID, "droid", audioPath, audioVolume, videoVolume);
                    } else {
                        // This variant sends the "deviceType" extra and the username from
                        // BattleRapApplication.
                        NetworkApiManager.getInstance().uploadBattleVideo(FileBackgroundUploadService.this, UserManager.sharedManager().activity, videoFile, targetUsername,
                                BattleRapApplication.getUsername(), battleID, deviceType);
                    }


                } else if (actionType == 2) {//  Challenge Video upload
                 String targetUsername = intent.getStringExtra("otherUser");
                 String instrumentalPath = intent.getStringExtra("instrumental");
                 String visibilityChoice = intent.getStringExtra("privacy");
                    if (UserManager.sharedManager().recordedWithHeadPhones) {
                        String audioPath = intent.getStringExtra("audioPath");
                        String audioVolume = intent.getStringExtra("audioVolume");
                        String videoVolume = intent.getStringExtra("videoVolume");
                        if(audioVolume == null){
                            audioVolume = "5";
                        }
                        if(videoVolume == null){
                            videoVolume = "10";
                        }
                        NetworkApiManager.getInstance().uploadBattleVideoChallenge2(FileBackgroundUploadService.this, UserManager.sharedManager().activity, videoFile, targetUsername, visibilityChoice,
                                instrumentalPath, audioPath, audioVolume, videoVolume);
                    } else {
                        NetworkApiManager.getInstance().uploadBattleVideoChallenge(FileBackgroundUploadService.this, UserManager.sharedManager().activity, videoFile, targetUsername, visibilityChoice,
                                instrumentalPath);
                    }
                }

            }catch(Exception e){
                // All upload errors end here: they are printed, and the intent counts as handled.
                e.printStackTrace();
            }


        }

    }
