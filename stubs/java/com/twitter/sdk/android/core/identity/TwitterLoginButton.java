// Stand-in for Twitter Kit (not served by the registry): a sign-in button that needs no network. A click asks for
// the Twitter name and email in a small dialog; the answer comes back, as the real sign-in would, as an activity
// result (request code 140) to the activity, whose onActivityResult passes it to onActivityResult here, which then
// calls the clicked button's callback: success with a TwitterSession, or failure when the dialog is cancelled.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import java.lang.reflect.Method;

public class TwitterLoginButton extends Button {
    private static final int REQUEST_CODE = 140;
    // The sign-in in progress belongs to no button: any button's onActivityResult ends it.
    private static Callback<TwitterSession> sCallback;
    private static TwitterSession sSession;
    private Callback<TwitterSession> mCallback;

    public TwitterLoginButton(Context context) {
        this(context, null);
    }

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (TextUtils.isEmpty(getText())) setText("Log in with Twitter");
        setOnClickListener(v -> askForAccount());
    }

    public void setCallback(Callback<TwitterSession> callback) {
        mCallback = callback;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback<TwitterSession> callback = sCallback;
        if (requestCode != REQUEST_CODE || callback == null) return;
        sCallback = null;
        if (resultCode == Activity.RESULT_OK) {
            callback.success(new Result<>(sSession));
        } else {
            callback.failure(new TwitterException("Sign-in cancelled"));
        }
    }

    private void askForAccount() {
        Context c = getContext();
        EditText name = new EditText(c);
        name.setHint("Twitter name");
        EditText email = new EditText(c);
        email.setHint("Email");
        email.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        LinearLayout form = new LinearLayout(c);
        form.setOrientation(LinearLayout.VERTICAL);
        form.addView(name);
        form.addView(email);
        sCallback = mCallback;
        new AlertDialog.Builder(c).setTitle("Sign in with Twitter").setView(form)
                .setPositiveButton("Sign in", (d, w) -> finish(new TwitterSession(name.getText().toString(), email.getText().toString())))
                .setNegativeButton("Cancel", (d, w) -> d.cancel())
                .setOnCancelListener(d -> finish(null))
                .show();
    }

    // Delivers the result to the activity's (protected) onActivityResult.
    private void finish(TwitterSession session) {
        sSession = session;
        Context c = getContext();
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        try {
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(c, REQUEST_CODE, session != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
