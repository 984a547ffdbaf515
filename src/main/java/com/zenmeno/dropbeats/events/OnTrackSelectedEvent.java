/*
 * Event carrying a BaseTrackEntity and an int position, both read through getters. The entity is
 * held by reference, not copied.
 */
package com.zenmeno.dropbeats.events;

import com.zenmeno.dropbeats.entity.BaseTrackEntity;

public class OnTrackSelectedEvent {

    BaseTrackEntity mTrackEntity;
    int mPosition;

    public OnTrackSelectedEvent(BaseTrackEntity trackEntity, int position ){
        mTrackEntity = trackEntity;
        mPosition = position;

    }
    public BaseTrackEntity getTrackEntity(){
        return mTrackEntity;
    }
    public int getPosition(){
        return mPosition;
    }


}
