// Stand-in for Twitter Kit (not served by the registry): receives a sign-in or email result.
package com.twitter.sdk.android.core;

public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
