/*
 * Runs before recording: it asks for storage, camera and microphone permissions and, once all of
 * them are granted, chooses what to show from where the screen was started. A challenge started
 * from a profile opens track selection at once, "dashboard" opens the video mode choice, and
 * "ChallengeAlert" starts a preview of the matching alert. Granting the permissions recreates the
 * activity so onCreate makes that choice again; refusing any of them sends the user to the
 * dashboard.
 */
package com.zenmeno.dropbeats.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.zenmeno.dropbeats.BattleRapApplication;
import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.UserManager;
import com.zenmeno.dropbeats.entity.BattleAlertEntity;
import com.zenmeno.dropbeats.fragment.SelectTrackFragment;
import com.zenmeno.dropbeats.fragment.SelectVideoModeFragment;

public class PreCameraActivity extends BaseActivity {

    public static void start(Context context,String from) {
        Intent intent = new Intent(context, PreCameraActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    public static void start(Context context,String from, String battleId) {
        Intent intent = new Intent(context, PreCameraActivity.class);
        intent.putExtra("from", from);
        intent.putExtra("battleId", battleId);
        context.startActivity(intent);
    }

    Boolean hasLoaded=false;
    String mFrom;

    // Runtime permissions needed before recording
    int PERMISSION_ALL = 1;
    /**
     * All four must be granted before onCreate shows anything.
     */
    String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_camera);
        mFrom = getIntent().getStringExtra("from");

        // The request is asynchronous; nothing is shown until onRequestPermissionsResult handles
        // the answer.
        if (!hasPermissions(this,PERMISSIONS)){
            ActivityCompat.requestPermissions(this,PERMISSIONS, PERMISSION_ALL);
        }else{

            if (UserManager.sharedManager().isChallengingFromProfile){
                Bundle bundle=new Bundle();
                bundle.putInt("videoMode",2);
                // The opponent stored in UserManager is passed to track selection; the fragment is
                // kept in a field so onBackPressed can check its privacy panel.
                bundle.putString("opponentName",UserManager.sharedManager().challengingUser);
                fragment = SelectTrackFragment.newInstance(bundle);
                setFragment(fragment);
            } else {
                // Any other value of from sets no fragment.
                if (mFrom.equals("dashboard")){
                    setFragment(new SelectVideoModeFragment());
                }else if (mFrom.equals("ChallengeAlert")){
                    // The challenge plays in RapPreviewActivity, whose respond button records the
                    // answer. No fragment is set, so onResume finds an empty back stack and leaves.
                    for (BattleAlertEntity alert : BattleRapApplication.getUserProfile().getBattleAlert()) {
                        // Every alert whose battleId matches starts a preview, so a duplicated id
                        // would start more than one.
                        if (alert.getBattleId().equals(getIntent().getStringExtra("battleId"))) {
                            RapPreviewActivity.start(this, alert);
                        }
                    }
                }
            }
        }
    }

    SelectTrackFragment fragment;

    @Override
    public void onResume() {
        // This also runs on the first resume, right after the preview has been started, so the
        // screen closes without waiting for the user.
        if (mFrom.equals("ChallengeAlert")) {
            FragmentManager fm = getSupportFragmentManager();
            if (fm.getBackStackEntryCount() == 0) {
                onBackPressed();
            }
        }
            super.onResume();


    }
    @Override
    public void onBackPressed() {
        // Back first hides the track fragment's privacy panel when it is visible; a second back
        // leaves the screen.
        if (fragment!=null && fragment.mPrivacyContainer.getVisibility()==View.VISIBLE){
            fragment.mPrivacyContainer.setVisibility(View.GONE);
        }else{
            super.onBackPressed();
        }
    }

    // Instance state is deliberately not saved
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // All permissions are checked again instead of reading grantResults, so a partly granted
        // set counts as refused.
        if (!hasPermissions(this,PERMISSIONS)){
            DashboardActivity.start(this,true);
        }else{
            hasLoaded=false;
            // Recreating reruns onCreate, which now takes the branch for granted permissions.
            recreate();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // Below Android 6.0, or when context or permissions is null, nothing is checked and the
        // result is true; an empty array also returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }



}
