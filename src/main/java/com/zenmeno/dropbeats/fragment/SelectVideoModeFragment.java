/*
 * Shows the video mode choice. Freestyle goes straight to track selection in mode 1, and rap
 * battle first opens SelectOpponentFragment, which later opens track selection in mode 2. The back
 * view hands the press to the activity.
 */
package com.zenmeno.dropbeats.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.tools.BaseFragment;

public class SelectVideoModeFragment extends BaseFragment {

    View mView;

    @BindView(R.id.freestyle_subtext)
    TextView mFSub;

    @BindView(R.id.rap_battle_subtext)
    TextView mBSub;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated only once and kept in mView, so returning to this fragment reuses
        // the same view tree, which is bound again on each call.
        if (mView == null) {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.select_video_mode_fragment, container, false);
        }

        ButterKnife.bind(this, mView);

        // The font asset is loaded on every onCreateView call and applied to both subtitles.
        Typeface typefaceLight = Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN Alternate Regular.otf");

        mBSub.setTypeface(typefaceLight);

        mFSub.setTypeface(typefaceLight);


        return mView;
    }

    @OnClick(R.id.freestyle_button)
    public void onFreeStyleClicked() {
        Bundle bundle = new Bundle();
        // Mode 1 needs no opponent, so no opponentName is put in the bundle, unlike the mode 2
        // bundles built by SelectOpponentFragment.
        bundle.putInt("videoMode", 1);
        SelectTrackFragment selectTrackFragment = SelectTrackFragment.newInstance(bundle);
        addFragment(selectTrackFragment);

    }

    @OnClick(R.id.battle_click_area)
    public void onRapBattleClicked() {
        // A new opponent picker is created on each tap, so its list and search state start fresh.
        SelectOpponentFragment selectOpponentFragment = new SelectOpponentFragment();
        addFragment(selectOpponentFragment);
    }

    @OnClick(R.id.back)
    public void onBackClicked() {
        getActivity().onBackPressed();
    }
}
