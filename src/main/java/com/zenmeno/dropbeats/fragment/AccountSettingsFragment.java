package com.zenmeno.dropbeats.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.UserManager;
import com.zenmeno.dropbeats.activity.ColorSelectionActivity;
import com.zenmeno.dropbeats.activity.GoProActivity;
import com.zenmeno.dropbeats.activity.LandingActivity;
import com.zenmeno.dropbeats.tools.BaseFragment;
import com.zenmeno.dropbeats.tools.PrefUtils;

/**
 * Settings hub shown by AccountSettingsActivity (opened from the profile's settings button):
 * password, notifications, auto-play, profile, PRO and log out.
 */
public class AccountSettingsFragment extends BaseFragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_settings, container, false);
        for (int id : new int[]{R.id.back, R.id.change_password, R.id.notification_settings, R.id.edit_profile, R.id.go_pro, R.id.log_out}) {
            view.findViewById(id).setOnClickListener(this);
        }
        // Read by CommentsActivity before it starts a video.
        Switch autoPlay = (Switch) view.findViewById(R.id.auto_play_switch);
        autoPlay.setChecked(PrefUtils.getPreferencesAutoPlayVideos());
        autoPlay.setOnCheckedChangeListener((button, checked) -> PrefUtils.setPreferencesAutoPlayVideos(checked));
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                getActivity().onBackPressed();
                break;
            case R.id.change_password:
                UpdatePasswordDialogFragment.getInstance(getContext()).show(getFragmentManager(), "updatePassword");
                break;
            case R.id.notification_settings:
                addFragment(NotificationSettingsFragment.newInstance());
                break;
            case R.id.edit_profile:
                ColorSelectionActivity.start(getContext());
                break;
            case R.id.go_pro:
                GoProActivity.start(getContext());
                break;
            case R.id.log_out:
                logout();
                break;
        }
    }

    /**
     * A user log out, not an expiry: clickedLogout keeps NetworkApiManager.logout() from opening the
     * landing screen again for calls still running. Without a username and tokens the landing screen
     * offers log in and sign up instead of logging back in.
     */
    private void logout() {
        UserManager.sharedManager().clickedLogout = true;
        PrefUtils.saveUsername(null);
        PrefUtils.saveAuthToken("");
        PrefUtils.saveRefreshToken(null);
        LandingActivity.start(getContext(), true);
    }
}
