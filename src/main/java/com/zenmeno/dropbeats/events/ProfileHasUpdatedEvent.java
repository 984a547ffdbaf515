package com.zenmeno.dropbeats.events;

import com.zenmeno.dropbeats.entity.FullProfileEntity;

/**
 * Carries the freshly loaded profile of the current user; it may be null.
 */
public class ProfileHasUpdatedEvent {
    FullProfileEntity mProfile;

    public ProfileHasUpdatedEvent(FullProfileEntity profile) {
        mProfile = profile;
    }

    public FullProfileEntity getProfile() {
        return mProfile;
    }
}
