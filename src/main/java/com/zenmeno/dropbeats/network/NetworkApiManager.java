/*
 * Sends the app's HTTP requests and turns their replies into UI feedback. One OkHttp client backs
 * three Retrofit instances: one on the main API, one on the CRUD API and one on the
 * video-processing host. The client's first interceptor adds token or marker headers from
 * PrefUtils to each request. Most public methods build JSON strings or multipart parts, start the
 * call through plain enqueue or SecurityManager.secureCall, and report the outcome with EventBus
 * events, toasts, dialogs or BaseActivity progress indicators. The interceptor, getRefreshedToken
 * and logout share the singleton's token fields and flags, and the constructor must build the
 * client before any Retrofit instance.
 */
package com.zenmeno.dropbeats.network;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zenmeno.dropbeats.BattleRapApplication;
import com.zenmeno.dropbeats.DownloadAndAppendTask;
import com.zenmeno.dropbeats.SecurityManager;
import com.zenmeno.dropbeats.UserManager;
import com.zenmeno.dropbeats.activity.BaseActivity;
import com.zenmeno.dropbeats.activity.LandingActivity;
import com.zenmeno.dropbeats.entity.AudioMergeResultEntity;
import com.zenmeno.dropbeats.entity.FFMPEGResultEntity;
import com.zenmeno.dropbeats.entity.FollowUserEntity;
import com.zenmeno.dropbeats.entity.FullProfileEntity;
import com.zenmeno.dropbeats.entity.HomieStatusEntity;
import com.zenmeno.dropbeats.entity.RefreshTokenEntity;
import com.zenmeno.dropbeats.entity.RegistrationEntity;
import com.zenmeno.dropbeats.entity.ResultOnlyEntity;
import com.zenmeno.dropbeats.entity.SearchForUsersEntity;
import com.zenmeno.dropbeats.events.AddedFriendEvent;
import com.zenmeno.dropbeats.events.BattleChallengeTurnUpdated;
import com.zenmeno.dropbeats.events.BlockedFriendEvent;
import com.zenmeno.dropbeats.events.CommentPosted;
import com.zenmeno.dropbeats.events.FileUploadFailedEvent;
import com.zenmeno.dropbeats.events.FileUploadPercentageChangeEvent;
import com.zenmeno.dropbeats.events.FreestyleVideoUploaded;
import com.zenmeno.dropbeats.events.ItemPurchasedEvent;
import com.zenmeno.dropbeats.events.LikeSubmittedEvent;
import com.zenmeno.dropbeats.events.MembershipLevelUpdatedEvent;
import com.zenmeno.dropbeats.events.NewRegistrationEvent;
import com.zenmeno.dropbeats.events.NewRegistrationFailureEvent;
import com.zenmeno.dropbeats.events.PasswordResetSentEvent;
import com.zenmeno.dropbeats.events.PasswordUpdateSuccessEvent;
import com.zenmeno.dropbeats.events.ProfileHasUpdatedEvent;
import com.zenmeno.dropbeats.events.RemovedFriendEvent;
import com.zenmeno.dropbeats.events.RequestProfileUpdate;
import com.zenmeno.dropbeats.events.SearchForUsersEvent;
import com.zenmeno.dropbeats.events.SecurityEvent;
import com.zenmeno.dropbeats.events.UserActivityRefresh;
import com.zenmeno.dropbeats.events.UserDoesExistEvent;
import com.zenmeno.dropbeats.events.UserDoesNotExistEvent;
import com.zenmeno.dropbeats.holder.RapFreeStyleVideoHolder;
import com.zenmeno.dropbeats.tools.NetworkCallOfType;
import com.zenmeno.dropbeats.tools.PrefUtils;
import com.zenmeno.dropbeats.tools.TimeTools;
import com.zenmeno.dropbeats.utils.ProgressRequestBody;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * All network state lives in instance fields on one shared object. A flag such as mFirstToken set
 * through one caller therefore changes the next request made through any other caller.
 */
public class NetworkApiManager {
    private static final String TAG = NetworkApiManager.class.getSimpleName();
    /**
     * The three Retrofit instances share mDefaultHttpClient, so a call through any of them passes
     * the header interceptor. They differ only in the base URL read from BattleRapApplication.
     */
    Retrofit mRetrofit;
    Retrofit mCrudRetrofit;

    Retrofit mFFMPEGRetrofit;


    /**
     * All three proxies come from the same BattleRapService interface. The proxy a method calls
     * decides which host receives the request; for example, a CRUD update sent through
     * mBattleRapService would go to the main API's base URL instead.
     */
    BattleRapService mBattleRapService;
    BattleRapService mCrudBattleRapService;

    BattleRapService mFFMPEGService;

    /**
     * Created on the first getInstance call and returned unchanged on every later call.
     */
    private static NetworkApiManager mNetworkManager;
    /**
     * Built by createInterceptor. It has to exist before the Retrofit builders in the constructor
     * run.
     */
    OkHttpClient mDefaultHttpClient;
    /**
     * Supplies the Unix timestamps for comment and like rows. The same method is also called
     * statically as TimeTools.getMyUnixTime in the upload, friend and merge methods.
     */
    TimeTools mTimeTools = new TimeTools();
    /**
     * Reloaded from PrefUtils at the start of every intercepted request. getRefreshedToken
     * overwrites it when the server grants a new token, so any value written here lasts only until
     * the next request reloads it.
     */
    public String authToken;
    /**
     * Set by logout so that the landing screen is started only once per manager. Nothing in this
     * class sets it back to false.
     */
    public boolean mDenied = false;
    public boolean mSetRefreshToken = false;
    public boolean mCallRefreshTokenOnce = false;
    /**
     * When true, the next intercepted request carries the first-time headers instead of the stored
     * tokens. The interceptor clears the flag on that request, so it affects a single request.
     */
    public boolean mFirstToken = false;
    /**
     * getRefreshedToken sets this true after a granted, non-empty token and false after any status
     * other than "Access Granted". It keeps its old value when the call throws, returns no body or
     * grants an empty token.
     */
    public boolean mDidGrantNewToken = false;

    /**
     * Builds the shared client first and then the three Retrofit instances.
     * Retrofit.Builder.client rejects null with a NullPointerException, so moving
     * createInterceptor below the builders would break construction.
     */
    private NetworkApiManager() {
        createInterceptor();

        mFFMPEGRetrofit = new Retrofit.Builder()
                .baseUrl(BattleRapApplication.mFFMPEGUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(mDefaultHttpClient)
                .build();

        // The merge, clip-joining and merge-removal calls go through this proxy to the
        // video-processing host.
        mFFMPEGService = mFFMPEGRetrofit.create(BattleRapService.class);


        mRetrofit = new Retrofit.Builder()
                .baseUrl(BattleRapApplication.mBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(mDefaultHttpClient)
                .build();
        // Main API proxy, used for token refresh, video uploads, searches, follows and profile
        // reads.
        mBattleRapService = mRetrofit.create(BattleRapService.class);


        mCrudRetrofit = new Retrofit.Builder()
                .baseUrl(BattleRapApplication.mBaseCrudUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(mDefaultHttpClient)
                .build();
        // CRUD API proxy. Its methods take a fields string, a where string, or both, built by the
        // methods below from Gson or org.json objects.
        mCrudBattleRapService = mCrudRetrofit.create(BattleRapService.class);
    }

    /**
     * Returns the single shared manager and constructs it on first use. Code inside this class
     * calls it too, for example the combineClips callbacks and register, so those calls reach this
     * same object.
     */
    public static NetworkApiManager getInstance() {
        if (mNetworkManager == null) {
            mNetworkManager = new NetworkApiManager();
        }
        return mNetworkManager;
    }

    /**
     * The getters let other classes issue calls on the same client, so their requests also receive
     * the interceptor's headers.
     */
    public BattleRapService getBattleRapService() {
        return mBattleRapService;
    }

    public BattleRapService getCrudBattleRapService() {
        return mCrudBattleRapService;
    }

    public BattleRapService getFFMPEGService() {
        return mFFMPEGService;
    }

    /**
     * Assigns a new client to mDefaultHttpClient with the header interceptor first, then the
     * logging interceptor, then the timeouts. The Retrofit instances keep the client they were
     * built with, so calling this again later changes only what getHttpClient returns.
     */
    public void createInterceptor() {
        // Logging interceptor, left at its default level
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        mDefaultHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response response;
                        // initialize token
                        authToken = PrefUtils.getAuthToken();

                        // Token headers are added when a token is stored or when mFirstToken is
                        // set. With an empty stored token and mFirstToken false, the else branch
                        // runs, and only a checkThirdParty request gets an extra header there.
                        if(!TextUtils.isEmpty(authToken) || mFirstToken) {

                            String token = authToken;
                            // The default case sends the stored access token, the stored refresh
                            // token and the saved username as headers on top of the caller's
                            // original request.
                            Request request = chain.request()
                                    .newBuilder()
                                    .addHeader("AccessToken",token)
                                    .addHeader("RefreshToken",PrefUtils.getRefreshToken())
                                    .addHeader("Username",PrefUtils.getUsername())
                                    .build();

                            // This branch rebuilds from chain.request(), not from the request
                            // built above, so the three token headers are replaced by
                            // FirstTimeToken and a fixed Username. mFirstToken is cleared first,
                            // so only this one request is affected.
                            if(mFirstToken) {
                                mFirstToken = false;
                                request = chain.request()
                                        .newBuilder()
                                        .addHeader("FirstTimeToken", "FIRST_TIME_TOKEN")
                                        .addHeader("Username", "sample_user")
                                        .build();
                            }
                            else {
                                // These endpoints get only the UXImpacted key
                                if(request.url().toString().contains("checkThirdParty") || request.url().toString().contains("uploadBattleRap")
                                        || request.url().toString().contains("respondBattleRap") || request.url().toString().contains("upload_video_freestyle")
                                        || request.url().toString().contains("upload_client_image") || request.url().toString().contains("search_users")) {
                                    // Matching is a substring test on the full URL string, query
                                    // included, so any URL containing one of these six words
                                    // qualifies. Because the rebuild starts again from
                                    // chain.request(), the request leaves with UXImpacted in place
                                    // of the three token headers.
                                    request = chain.request()
                                            .newBuilder()
                                            .addHeader("UXImpacted", "UX_IMPACTED_KEY")
                                            .build();
                                }
                            }

                            // Sends whichever request the branches above left in place.
                            response = chain.proceed(request);
                            response.code();
                        }
                        else {
                            // No auth token, therefore only should be used for checkThirdParty
                            Request request = chain.request()
                                    .newBuilder()
                                    .build();

                            // Same substring test as above but limited to checkThirdParty. Any
                            // other URL leaves this branch exactly as the caller built it.
                            if(request.url().toString().contains("checkThirdParty")) {
                                request = chain.request()
                                        .newBuilder()
                                        .addHeader("UXImpacted", "UX_IMPACTED_KEY")
                                        .build();
                            }
                            response = chain.proceed(request);
                        }

                        return response;
                    }
                })
                .addInterceptor(interceptor)
                .connectTimeout(1, TimeUnit.MINUTES)
                .writeTimeout(1, TimeUnit.MINUTES)
                .readTimeout(2, TimeUnit.MINUTES)
                .build();

    }

