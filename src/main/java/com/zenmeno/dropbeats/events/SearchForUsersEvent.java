package com.zenmeno.dropbeats.events;

import com.zenmeno.dropbeats.entity.SearchForUsersEntity;

/**
 * Result of a user search. The entity is null when the search gave no usable answer.
 */
public class SearchForUsersEvent {
    SearchForUsersEntity mSearchForUsersEntity;

    public SearchForUsersEvent(SearchForUsersEntity entity) {
        mSearchForUsersEntity = entity;
    }

    public SearchForUsersEntity getSearchForUsersEntity() {
        return mSearchForUsersEntity;
    }
}
