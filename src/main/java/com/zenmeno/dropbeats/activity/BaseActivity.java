package com.zenmeno.dropbeats.activity;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.zenmeno.dropbeats.R;

/**
 * Base of the app's screens: one progress dialog, and fragments placed in R.id.fragment_container.
 */
public class BaseActivity extends AppCompatActivity {

    ProgressDialog mProgressDialog;

    public void showProgress() {
        showProgress("Loading", "Please wait...");
    }

    /**
     * Shows the progress dialog, or updates its texts when it is already shown.
     */
    public void showProgress(String title, String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setTitle(title);
        mProgressDialog.setMessage(message);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * Does nothing when no dialog is shown.
     */
    public void hideProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        hideProgress();
        super.onDestroy();
    }

    /**
     * Replaces the shown fragment, with no back stack entry.
     */
    public void setFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }

    /**
     * Replaces the shown fragment; back returns to the previous one.
     */
    public void addFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment)
                .addToBackStack(null).commit();
    }
}