    /**
     * Returns the field's current client, which is the same one the Retrofit instances hold unless
     * createInterceptor has been called again.
     */
    public OkHttpClient getHttpClient(){
        return mDefaultHttpClient;
    }

    /**
     * Runs the refresh call synchronously on the calling thread, so it must not run on Android's
     * main thread, where network I/O raises NetworkOnMainThreadException. It returns true only
     * when the status equals "Access Granted" ignoring case and a non-empty access token came
     * back. An IOException, a null body or any other status returns false.
     */
    public Boolean getRefreshedToken() {

        Boolean didFinish = false;

        Call<RefreshTokenEntity> call = mBattleRapService.refreshToken();
        try{
            retrofit2.Response<RefreshTokenEntity> resourceResponse = call.execute();
            if(resourceResponse != null) {
                // Retrofit gives a null body for non-2xx replies, so an HTTP error falls through
                // and the method returns false without touching the flags.
                RefreshTokenEntity output = resourceResponse.body();

                if(output != null) {

                    String status = output.getStatus();

                    if(status.equalsIgnoreCase("Access Granted")) {

                        // The granted status is posted on EventBus before the token is checked.
                        // Listeners therefore hear "Access Granted" even when the token turns out
                        // empty and logout follows.
                        EventBus.getDefault().post(new SecurityEvent(status));
                        // new token
                        String accessToken = output.getAccessToken();
                        // A granted status with a null or empty token cannot replace the stored
                        // one. In that case the else branch calls logout and the method returns
                        // false.
                        if(accessToken != null && accessToken.length() > 0) {
                            mDidGrantNewToken = true;
                            // save it
                            authToken = accessToken;
                            // The new token is compared with the stored one before saving. For
                            // example, a stored "a" and a new "b" set UserManager.tokenExpired,
                            // while an identical token leaves that flag alone.
                            String storedToken = PrefUtils.getAuthToken();
                            if(!accessToken.equals(storedToken)) {
                                // the token did change
                                UserManager.sharedManager().tokenExpired = true;
                            }
                            // Saved after the comparison; saving first would make the two values
                            // equal, and tokenExpired would never be set.
                            PrefUtils.saveAuthToken(accessToken);
                            didFinish = true;

                        }
                        else {
                            // can't replace it
                            logout();
                        }

                    }
                    else {
                        didFinish = false;
                        mDidGrantNewToken = false;
                    }

                }

            }
        }
        catch (IOException e) {
            // A network failure leaves didFinish false and neither flag changes.
            e.printStackTrace();
        }

        return didFinish;
    }

    /**
     * Marks the session as expired on UserManager, and uses mDenied so the landing screen starts
     * at most once. When UserManager.clickedLogout is set, only the two flags are set and no
     * screen starts. Otherwise the first call clears the saved username and starts LandingActivity
     * from the application context, and later calls do nothing because mDenied stays true.
     */
    public void logout() {
        // Take user to the landing screen
        if(UserManager.sharedManager().clickedLogout) {
            // don't duplicate
            mDenied = true;
            // clicked logout
            UserManager.sharedManager().sessionExpired = true;
        } else if(!mDenied) {
            mDenied = true;
            // The username is cleared here but the tokens are not. The interceptor still finds a
            // stored token on later requests and keeps adding the token headers.
            PrefUtils.saveUsername(null);
            UserManager.sharedManager().sessionExpired = true;
            LandingActivity.start(BattleRapApplication.mApplicationContext, true);
        }
    }


