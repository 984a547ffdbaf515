/*
 * Shows a settings screen whose four switches mirror notification preferences kept through
 * PrefUtils. onCreateView inflates the layout, binds the switches through the generated binder,
 * then loads each switch's state from stored preferences or from first-visit defaults. Each click
 * handler writes its switch's new state back to PrefUtils, so the stored value follows every tap.
 * The back view returns through the hosting activity.
 */
package com.zenmeno.dropbeats.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.tools.BaseFragment;
import com.zenmeno.dropbeats.tools.PrefUtils;

public class NotificationSettingsFragment extends BaseFragment {

    @BindView(R.id.comment_tags_switch)
    Switch mCommentTagsSwitch;
    @BindView(R.id.likes_switch)
    Switch mLikesSwitch;
    @BindView(R.id.friend_request_switch)
    Switch mFriendRequestSwitch;
    @BindView(R.id.friends_content_switch)
    Switch mFriendsContentSwitch;

    /**
     * Takes no arguments; everything the screen shows is read from PrefUtils when the view is
     * created.
     */
    public static NotificationSettingsFragment newInstance() {
        return new NotificationSettingsFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_notification_settings,container,false);
        // Binding must come before any setChecked call, because the switch fields stay null until
        // the generated binder fills them.
        ButterKnife.bind(this,view);
        // On the first visit the switches show defaults: everything on except friends' content.
        // These defaults are stored with the first-time flag; later each preference is stored when
        // its switch is clicked. setChecked does not fire the click handlers below.
        Boolean firstTime = PrefUtils.getFirstTime();
        if(firstTime){
            mCommentTagsSwitch.setChecked(true);
            mLikesSwitch.setChecked(true);
            mFriendRequestSwitch.setChecked(true);
            mFriendsContentSwitch.setChecked(false);
            PrefUtils.setPreferencesCommentAndTagsNotification(true);
            PrefUtils.setPreferencesLikeNotification(true);
            PrefUtils.setPreferencesFriendRequestNotification(true);
            PrefUtils.setFirstTime(false);
        }
        else{
            // Each branch copies the stored preference onto its switch, so reopening the screen
            // shows what was last saved.
            if (PrefUtils.getPreferenceCommentAndTagsNotification()){
                mCommentTagsSwitch.setChecked(true);
            }else{
                mCommentTagsSwitch.setChecked(false);
            }
            if (PrefUtils.getPreferenceLikeNotification()){
                mLikesSwitch.setChecked(true);
            }else{
                mLikesSwitch.setChecked(false);
            }
            if (PrefUtils.getPreferencesFriendRequestNotification()){
                mFriendRequestSwitch.setChecked(true);
            }else{
                mFriendRequestSwitch.setChecked(false);
            }
            if (PrefUtils.getPreferencesFriendContentNotification()){
                mFriendsContentSwitch.setChecked(true);
            }else{
                mFriendsContentSwitch.setChecked(false);
            }
        }



        return view;
    }

    /**
     * A Switch toggles its checked state before its click listener runs, so isChecked here already
     * holds the new value. For example, tapping a switch that was on stores false.
     */
    @OnClick(R.id.comment_tags_switch)
    public void onCommentTagsSwitchClicked() {
        if (mCommentTagsSwitch.isChecked()){
            PrefUtils.setPreferencesCommentAndTagsNotification(true);
        }else{
            PrefUtils.setPreferencesCommentAndTagsNotification(false);
        }
    }

    @OnClick(R.id.likes_switch)
    public void onLikesSwitchClicked() {
        if (mLikesSwitch.isChecked()){
            PrefUtils.setPreferencesLikeNotification(true);
        }else{
            PrefUtils.setPreferencesLikeNotification(false);
        }
    }

    @OnClick(R.id.friend_request_switch)
    public void onFriendRequestSwitchClicked() {
        if (mFriendRequestSwitch.isChecked()){
            PrefUtils.setPreferencesFriendRequestNotification(true);
        }else{
            PrefUtils.setPreferencesFriendRequestNotification(false);
        }
    }

    /**
     * Unlike the other three preferences, this one is not written on the first visit; it is stored
     * only once this switch is clicked.
     */
    @OnClick(R.id.friends_content_switch)
    public void onFriendContentSwitchClicked() {
        if (mFriendsContentSwitch.isChecked()){
            PrefUtils.setPreferencesFriendContentNotification(true);
        }else{
            PrefUtils.setPreferencesFriendContentNotification(false);
        }
    }
    @OnClick(R.id.back)
    public void onBackButtonClicked() {
        // Leaves the screen through the hosting activity's back handling rather than removing the
        // fragment directly.
        getActivity().onBackPressed();
    }
}
