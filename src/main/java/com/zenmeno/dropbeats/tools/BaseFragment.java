package com.zenmeno.dropbeats.tools;

import android.support.v4.app.Fragment;

import com.zenmeno.dropbeats.activity.BaseActivity;

/**
 * Base of the app's fragments. addFragment hands the next fragment to the hosting BaseActivity.
 */
public class BaseFragment extends Fragment {

    public void addFragment(Fragment fragment) {
        ((BaseActivity) getActivity()).addFragment(fragment);
    }
}
