/*
 * Works as the entry screen: it either sends a returning user straight to the dashboard or shows
 * the sign-in and sign-up forms. onCreate reads stored preferences. A saved username together with
 * a first-time or refresh token opens DashboardActivity, and a saved username alone triggers a
 * first-time token request. Any other case, or that request failing, falls through to loadItAll,
 * which resets tokens, inflates the layout and binds the views. Password login goes through a
 * NetworkCallOfType POST, registration through NetworkApiManager with its outcome returned as
 * EventBus events, and Twitter login or sign-up through two TwitterLoginButtons fed by
 * onActivityResult. typeShowing and closedOnce track which form is open and stop a dismiss from
 * running twice.
 */
package com.zenmeno.dropbeats.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmeno.dropbeats.BattleRapApplication;
import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.UserManager;
import com.zenmeno.dropbeats.Utils;
import com.zenmeno.dropbeats.adapter.IntroPageAdapter;
import com.zenmeno.dropbeats.entity.LoginResponseEntity;
import com.zenmeno.dropbeats.events.NewRegistrationEvent;
import com.zenmeno.dropbeats.events.NewRegistrationFailureEvent;
import com.zenmeno.dropbeats.fragment.ForgotPasswordDialogFragment;
import com.zenmeno.dropbeats.network.NetworkApiManager;
import com.zenmeno.dropbeats.tools.NetworkCallOfType;
import com.zenmeno.dropbeats.tools.PrefUtils;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.iid.FirebaseInstanceId;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * showProgress and hideProgress, used throughout, are inherited rather than declared here.
 */
public class LandingActivity extends BaseActivity{

    /**
     * Picks which Twitter button gets the next onActivityResult: onSignUpClicked sets it true,
     * onLogInClicked sets it false, and onActivityResult clears it once read.
     */
    private boolean isRegisteringWithTwitter = false;

    /**
     * Player used by playVideo; it must be assigned before playVideo is called.
     */
    SimpleExoPlayer mPlayer;

    private int[] layouts = new int[]{
            R.layout.intro_1,
            R.layout.intro_2,
            R.layout.intro_3}
            ;

    IntroPageAdapter introPageAdapter;

    @BindView(R.id.sign_up)
    AppCompatTextView mSignup;

    @BindView(R.id.log_in)
    AppCompatTextView mLogin;

    @BindView(R.id.closeLogin)
    TextView closeLoginText;

    @BindView(R.id.closeRegister)
    TextView closeRegisterText;

    @BindView(R.id.br_title)
    TextView mBrTitle;

    @BindView(R.id.br_subtitle)
    TextView subTitle;

    @BindView(R.id.TitleHolder)
    RelativeLayout titleHolder;

    @BindView(R.id.LoginHolder)
    RelativeLayout loginHolder;

    @BindView(R.id.registerHolder)
    RelativeLayout registerHolder;

    @BindView(R.id.usernameText)
    EditText userText;

    @BindView(R.id.passwordText)
    EditText passwordText;

    @BindView(R.id.usernameTextR)
    EditText userTextR;

    @BindView(R.id.passwordTextR)
    EditText passwordTextR;

    @BindView(R.id.emailText)
    EditText emailText;

    /**
     * 0 means no form is open, 1 the login form and 2 the registration form; showHideLayout and
     * the keyboard listener read it to choose which form to open or dismiss.
     */
    int typeShowing = 0;

    /**
     * Cleared when a form opens and set on the first dismiss, so dismissLogin and dismissRegister
     * act only once per opening, even if both the close button and the keyboard listener fire.
     */
    boolean closedOnce = false;


    @BindView(R.id.forgot_password_button)
    Button forgotPassword;

    @BindView(R.id.loginButtonTwitter)
    TwitterLoginButton loginButton;

    @BindView(R.id.registerWithTwitter)
    TwitterLoginButton registerWithTwitter;



