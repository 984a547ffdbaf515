/*
 * Lets a user register in one of two ways, and both end in NetworkApiManager.register. The form
 * path checks the typed fields locally and registers with them. The Twitter path goes through
 * several steps: the login button's callback gets a session, then asks Twitter for the account's
 * email, then asks the server whether that name and email are free, and only then registers with a
 * random password. The outcome of registration comes back as EventBus events. The activity
 * subscribes to them from onCreate until onDestroy. A progress indicator is shown in
 * onActivityResult and hidden in each Twitter and network callback.
 */
package com.zenmeno.dropbeats.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.UserManager;
import com.zenmeno.dropbeats.entity.LoginResponseEntity;
import com.zenmeno.dropbeats.events.NewRegistrationEvent;
import com.zenmeno.dropbeats.events.NewRegistrationFailureEvent;
import com.zenmeno.dropbeats.network.NetworkApiManager;
import com.zenmeno.dropbeats.tools.PrefUtils;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.math.BigInteger;
import java.security.SecureRandom;

import retrofit2.Call;
import retrofit2.Response;

public class SignUpActivity extends BaseActivity {

    @BindView(R.id.battle_name)
    EditText mBattleNameInput;

    @BindView(R.id.email)
    EditText mEmailInput;

    @BindView(R.id.password)
    EditText mPasswordInput;

    @BindView(R.id.password2)
    EditText mPasswordConfirmInput;

    @BindView(R.id.back)
    ImageView mBackButton;

    @BindView(R.id.login_button)
    TwitterLoginButton loginButton;


    /**
     * Opens this screen from any Context with a plain intent and no extra data.
     */
    public static void start(Context context){
        Intent intent = new Intent(context, SignUpActivity.class);
        context.startActivity(intent);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        // Flag 0 hides the keyboard with no extra conditions on how it was opened.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        ButterKnife.bind(this);
        // This flag on the shared UserManager is reset each time the screen is created.
        UserManager.sharedManager().clickedLogout=false;
        // Registration must be in place before register() is called, so that its success and
        // failure events reach the subscriber methods below.
        EventBus.getDefault().register(this);

        Typeface typefaceLight = Typeface.createFromAsset(getAssets(), "fonts/DIN Alternate Regular.otf");

        mBattleNameInput.setTypeface(typefaceLight);
        mEmailInput.setTypeface(typefaceLight);
        mPasswordConfirmInput.setTypeface(typefaceLight);
        mPasswordInput.setTypeface(typefaceLight);


        // These flags keep the keyboard from offering suggestions for the name and email fields
        // while the typed text stays visible.
        mBattleNameInput.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        mEmailInput.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);


