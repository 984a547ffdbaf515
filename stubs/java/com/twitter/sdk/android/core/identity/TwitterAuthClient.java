// Stand-in for Twitter Kit (not served by the registry): answers the email given for the session, at once.
package com.twitter.sdk.android.core.identity;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    public void requestEmail(TwitterSession session, Callback<String> callback) {
        callback.success(new Result<>(session.getEmail()));
    }
}
