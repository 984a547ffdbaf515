// Stand-in for Twitter Kit (not served by the registry): the signed-in account, with the Twitter name and the email
// the user gave in TwitterLoginButton's dialog (TwitterAuthClient.requestEmail answers that email).
package com.twitter.sdk.android.core;

public class TwitterSession {
    private final String mUserName;
    private final String mEmail;

    public TwitterSession(String userName, String email) {
        mUserName = userName;
        mEmail = email;
    }

    public String getUserName() {
        return mUserName;
    }

    public String getEmail() {
        return mEmail;
    }
}
