/*
 * Runs one HTTP request off the main thread and returns the parsed JSON reply as an object of type
 * U. The caller sets up the request through chained setters and then calls execute().
 * doInBackground opens the connection, sends the form-encoded parameters and a token header, and
 * stores the status code, message, raw body, parsed object and any exception in fields.
 * onPostExecute reads those fields on the main thread and calls exactly one OnResponse method, or
 * none if no listener is set.
 */
package com.zenmeno.dropbeats.tools;

import android.os.AsyncTask;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;

public class NetworkCallOfType<U> extends AsyncTask<String, Void, Void> {

    public Class<U> getMyType() {
        return type;
    }

    /**
     * Generic types are erased at runtime, so Gson needs this Class object to build a U from JSON.
     */
    private final Class<U> type;

    public NetworkCallOfType(Class<U> type) {
        this.type = type;
    }


    /**
     * With the default empty URL, new URL fails with MalformedURLException, and the caller's
     * onError is called.
     */
    String mUrl = "";
    HttpTypes mHttpType = HttpTypes.GET;
    Bundle mInlineParamsBundle;
    Bundle mParamsBundle;
    OnResponse<U> mCallback;


    /**
     * Result fields, written in doInBackground and read in onPostExecute; AsyncTask runs the two
     * in that order.
     */
    int mCode = 0;
    String mMessage = "";
    String mData = "";
    U mDataObject;
    Exception mError;

