package com.zenmeno.dropbeats.events;

/**
 * Posted when the token refresh answers; carries the server's status text.
 */
public class SecurityEvent {
    String mStatus;

    public SecurityEvent(String status) {
        mStatus = status;
    }
}
