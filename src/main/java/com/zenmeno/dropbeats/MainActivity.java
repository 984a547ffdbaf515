/*
 * A test screen whose seven buttons, wired by the generated ViewBinder, each do one thing. Most
 * replace the content view with another layout; one fills a list with test rows, one opens
 * LandingActivity, and one plays a remote video. Binding happens once in onCreate against the
 * views then on screen, so views inflated by later setContentView calls are not bound.
 */
package com.zenmeno.dropbeats;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmeno.dropbeats.activity.BaseActivity;
import com.zenmeno.dropbeats.activity.LandingActivity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    /**
     * Built when the activity object is constructed, with the activity as context; vertical and
     * not reversed.
     */
    LinearLayoutManager layoutManager
            = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        showProgress();
    }

    @OnClick(R.id.button1)
    public void clicked1() {
        setContentView(R.layout.activity_login);
    }

    @OnClick(R.id.button2)
    public void clicked2() {
        setContentView(R.layout.activity_sign_up);
    }

    @OnClick(R.id.button3)
    public void clicked3() {
        setContentView(R.layout.activity_landing);
    }

    @OnClick(R.id.button4)
    public void clicked4() {
        // R.id.list must exist in activity_test; otherwise findViewById returns null and
        // setLayoutManager throws.
        setContentView(R.layout.activity_test);

        TestAdapter testAdapter = new TestAdapter();
        List<String> testArray = new ArrayList<>();
        // Fills 100 rows labelled "test the adapter 0" through "test the adapter 99".
        for (int i = 0; i < 100; i++) {
            testArray.add("test the adapter " + i);
        }
        testAdapter.addObjects(testArray);

        RecyclerView rv = (RecyclerView) findViewById(R.id.list);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(testAdapter);
    }

    @OnClick(R.id.button5)
    public void clicked5() {
        // The only button that leaves this activity instead of replacing its layout.
        Intent intent = new Intent(this, LandingActivity.class);

        startActivity(intent);

    }

    @OnClick(R.id.button6)
    public void clicked6() {
        setContentView(R.layout.activity_main);
    }

    @OnClick(R.id.button7)
    public void clicked7() {
        try {
            final ProgressBar pbLoading;
            String link = "http://www.androidbegin.com/tutorial/AndroidCommercial.3gp";
            // Both ids are looked up in whatever layout is current; if either is missing, the null
            // dereference lands in the catch and shows the toast.
            VideoView videoView = (VideoView)findViewById(R.id.myVideoView);
            pbLoading = (ProgressBar) findViewById(R.id.pbVideoLoading);
            pbLoading.setVisibility(View.VISIBLE);

            MediaController mediaController = new MediaController(this); //the context
            mediaController.setAnchorView(videoView); //Display it on top of our videoView

            Uri video = Uri.parse(link);

            videoView.setMediaController(mediaController);
            videoView.setVideoURI(video);
            // Preparation is asynchronous, so the listener set next still receives onPrepared and
            // hides the spinner.
            videoView.start();
            videoView.setOnPreparedListener(
                    new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            pbLoading.setVisibility(View.GONE);
                        }
                    }
            );

        } catch (Exception e){
            // Only exceptions thrown while setting up playback reach here; errors during playback
            // arrive later through the player.
            Toast.makeText(this, "Error connecting", Toast.LENGTH_SHORT).show();
        }
    }

}
