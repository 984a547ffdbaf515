/*
 * Runs Retrofit calls on AsyncTask's background executor and screens 401 answers before the caller
 * sees them. secureCall first checks NetworkApiManager's mDenied flag, then reads the Status field
 * of a 401 error body. "Access Denied" logs the user out. "Access Expired" refreshes the token and
 * reruns a clone of the call, or logs out if the refresh fails. Other answers reach apiCallback on
 * the UI thread, and I/O and parse failures become synthetic 503 and 502 responses.
 * secureCallNoActivity repeats the 401 check and refresh without an activity.
 */
package com.zenmeno.dropbeats;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.gson.JsonParseException;
import com.zenmeno.dropbeats.network.NetworkApiManager;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SecurityManager {

    public interface APICallback {
        /**
         * Raw Response, so callers cast the body to their own type.
         */
        void onResponse(Response response);
    }

    public static SecurityManager instance = null;

    /**
     * Protected rather than private, so subclasses in this package can still construct one.
     */
    protected SecurityManager() {
        // Exists only to defeat instantiation.
    }

    public static SecurityManager sharedManager() {
        if (instance == null) {
            instance = new SecurityManager();
        }
        return instance;
    }

    /**
     * The call must not have been executed yet, since it runs synchronously here; the retry uses
     * clone because a Retrofit Call executes only once.
     */
    public void secureCall(final Activity activity, final Call call, final APICallback apiCallback) {

        try {
            // When mDenied is set, the call never runs and apiCallback is never invoked.
            if (!NetworkApiManager.getInstance().mDenied) {

                // Static AsyncTask.execute uses the default serial executor, so these calls by
                // default run one at a time.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            final Response response = call.execute();
                            if (response != null) {
                                if (response.code() == 401) {
                                    if (response.errorBody() != null) {
                                        // string() consumes the error body. A body that is not
                                        // JSON, or lacks Status, throws JSONException and becomes
                                        // a 502 below.
                                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                                        String bodyResponse = jsonObject.getString(BattleRapApplication.NetworkConstants.STATUS);
                                        if (bodyResponse != null) {
                                            if (bodyResponse.equalsIgnoreCase("Access Denied")) {
                                                activity.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        NetworkApiManager.getInstance().logout();
                                                    }
                                                });
                                            } else if (bodyResponse.equalsIgnoreCase("Access Expired")) {
                                                // Called on this background thread, so any work the
                                                // refresh does blocks only this task.
                                                Boolean didGetRefreshToken = NetworkApiManager.getInstance().getRefreshedToken();
                                                if (didGetRefreshToken) {
                                                    // The retry's own answer, whatever its code.
                                                    deliver(activity, apiCallback, call.clone().execute());
                                                } else {
                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            NetworkApiManager.getInstance().logout();
                                                        }
                                                    });
                                                }
                                            } else {
                                                // A 401 with any other Status reaches the caller,
                                                // but its error body was already consumed by the
                                                // read above.
                                                deliver(activity, apiCallback, response);
                                            }
                                        }

                                    } else {
                                        deliver(activity, apiCallback, response);
                                    }
                                } else {
                                    // Any non-401 answer, successful or not, goes straight to the
                                    // caller.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            apiCallback.onResponse(response);
                                        }
                                    });
                                }
                            }
                        } catch (IOException e) {
                            // No answer (503), or one that cannot be read (502): the caller gets a failed response.
                            e.printStackTrace();
                            // Example: a socket timeout yields code 503 with the exception's
                            // toString as the body.
                            deliver(activity, apiCallback, Response.error(503, ResponseBody.create(null, String.valueOf(e))));
                        } catch (JSONException | JsonParseException e) {
                            e.printStackTrace();
                            deliver(activity, apiCallback, Response.error(502, ResponseBody.create(null, String.valueOf(e))));
                        }
                    }
                });
            }
        } catch (Exception e) {

        }

    }

    /** Hands the caller the response on the UI thread; a failed one too, as no answer comes to it otherwise. */
    private static void deliver(Activity activity, final APICallback apiCallback, final Response response) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                apiCallback.onResponse(response);
            }
        });
    }

    /**
     * Same execution, 401 screening and refresh-and-retry as secureCall, without an activity. It
     * does not consult mDenied, and I/O and parse errors are only printed.
     */
    public void secureCallNoActivity(final Call call, final APICallback apiCallback) {

        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final Response response = call.execute();
                    if (response.code() == 401) {
                        JSONObject jsonObject = new JSONObject(response.errorBody().string());
                        String bodyResponse = jsonObject.getString(BattleRapApplication.NetworkConstants.STATUS);
                        if (bodyResponse.equalsIgnoreCase("Access Denied")) {


                        } else if (bodyResponse.equalsIgnoreCase("Access Expired")) {
                            Boolean didGetRefreshToken = NetworkApiManager.getInstance().getRefreshedToken();
                            if (didGetRefreshToken) {
                                // clone, because the original Call has already been executed.
                                Response newResponse = call.clone().execute();
                                if (newResponse.code() == 200) {
                                } else if (newResponse.code() == 401) {

                                }
                            } else {

                            }
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException | JsonParseException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
