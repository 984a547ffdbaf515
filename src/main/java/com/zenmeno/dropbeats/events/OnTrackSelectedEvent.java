package com.zenmeno.dropbeats.events;

import com.zenmeno.dropbeats.entity.BaseTrackEntity;

public class OnTrackSelectedEvent {

    BaseTrackEntity mTrackHolder;
    int mPosistion;

    /**
     * Stores the track reference and position as given. The position is never checked against any
     * list size.
     */
    public OnTrackSelectedEvent(BaseTrackEntity trackEntity, int posistion ){
        mTrackHolder = trackEntity;
        mPosistion = posistion;

    }
    public BaseTrackEntity getTrackEntity(){
        return mTrackHolder;
    }
    public int getPosistion(){
        return mPosistion;
    }


}
