/*
 * Runs the login screen, which offers two routes. One posts a name and password through
 * NetworkCallOfType. The other uses Twitter sign-in, exchanges the session for the user's email,
 * and sends both to the server's third-party login call. Both routes end in the same success
 * sequence: store the access, refresh and device tokens and a capitalized username in PrefUtils,
 * push the profile to the server, then open color selection if no profile color is saved, or the
 * dashboard otherwise. A progress indicator is shown when a request starts and hidden by its
 * callbacks, and views and click handlers are wired by the generated binder in onCreate.
 */
package com.zenmeno.dropbeats.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmeno.dropbeats.BattleRapApplication;
import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.UserManager;
import com.zenmeno.dropbeats.entity.LoginResponseEntity;
import com.zenmeno.dropbeats.fragment.ForgotPasswordDialogFragment;
import com.zenmeno.dropbeats.network.NetworkApiManager;
import com.zenmeno.dropbeats.tools.NetworkCallOfType;
import com.zenmeno.dropbeats.tools.PrefUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {
	private static final String TAG = "LoginActivity";

	@BindView(R.id.log_in)
	AppCompatTextView mLogIn;

	@BindView(R.id.battle_name)
	AppCompatEditText mBattleName;
	@BindView(R.id.password)
	AppCompatEditText mPassword;

	@BindView(R.id.back)
	ImageView mBackButton;

	/**
	 * Set by the binder and assigned again in onCreate; onActivityResult forwards to it, so it
	 * must be set before any result arrives.
	 */
	@BindView(R.id.login_button)
	TwitterLoginButton loginButton;

	@BindView(R.id.forgot_password_button)
	TextView mForgotPasswordButton;


	public static void start(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		context.startActivity(intent);
	}

	public static void start(Context context, Bundle bundle) {
		start(context, bundle, false);
	}

    /**
     * With freshStack true, the two flags clear the current task and start this screen as its
     * root, so back does not return to earlier screens; a null bundle adds no extras.
     */
    public static void start(Context context, Bundle bundle, boolean freshStack) {
		Intent intent = new Intent(context, LoginActivity.class);
		if (bundle != null) intent.putExtras(bundle);
        if (freshStack) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        }
		context.startActivity(intent);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The progress shown here is hidden by the Twitter callbacks below, and it is shown for
		// every result whatever the request code.
		showProgress("Logging in with twitter", "Please wait...");
		loginButton.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		UserManager.sharedManager().clickedLogout = false;

		setContentView(R.layout.activity_login);
		// Binding needs the content view set first, because the binder looks each view up by id in
		// it and throws when a required one is missing.
		ButterKnife.bind(this);

		loginButton = (TwitterLoginButton) findViewById(R.id.login_button);
		loginButton.setCallback(new Callback<TwitterSession>() {
			@Override
			public void success(Result<TwitterSession> result) {
				// Captured as final so the nested email and server callbacks can send it and later
				// store it as the username.
				final String username = result.data.getUserName();

				TwitterAuthClient authClient = new TwitterAuthClient();
				// The server call needs an email, so a second request fetches it using the session
				// just obtained.
				authClient.requestEmail(result.data, new Callback<String>() {
					@Override
					public void success(Result<String> result) {
					String email = result.data.toString();
						if(email != null){
							// enqueue runs the request asynchronously, and Retrofit on Android
							// delivers these callbacks on the main thread, which is why they can
							// touch views and show dialogs.
							Call<LoginResponseEntity> call = NetworkApiManager.getInstance().getBattleRapService().loginInWithThirdParty("twitter", username, email, "2");
							call.enqueue(new retrofit2.Callback<LoginResponseEntity>() {
								@Override
								public void onResponse(Call<LoginResponseEntity> call, Response<LoginResponseEntity> response) {
									hideProgress();
									LoginResponseEntity loginResponseEntity = response.body();

									// A null body, as Retrofit gives for an HTTP error status, and
									// a body flagged unsuccessful both lead to the error dialog.
									if(loginResponseEntity != null && loginResponseEntity.isSuccessful()){
										hideKeyboard(LoginActivity.this);
										NetworkApiManager.getInstance().mDenied=false;
										String authtoken = loginResponseEntity.getUserInfo().getAccessToken();
										String refreshToken = loginResponseEntity.getUserInfo().getRefreshToken();
										PrefUtils.saveAuthToken(authtoken);
										PrefUtils.saveFirstTimeToken("true");
										PrefUtils.saveRefreshToken(refreshToken);
										// Saved before pushUpdatedUserProfile, because that call
										// reads the name back through PrefUtils.getUsername().
										PrefUtils.saveUsername(UserManager.sharedManager().capitalizeFirstLetter(username));
										PrefUtils.saveDeviceToken(FirebaseInstanceId.getInstance().getToken());
										NetworkApiManager.getInstance().pushUpdatedUserProfile(LoginActivity.this, LoginActivity.this, PrefUtils.getUsername(), null, null, FirebaseInstanceId.getInstance().getToken());
										hideProgress();
										// An empty or missing saved color sends the user to color
										// selection first; otherwise they go straight to the
										// dashboard.
										if (TextUtils.isEmpty(PrefUtils.getPreferencesProfileColor())) {
											ColorSelectionActivity.start(LoginActivity.this, true);
										} else {
											DashboardActivity.start(getBaseContext(), true);
										}
									}else{
										showDialogMessage("Twitter error", "Sorry we cannot login you in with twitter right now. If you haven't signed up with twitter, please go to the sign up page.", LoginActivity.this);
									}
								}

								@Override
								public void onFailure(Call<LoginResponseEntity> call, Throwable throwable) {
									hideProgress();
									showDialogMessage("Twitter error", "Sorry we cannot login you in with twitter right now. If you haven't signed up with twitter, please go to the sign up page.", LoginActivity.this);
								}
							});
						}

					}

					@Override
					public void failure(TwitterException exception) {
						// A failed email request only hides the progress and shows the user no
						// message.
						hideProgress();
					}
				});

			}

			@Override
			public void failure(TwitterException exception) {
				hideProgress();
			}
		});

		// Loaded from assets on each onCreate and applied to the two inputs and the
		// forgot-password link.
		Typeface typefaceLight = Typeface.createFromAsset(getAssets(), "fonts/DIN Alternate Regular.otf");
		mBattleName.setTypeface(typefaceLight);
		mPassword.setTypeface(typefaceLight);
		mForgotPasswordButton.setTypeface(typefaceLight);
		// The no-suggestions flag plus the visible-password variation stops the keyboard offering
		// completions for the battle name while still showing it as typed.
		mBattleName.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

	}

	/**
	 * Not cancelable by back or an outside touch, so the Okay button is the only way to dismiss
	 * it.
	 */
	public void showDialogMessage(String status, String message, Context context){
		new AlertDialog.Builder(context)
				.setTitle(status)
				.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("Okay", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.show();
	}
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

		}
	};
	/**
	 * Static so it works with any Activity; it uses the focused view's window token and falls back
	 * to a new unattached View when nothing has focus, so the call still has a view to read from.
	 */
	public static void hideKeyboard(final Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
		View view = activity.getCurrentFocus();
		if (view == null)
			view = new View(activity);

		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	@OnClick(R.id.log_in)
	public void onLogInClicked() {
		showProgress("Logging In", "Please wait...");
		final String battleName = mBattleName.getText().toString();
		String password = mPassword.getText().toString();
		// The name is stored on the application before the request is sent, so it stays set even
		// when the login fails.
		BattleRapApplication.setUsername(battleName);

		// battlename and password go as request parameters and auth=battleAuth as an inline
		// parameter on the auth URL; execute() at the end starts the request only after the
		// callbacks are set.
		new NetworkCallOfType<>(LoginResponseEntity.class).setUrl(BattleRapApplication.mAuthUrl)
				.setRequestType(NetworkCallOfType.HttpTypes.POST)
				.addParameter("battlename", battleName)
				.addParameter("password", password)
				.addInlineParameter("auth", "battleAuth")
				.setOnResponse(new NetworkCallOfType.OnResponse<LoginResponseEntity>() {
					@Override
					public void onSuccessful(int statusCode, String message, LoginResponseEntity data) {
						// Same success sequence as the Twitter path, except that the first-time
						// token is saved before the network manager's mDenied flag is cleared.
						if (data != null && data.isSuccessful()) {
							hideKeyboard(LoginActivity.this);
							PrefUtils.saveFirstTimeToken("true");
							NetworkApiManager.getInstance().mDenied=false;
							String authtoken = data.getUserInfo().getAccessToken();
							String refreshToken = data.getUserInfo().getRefreshToken();
							PrefUtils.saveAuthToken(authtoken);
							PrefUtils.saveRefreshToken(refreshToken);
							PrefUtils.saveUsername(UserManager.sharedManager().capitalizeFirstLetter(battleName));
							PrefUtils.saveDeviceToken(FirebaseInstanceId.getInstance().getToken());
							NetworkApiManager.getInstance().pushUpdatedUserProfile(LoginActivity.this, LoginActivity.this, PrefUtils.getUsername(), null, null, FirebaseInstanceId.getInstance().getToken());
							hideProgress();
								if (TextUtils.isEmpty(PrefUtils.getPreferencesProfileColor())) {
									ColorSelectionActivity.start(LoginActivity.this, true);
								} else {
									DashboardActivity.start(getBaseContext(), true);
								}
						} else {
							// A reply that arrives but is null or unsuccessful is treated as wrong
							// credentials.
							Toast.makeText(LoginActivity.this, "Username OR Password Was Incorrect", Toast.LENGTH_SHORT).show();
							hideProgress();
						}
					}

					@Override
					public void onFailed(int statusCode, String message, LoginResponseEntity data) {
						hideProgress();
						Toast.makeText(LoginActivity.this, "Log in failed: " + message, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onError(int statusCode, String message, LoginResponseEntity data, Exception error) {
						hideProgress();
						Toast.makeText(LoginActivity.this, "Log in failed: " + message, Toast.LENGTH_SHORT).show();
					}
				}).execute();


	}



	@OnClick(R.id.back)
	public void onBackButtonPressed() {
		// Delegates to the system back handling, so the back image behaves like the device back
		// key.
		onBackPressed();
	}

	@OnClick(R.id.forgot_password_button)
	public void onForgotPasswordButton(){
		FragmentManager fm = getSupportFragmentManager();
		ForgotPasswordDialogFragment dialogFragment = ForgotPasswordDialogFragment.getInstance();
		// The fragment is shown with its class's simple name as the tag.
		dialogFragment.show(fm, ForgotPasswordDialogFragment.class.getSimpleName());
	}
}
