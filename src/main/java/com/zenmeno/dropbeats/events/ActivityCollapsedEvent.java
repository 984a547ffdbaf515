/*
 * Event object carrying one type string in the public mType field.
 */
package com.zenmeno.dropbeats.events;

public class ActivityCollapsedEvent {

    public String mType;

    public ActivityCollapsedEvent(String type) {
        mType = type;

    }

}
