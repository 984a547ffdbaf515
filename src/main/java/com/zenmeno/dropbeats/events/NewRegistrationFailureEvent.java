/*
 * Event carrying a status string. The empty default is replaced by the constructor's argument,
 * null included.
 */
package com.zenmeno.dropbeats.events;

public class NewRegistrationFailureEvent {
    String mStatus = "";

    public NewRegistrationFailureEvent(String status){
        this.mStatus = status;
    }

    public String getStatus() {
        return mStatus;
    }
}
