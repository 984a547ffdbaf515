/*
 * Event carrying one primitive int id, so it defaults to 0, never null.
 */
package com.zenmeno.dropbeats.events;

public class BattleChallengeSent {

    int mId;

    public BattleChallengeSent(int id){
        mId = id;
    }

    public int getId(){
       return mId;
    }

}