    @Override
    protected Void doInBackground(String... params) {

        HttpURLConnection httpCon = null;
        try {

            // Inline parameters become the query string, for example {page:"2"} gives "?page=2";
            // with none, the URL is used unchanged.
            String extraParams = buildInlineUrlIfNeeded(true, mInlineParamsBundle);

            URL url = new URL(mUrl + extraParams);

            String params_str = "";
            httpCon = (HttpURLConnection) url.openConnection();
            if (mParamsBundle != null) {
                // Body parameters use the same encoding without "?", for example "a=1&b=2".
                params_str = buildInlineUrlIfNeeded(false, mParamsBundle);
            }

            httpCon.setRequestMethod(mHttpType.toString());
            httpCon.setUseCaches(false);
            httpCon.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            httpCon.setRequestProperty("charset", "utf-8");
            // URL-encoding leaves only ASCII characters, so the character count matches the byte
            // count written below.
            httpCon.setRequestProperty("Content-Length", Integer.toString(params_str.length()));
            // A missing stored token gives the header "Token token=".
            httpCon.setRequestProperty("Authorization", "Token token=" + PrefUtils.getAuthToken());

            // Output is turned on for every method, and a body is written even when the parameter
            // string is empty.
            httpCon.setDoOutput(true);
            DataOutputStream outputStream = new DataOutputStream(httpCon.getOutputStream());
            try {
                outputStream.write(params_str.getBytes());
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }


            mCode = httpCon.getResponseCode();
            mMessage = httpCon.getResponseMessage();
            // Only 200 and 201 read the body. Any other code leaves mData as "" and mDataObject as
            // null.
            switch (mCode) {
                case HttpURLConnection.HTTP_OK:
                case HttpURLConnection.HTTP_CREATED:
                    BufferedReader br = new BufferedReader(new InputStreamReader(httpCon.getInputStream()));
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) {
                        // Each line gets "\n" added back, since readLine removes line endings.
                        sb.append(line + "\n");
                    }
                    br.close();
                    mData = sb.toString();
                    Gson gson = new GsonBuilder().create();
                    // Gson returns null for an empty body and throws JsonParseException for
                    // malformed JSON, which the handler below turns into mError.
                    mDataObject = gson.fromJson(mData, getMyType());
                    break;
            }


        } catch (MalformedURLException e) {
            e.printStackTrace();
            mError = e;
        } catch (ProtocolException e) {
            e.printStackTrace();
            mError = e;
        } catch (IOException e) {
            e.printStackTrace();
            mError = e;
        } catch (JsonParseException e) {
            e.printStackTrace();
            mError = e;
        } finally {
            try {
                if (httpCon != null) {
                    httpCon.disconnect();
                }
            } catch (Exception e) {
            }
        }


        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected void onPostExecute(Void s) {
        super.onPostExecute(s);
        // HttpURLConnection can give a null message, and listeners always receive a non-null
        // string.
        if (mMessage == null) {
            mMessage = "Unknown";
        }

        // An error wins over the status. For example, a 200 reply with bad JSON calls onError with
        // code 200 and null data.
        if (mError != null) {
            if (mCallback != null) {
                mCallback.onError(mCode, mMessage, mDataObject, mError);
            }
        } else {
            switch (mCode) {
                case HttpURLConnection.HTTP_OK:
                case HttpURLConnection.HTTP_CREATED:
                    if (mCallback != null) {
                        mCallback.onSuccessful(mCode, mMessage, mDataObject);
                    }
                    break;
                // Every code other than 200 and 201 counts as failed. For example, 204 goes to
                // onFailed with null data.
                default:
                    if (mCallback != null) {
                        mCallback.onFailed(mCode, mMessage, mDataObject);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);

    }

    @Override
    protected void onCancelled(Void s) {
        super.onCancelled(s);

    }


    @Override
    protected void onCancelled() {
        super.onCancelled();


    }

    public NetworkCallOfType setUrl(String url) {
        this.mUrl = url;
        return this;
    }

    public NetworkCallOfType setRequestType(HttpTypes httpType) {
        this.mHttpType = httpType;
        return this;
    }

    public NetworkCallOfType addInlineParameter(String key, String value) {
        // The Bundle is created on first use. Adding a key again replaces its earlier value.
        if (mInlineParamsBundle == null) mInlineParamsBundle = new Bundle();

        mInlineParamsBundle.putString(key, value);

        return this;
    }

    public NetworkCallOfType addParameter(String key, String value) {
        if (mParamsBundle == null) mParamsBundle = new Bundle();

        mParamsBundle.putString(key, value);

        return this;
    }

    /**
     * Optional; without a listener the request still runs but its result is dropped.
     */
    public NetworkCallOfType setOnResponse(OnResponse<U> listener) {
        this.mCallback = listener;
        return this;
    }


    /**
     * Joins URL-encoded entries as key=value with "&", in keySet order. Example: {a:"1", b:"2"}
     * with true gives "?a=1&b=2". A null value gives "key=null".
     */
    public String buildInlineUrlIfNeeded(boolean ifQuestionMarkIsUsed, Bundle bundle) {
        StringBuilder builder = new StringBuilder();
        // A null or empty bundle gives "", with no "?".
        if (bundle != null && bundle.keySet().size() > 0) {
            if (ifQuestionMarkIsUsed) {
                builder.append("?");
            }

            boolean addAnd = false;
            for (String key : bundle.keySet()) {
                Object obj = bundle.get(key);
                try {
                    // The cast happens before any "&" is added, so a non-String entry that is
                    // skipped leaves no stray separator.
                    String data = (String) obj;
                    if (!addAnd) {
                        addAnd = true;
                    } else {
                        builder.append("&");
                    }

                    builder.append(URLEncoder.encode(key, "UTF-8")).append("=" + URLEncoder.encode(String.valueOf(data), "UTF-8"));
                } catch (ClassCastException | UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }

        return builder.toString();
    }

    /**
     * doInBackground ignores its arguments, so the three empty strings only satisfy execute's
     * varargs. An AsyncTask can be executed only once.
     */
    public void execute() {
        execute("", "", "");
    }


    public interface OnResponse<U> {
        void onSuccessful(int code, String message, U data);

        void onFailed(int code, String message, U data);

        void onError(int code, String message, U data, Exception error);
    }

    /**
     * Each constant holds the method name that setRequestMethod receives through toString().
     */
    public enum HttpTypes {
        GET("GET"),
        POST("POST"),
        HEAD("HEAD"),
        OPTIONS("OPTIONS"),
        PUT("PUT"),
        DELETE("DELETE"),
        TRACE("TRACE");

        private String mName;

        HttpTypes(String value) {
            this.mName = value;

        }

        @Override
        public String toString() {
            return this.mName;
        }
    }
}
