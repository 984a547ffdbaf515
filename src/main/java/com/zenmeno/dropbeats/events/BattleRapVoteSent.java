/*
 * Event carrying a battle id and a votedFor value, both as public strings.
 */
package com.zenmeno.dropbeats.events;

public class BattleRapVoteSent {
    public String mBattleId;
    public String mVotedFor;

    public BattleRapVoteSent(String battleId, String votedFor) {
        this.mBattleId = battleId;
        this.mVotedFor = votedFor;
    }
}
