package com.zenmeno.dropbeats.events;

import com.zenmeno.dropbeats.entity.FreeStyleEntity;

public class FreestyleDeleted {
    FreeStyleEntity me;

    public FreestyleDeleted(FreeStyleEntity info){
        this.me = info;
    }

    /**
     * Returns the same entity reference passed to the constructor, not a copy.
     */
    public FreeStyleEntity getEntity(){
        return me;
    }
}