    //region Start Methods
    public static void start(Context context){
        Intent starter = new Intent(context, LandingActivity.class);
        context.startActivity(starter);
    }
    public static void start(Context context, Boolean freshStack){
        Intent starter = new Intent(context, LandingActivity.class);
        // With freshStack true the new activity replaces the whole task, so Back does not return
        // to the caller; freshStack must not be null because it is unboxed here.
        if(freshStack) {
            starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(starter);

    }
    //endregion

    public void showDialogMessage(String status, String message, Context context){
        // The dialog cannot be cancelled, so the only way out is the Okay button, which simply
        // dismisses it.
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(
                        status
                )
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


    /**
     * Deletes children before their directory because File.delete removes only empty directories;
     * the return values of delete are ignored.
     */
    private void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before any routing so that registration events reach this instance;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        try {
            // Clears the app's folder under the shared Movies directory on every launch; any
            // exception, such as missing storage access, is swallowed so startup goes on.
            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_MOVIES), "Battle Rap");

            deleteRecursive(mediaStorageDir);

        }catch(Exception ex){

        }

        getFileNameTimestampFormatted();

        String name = PrefUtils.getUsername();
        String accesstoken = PrefUtils.getAuthToken();
        String refreshToken = PrefUtils.getRefreshToken();
        // Example: a saved username plus a stored refresh token opens the dashboard at once, while
        // a saved username with both tokens empty goes to the first-time token request below.
        if(name != null && name.length() > 0) {
            String firstTimeToken = PrefUtils.getFirstTimeToken();
            if((firstTimeToken != null && !(firstTimeToken.length() == 0)) || (refreshToken != null && !(refreshToken.length() == 0)) ){
                DashboardActivity.start(this, true);

            }else {


                showProgress("Updating BattleRap!", "Please wait...");
                // The first-time flag is saved before the request goes out, so a relaunch after
                // this point takes the dashboard branch above even if the request never finished.
                PrefUtils.saveFirstTimeToken("true");
                NetworkApiManager.getInstance().mFirstToken = true;
                Call<LoginResponseEntity> loginResponseEntityCall = NetworkApiManager.getInstance().getBattleRapService().firstTimeToken();
                loginResponseEntityCall.enqueue(new retrofit2.Callback<LoginResponseEntity>() {
                    @Override
                    public void onResponse(Call<LoginResponseEntity> call, Response<LoginResponseEntity> response) {

                        hideProgress();
                        // A null response or a response with no parsed body falls back to the
                        // sign-in screen, just as a transport failure does.
                        if(response != null ) {
                            LoginResponseEntity loginResponseEntity = response.body();
                            if(loginResponseEntity != null) {
                                Utils.hideKeyboard(LandingActivity.this);

                                // The returned access and refresh tokens replace the stored ones,
                                // and the current Firebase device token is saved before the
                                // dashboard opens on a fresh task.
                                String authtoken = loginResponseEntity.getUserInfo().getAccessToken();
                                String refresh = loginResponseEntity.getUserInfo().getRefreshToken();
                                PrefUtils.saveAuthToken(authtoken);
                                PrefUtils.saveRefreshToken(refresh);
                                PrefUtils.saveDeviceToken(FirebaseInstanceId.getInstance().getToken());
                                DashboardActivity.start(LandingActivity.this, true);
                            }
                            else{
                                loadItAll();
                            }
                        }else{

                            loadItAll();
                        }

                    }

                    @Override
                    public void onFailure(Call<LoginResponseEntity> call, Throwable t) {
                        hideProgress();
                        loadItAll();

                    }
                });
            }
        }else {
            loadItAll();
        }
    }

    /**
     * Returns true only when the package manager finds the Twitter app installed; a
     * NameNotFoundException means it is absent and leaves the result false. The Twitter error
     * paths use it to choose their message.
     */
    public boolean checkTwitter(){
        boolean exists = false;
        PackageManager pm = getPackageManager();
        try {
            PackageInfo appInfo = pm.getPackageInfo("com.twitter.android", 0);
            String twitter = appInfo.packageName;
            if(twitter != null){
                if(twitter.equals("com.twitter.android"))
                    exists = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return exists;
    }

    private void loadItAll(){
        //clear existing token
        PrefUtils.saveFirstTimeToken("true");
        // Empties the stored auth and refresh tokens so that no earlier session carries into the
        // sign-in screen.
        PrefUtils.saveAuthToken("");
        PrefUtils.saveRefreshToken(null);


        // Both typefaces are loaded from assets; a missing asset file throws and stops the setup.
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Rui Abreu - Azo Sans Thin.otf");
        final Typeface tf2= Typeface.createFromAsset(getAssets(), "fonts/GillLight.otf");

        setContentView(R.layout.activity_landing);
        // Binding must come after setContentView, because the views are looked up in the newly
        // inflated layout.
        ButterKnife.bind(this);


        closeLoginText.setTypeface(tf2);
        closeRegisterText.setTypeface(tf2);

        mBrTitle.setTypeface(tf);
        subTitle.setTypeface(tf);
        forgotPassword.setTypeface(tf);

        passwordText.setTypeface(tf);
        userText.setTypeface(tf);

        passwordTextR.setTypeface(tf);
        userTextR.setTypeface(tf);
        emailText.setTypeface(tf);

        try{
            // Both form holders animate from full size down to zero over 500 ms, which leaves only
            // the title visible at start; any exception is ignored.
            shrinkExpandView(false, loginHolder);
            shrinkExpandView(false, registerHolder);
        }catch(Exception ex){}
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(userText, InputMethodManager.SHOW_IMPLICIT);
        imm.showSoftInput(passwordText, InputMethodManager.SHOW_IMPLICIT);

        imm.showSoftInput(userTextR, InputMethodManager.SHOW_IMPLICIT);
        imm.showSoftInput(passwordTextR, InputMethodManager.SHOW_IMPLICIT);

        imm.showSoftInput(emailText, InputMethodManager.SHOW_IMPLICIT);


        // The Twitter callbacks are attached here, before either Twitter button can receive a
        // result through onActivityResult.
        setupTwitterSignInBtn();
        setUpRegisterWithTwitter();


        Utils.hideKeyboard(this);

        // The Done key on the login password field submits the form just as the authenticate
        // button does; other IME actions are returned unhandled so the default behaviour applies.
        passwordText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    handled = true;
                    login();
                }
                return handled;
            }
        });

        // The Done key on the registration password field runs the same validation and submission
        // as the register button.
        passwordTextR.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    handled = true;
                    onRegisterClicked();
                }
                return handled;
            }
        });
    }

    /**
     * Tracks keyboard visibility by comparing the decor view's visible height from one layout pass
     * to the next.
     */
    private void initKeyBoardListener () {



        final View decorView = getWindow().getDecorView();

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            private final Rect windowVisibleDisplayFrame = new Rect();
            private int lastVisibleDecorViewHeight;

            @Override
            public void onGlobalLayout() {
                // Retrieve visible rectangle inside window.
                decorView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);
                // The first pass leaves lastVisibleDecorViewHeight at 0, so it only records a
                // baseline height.
                final int visibleDecorViewHeight = windowVisibleDisplayFrame.height();

                // Decide whether keyboard is visible or not
                if (lastVisibleDecorViewHeight != 0) {
                    // A drop of more than 150 pixels means the keyboard appeared, which is
                    // ignored; a rise of more than 150 means it closed, and the open form is
                    // dismissed. Example: visible height goes from 1200 to 1800, a rise of 600, so
                    // dismissLogin runs when typeShowing is 1.
                    if (lastVisibleDecorViewHeight > visibleDecorViewHeight + 150) {

                    } else if (lastVisibleDecorViewHeight + 150 < visibleDecorViewHeight) {
                        if(typeShowing == 1){
                            dismissLogin();
                        }else if(typeShowing == 2){
                            dismissRegister();
                        }

                    }
                }
                // Save current decor view height for the next call
                lastVisibleDecorViewHeight = visibleDecorViewHeight;
            }


        });
    }

    /**
     * Copies the bundled introvideo.mp4 asset into the cache directory, overwriting any earlier
     * copy, and returns that file. Both streams are closed in finally blocks even if the copy
     * fails partway. Any IOException is rethrown with a fixed message and the original as its
     * cause.
     */
    public static File getRobotCacheFile(Context context) throws IOException {
        File cacheFile = new File(context.getCacheDir(), "introvideo.mp4");
        try {
            InputStream inputStream = context.getAssets().open("introvideo.mp4");
            try {
                FileOutputStream outputStream = new FileOutputStream(cacheFile);
                try {
                    byte[] buf = new byte[1024];
                    int len;
                    // Only len bytes are written, because the last chunk is usually shorter than
                    // the 1024-byte buffer.
                    while ((len = inputStream.read(buf)) > 0) {
                        outputStream.write(buf, 0, len);
                    }
                } finally {
                    outputStream.close();
                }
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            throw new IOException("Could not open introvideo mp4", e);
        }
        return cacheFile;
    }

    /**
     * Builds an extractor-based media source for url, with the bandwidth meter feeding the data
     * source, then prepares mPlayer and starts playback as soon as it is ready.
     */
    public void playVideo(String url){
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "RapBattle"), bandwidthMeter);
        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        Uri uri = Uri.parse(url);
        MediaSource videoSource = new ExtractorMediaSource(uri,
                dataSourceFactory, extractorsFactory, null, null);

        mPlayer.prepare(videoSource);
        mPlayer.setPlayWhenReady(true);
    }

    /**
     * Formats the current time in GMT as yyyy-MM-ddTHHmmssZ, with no separators in the time part;
     * the trailing Z is a literal letter, and it is accurate only because the zone is set to GMT.
     */
    private String getFileNameTimestampFormatted() {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HHmmss'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf.format(cal.getTime());
    }

    /**
     * Opens the registration form. typeShowing is set to 2 before showHideLayout reads it,
     * closedOnce is reset so a later dismiss works, and the next Twitter result is marked as a
     * sign-up. The battle-name field then takes focus and the keyboard is forced open.
     */
    @OnClick(R.id.sign_up)
    public void onSignUpClicked() {
        closedOnce = false;
        typeShowing = 2;
        this.isRegisteringWithTwitter = true;
        showHideLayout(false, null);
        userTextR.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Mirror of onSignUpClicked for the login form: typeShowing becomes 1 and the next Twitter
     * result goes to the login button.
     */
    @OnClick(R.id.log_in)
    public void onLogInClicked() {
        this.isRegisteringWithTwitter = false;
        closedOnce = false;
        typeShowing = 1;
        showHideLayout(false, null);
        userText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * With shrink true the view scales from 0 to full size; with false it scales from full size to
     * 0. Both axes run together for 500 ms, and any exception raised while setting up the
     * animation is swallowed.
     */
    public void shrinkExpandView(Boolean shrink, final RelativeLayout shrinkMe){

        try{
            final Boolean shouldShrink = shrink;
            float sx = 1f;
            float sy = 1f;
            sx = shouldShrink ? 0f: 1f;
            sy = shouldShrink ? 0f: 1f;

            ObjectAnimator scaleDownX = ObjectAnimator.ofFloat(shrinkMe, "scaleX", sx, shouldShrink ? 1f : 0f );
            ObjectAnimator scaleDownY = ObjectAnimator.ofFloat(shrinkMe, "scaleY", sy, shouldShrink ? 1f : 0f );

            scaleDownX.setDuration(500);
            scaleDownY.setDuration(500);

            final AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(scaleDownX, scaleDownY);
            animatorSet.start();

            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if(loginHolder != null && registerHolder != null) {
                        if (shouldShrink || shrinkMe == loginHolder || shrinkMe == registerHolder) {
                            if (shrinkMe == loginHolder) {

                            } else if (shrinkMe == registerHolder) {
                            }
                        }
                    }
                }
            });
        }catch (Exception e){

        }
    }

    /**
     * Acts only when hide is false, and hide must not be null because it is unboxed. It collapses
     * the title, shows the form chosen by typeShowing, hides the other form and scales the chosen
     * one up. With typeShowing 0, only the title collapses.
     */
    public void showHideLayout(Boolean hide, RelativeLayout show){
         if(!hide){
             shrinkExpandView(false, titleHolder);
             if(typeShowing == 1){
                 loginHolder.setVisibility(View.VISIBLE);
                 registerHolder.setVisibility(View.GONE);
                 shrinkExpandView(true, loginHolder);
             }else if(typeShowing == 2){
                 loginHolder.setVisibility(View.GONE);
                 registerHolder.setVisibility(View.VISIBLE);
                 shrinkExpandView(true, registerHolder);
             }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // sessionExpired on the shared UserManager is a one-shot flag. It is cleared before the
        // dialog is shown, so the message appears once per expiry and not on every resume.
        if(UserManager.sharedManager().sessionExpired){
            UserManager.sharedManager().sessionExpired = false;
            showDialogMessage("Oops! Your session expired.", "For security reasons, please log back in. Thank you!", LandingActivity.this);
        }

    }

    /**
     * Reverses onLogInClicked: it scales the title back up, scales the login form to zero, hides
     * the keyboard and sets typeShowing to 0. Because of closedOnce, repeat calls do nothing until
     * a form opens again.
     */
    @OnClick(R.id.closeLogin)
    public void dismissLogin() {
        if(!closedOnce) {
            closedOnce = true;
            shrinkExpandView(true, titleHolder);
            shrinkExpandView(false, loginHolder);
            Utils.hideKeyboard(this);
            typeShowing = 0;
        }
    }

    /**
     * Same steps as dismissLogin, applied to the registration form.
     */
    @OnClick(R.id.closeRegister)
    public void dismissRegister() {
        if(!closedOnce) {
            closedOnce = true;
            shrinkExpandView(true, titleHolder);
            shrinkExpandView(false, registerHolder);
            Utils.hideKeyboard(this);
            typeShowing = 0;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground, so it does not stay open
        // over the next screen.
        Utils.hideKeyboard(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            Utils.hideKeyboard(this);
        }catch(Exception ex){}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            isRegisteringWithTwitter = false;
            Utils.hideKeyboard(this);
            // Matches the register call in onCreate, so the bus stops delivering registration
            // events to this destroyed instance.
            EventBus.getDefault().unregister(this);
        }catch(Exception ex){}
    }

    /**
     * An empty username or password does nothing and shows no message. Otherwise the username is
     * stored on the application object, and the POST sends battlename and password as parameters
     * plus an inline auth parameter.
     */
    @OnClick(R.id.authenticateBtn)
    public void login(){

        String username = userText.getText().toString();
        String password = passwordText.getText().toString();
        if(username.length() == 0 || password.length() == 0){

        }else {
            showProgress("Authenticating", "Please wait...");
            BattleRapApplication.setUsername(username);
            new NetworkCallOfType<>(LoginResponseEntity.class)
                    .setUrl(BattleRapApplication.mAuthUrl)
                    .setRequestType(NetworkCallOfType.HttpTypes.POST)
                    .addParameter("battlename", username)
                    .addParameter("password", password)
                    .addInlineParameter("auth", "battleAuth")
                    .setOnResponse(new NetworkCallOfType.OnResponse<LoginResponseEntity>() {
                        @Override
                        public void onSuccessful(int statusCode, String rawResponse, LoginResponseEntity body) {

                            // A call reaching onSuccessful is not enough on its own: only a body
                            // whose isSuccessful is true counts as a login; anything else shows
                            // the incorrect-credentials toast.
                            if(body != null && body.isSuccessful()) {
                                Utils.hideKeyboard(LandingActivity.this);
                                PrefUtils.saveFirstTimeToken("true");
                                NetworkApiManager.getInstance().mDenied = false;
                                // On success this saves the tokens, the username with its first
                                // letter capitalised and the device token, then pushes the profile
                                // and opens the dashboard on a fresh task.
                                String authtoken = body.getUserInfo().getAccessToken();
                                String refresh = body.getUserInfo().getRefreshToken();
                                PrefUtils.saveAuthToken(authtoken);
                                PrefUtils.saveRefreshToken(refresh);

                                PrefUtils.saveUsername(UserManager.sharedManager().capitalizeFirstLetter(username));
                                PrefUtils.saveDeviceToken(FirebaseInstanceId.getInstance().getToken());
                                NetworkApiManager.getInstance().pushUpdatedUserProfile(LandingActivity.this, LandingActivity.this, PrefUtils.getUsername(), null, null, FirebaseInstanceId.getInstance().getToken());

                                hideProgress();
                                DashboardActivity.start(getBaseContext(), true);
                            }else{
                                Toast.makeText(LandingActivity.this, "username/password incorrect", Toast.LENGTH_SHORT).show();
                                hideProgress();
                            }
                        }

                        @Override
                        public void onFailed(int statusCode, String rawJsonError, LoginResponseEntity parsedJsonError) {
                            hideProgress();
                            // The raw error text from the server is shown to the user as-is.
                            Toast.makeText(LandingActivity.this, "Log in failed: "+ rawJsonError , Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError(int statusCode, String rawResponse, LoginResponseEntity parsedBody, Exception e) {
                            hideProgress();
                            Toast.makeText(LandingActivity.this, "Log in failed: "+ rawResponse , Toast.LENGTH_SHORT).show();
                        }
                    })
                    .execute();
        }
    }


    /**
     * Chains three asynchronous steps. Twitter sign-in gives the username, requestEmail gives the
     * account's email, and loginInWithThirdParty checks that pair with the server. A successful
     * check clears the stored auth token and calls NetworkApiManager.register. That outcome
     * arrives later as a NewRegistrationEvent or NewRegistrationFailureEvent. Each failure path
     * shows a dialog and hides the progress that onActivityResult opened.
     */
    public void setUpRegisterWithTwitter(){
        registerWithTwitter.setCallback(new com.twitter.sdk.android.core.Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                final String username = result.data.getUserName();
                TwitterAuthClient authClient = new TwitterAuthClient();
                authClient.requestEmail(result.data,
                        new com.twitter.sdk.android.core.Callback<String>() {
                            @Override
                            public void success(final Result<String> result) {
                                final String email = result.data.toString();
                                if(email != null){
                                    Call<LoginResponseEntity> loginResponseEntityCall = NetworkApiManager.getInstance().getBattleRapService().loginInWithThirdParty("twitter", username, email, "1");
                                    loginResponseEntityCall.enqueue(new retrofit2.Callback<LoginResponseEntity>() {
                                        @Override
                                        public void onResponse(Call<LoginResponseEntity> call, Response<LoginResponseEntity> response) {
                                            hideProgress();
                                            // An unsuccessful body means the name or email is
                                            // already taken, and the user is sent to the regular
                                            // sign-up.
                                            LoginResponseEntity loginResponseEntity = response.body();
                                            // No body (an HTTP error) is told as a failed call is.
                                            if(loginResponseEntity == null){
                                                showDialogMessage("Twitter error", "Sorry we cannot register you with twitter right now. Try regular registration.", LandingActivity.this);
                                            }else if(loginResponseEntity.isSuccessful()){
                                                PrefUtils.saveAuthToken(null);
                                                Utils.hideKeyboard(LandingActivity.this);
                                                NetworkApiManager.getInstance().register(LandingActivity.this, LandingActivity.this, UserManager.sharedManager().capitalizeFirstLetter(username), "twitterpassword", email);

                                            }else{
                                                showDialogMessage("Twitter error", "Your twitter username/email exists already as a battle name/email. Please sign up below using BattleRap sign up.", LandingActivity.this);
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<LoginResponseEntity> call, Throwable t) {

                                            // When the call fails, checkTwitter decides whether to
                                            // ask the user to install the Twitter app or to show
                                            // the general error.
                                            if(!checkTwitter()){
                                                showDialogMessage("Twitter error", "Twitter is NOT installed on this phone. Please install twitter to use this feature", LandingActivity.this);
                                                hideProgress();
                                            }else {
                                                showDialogMessage("Twitter error", "Sorry we cannot register you with twitter right now. Try regular registration.", LandingActivity.this);
                                                hideProgress();
                                            }

                                        }
                                    });

                                }
                            }

                            @Override
                            public void failure(com.twitter.sdk.android.core.TwitterException exception) {
                                if(!checkTwitter()){
                                    showDialogMessage("Twitter error", "Twitter is NOT installed on this phone. Please install twitter to use this feature", LandingActivity.this);
                                    hideProgress();
                                }else {
                                    showDialogMessage("Twitter error", "Sorry we cannot register you with twitter right now. Try regular registration.", LandingActivity.this);
                                    hideProgress();
                                }
                            }
                        });
            }

            @Override
            public void failure(TwitterException exception) {
                if(!checkTwitter()){
                    showDialogMessage("Twitter error", "Twitter is NOT installed on this phone. Please install twitter to use this feature", LandingActivity.this);
                    hideProgress();
                }else {
                    showDialogMessage("Twitter error", "Sorry we cannot register you with twitter right now. Try regular registration.", LandingActivity.this);
                    hideProgress();
                }
            }
        });
    }


    /**
     * Runs the same three-step Twitter chain as setUpRegisterWithTwitter, but a successful server
     * reply logs the user in directly. Tokens, the capitalised username and the device token are
     * saved, the profile is pushed and the dashboard opens on a fresh task. A failure at any step,
     * including a missing or unsuccessful body, ends in the sign-in error dialog, or in the
     * install prompt when the Twitter app is absent.
     */
    public void setupTwitterSignInBtn(){
        loginButton.setCallback(new com.twitter.sdk.android.core.Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                final String username = result.data.getUserName();
                TwitterAuthClient authClient = new TwitterAuthClient();
                authClient.requestEmail(result.data,
                        new com.twitter.sdk.android.core.Callback<String>() {
                            @Override
                            public void success(final Result<String> result) {
                                final String email = result.data.toString();
                                if(email != null){
                                    Call<LoginResponseEntity> loginResponseEntityCall = NetworkApiManager.getInstance().getBattleRapService().loginInWithThirdParty("twitter", username, email, "2");
                                    loginResponseEntityCall.enqueue(new retrofit2.Callback<LoginResponseEntity>() {
                                        @Override
                                        public void onResponse(Call<LoginResponseEntity> call, Response<LoginResponseEntity> response) {
                                            hideProgress();
                                            LoginResponseEntity loginResponseEntity = response.body();
                                            // A missing body and a body reporting failure both
                                            // lead to the same error dialog.
                                            if(loginResponseEntity != null && loginResponseEntity.isSuccessful()){
                                                Utils.hideKeyboard(LandingActivity.this);
                                                NetworkApiManager.getInstance().mDenied = false;
                                                String authtoken = loginResponseEntity.getUserInfo().getAccessToken();
                                                String refresh = loginResponseEntity.getUserInfo().getRefreshToken();
                                                PrefUtils.saveAuthToken(authtoken);
                                                PrefUtils.saveFirstTimeToken("true");
                                                PrefUtils.saveRefreshToken(refresh);

                                                PrefUtils.saveUsername(UserManager.sharedManager().capitalizeFirstLetter(username));
                                                PrefUtils.saveDeviceToken(FirebaseInstanceId.getInstance().getToken());
                                                NetworkApiManager.getInstance().pushUpdatedUserProfile(LandingActivity.this, LandingActivity.this, PrefUtils.getUsername(), null, null, FirebaseInstanceId.getInstance().getToken());
                                                hideProgress();
                                                DashboardActivity.start(getBaseContext(), true);

                                            }else{
                                                showDialogMessage("Twitter error", "Sorry we cannot login you in with twitter right now. If you haven't signed up with twitter, please go to the sign up first", LandingActivity.this);
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<LoginResponseEntity> call, Throwable t) {

                                            if(!checkTwitter()){
                                                showDialogMessage("Twitter error", "Twitter is NOT installed on this phone. Please install twitter to use this feature", LandingActivity.this);
                                                hideProgress();
                                            }else {
                                                showDialogMessage("Twitter error", "Sorry we cannot login you in with twitter right now. If you haven't signed up with twitter, please go to the sign up first", LandingActivity.this);
                                                hideProgress();
                                            }

                                        }
                                    });

                                }else{
                                    if(!checkTwitter()){
                                        showDialogMessage("Twitter error", "Twitter is NOT installed on this phone. Please install twitter to use this feature", LandingActivity.this);
                                        hideProgress();
                                    }else {
                                        showDialogMessage("Twitter error", "Sorry we cannot login you in with twitter right now. If you haven't signed up with twitter, please go to the sign up first", LandingActivity.this);
                                        hideProgress();
                                    }
                                }
                            }

                            @Override
                            public void failure(com.twitter.sdk.android.core.TwitterException exception) {
                                if(!checkTwitter()){
                                    showDialogMessage("Twitter error", "Twitter is NOT installed on this phone. Please install twitter to use this feature", LandingActivity.this);
                                    hideProgress();
                                }else {
                                    showDialogMessage("Twitter error", "Sorry we cannot login you in with twitter right now. If you haven't signed up with twitter, please go to the sign up first", LandingActivity.this);
                                    hideProgress();
                                }
                            }
                        });
            }

            @Override
            public void failure(TwitterException exception) {
                if(!checkTwitter()){
                    showDialogMessage("Twitter error", "Twitter is NOT installed on this phone. Please install twitter to use this feature", LandingActivity.this);
                    hideProgress();
                }else {
                    showDialogMessage("Twitter error", "Sorry we cannot login you in with twitter right now. If you haven't signed up with twitter, please go to the sign up first", LandingActivity.this);
                    hideProgress();
                }

            }
        });
    }

    /**
     * Passes each activity result to one Twitter button, chosen by isRegisteringWithTwitter, and
     * opens the progress dialog that the Twitter callbacks later hide. The flag is cleared as it
     * is read, so the next result goes to the login button unless sign-up is tapped again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(isRegisteringWithTwitter){
             isRegisteringWithTwitter = false;
            showProgress("Registering with twitter", "Please wait...");
            registerWithTwitter.onActivityResult(requestCode, resultCode, data);
        }else {
            showProgress("Logging in with twitter", "Please wait...");
            loginButton.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * True for null, empty, or text the platform email pattern does not match as a whole; for
     * example, a string with no dot after the @ is faulty.
     */
    public static final boolean isEmailFaulty(CharSequence target) {
        return TextUtils.isEmpty(target) || !Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Shows the forgot-password dialog fragment, tagged with its class's simple name.
     */
    @OnClick(R.id.forgot_password_button)
    public void onForgotPasswordButton(){
        FragmentManager fm = getSupportFragmentManager();
        ForgotPasswordDialogFragment forgotPasswordDialogFragment = ForgotPasswordDialogFragment.getInstance();
        forgotPasswordDialogFragment.show(fm, ForgotPasswordDialogFragment.class.getSimpleName());
    }


    /**
     * Checks run in a fixed order and only the first failing rule is reported: a battle name of at
     * least 3 characters, a valid email, a password of at least 4 characters, and no spaces in the
     * name. Example: the name "ab" with a bad email reports only the name-length message. When all
     * checks pass, the stored auth token is cleared and NetworkApiManager.register is called; the
     * result comes back through the two subscriber methods below.
     */
    @OnClick(R.id.registerBtn)
    public void onRegisterClicked(){

        String battleName = userTextR.getText().toString();
        String password = passwordTextR.getText().toString();
        String email = emailText.getText().toString();

        if(battleName.length() < 3) {
            Toast.makeText(this, "Username must be 3 characters or longer", Toast.LENGTH_SHORT).show();
        }else if(isEmailFaulty(email)){
            Toast.makeText(this, "Email is not valid", Toast.LENGTH_SHORT).show();
        }
        else if(password.length() < 4) {
            Toast.makeText(this, "Password must be 4 characters or longer", Toast.LENGTH_SHORT).show();
        }else if(battleName.contains(" ")) {
            Toast.makeText(this, "Username can NOT contain spaces", Toast.LENGTH_SHORT).show();
        }
        else{


            battleName = battleName.replace(" ", "");
            PrefUtils.saveAuthToken(null);
            NetworkApiManager.getInstance().register(this, this, battleName,password, email);

        }
    }

    /**
     * Delivered on the main thread. Any registration success, from the form or from Twitter, hides
     * the keyboard and opens the dashboard as a fresh task.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegistration(NewRegistrationEvent newRegistrationEvent){
        if(newRegistrationEvent != null){
            Utils.hideKeyboard(this);
            DashboardActivity.start(this, true);
        }
    }

    /**
     * Shows the status string carried by the failure event as a short toast, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegistrationFailed(NewRegistrationFailureEvent newRegistrationFailureEvent){
        if(newRegistrationFailureEvent != null){
            Toast.makeText(this, newRegistrationFailureEvent.getStatus(), Toast.LENGTH_SHORT).show();
        }
    }

}
