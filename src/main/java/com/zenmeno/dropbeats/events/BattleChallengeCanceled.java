/*
 * Event carrying a single String id, read back through getBattleId.
 */
package com.zenmeno.dropbeats.events;

public class BattleChallengeCanceled {

    String mId;

    public BattleChallengeCanceled(String id){
        mId = id;
    }

    public String getBattleId(){
        return mId;
    }
}