        // This finds the same view ButterKnife bound just above, so the field refers to the same
        // button as before.
        loginButton = (TwitterLoginButton) findViewById(R.id.login_button);
        loginButton.setText("Sign up with Twitter");
        loginButton.setCallback(new com.twitter.sdk.android.core.Callback<TwitterSession>() {

            @Override
            public void success(Result<TwitterSession> result) {
                // The Twitter username is captured here so it can later be sent to the server and
                // used as the battle name.
                final String username = result.data.getUserName();

                TwitterAuthClient authClient = new TwitterAuthClient();
                // A second Twitter call is needed because the session alone does not carry the
                // email address.
                authClient.requestEmail(result.data, new com.twitter.sdk.android.core.Callback<String>() {

                    @Override
                    public void success(final Result<String> result) {

                        final String email = result.data.toString();
                        if (email != null) {
                                /**
                                 * Checks whether the user already exists.
                                 */
                                Call<LoginResponseEntity> call = NetworkApiManager.getInstance().getBattleRapService().loginInWithThirdParty("twitter", username, email, "1");
                                // The request runs asynchronously, and its reply arrives in one of
                                // the two methods below.
                                call.enqueue(new retrofit2.Callback<LoginResponseEntity>() {

                                    @Override
                                    public void onResponse(Call<LoginResponseEntity> call, Response<LoginResponseEntity> response) {
                                        // The progress shown in onActivityResult is hidden as soon
                                        // as the server answers, whatever the answer is.
                                        hideProgress();

                                       final LoginResponseEntity loginResponseEntity = response.body();
                                        // A successful third-party check leads into registration
                                        // with the Twitter details. No body (an HTTP error) is told
                                        // as a failed call is; any other result is treated as the
                                        // name or email already being taken.
                                        if (loginResponseEntity == null) {
                                            showDialogMessage("Twitter error","There was in issue with the internet. Please check your connection and try again.", SignUpActivity.this);
                                        } else if (loginResponseEntity.isSuccessful()) {
                                                // As in the form path, the stored auth token is
                                                // cleared, and then registration follows with the
                                                // capitalized Twitter name and a generated password,
                                                // because the user typed none.
                                                PrefUtils.saveAuthToken(null);
                                                hideKeyboard(SignUpActivity.this);
                                                /**
                                                 * So this would show up another screen to pick a color.
                                                 */
                                               NetworkApiManager.getInstance().register(SignUpActivity.this, SignUpActivity.this, UserManager.sharedManager().capitalizeFirstLetter(username), generateRandomPassword(), email);
                                        }
                                        else{
                                                    showDialogMessage("Twitter error", "Your twitter username/email exists already as a battle name/email. Please sign up below using BattleRap sign up.", SignUpActivity.this);
                                            }
                                        }



                                    @Override
                                    public void onFailure(Call<LoginResponseEntity> call, Throwable t) {
              
                                        hideProgress();
                                        showDialogMessage("Twitter error","There was in issue with the internet. Please check your connection and try again.", SignUpActivity.this);
                                    }
                                });
                        }

                    }



                    @Override
                    public void failure(TwitterException exc) {
                        // If the email request fails, only the progress is hidden, and the user
                        // sees no message.
                        hideProgress();
                    }

                });

            }

            @Override
            public void failure(TwitterException e) {
                // A failed Twitter login likewise ends silently apart from hiding the progress.
                hideProgress();

            }
        });



    }
    /**
     * The dialog cannot be cancelled, so only the Okay button closes it.
     */
    public void showDialogMessage(String title, String body, Context c) {
        new AlertDialog.Builder(c).setTitle(title).setMessage(body).setCancelable(false).setPositiveButton("Okay", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Progress is shown for every activity result, not only Twitter ones, and only the Twitter
        // and network callbacks hide it again.
        showProgress("Authenticating with twitter", "Please wait...");

        // Pass the activity result to the login button.
        loginButton.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register call in onCreate, so no events are delivered
        // to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.sign_up)
    public void onSignUpClicked() {
        // The checks run in a fixed order: name, email, password length, then match, and the first
        // failure shows a toast and stops. For example, the name "ab" with an invalid email
        // reports only the name error.
        String battleName = mBattleNameInput.getText().toString();
        String password = mPasswordInput.getText().toString();
        String passwordConfirm = mPasswordConfirmInput.getText().toString();
        String email = mEmailInput.getText().toString();

        if (battleName.length() < 3) {
            Toast.makeText(this, "Battle Name must be 3 characters or longer", Toast.LENGTH_SHORT).show();
            return;
        }
        if (isEmailFaulty(email)) {
            Toast.makeText(this, "Email is not valid", Toast.LENGTH_SHORT).show();
            return;
        }

        if (password.length() < 3) {
            Toast.makeText(this, "Password must be 3 characters or longer", Toast.LENGTH_SHORT).show();
            return;
        }

        if (arePasswordsDifferent(password, passwordConfirm)) {
            Toast.makeText(this, "Passwords do not match", Toast.LENGTH_SHORT).show();
            return;
        }

        // After a passed check, registration starts and its result arrives later through
        // onRegistration or onRegistrationFailed.
        PrefUtils.saveAuthToken(null);
        NetworkApiManager.getInstance().register(this, this, battleName, password, email);
    }


    /**
     * Returns true for an empty value without running the pattern, and otherwise returns true when
     * the whole text fails Android's email pattern.
     */
    public static final boolean isEmailFaulty(CharSequence target) {
        return TextUtils.isEmpty(target) || !Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static final boolean arePasswordsDifferent(String password, String passwordConfirm) {
        // The comparison is exact and case-sensitive, so "abc" and "ABC" count as different.
        return !password.equals(passwordConfirm);
    }

    private static String generateRandomPassword() {
        // BigInteger yields a random value below 2^130, and base 32 writes 5 bits per digit, which
        // gives at most 26 characters drawn from 0–9 and a–v.
        return new BigInteger(130, new SecureRandom()).toString(32);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegistration(NewRegistrationEvent newRegistrationEvent) {
        if (newRegistrationEvent != null) {
            // On success, colour selection opens on top of this screen, which is not finished
            // here.
            ColorSelectionActivity.start(this, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegistrationFailed(NewRegistrationFailureEvent newRegistrationFailureEvent) {
        if (newRegistrationFailureEvent != null) {

            // The failure event's status text is shown to the user as it is.
            Toast.makeText(this, newRegistrationFailureEvent.getStatus(), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.back)
    public void onBackButtonPressed(){
       // The on-screen back icon behaves exactly like the system back action.
       onBackPressed();
    }

}
