// Stand-in for Twitter Kit (not served by the registry): nothing to set up, the stand-in signs in without network.
package com.twitter.sdk.android.core;

import android.content.Context;

public class Twitter {
    public static void initialize(Context context) {
    }
}
