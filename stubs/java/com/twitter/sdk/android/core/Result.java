// Stand-in for Twitter Kit (not served by the registry): the value handed to Callback.success.
package com.twitter.sdk.android.core;

public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
