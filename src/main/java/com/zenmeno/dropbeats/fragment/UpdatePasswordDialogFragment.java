/*
 * Shows a dialog for changing the account password: it checks the three text fields in order and,
 * only when every check passes, hands the current and new password to NetworkApiManager together
 * with the context given at creation. onCreateView binds the views and registers the dialog on the
 * default EventBus, and onDestroyView unregisters it. The dialog therefore receives
 * PasswordUpdateSuccessEvent only while its view exists, and then dismisses itself. The forgot
 * button replaces this dialog with ForgotPasswordDialogFragment, and cancel just dismisses it.
 */
package com.zenmeno.dropbeats.fragment;

import android.content.Context;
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
import com.zenmeno.dropbeats.events.PasswordUpdateSuccessEvent;
import com.zenmeno.dropbeats.network.NetworkApiManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UpdatePasswordDialogFragment extends DialogFragment {

    //BIND VIEWS
    @BindView(R.id.current_password_input)
    EditText mCurrentPassword;
    @BindView(R.id.confirm_password_input)
    EditText mConfirmNewPassword;
    @BindView(R.id.new_password_input)
    EditText mNewPassword;
    @BindView(R.id.update_password_button)
    TextView mUpdatePasswordButton;
    @BindView(R.id.forgot_password_button)
    TextView mForgotPasswordButton;
    @BindView(R.id.cancel_button)
    TextView mCancelButton;

    //DATA
    Context mContext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.popup_updatepassword_dialog_view, container, false);
        ButterKnife.bind(this, view);
        // A transparent window background lets the inflated layout's own background show instead
        // of the default dialog window background.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // This registration pairs with the unregister in onDestroyView, so each view creation
        // registers once and each view teardown unregisters once.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * Use this factory rather than the bare constructor, because the update request reads
     * mContext, which only setContext fills.
     */
    public static UpdatePasswordDialogFragment getInstance(Context context) {
        UpdatePasswordDialogFragment dialog = new UpdatePasswordDialogFragment();
        dialog.setContext(context);
        return dialog;
    }


    public void onDestroyView () {
        super.onDestroyView();
        //Event Bus Un registration
        EventBus.getDefault().unregister(this);
    }

    //***************************
    //DEFAULT HOT SET OF BUTTONS *
    //***************************

    //UPDATE PASSWORD
    @OnClick(R.id.update_password_button)
    public void onUpdatePasswordClicked(View view) {

        //CHECK FOR BLANKS
        if (mCurrentPassword.getText().toString().equals("")) {
            Toast.makeText(getContext(), "Enter Current Password", Toast.LENGTH_SHORT).show();
        } else if (mNewPassword.getText().toString().equals("")) {
            Toast.makeText(getContext(), "Enter New Password", Toast.LENGTH_SHORT).show();
        } else if (mNewPassword.getText().toString().length() < 4) {
            // Length counts characters, so a new password of 'abc' stops here while 'abcd' moves
            // on. The checks stop at the first failure, so a short password is reported as too
            // short even when the confirmation also differs.
            Toast.makeText(getContext(), "New Password Not Long Enough", Toast.LENGTH_SHORT).show();
        } else if (mConfirmNewPassword.getText().toString().equals("")) {
            Toast.makeText(getContext(), "Enter Password Confirmation", Toast.LENGTH_SHORT).show();
        } else if (!mNewPassword.getText().toString().equals(mConfirmNewPassword.getText().toString())) {
            Toast.makeText(getContext(), "New Passwords Don't Match", Toast.LENGTH_SHORT).show();
        } else {
            // Only the current and new passwords are sent. The dialog stays open here and closes
            // only when the success event reaches onPasswordUpdatedEvent, so without that event it
            // remains on screen.
            NetworkApiManager.getInstance().updatePassword(mContext, mCurrentPassword.getText().toString(), mNewPassword.getText().toString());

        }
    }

    //FORGOT PASSWORD
    @OnClick(R.id.forgot_password_button)
    public void onForgotPasswordButtonClicked(View view) {
        // The forgot-password dialog is shown on the same fragment manager before this one
        // dismisses itself, so the user moves straight from one dialog to the other.
        ForgotPasswordDialogFragment.getInstance().show(getFragmentManager(), ForgotPasswordDialogFragment.class.getSimpleName());
        dismiss();
    }

    //CANCEL
    @OnClick(R.id.cancel_button)
    public void onCancelButtonPressed(View view) {
        dismiss();
    }

    //*****************
    //EVENT BUS
    //*****************
    //Successful Update, Close Dialog
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPasswordUpdatedEvent(PasswordUpdateSuccessEvent event) {
        // ThreadMode.MAIN delivers this on the main thread, so dismiss runs there even if the
        // event is posted from another thread.
        dismiss();
    }
    //SET CONTEXT
    public void setContext(Context context) { mContext = context; }
}