    /**
     * Shows a modal alert whose single Okay button only dismisses it. With setCancelable(false),
     * back presses and taps outside do not close it. The context must be able to host a window,
     * such as an Activity, because it goes straight to AlertDialog.Builder.
     */
    public void showDialogMessage(String title, String message, final Context context){

        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setTitle(title);
        builder1.setMessage(message);
        builder1.setCancelable(false);

        builder1.setPositiveButton(
                "Okay",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();

                    }
                });


        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    /**
     * Asks the video host to remove a merge by id. Both callbacks are empty, so callers get no
     * signal of success or failure.
     */
    public void deleteMerge(String id) {
        Call<ResultOnlyEntity> call = mFFMPEGService.removeMerge(id);

        call.enqueue(new Callback<ResultOnlyEntity>() {
            @Override
            public void onResponse(Call<ResultOnlyEntity> call, retrofit2.Response<ResultOnlyEntity> response) {

            }

            @Override
            public void onFailure(Call<ResultOnlyEntity> call, Throwable throwable) {

            }
        });
    }

    /**
     * Asks the video host to join two clips, sending the platform as "droid" and both opponents.
     * The context must be a BaseActivity because it is cast for the progress indicator here and in
     * both callbacks. A "Success" status replaces the first indicator with a saving indicator and
     * hands the download value to DownloadAndAppendTask. Any other outcome hides progress and
     * shows an error dialog.
     */
    public void combineClips(String ffmpegID, String guidToAppend, final Context context, final String opponent1, final String opponent2 ) {
        // FFMPEG COMBINE FUNCTION

        final Call<FFMPEGResultEntity> call = mFFMPEGService.combineClips(ffmpegID, guidToAppend, "droid", opponent1, opponent2);

        // add loading icon
        ((BaseActivity)context).showProgress("Joining videos", "Please wait...");

        call.enqueue(new Callback<FFMPEGResultEntity>() {
            @Override
            public void onResponse(Call<FFMPEGResultEntity> call, retrofit2.Response<FFMPEGResultEntity> response) {

                ((BaseActivity)context).hideProgress();

                if(response == null) {
                    NetworkApiManager.getInstance().showDialogMessage("Video error 4", "There was a problem downloading this Battle Rap. Please try again or contact support.", context);
                }
                else {
                    FFMPEGResultEntity output = response.body();
                    if(output == null) {
                        NetworkApiManager.getInstance().showDialogMessage("Video error 3", "There was a problem downloading this Battle Rap. Please try again or contact support.", context);
                    }
                    else {
                        // Compared ignoring case, so "success" or "SUCCESS" also starts the
                        // download.
                        if(output.getStatus().equalsIgnoreCase("Success")) {

                            // show download progress
                            ((BaseActivity)context).showProgress("Saving video", "Please wait...");

                            // This callback does not hide the saving indicator it just showed; no
                            // hideProgress call follows it here.
                            new DownloadAndAppendTask(context, output.getDownload()).start();
                        }
                        else {
                            // The status text is appended to the dialog title, so the dialog shows
                            // which non-success status came back.
                            NetworkApiManager.getInstance().showDialogMessage("Video error 2" + output.getStatus(), "There was a problem downloading this Battle Rap. Please try again or contact support.", context);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<FFMPEGResultEntity> call, Throwable throwable) {

                ((BaseActivity)context).hideProgress();

                NetworkApiManager.getInstance().showDialogMessage("Video error 3", "There was a problem downloading this Battle Rap. Please try again or contact support.", context);
            }
        });

    }

    /**
     * Sends the image as the multipart part "client_image", with the saved username as a
     * plain-text part, through secureCall using the activity. Only HTTP 200 posts
     * RequestProfileUpdate; any other code reaching the callback ends without a message or event.
     */
    public void uploadProfilePicture(Context context, final Activity activity, File file) {
        // create RequestBody instance from file
        RequestBody requestFile =
                RequestBody.create(
                        MediaType.parse("multipart/form-data"),
                        file
                );

// MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("client_image", file.getName(), requestFile);

// add another part within the multipart request
        String descriptionString = PrefUtils.getUsername();
        // The username goes as its own text/plain part beside the file part, in the order
        // uploadProfileImage declares them.
        RequestBody description =
                RequestBody.create(
                        MediaType.parse("text/plain"),
                        descriptionString
                );

// finally, execute the request
        Call<ResultOnlyEntity> call = mBattleRapService.uploadProfileImage(body, description);

        SecurityManager.sharedManager().secureCall(activity,call, new SecurityManager.APICallback() {
            @Override
            public void onResponse(retrofit2.Response response) {
                if(response.code() == 200) {
                    EventBus.getDefault().post(new RequestProfileUpdate());
                }
            }
        });

    }

    /**
     * Updates the friendship row whose id equals entryId, setting opponent2 and Status2 from the
     * arguments. The context is cast to BaseActivity for progress and for secureCall, so it must
     * be one.
     */
    public void updateFriendStatus(final Context context, String entryId, String opp1, String opp2, String opStatus1, String opStatus2) {

        JsonObject crudFields = new JsonObject();
        crudFields.addProperty("opponent2", opp2);
        crudFields.addProperty("Status2", opStatus2);

        // Fields are sent as a one-element JSON array, for example
        // [{"opponent2":"b","Status2":"Accepted"}], while the where string stays a single object
        // such as {"id":"7"}. The other CRUD methods in this class use the same shape.
        String fields = "[" + crudFields.toString() + "]";

        JsonObject crudWhere = new JsonObject();
        crudWhere.addProperty("id", entryId);
        String where = crudWhere.toString();

        ((BaseActivity)context).showProgress("Updating", "Please wait...");

        Call<ResultOnlyEntity> call = mCrudBattleRapService.changeFriendStatus(fields, where);

        SecurityManager.sharedManager().secureCall((BaseActivity)context, call, new SecurityManager.APICallback() {
            @Override
            public void onResponse(retrofit2.Response response) {

                ((BaseActivity)context).hideProgress();

                // A missing body or HTTP 401 shows a toast. A body whose isSuccessful is false
                // ends silently, with progress already hidden above.
                if(response.body() == null || response.code() == 401) {
                    Toast.makeText((BaseActivity)context, "Couldn't update friend", Toast.LENGTH_SHORT).show();
                }
                else {
                    ResultOnlyEntity output = (ResultOnlyEntity) response.body();
                    if(output != null) {
                        if(output.isSuccessful()) {
                            EventBus.getDefault().post(new UserActivityRefresh());
                        }
                    }
                }

            }
        });



    }

    /**
     * Posts a comment row only when the message has at least one character other than a space.
     * Otherwise nothing is sent, and no progress or message appears. The row holds the battle
     * GUID, the current Unix time, the sender, the text, the numeric battle id and a new
     * commentGUID. Success posts CommentPosted carrying the GUID.
     */
    public void postComment(final Context context, final String battleGUID, String message, int battleID) {


        // lets validate the message before we send it
        String verifying = message;
        Boolean validated = false;
        if(verifying != null) {
            if(verifying.length() != 0) {
                // Only the space character is removed before the length check. "   " is rejected,
                // but a message made only of tabs or newlines passes.
                if (verifying.replace(" ","").length() != 0) {
                    validated = true;
                }
            }
        }

        if(validated) {
            // All validation well formed

            JsonObject crudFields = new JsonObject();
            crudFields.addProperty("comment_source", battleGUID);
            crudFields.addProperty("timestamp", mTimeTools.getMyUnixTime());
            crudFields.addProperty("comment_from", PrefUtils.getUsername());
            crudFields.addProperty("comment_message", message);
            crudFields.addProperty("battle_id", battleID);
            // A new random UUID is made on each call, so posting the same text twice gives two
            // rows with different commentGUID values.
            crudFields.addProperty("commentGUID", UUID.randomUUID().toString());

            String fields = "[" + crudFields.toString() + "]";

            ((BaseActivity)context).showProgress("Posting comment", "Please wait...");

            Call<ResultOnlyEntity> call = mCrudBattleRapService.postComment(fields);

            SecurityManager.sharedManager().secureCall((BaseActivity)context, call, new SecurityManager.APICallback() {
                @Override
                public void onResponse(retrofit2.Response response) {

                    ((BaseActivity)context).hideProgress();

                    if(response.body() == null || response.code() == 401) {
                        // The failure toast ends with the battle GUID, so the message shows which
                        // battle the comment was for.
                        Toast.makeText(context, "Couldn't post comment. " + battleGUID, Toast.LENGTH_SHORT).show();
                    }
                    else {
                        ResultOnlyEntity output = (ResultOnlyEntity) response.body();
                        if(output != null) {
                            if(output.isSuccessful()) {
                                CommentPosted event = new CommentPosted(battleGUID);
                                EventBus.getDefault().post(event);
                            }
                        }
                    }

                }
            });



        }



    }

    /**
     * Writes aboutMe and years to the profile row and posts UserActivityRefresh on success. A
     * missing body or 401 shows a retry toast.
     */
    public void saveProfileData(final Context context, String aboutMe, String artistSince) {

        JsonObject crudFields = new JsonObject();
        crudFields.addProperty("aboutMe", aboutMe);
        crudFields.addProperty("years", artistSince);

        String fields = "[" + crudFields.toString() + "]";

        JsonObject crudWhere = new JsonObject();
        // The where object is keyed on the locally saved username, so only the signed-in user's
        // own row is updated.
        crudWhere.addProperty("battlename", PrefUtils.getUsername());
        String where = crudWhere.toString();

        ((BaseActivity)context).showProgress("Saving profile", "Please wait...");

        Call<ResultOnlyEntity> call = mCrudBattleRapService.updateProfile(fields, where);

        SecurityManager.sharedManager().secureCall((BaseActivity)context, call, new SecurityManager.APICallback() {
            @Override
            public void onResponse(retrofit2.Response response) {

                ((BaseActivity)context).hideProgress();

                if(response.body() == null || response.code() == 401) {
                    Toast.makeText((BaseActivity)context, "Couldn't save. Try again.", Toast.LENGTH_SHORT).show();
                }
                else {
                    ResultOnlyEntity output = (ResultOnlyEntity) response.body();
                    if(output != null) {
                        if(output.isSuccessful()) {
                            EventBus.getDefault().post(new UserActivityRefresh());
                        }
                    }
                }

            }
        });

    }

    /**
     * Calls the main API's reject endpoint with the four identifiers as given. The reply is
     * handled like the CRUD updates: a toast on a missing body or 401, and UserActivityRefresh on
     * success.
     */
    public void rejectBattle(final Context context, String battlename, String alertID, String battleID, String opponentname) {

        ((BaseActivity)context).showProgress("Rejecting", "Please wait...");

        Call<ResultOnlyEntity> call = mBattleRapService.rejectBattle(battlename,alertID,battleID,opponentname);

        SecurityManager.sharedManager().secureCall((BaseActivity)context, call, new SecurityManager.APICallback() {
            @Override
            public void onResponse(retrofit2.Response response) {

                ((BaseActivity)context).hideProgress();

                if(response.body() == null || response.code() == 401) {
                    Toast.makeText((BaseActivity)context, "Couldn't reject. Try again.", Toast.LENGTH_SHORT).show();
                }
                else {
                    ResultOnlyEntity output = (ResultOnlyEntity) response.body();
                    if(output != null) {
                        if(output.isSuccessful()) {
                            EventBus.getDefault().post(new UserActivityRefresh());
                        }
                    }
                }

            }
        });

    }


    /**
     * Marks the alert with this id as dismissed by setting alert_status to the string "1". The int
     * id is serialized as a JSON number, so the where string looks like {"id":42}, not
     * {"id":"42"}.
     */
    public void dismissBattleView(final Context context, int alertID) {
        JsonObject crudFields = new JsonObject();
        crudFields.addProperty("alert_status", "1");

        String fields = "[" + crudFields.toString() + "]";

        JsonObject crudWhere = new JsonObject();
        crudWhere.addProperty("id", alertID);
        String where = crudWhere.toString();

        ((BaseActivity)context).showProgress("Dismissing", "Please wait...");

        Call<ResultOnlyEntity> call = mCrudBattleRapService.updateAlerts(fields, where);

        SecurityManager.sharedManager().secureCall((BaseActivity)context, call, new SecurityManager.APICallback() {
            @Override
            public void onResponse(retrofit2.Response response) {

                ((BaseActivity)context).hideProgress();

                if(response.body() == null || response.code() == 401) {
                    Toast.makeText((BaseActivity)context, "Couldn't dismiss. Try again.", Toast.LENGTH_SHORT).show();
                }
                else {
                    ResultOnlyEntity output = (ResultOnlyEntity) response.body();
                    if(output != null) {
                        if(output.isSuccessful()) {
                            EventBus.getDefault().post(new UserActivityRefresh());
                        }
                    }
                }

            }
        });



    }

    /**
     * Uploads a freestyle video as the part "freestyle_video", with username, beat name, current
     * Unix time, privacy flag and "droid" as text parts. Progress events carry 1 as their first
     * argument. A 200 reply posts a final 100 and then FreestyleVideoUploaded; any other code
     * posts FileUploadFailedEvent.
     */
    public void uploadFreestyleVideo(Context context, final Activity activity, File file, String beatName, int isPrivate) {


        // Added observer
        ProgressRequestBody fileBody = new ProgressRequestBody(file, new ProgressRequestBody.UploadCallbacks() {
            @Override
            public void onProgressUpdate(int percentage) {
                // set current progress
                EventBus.getDefault().post(new FileUploadPercentageChangeEvent(1,percentage
                ));
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
        // The file part keeps the file's own name as its filename, wrapped in the
        // progress-reporting body.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("freestyle_video", file.getName(), fileBody);


// add another part within the multipart request
        RequestBody username =
                RequestBody.create(
                        MediaType.parse("text/plain"),
                        PrefUtils.getUsername()
                );

        // beatname
        RequestBody beatNameBody =
                RequestBody.create(
                        MediaType.parse("text/plain"),
                        beatName
                );

        // timestamp
        RequestBody timestamp =
                RequestBody.create(
                        MediaType.parse("text/plain"),
                        String.valueOf(TimeTools.getMyUnixTime())
                );

        // private
        RequestBody privateBody =
                RequestBody.create(
                        MediaType.parse("text/plain"),
                        String.valueOf(isPrivate)
                );

        RequestBody deviceType =
                RequestBody.create(
                        MediaType.parse("text/plain"),
                        "droid"
                );

        // Parts are passed in uploadFreeStyle's parameter order, which is not the order they were
        // created in. isPrivate travels as text, so 1 becomes "1".
        Call<ResultOnlyEntity> call = mBattleRapService.uploadFreeStyle(username, beatNameBody, deviceType, timestamp, body, privateBody);

        SecurityManager.sharedManager().secureCall(activity,call, new SecurityManager.APICallback() {
            @Override
            public void onResponse(retrofit2.Response response) {
                // Only the HTTP code is checked here; unlike uploadBattleVideo, the body's status
                // field is not read.
                if(response.code() == 200) {
                    // set current progress
                    EventBus.getDefault().post(new FileUploadPercentageChangeEvent(1,100));
                    // Send back an event that video uploaded
                    EventBus.getDefault().post(new FreestyleVideoUploaded());
                }
                else {
                    EventBus.getDefault().post(new FileUploadFailedEvent());
                }
            }
        });
    }


    /**
     * Uploads a challenge video as the part "battle_video". The saved username goes as opponent1
     * and the challenged user as opponent2, along with the beat name, "droid" and the privacy
     * string. Progress events carry 0 as their first argument, where the freestyle upload uses 1.
     * HTTP 200 posts 100 and then FreestyleVideoUploaded; any other code posts the failure event.
     */
    public void uploadBattleVideoChallenge(Context context, final Activity activity, File file, String opponent2, String isPrivate, String beatname) {

        // Added observer
        ProgressRequestBody fileBody = new ProgressRequestBody(file, new ProgressRequestBody.UploadCallbacks() {
            @Override
            public void onProgressUpdate(int percentage) {
                Log.d("got progress now" ,"True");
                // set current progress
                EventBus.getDefault().post(new FileUploadPercentageChangeEvent(0,percentage

                ));
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
        // The file part uses the field name battle_video, which the challenge and battle-response
        // uploads share.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("battle_video", file.getName(), fileBody);

        // The device type is fixed here, while uploadBattleVideo takes it from its caller.
        String deviceType = "droid";


        RequestBody privacy =
                RequestBody.create(
                        MediaType.parse("text/plain"),
                        isPrivate
                );

        RequestBody theBeatName =
                RequestBody.create(
                        MediaType.parse("text/plain"),
                        beatname
                );



// add another part within the multipart request
        RequestBody opponent1 =
                RequestBody.create(
                        MediaType.parse("text/plain"),
                        PrefUtils.getUsername()
                );

        // opponent2
        RequestBody theOpponent2 =
                RequestBody.create(
                        MediaType.parse("text/plain"),
                        opponent2
                );

        // device type
        RequestBody theDeviceType =
                RequestBody.create(
                        MediaType.parse("text/plain"),
                        deviceType
                );

        // The parts are passed in uploadRapBattleChallenge's parameter order, with the file part
        // first.
        Call<ResultOnlyEntity> call = mBattleRapService.uploadRapBattleChallenge(body, opponent1, theOpponent2, theBeatName, theDeviceType,privacy);

        com.zenmeno.dropbeats.SecurityManager.sharedManager().secureCall(activity,call, new com.zenmeno.dropbeats.SecurityManager.APICallback() {
            @Override
            public void onResponse(retrofit2.Response response) {
                // Any 200 reply counts as success, whatever the body contains.
                if(response.code() == 200) {
                    // set current progress
                    EventBus.getDefault().post(new FileUploadPercentageChangeEvent(0,100));
                    // Send back an event that video uploaded
                    EventBus.getDefault().post(new FreestyleVideoUploaded());
                }
                else {
                    EventBus.getDefault().post(new FileUploadFailedEvent());
                }
            }
        });



    }


    /**
     * Uploads a response video to an existing battle. The open-battle endpoint is used when
     * UserManager.mIsOpenBattle is set at call time. A 200 reply is then split by body status:
     * Success, Gone for a deleted open battle, or anything else. The battlename argument is not
     * placed in any part.
     */
    public void uploadBattleVideo(Context context, final Activity activity, File file, String otherUser, String battlename, String battleId, String deviceType) {


        // Added observer
        ProgressRequestBody fileBody = new ProgressRequestBody(file, new ProgressRequestBody.UploadCallbacks() {
            @Override
            public void onProgressUpdate(int percentage) {
                // set current progress
                EventBus.getDefault().post(new FileUploadPercentageChangeEvent(0,percentage
                ));
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("battle_video", file.getName(), fileBody);


// add another part within the multipart request
        RequestBody theBattleId =
                RequestBody.create(
                        MediaType.parse("text/plain"),
                        battleId
                );

        RequestBody theOpponent1 =
                RequestBody.create(
                        MediaType.parse("text/plain"),
                        PrefUtils.getUsername()
                );

        RequestBody theOpponent2 =
                RequestBody.create(
                        MediaType.parse("text/plain"),
                        otherUser
                );

        RequestBody theDeviceType =
                RequestBody.create(
                        MediaType.parse("text/plain"),
                        deviceType
                );


        // The endpoint is chosen once here from mIsOpenBattle. The flag is read again in the
        // callback to decide whether to set respondedToOpenBattle.
        Call<ResultOnlyEntity> call;

        // Used for open battles
        if(UserManager.sharedManager().mIsOpenBattle) {
            call = mBattleRapService.uploadRapBattleOpen(body, theBattleId, theOpponent1, theOpponent2, theDeviceType);
        } else {
            call = mBattleRapService.uploadRapBattle(body, theBattleId, theOpponent1, theOpponent2, theDeviceType);
        }

        com.zenmeno.dropbeats.SecurityManager.sharedManager().secureCall(activity,call, new com.zenmeno.dropbeats.SecurityManager.APICallback() {
            @Override
            public void onResponse(retrofit2.Response response) {
                // With HTTP 200, the 100% progress event is posted after the status branches
                // whatever the status, including right after a failure event. With a null body,
                // that progress event is the only one posted.
                if(response.code() == 200) {
                    ResultOnlyEntity output = (ResultOnlyEntity) response.body();
                    if(output != null) {
                        // Compared ignoring case. On Success, an open battle is also marked as
                        // responded to in UserManager before the upload event is posted.
                        if(output.getStatus().equalsIgnoreCase("Success")){
                            // Respond to a battle
                            if(UserManager.sharedManager().mIsOpenBattle) {
                                UserManager.sharedManager().respondedToOpenBattle = true;
                            }
                            EventBus.getDefault().post(new FreestyleVideoUploaded());
                        } else if(output.getStatus().equalsIgnoreCase("Gone")) {
                            // Gone sets UserManager.ownerDeleted, shows a long toast and posts the
                            // failure event, so a listener can tell this case apart only through
                            // the flag.
                            UserManager.sharedManager().ownerDeleted = true;
                            Toast.makeText(context, "Oops! The owner deleted this open battle. Try another :(", Toast.LENGTH_LONG).show();
                            EventBus.getDefault().post(new FileUploadFailedEvent());

                        }
                        else {
                            // Any other body status gets a generic long toast and the failure
                            // event.
                            Toast.makeText(context, "Oops! Error responding.", Toast.LENGTH_LONG).show();

                            EventBus.getDefault().post(new FileUploadFailedEvent());

                        }
                    }
                    // set current progress
                    EventBus.getDefault().post(new FileUploadPercentageChangeEvent(0,100));
                }
                else {

                    // A non-200 code posts only the failure event, with no toast and no progress
                    // event.
                    EventBus.getDefault().post(new FileUploadFailedEvent());

                }
            }
        });

    }

    /**
     * Picks one of three CRUD writes from the prior state. A repeat of the same value deletes the
     * row; for example, "like" after "like" removes it. A different value updates like_dislike, as
     * with "dislike" after "like". No prior submission inserts a new row. Each path posts
     * LikeSubmittedEvent with all the inputs and the holder: true on success, false on a missing
     * body or 401. A body reporting no success posts nothing.
     */
    public void SendLikeDislike(Context context, Boolean alreadySubmitted, String previousLikeDislike, String likeOrDislike, String uniqueID, String type, RapFreeStyleVideoHolder holder) {

        // alreadySubmitted is a Boolean unboxed here, so a null value throws NullPointerException
        // before any request is built.
        if(alreadySubmitted) {
            // They already liked or disliked
            if(likeOrDislike.equals(previousLikeDislike)) {
                // We are removing the like
                JsonObject crudWhere = new JsonObject();
                // The delete is matched on battle id, user and type together, so one user's like
                // on one item of one type is removed.
                crudWhere.addProperty("battle_id", uniqueID);
                crudWhere.addProperty("like_dislike_by", PrefUtils.getUsername());
                crudWhere.addProperty("type", type);
                String where = crudWhere.toString();

                // sendUnlike takes only a where object, so it removes the matching row whatever
                // like_dislike value it holds.
                Call<ResultOnlyEntity> call = mCrudBattleRapService.sendUnlike(where);

                SecurityManager.sharedManager().secureCall((BaseActivity)context, call, new SecurityManager.APICallback() {
                    @Override
                    public void onResponse(retrofit2.Response response) {
                        if(response.body() == null || response.code() == 401) {
                            // Tell the interface that the process failed
                            EventBus.getDefault().post(new LikeSubmittedEvent(false, alreadySubmitted, previousLikeDislike, likeOrDislike, uniqueID, type, holder));
                        }
                        else {
                            ResultOnlyEntity output = (ResultOnlyEntity) response.body();
                            if(output != null) {
                                if(output.isSuccessful()) {
                                    EventBus.getDefault().post(new LikeSubmittedEvent(true, alreadySubmitted, previousLikeDislike, likeOrDislike, uniqueID, type, holder));
                                }
                            }
                        }
                    }
                });


            } else {

                // Send switched Like or Disliked
                JsonObject crudFields = new JsonObject();
                // Only like_dislike is rewritten; the row's stored timestamp is not part of this
                // fields object.
                crudFields.addProperty("like_dislike", likeOrDislike);

                String fields = "[" + crudFields.toString() + "]";

                JsonObject crudWhere = new JsonObject();
                // The update and insert paths take the user from BattleRapApplication.getUsername,
                // while the delete path uses PrefUtils.getUsername.
                crudWhere.addProperty("like_dislike_by", BattleRapApplication.getUsername());
                crudWhere.addProperty("battle_id", uniqueID);
                crudWhere.addProperty("type", type);
                String where = crudWhere.toString();

                Call<ResultOnlyEntity> call = mCrudBattleRapService.updateLike(fields, where);

                SecurityManager.sharedManager().secureCall((BaseActivity)context, call, new SecurityManager.APICallback() {
                    @Override
                    public void onResponse(retrofit2.Response response) {
                        if(response.body() == null || response.code() == 401) {
                            EventBus.getDefault().post(new LikeSubmittedEvent(false, alreadySubmitted, previousLikeDislike, likeOrDislike, uniqueID, type, holder));
                        }
                        else {
                            ResultOnlyEntity output = (ResultOnlyEntity) response.body();
                            if(output != null) {
                                if(output.isSuccessful()) {
                                    EventBus.getDefault().post(new LikeSubmittedEvent(true, alreadySubmitted, previousLikeDislike, likeOrDislike, uniqueID, type, holder));
                                }
                            }
                        }
                    }
                });


            }

        } else {

            // No prior Like or Dislike, insert them
            JsonObject crudFields = new JsonObject();
            // Insert path: all four identifying columns are sent.
            crudFields.addProperty("like_dislike_by", BattleRapApplication.getUsername());
            crudFields.addProperty("battle_id", uniqueID);
            crudFields.addProperty("like_dislike", likeOrDislike);
            crudFields.addProperty("type", type);
            // Only the insert path stamps the row with the current Unix time.
            crudFields.addProperty("timestamp", mTimeTools.getMyUnixTime());

            String fields = "[" + crudFields.toString() + "]";

            Call<ResultOnlyEntity> call = mCrudBattleRapService.sendLike(fields);

            SecurityManager.sharedManager().secureCall((BaseActivity)context, call, new SecurityManager.APICallback() {
                @Override
                public void onResponse(retrofit2.Response response) {
                    if(response.body() == null || response.code() == 401) {
                        EventBus.getDefault().post(new LikeSubmittedEvent(false, alreadySubmitted, previousLikeDislike, likeOrDislike, uniqueID, type, holder));
                    }
                    else {
                        ResultOnlyEntity output = (ResultOnlyEntity) response.body();
                        if(output != null) {
                            if(output.isSuccessful()) {
                                EventBus.getDefault().post(new LikeSubmittedEvent(true, alreadySubmitted, previousLikeDislike, likeOrDislike, uniqueID, type, holder));
                            }
                        }
                    }
                }
            });


        }


    }

    /**
     * Files a report row with the saved username, the item id under videoURI and the flag type.
     * The outcome is reported only by toast, with no EventBus event, so no screen is told to
     * refresh.
     */
    public void submitFlag(final Context context, String uniqueID, String type) {

        JsonObject crudFields = new JsonObject();

        ((BaseActivity)context).showProgress("Submitting Report", "Please wait...");

        crudFields.addProperty("username", PrefUtils.getUsername());
        crudFields.addProperty("videoURI", uniqueID);
        crudFields.addProperty("flagType", type);

        // Same one-element array wrapper as the other CRUD writes, for example
        // [{"username":"u","videoURI":"id","flagType":"t"}].
        String fields = "[" + crudFields.toString() + "]";

        Call<ResultOnlyEntity> call = mCrudBattleRapService.submitFlag(fields);

        SecurityManager.sharedManager().secureCall((BaseActivity)context, call, new SecurityManager.APICallback() {
            @Override
            public void onResponse(retrofit2.Response response) {

                ((BaseActivity)context).hideProgress();

                if(response.body() == null || response.code() == 401) {
                    Toast.makeText(context, "Couldn't send Flag Report. ", Toast.LENGTH_SHORT).show();
                }
                else {
                    ResultOnlyEntity output = (ResultOnlyEntity) response.body();
                    if(output != null) {
                        if(output.isSuccessful()) {
                            Toast.makeText(context, "Your Report Has Been Submitted. Thank you.", Toast.LENGTH_SHORT).show();

                        }
                    }
                }

            }
        });


    }

    /**
     * Fetches the profile, passing the saved username as both arguments. It stores the result with
     * BattleRapApplication.setUserProfile, then posts ProfileHasUpdatedEvent carrying the same
     * object. A missing body or 401 does nothing, and the stored profile stays as it was.
     */
    public void getUpdatedUserProfile(Context context) {
        Call<FullProfileEntity> call = mBattleRapService.getRapperInfo(PrefUtils.getUsername(), PrefUtils.getUsername());

        SecurityManager.sharedManager().secureCall((BaseActivity)context, call, new SecurityManager.APICallback() {
            @Override
            public void onResponse(retrofit2.Response response) {
                if(response.body() != null && response.code() != 401) {

                    FullProfileEntity output = (FullProfileEntity) response.body();
                    BattleRapApplication.setUserProfile(output);
                    EventBus.getDefault().post(new ProfileHasUpdatedEvent(output));
                }
            }
        });


    }

    /**
     * Updates the row whose battlename equals username, sending only the non-null values among
     * icon URL, colour and device token. Passing only a token sends [{"deviceToken":"t"}], and
     * passing three nulls sends [{}]. Success posts BattleChallengeTurnUpdated. The activity, not
     * the context, goes to secureCall.
     */
    public void pushUpdatedUserProfile(Activity activity, Context context, String username, String profileIconURL, String profileColor, String deviceToken) {
        // take fields, update user profile and also push to the field in database

// JSON
        JsonObject crudFields = new JsonObject();

        // Each optional column is added only when its value is non-null, so a null argument leaves
        // that column unchanged rather than clearing it.
        if(profileIconURL != null) {
            crudFields.addProperty("profile_uri", profileIconURL);
        }

        if(profileColor != null) {
            crudFields.addProperty("rapcolor", profileColor);
        }

        if(deviceToken != null) {
            crudFields.addProperty("deviceToken", deviceToken);
        }

        String fields = "[" + crudFields.toString() + "]";


        JsonObject crudWhere = new JsonObject();
        crudWhere.addProperty("battlename", username);
        String where = crudWhere.toString();

        Call<ResultOnlyEntity> call = mCrudBattleRapService.pushProfileUpdate(fields, where);

        SecurityManager.sharedManager().secureCall(activity, call, new SecurityManager.APICallback() {
            @Override
            public void onResponse(retrofit2.Response response) {
                if(response.body() != null && response.code() != 401) {
                    ResultOnlyEntity output = (ResultOnlyEntity) response.body();

                    if(output != null) {
                        if(output.isSuccessful()) {
                            BattleChallengeTurnUpdated event = new BattleChallengeTurnUpdated();
                            EventBus.getDefault().post(event);
                        }
                    }
                }
            }
        });


    }

    /**
     * Creates an account through the CRUD API with plain enqueue rather than secureCall. Success
     * saves the capitalized username, the access and refresh tokens, a first-time marker and the
     * Firebase device token. It then pushes that token to the profile row and posts
     * NewRegistrationEvent. A failure posts NewRegistrationFailureEvent with a generic text, the
     * server status or the throwable's message.
     */
    public void register(final Activity activity, final Context context, final String usernameDisplay, final String password, String email) {

// JSON
        JsonObject crudFields = new JsonObject();
        crudFields.addProperty("battlename", usernameDisplay);
        crudFields.addProperty("password", password);
        crudFields.addProperty("email", email);
        String fields = crudFields.toString();

        // Wrapped by hand in the same one-element array format, for example
        // [{"battlename":"n","password":"p","email":"e"}].
        String json = "[" + fields + "]";

        Call<RegistrationEntity> call = mCrudBattleRapService.register(json);

        call.enqueue(new Callback<RegistrationEntity>() {
            @Override
            public void onResponse(Call<RegistrationEntity> call, retrofit2.Response<RegistrationEntity> response) {

                // Retrofit gives a null body on non-2xx replies, so an HTTP error gets the generic
                // failure message here.
                if(response.body() == null) {
                    // Status error, alert with failure
                    EventBus.getDefault().post(new NewRegistrationFailureEvent("Error while trying to register"));
                } else {

                    RegistrationEntity output = response.body();

                    if(output != null) {
                        // Success
                        if(output.isSuccessful()) {
                            PrefUtils.saveUsername(UserManager.sharedManager().capitalizeFirstLetter(usernameDisplay));

                            // getUserInfo is dereferenced without a null check, so a successful
                            // registration body must include the user info object.
                            String token = output.getUserInfo().getAccessToken();
                            String refreshToken = output.getUserInfo().getRefreshToken();

                            // The tokens are saved before pushUpdatedUserProfile runs, so the
                            // interceptor finds a non-empty stored token and adds it to that
                            // follow-up request.
                            PrefUtils.saveAuthToken(token);
                            PrefUtils.saveFirstTimeToken("true");
                            PrefUtils.saveRefreshToken(refreshToken);
                            // Save username
                            PrefUtils.saveUsername(UserManager.sharedManager().capitalizeFirstLetter(usernameDisplay));
                            // Save Device Token
                            PrefUtils.saveDeviceToken(FirebaseInstanceId.getInstance().getToken());


                            // FirebaseInstanceId.getToken can return null before a token exists.
                            // pushUpdatedUserProfile then leaves out deviceToken and sends [{}].
                            NetworkApiManager.getInstance().pushUpdatedUserProfile(activity, context, PrefUtils.getUsername(), null, null, FirebaseInstanceId.getInstance().getToken());

                            // Posted right after the profile push is started, without waiting for
                            // that push's reply.
                            EventBus.getDefault().post(new NewRegistrationEvent(output));
                        }

                        else {
                            EventBus.getDefault().post(new NewRegistrationFailureEvent(output.getStatus()));
                        }
                    }
                    else {
                        EventBus.getDefault().post(new NewRegistrationFailureEvent("Error while trying to register"));
                    }
                }



            }

            @Override
            public void onFailure(Call<RegistrationEntity> call, Throwable t) {
                // Network failures pass the throwable's message to listeners as is, which may be
                // null.
                EventBus.getDefault().post(new NewRegistrationFailureEvent(t.getMessage()));
            }
        });
    }

    /**
     * Sends the saved username, the new password and the current password as POST parameters
     * through the NetworkCallOfType builder, not a Retrofit service. The route URL is resolved by
     * BattleRapApplication.server. A successful body shows a toast and posts
     * PasswordUpdateSuccessEvent. An unsuccessful body shows its status, or the message when data
     * is null, and onFailed and onError show the message.
     */
    public void updatePassword(final Context context, String currentPassword, String newPassword) {

        new NetworkCallOfType<>(ResultOnlyEntity.class)
                .setUrl(BattleRapApplication.server("https://site.example/battleapp/routes/update_current_pass.php"))
                .setRequestType(NetworkCallOfType.HttpTypes.POST)
                .addParameter("battlename", PrefUtils.getUsername())
                .addParameter("password", newPassword)
                .addParameter("currentPassword", currentPassword)
                .setOnResponse(new NetworkCallOfType.OnResponse<ResultOnlyEntity>() {
                    @Override
                    public void onSuccessful(int statusCode, String message, ResultOnlyEntity data) {
                        // Both null data and a body reporting failure lead to the failure toast;
                        // only a non-null successful body posts the event.
                        if(data != null && data.isSuccessful()) {
                            // Successful password change
                            Toast.makeText(context, "Password Change Success", Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new PasswordUpdateSuccessEvent());
                        } else {
                            // Failed Password change
                            Toast.makeText(context, "Password Change failed: " + (data != null ? data.getStatus().toString() : message), Toast.LENGTH_SHORT).show();

                        }


                    }

                    @Override
                    public void onFailed(int statusCode, String message, ResultOnlyEntity data) {
                        Toast.makeText(context, "Password Change failed: " + message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(int statusCode, String message, ResultOnlyEntity data, Exception error) {
                        Toast.makeText(context, "Password Change failed: " + message, Toast.LENGTH_SHORT).show();
                    }
                })
                .execute();
    }

    /**
     * Requests a reset email for the address. A missing body or a status exactly equal to
     * "No-Match" shows a failure toast with the status appended. This comparison is
     * case-sensitive, unlike the equalsIgnoreCase checks elsewhere. Otherwise a successful body
     * shows a toast and posts PasswordResetSentEvent.
     */
    public void resetPassword(final Context context, String email) {
        Call<ResultOnlyEntity> call = mBattleRapService.resetPassword(email);

        call.enqueue(new Callback<ResultOnlyEntity>() {
            @Override
            public void onResponse(Call<ResultOnlyEntity> call, retrofit2.Response<ResultOnlyEntity> response) {
                if(response.body() == null || response.body().getStatus().equals("No-Match")) {
                    // The body is checked again because the condition above is an or. A null body
                    // gives an empty status, so the toast text ends with a space.
                    String status = response.body() != null ? response.body().getStatus() : "";
                    Toast.makeText(context, "Couldn't submit password reset. " + status , Toast.LENGTH_SHORT).show();

                } else {

                    ResultOnlyEntity output = response.body();

                    if(output != null) {
                        if(output.isSuccessful()) {

                            Toast.makeText(context, "You should receive a password reset email shortly" , Toast.LENGTH_SHORT).show();
                            // Fire off an event that it was complete
                            EventBus.getDefault().post(new PasswordResetSentEvent());
                        }
                    }

                }

            }

            @Override
            public void onFailure(Call<ResultOnlyEntity> call, Throwable t) {
                // A network failure gets a fixed toast and no event, so listeners waiting for
                // PasswordResetSentEvent hear nothing.
                Toast.makeText(context, "Error While Submiting Password Reset", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Each response reaching the callback posts a SearchForUsersEvent. The payload is null on a
     * missing body or 401, and otherwise the parsed body as received, with no success flag
     * checked.
     */
    public void searchUsers(final Context context, String search) {

        Call<SearchForUsersEntity> call = mBattleRapService.searchUsers(PrefUtils.getUsername(), search);

        SecurityManager.sharedManager().secureCall((BaseActivity)context, call, new SecurityManager.APICallback() {
            @Override
            public void onResponse(retrofit2.Response response) {
                if(response.body() == null || response.code() == 401) {
                    // set empty
                    EventBus.getDefault().post(new SearchForUsersEvent(null));
                }
                else {
                    SearchForUsersEntity resultOnly = (SearchForUsersEntity) response.body();
                    EventBus.getDefault().post(new SearchForUsersEvent(resultOnly));
                }

            }
        });



    }

    /**
     * Writes a row pairing the saved user as opponent1 with opp2, with Status "Ignored" and the
     * current Unix time, matched by the same pair. It uses org.json instead of Gson.
     * JSONArray.toString already produces the [..] wrapper that the Gson methods add by hand.
     */
    public void removeFriend(final Context context, String opp2) {

        String opp1 = PrefUtils.getUsername();
        long currentTime = TimeTools.getMyUnixTime();

        String opStatus1 = "Ignored";

        JSONArray crudFields = new JSONArray();

        JSONObject postings = new JSONObject();

        JSONObject wheres = new JSONObject();

        // On Android, JSONObject.put with a null value removes the key. A null saved username
        // therefore leaves opponent1 out of both the row and the where object instead of storing
        // null.
        try {
            postings.put("opponent1", opp1);
            postings.put("opponent2",opp2);
            postings.put("Status",opStatus1);
            postings.put("timestamp",currentTime);
            crudFields.put(postings);
            wheres.put("opponent1", opp1);
            wheres.put("opponent2", opp2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The array string holds one object, for example
        // [{"opponent1":"a","opponent2":"b","Status":"Ignored","timestamp":1700}].
        String fields = crudFields.toString();
        String where = wheres.toString();

        ((BaseActivity)context).showProgress("Removing friend", "Please wait...");

        // The where object matches on the ordered pair, so only the row with this user as
        // opponent1 is targeted.
        Call<ResultOnlyEntity> call = mCrudBattleRapService.removeFriend(fields, where);

        SecurityManager.sharedManager().secureCall((BaseActivity)context, call, new SecurityManager.APICallback() {
            @Override
            public void onResponse(retrofit2.Response response) {

                ((BaseActivity)context).hideProgress();

                if(response.body() == null || response.code() == 401) {
                    Toast.makeText(context, "Error while trying to remove friend", Toast.LENGTH_SHORT).show();
                }
                else {
                    ResultOnlyEntity output = (ResultOnlyEntity) response.body();
                    if(output != null) {
                        if(output.isSuccessful()) {
                            // Event success here, fragment can refresh friends
                            EventBus.getDefault().post(new RemovedFriendEvent());
                        }
                    }
                }
            }
        });

    }


    /**
     * Builds the same request shape as removeFriend and sends it through the same removeFriend
     * service call. It differs in the Status "Blocked", the progress and toast text, and the
     * BlockedFriendEvent posted on success.
     */
    public void blockFriend(final Context context, String opp2) {

        String opp1 = PrefUtils.getUsername();
        long currentTime = TimeTools.getMyUnixTime();

        String opStatus1 = "Blocked";

        JSONArray crudFields = new JSONArray();

        JSONObject postings = new JSONObject();

        JSONObject wheres = new JSONObject();

        try {
            postings.put("opponent1", opp1);
            postings.put("opponent2",opp2);
            postings.put("Status",opStatus1);
            postings.put("timestamp",currentTime);
            crudFields.put(postings);
            wheres.put("opponent1", opp1);
            wheres.put("opponent2", opp2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String fields = crudFields.toString();
        String where = wheres.toString();

        ((BaseActivity)context).showProgress("Blocking friend", "Please wait...");

        // The Status value written in the fields array is what separates a block from a removal in
        // this request.
        Call<ResultOnlyEntity> call = mCrudBattleRapService.removeFriend(fields, where);

        SecurityManager.sharedManager().secureCall((BaseActivity)context, call, new SecurityManager.APICallback() {
            @Override
            public void onResponse(retrofit2.Response response) {

                ((BaseActivity)context).hideProgress();

                if(response.body() == null || response.code() == 401) {
                    Toast.makeText(context, "Error while trying to Block friend", Toast.LENGTH_SHORT).show();
                }
                else {
                    ResultOnlyEntity output = (ResultOnlyEntity) response.body();
                    if(output != null) {
                        if(output.isSuccessful()) {
                            // Event success here, fragment can refresh friends
                            EventBus.getDefault().post(new BlockedFriendEvent());
                        }
                    }
                }
            }
        });

    }


    /**
     * Does nothing when userToFollow is null or empty. Sends the saved username, the target and
     * userFollowing, and posts AddedFriendEvent for any non-null body without checking a success
     * flag. hideProgress runs in the callback although this method shows no indicator, so a caller
     * that showed progress before calling has it hidden here.
     */
    public void followUser(final Context context, String userToFollow, String userFollowing) {

        if(!TextUtils.isEmpty(userToFollow)) {

            // Send request to follow user

            Call<FollowUserEntity> call = mBattleRapService.followUser(PrefUtils.getUsername(),userToFollow, userFollowing);

            SecurityManager.sharedManager().secureCall((BaseActivity)context, call, new SecurityManager.APICallback() {
                @Override
                public void onResponse(retrofit2.Response response) {

                    ((BaseActivity)context).hideProgress();

                    // A missing body or 401 shows a toast, and the context must be a BaseActivity
                    // for the casts above.
                    if(response.body() == null || response.code() == 401) {
                        Toast.makeText(context, "Error while trying to follow user", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        FollowUserEntity output = (FollowUserEntity) response.body();
                        if(output != null) {
                            // follow add event that parent can set
                            EventBus.getDefault().post(new AddedFriendEvent());
                        }
                    }
                }
            });



        }

    }

    /**
     * Skips a null or empty battlename. Otherwise it shows progress and asks for the relation
     * between the saved user and battlename. A null or empty result list posts
     * UserDoesNotExistEvent, and a non-empty one posts UserDoesExistEvent.
     */
    public void getHomieStatus(final Context context, String battlename) {

        if(!TextUtils.isEmpty(battlename)) {

            ((BaseActivity)context).showProgress("Checking status", "Please wait...");

            // Ask for the homie status of this user

            Call<HomieStatusEntity> call = mBattleRapService.getHomieStatus(PrefUtils.getUsername(), battlename);

            SecurityManager.sharedManager().secureCall((BaseActivity)context, call, new SecurityManager.APICallback() {
                @Override
                public void onResponse(retrofit2.Response response) {

                    ((BaseActivity)context).hideProgress();

                    if(response.body() == null || response.code() == 401) {
                        Toast.makeText(context, "Error while trying to Block friend", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        HomieStatusEntity output = (HomieStatusEntity) response.body();
                        if(output != null) {
                            // Both a null list and a zero-size list mean no match. With three
                            // results, only the entry at index 0 is passed on.
                            if(output.getHomieResult() == null || output.getHomieResult().size() == 0) {
                                // has no homie, fired an event here
                                EventBus.getDefault().post(new UserDoesNotExistEvent());
                            }
                            else {
                                // User found, pass on the first result
                                EventBus.getDefault().post(new UserDoesExistEvent(output.getHomieResult().get(0)));
                            }
                        }
                    }
                }
            });



        }

    }

    /**
     * Records a purchase row with the saved username, the type and the id. The purchase token is
     * not written to the row; it only travels in ItemPurchasedEvent on success. The progress
     * indicator is shown and hidden only when the context is a BaseActivity.
     */
    public void submitPurchase(final Context context, String purchaseType, String purchaseId, String purchaseToken) {
        JsonObject purchase = new JsonObject();
        purchase.addProperty("purchaseName", PrefUtils.getUsername());
        purchase.addProperty("purchaseType", purchaseType);
        purchase.addProperty("purchaseId", purchaseId);
        String json = "[" + purchase.toString() + "]";

        if(context instanceof BaseActivity) {
            ((BaseActivity)context).showProgress("Updating Purchase Results", "Please wait...");
        }

        Call<ResultOnlyEntity> call = mCrudBattleRapService.submitPurchase(json);

        SecurityManager.sharedManager().secureCall((BaseActivity)context, call, new SecurityManager.APICallback() {
            @Override
            public void onResponse(retrofit2.Response response) {

                if(context instanceof BaseActivity) {
                    ((BaseActivity)context).hideProgress();
                }

                if(response.body() == null || response.code() == 401) {
                    // A long toast is used here, since the payment may already be taken while the
                    // server record failed.
                    Toast.makeText(context, "Error While Updating Payment, Contact Support", Toast.LENGTH_LONG).show();
                }
                else {
                    ResultOnlyEntity output = (ResultOnlyEntity) response.body();
                    if(output != null) {
                        if(output.isSuccessful()) {

                            ItemPurchasedEvent event = new ItemPurchasedEvent(purchaseType, purchaseId, purchaseToken);
                            EventBus.getDefault().post(event);
                        }
                    }
                }

            }
        });




    }

    /**
     * Writes accountLevel to the saved user's profile row through the same pushProfileUpdate
     * endpoint as pushUpdatedUserProfile. On success it posts MembershipLevelUpdatedEvent carrying
     * the level, and it shows no progress indicator.
     */
    public void updateUserMemebershipLevel(final Context context, String level) {
        JsonObject crudField = new JsonObject();
        crudField.addProperty("accountLevel", level);
        String fields = "[" + crudField.toString() + "]";

        JsonObject crudWhere = new JsonObject();
        crudWhere.addProperty("battlename", PrefUtils.getUsername());
        String where = crudWhere.toString();


        Call<ResultOnlyEntity> call = mCrudBattleRapService.pushProfileUpdate(fields, where);

        SecurityManager.sharedManager().secureCall((BaseActivity)context, call, new SecurityManager.APICallback() {
            @Override
            public void onResponse(retrofit2.Response response) {

                if(response.body() == null || response.code() == 401) {
                    Toast.makeText(context, "Error updating membership level, contact support", Toast.LENGTH_LONG).show();
                }
                else {
                    ResultOnlyEntity output = (ResultOnlyEntity) response.body();
                    if(output != null) {
                        if(output.isSuccessful()) {
                            MembershipLevelUpdatedEvent event = new MembershipLevelUpdatedEvent(level);
                            EventBus.getDefault().post(event);
                        }
                    }
                }
            }
        });

    }

    /**
     * A two-step challenge upload. First the file goes to the video host's mergeAudioFlow with the
     * merge path and the two volume strings. Then a Success reply's video GUID goes to
     * uploadRapBattleChallenge2 on the main API with the user, beat, "droid", opponent and privacy
     * value. The first step uses plain enqueue and the second uses secureCall. Only the second
     * step's Success posts FreestyleVideoUploaded; every other outcome posts
     * FileUploadFailedEvent.
     */
    public void uploadBattleVideoChallenge2(Context context, final Activity activity, File file, String opponent2, String isPrivate, String beatname, String audioMergePath,String audioVolume,String videoVolume) {

        // Added observer
        ProgressRequestBody fileBody = new ProgressRequestBody(file, new ProgressRequestBody.UploadCallbacks() {
            @Override
            public void onProgressUpdate(int percentage) {
                // set current progress
                EventBus.getDefault().post(new FileUploadPercentageChangeEvent(0,percentage

                ));
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });

        // Sent under the part name freestyle_video, as in the other merge methods, not
        // battle_video.
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("freestyle_video", file.getName(), fileBody);

        // A fixed service key goes as a text part with every merge request, beside the
        // interceptor's headers.
        RequestBody token =
                RequestBody.create(
                        MediaType.parse("text/plain"),
                        "MERGE_SERVICE_KEY"
                );


        RequestBody mergePath =
                RequestBody.create(
                        MediaType.parse("text/plain"),
                        audioMergePath
                );


        RequestBody aVolume =
                RequestBody.create(
                        MediaType.parse("text/plain"),
                        audioVolume
                );

        RequestBody vVolume =
                RequestBody.create(
                        MediaType.parse("text/plain"),
                        videoVolume
                );


        // Arguments go in mergeAudioFlow's order: key, audio volume, video volume, path, then the
        // file.
        Call<AudioMergeResultEntity> call = mFFMPEGService.mergeAudioFlow(token,aVolume,vVolume,mergePath,body);

        call.enqueue(new Callback<AudioMergeResultEntity>() {
            @Override
            public void onResponse(Call<AudioMergeResultEntity> call, retrofit2.Response<AudioMergeResultEntity> response) {


                // body() is null on non-2xx codes, so a merge-host error lands in the failure
                // branch below.
                AudioMergeResultEntity output = response.body();


                if(output == null) {

                    // Cant' be ran
                    EventBus.getDefault().post(new FileUploadFailedEvent());

                } else{
                    // Worked
                    if(output.getStatus().equalsIgnoreCase("Success")) {

                        // Furthermore, set to upload this file to the server without progress

                        String guid = output.getVideoGUID();

// finally, execute the request
                        Call<ResultOnlyEntity> call2 = mBattleRapService.uploadRapBattleChallenge2(PrefUtils.getUsername(),beatname, "droid",opponent2, isPrivate, guid);

                        // The toast appears as soon as the second call is created, before its
                        // reply arrives, so it shows even when that call later fails.
                        Toast.makeText(activity, "Challenge sent!", Toast.LENGTH_SHORT).show();

                        com.zenmeno.dropbeats.SecurityManager.sharedManager().secureCall(activity,call2, new com.zenmeno.dropbeats.SecurityManager.APICallback() {
                            @Override
                            public void onResponse(retrofit2.Response response) {


                                // A missing body from the second step, including one on a 401,
                                // posts the failure event.
                                ResultOnlyEntity output = (ResultOnlyEntity) response.body();

                                if(output == null) {

                                    EventBus.getDefault().post(new FileUploadFailedEvent());

                                } else{
                                    // Worked
                                    if(output.getStatus().equalsIgnoreCase("Success")) {
                                        // Send back an event that video uploaded
                                        EventBus.getDefault().post(new FreestyleVideoUploaded());
                                    } else {
                                        EventBus.getDefault().post(new FileUploadFailedEvent());
                                    }
                                }
                            }
                        });



                    } else {
                        EventBus.getDefault().post(new FileUploadFailedEvent());

                    }
                }
            }

            @Override
            public void onFailure(Call<AudioMergeResultEntity> call, Throwable t) {

                // A network failure in the merge step posts only the failure event, and the second
                // step never starts.
                EventBus.getDefault().post(new FileUploadFailedEvent());
            }
        });



    }

    /**
     * The same two-step flow as uploadBattleVideoChallenge2, for a standalone rap. After the
     * merge, uploadMergedVideo receives the user, beat, "droid", a fresh Unix time, the privacy
     * value and the GUID. Progress events carry 3 as their first argument.
     */
    public void mergeAudio(Context context, final Activity activity, File file, String audioMergePath,String audioVolume,String videoVolume, String beatName, String isPrivate) {

            // Added observer
            ProgressRequestBody fileBody = new ProgressRequestBody(file, new ProgressRequestBody.UploadCallbacks() {
                @Override
                public void onProgressUpdate(int percentage) {
                    // set current progress
                    EventBus.getDefault().post(new FileUploadPercentageChangeEvent(3,percentage

                    ));
                }

                @Override
                public void onError() {

                }

                @Override
                public void onFinish() {

                }
            });
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("freestyle_video", file.getName(), fileBody);


        // add another part within the multipart request
        RequestBody token =
                RequestBody.create(
                        MediaType.parse("text/plain"),
                        "MERGE_SERVICE_KEY"
                );


        RequestBody mergePath =
                RequestBody.create(
                        MediaType.parse("text/plain"),
                        audioMergePath
                );


        RequestBody aVolume =
                RequestBody.create(
                        MediaType.parse("text/plain"),
                        audioVolume
                );

        RequestBody vVolume =
                RequestBody.create(
                        MediaType.parse("text/plain"),
                        videoVolume
                );

        // The merge request carries the same key, volumes and path parts as the challenge and
        // battle variants.
        Call<AudioMergeResultEntity> call = mFFMPEGService.mergeAudioFlow(token,aVolume,vVolume,mergePath,body);

        call.enqueue(new Callback<AudioMergeResultEntity>() {
            @Override
            public void onResponse(Call<AudioMergeResultEntity> call, retrofit2.Response<AudioMergeResultEntity> response) {


                AudioMergeResultEntity output = response.body();


                if(output == null) {

                    // Cant' be ran
                    EventBus.getDefault().post(new FileUploadFailedEvent());

                } else{
                    // Worked
                    if(output.getStatus().equalsIgnoreCase("Success")) {

                        // Furthermore, set to upload this file to the server without progress

                        String guid = output.getVideoGUID();

// finally, execute the request
                        Call<ResultOnlyEntity> call2 = mBattleRapService.uploadMergedVideo(PrefUtils.getUsername(),beatName, "droid", String.valueOf(TimeTools.getMyUnixTime()), isPrivate, guid);

                        // Shown when the second call is created, not when it succeeds.
                        Toast.makeText(activity, "Rap uploaded!", Toast.LENGTH_SHORT).show();

                        com.zenmeno.dropbeats.SecurityManager.sharedManager().secureCall(activity,call2, new com.zenmeno.dropbeats.SecurityManager.APICallback() {
                            @Override
                            public void onResponse(retrofit2.Response response) {


                                ResultOnlyEntity output = (ResultOnlyEntity) response.body();

                                if(output == null) {

                                    EventBus.getDefault().post(new FileUploadFailedEvent());

                                } else{
                                    // Worked
                                    if(output.getStatus().equalsIgnoreCase("Success")) {
                                        // Send back an event that video merged
                                        EventBus.getDefault().post(new FreestyleVideoUploaded());
                                    }
                                    else {
                                        EventBus.getDefault().post(new FileUploadFailedEvent());
                                    }
                                }
                            }
                        });



                    } else {
                        EventBus.getDefault().post(new FileUploadFailedEvent());

                    }
                }
            }

            @Override
            public void onFailure(Call<AudioMergeResultEntity> call, Throwable t) {
                // A network failure in the merge step posts only the failure event.
                EventBus.getDefault().post(new FileUploadFailedEvent());

            }
        });



    }


    /**
     * The merge-then-respond flow for battle responses. After a Success merge, the GUID goes to
     * uploadBattleRap2Open or uploadBattleRap2 depending on mIsOpenBattle. A Success reply sets
     * respondedToOpenBattle in the open case and then posts FreestyleVideoUploaded. No Gone status
     * is treated specially here; any non-Success reply posts FileUploadFailedEvent.
     */
    public void uploadBattleVideo2(Context context, final Activity activity, File file, String otherUser, String battlename, String battleId, String deviceType, String audioMergePath,String audioVolume,String videoVolume) {

        // Added observer
        ProgressRequestBody fileBody = new ProgressRequestBody(file, new ProgressRequestBody.UploadCallbacks() {
            @Override
            public void onProgressUpdate(int percentage) {
                // set current progress
                EventBus.getDefault().post(new FileUploadPercentageChangeEvent(0,percentage

                ));
            }

            @Override
            public void onError() {

            }

            @Override
            public void onFinish() {

            }
        });

        MultipartBody.Part body =
                MultipartBody.Part.createFormData("freestyle_video", file.getName(), fileBody);


        RequestBody token =
                RequestBody.create(
                        MediaType.parse("text/plain"),
                        "MERGE_SERVICE_KEY"
                );


        RequestBody mergePath =
                RequestBody.create(
                        MediaType.parse("text/plain"),
                        audioMergePath
                );


        RequestBody aVolume =
                RequestBody.create(
                        MediaType.parse("text/plain"),
                        audioVolume
                );

        RequestBody vVolume =
                RequestBody.create(
                        MediaType.parse("text/plain"),
                        videoVolume
                );


        Call<AudioMergeResultEntity> call = mFFMPEGService.mergeAudioFlow(token,aVolume,vVolume,mergePath,body);

        call.enqueue(new Callback<AudioMergeResultEntity>() {
            @Override
            public void onResponse(Call<AudioMergeResultEntity> call, retrofit2.Response<AudioMergeResultEntity> response) {


                AudioMergeResultEntity output = response.body();


                if(output == null) {

                    // Cant' be ran
                    EventBus.getDefault().post(new FileUploadFailedEvent());

                } else{
                    // Worked
                    if(output.getStatus().equalsIgnoreCase("Success")) {

                        // Furthermore, set to upload this file to the server without progress

                        String guid = output.getVideoGUID();

                        Call<ResultOnlyEntity> call2;
// finally, execute the request
                        // Start battle
                        if(UserManager.sharedManager().mIsOpenBattle) {
                            call2 = mBattleRapService.uploadBattleRap2Open(PrefUtils.getUsername(),battleId, "droid",otherUser, guid);
                        } else {
                            call2 = mBattleRapService.uploadBattleRap2(PrefUtils.getUsername(),battleId, "droid",otherUser, guid);
                        }

                        // Shown as soon as the second call is created, before its reply.
                        Toast.makeText(activity, "Responded to battle!", Toast.LENGTH_SHORT).show();

                        com.zenmeno.dropbeats.SecurityManager.sharedManager().secureCall(activity,call2, new com.zenmeno.dropbeats.SecurityManager.APICallback() {
                            @Override
                            public void onResponse(retrofit2.Response response) {


                                ResultOnlyEntity output = (ResultOnlyEntity) response.body();

                                if(output == null) {

                                    EventBus.getDefault().post(new FileUploadFailedEvent());

                                } else{
                                    // Worked
                                    if(output.getStatus().equalsIgnoreCase("Success")) {
                                        // Send back an event that video uploaded
                                        if(UserManager.sharedManager().mIsOpenBattle) {
                                            // The flag is read a third time after the second
                                            // reply, and only the open-battle case marks the
                                            // response in UserManager.
                                            UserManager.sharedManager().respondedToOpenBattle = true;
                                        }
                                        EventBus.getDefault().post(new FreestyleVideoUploaded());
                                    } else {
                                        EventBus.getDefault().post(new FileUploadFailedEvent());
                                    }
                                }
                            }
                        });



                    } else {
                        EventBus.getDefault().post(new FileUploadFailedEvent());

                    }
                }
            }

            @Override
            public void onFailure(Call<AudioMergeResultEntity> call, Throwable t) {
                // A merge-step network failure posts only the failure event.
                EventBus.getDefault().post(new FileUploadFailedEvent());
            }
        });
    }




}
