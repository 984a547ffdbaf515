/*
 * Event carrying one FreeStyleEntity by reference; getEntity returns that same object, so changes
 * to it are shared.
 */
package com.zenmeno.dropbeats.events;

import com.zenmeno.dropbeats.entity.FreeStyleEntity;

public class FreestyleDeleted {
    FreeStyleEntity mEntity;

    public FreestyleDeleted(FreeStyleEntity entity){
        this.mEntity = entity;
    }

    public FreeStyleEntity getEntity(){
        return mEntity;
    }
}
