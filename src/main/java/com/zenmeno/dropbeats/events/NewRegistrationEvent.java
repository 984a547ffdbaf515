/*
 * Event carrying one RegistrationEntity by reference. getRegistrationEntity returns that same
 * object, or null if null was passed in.
 */
package com.zenmeno.dropbeats.events;

import com.zenmeno.dropbeats.entity.RegistrationEntity;

public class NewRegistrationEvent {

    RegistrationEntity mRegistrationEntity;

    public NewRegistrationEvent(RegistrationEntity registrationEntity){
        mRegistrationEntity = registrationEntity;

    }

    public RegistrationEntity getRegistrationEntity(){
        return mRegistrationEntity;
    }
}
