// Stand-in for Firebase Instance ID (not served by the registry): a stable, non-null push token; no push service.
package com.google.firebase.iid;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return "stand-in-device-token";
    }
}
