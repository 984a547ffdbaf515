/*
 * Event pairing an alert id with a status string. The constructor takes an int, so an instance
 * built through it holds a non-null Integer id.
 */
package com.zenmeno.dropbeats.events;

public class AlertUpdated {
    Integer mId;
    String mStatus;

    public AlertUpdated(int id, String status){
        mId = id;
        mStatus = status;
    }

    public Integer getId(){
        return mId;
    }

    public String getStatus(){
        return mStatus;
    }
}
