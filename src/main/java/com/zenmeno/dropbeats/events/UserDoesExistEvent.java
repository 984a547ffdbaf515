package com.zenmeno.dropbeats.events;

import com.zenmeno.dropbeats.entity.HomieResultEntity;

/**
 * Posted when a tagged name belongs to a user; carries that user's search row.
 */
public class UserDoesExistEvent {
    HomieResultEntity mHomieResultEntity;

    public UserDoesExistEvent(HomieResultEntity entity) {
        mHomieResultEntity = entity;
    }

    public HomieResultEntity getHomieResultEntity() {
        return mHomieResultEntity;
    }
}
