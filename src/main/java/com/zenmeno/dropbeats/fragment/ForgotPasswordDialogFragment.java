/*
 * Shows a reset-password dialog. The user enters an email, and a non-empty value is sent to the
 * network manager. The dialog closes on cancel or when a PasswordResetSentEvent arrives over the
 * default EventBus. Registration with the bus spans the view's lifetime, from onCreateView to
 * onDestroyView.
 */
package com.zenmeno.dropbeats.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.events.PasswordResetSentEvent;
import com.zenmeno.dropbeats.network.NetworkApiManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForgotPasswordDialogFragment extends DialogFragment {
    /**
     * Plain factory; no arguments are stored.
     */
    public static ForgotPasswordDialogFragment getInstance(){
        return new ForgotPasswordDialogFragment();
    }

    @BindView(R.id.email_input)
    EditText mEmail;

    @BindView(R.id.reset_button)
    TextView mResetPassword;

    @BindView(R.id.cancel_button)
    TextView mCancelButton;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register call in onCreateView. Without it the default bus keeps a reference
        // to this fragment after its view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_resetpassword_dialog_view, container, false);
        ButterKnife.bind(this, view);
        // Clears the window's default background so only the inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        EventBus.getDefault().register(this);

        return view;
    }

    @OnClick(R.id.reset_button)
    public void onResetPassword(View v) {
        // Only an exactly empty string is rejected; a value of spaces is sent as is.
        if(mEmail.getText().toString().equals("")) {
            Toast.makeText(getContext(), "Email Empty", Toast.LENGTH_SHORT).show();
        }
        else {
            NetworkApiManager.getInstance().resetPassword(getContext(), mEmail.getText().toString());
        }
    }

    @OnClick(R.id.cancel_button)
    public void onCancelButtonPressed(View v) {
        dismiss();
    }

    /**
     * Delivered on the main thread, so dismiss runs where the UI may be changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPasswordUpdatedEvent(PasswordResetSentEvent event) {
        dismiss();
    }
}
