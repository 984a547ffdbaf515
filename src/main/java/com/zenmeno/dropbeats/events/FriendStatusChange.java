/*
 * Event carrying two opponent identifiers and a status string. It has a setter for each field but
 * no getters, so only code in the same package can read the package-private fields directly.
 */
package com.zenmeno.dropbeats.events;

public class FriendStatusChange {
    String mOpponent1;
    String mOpponent2;
    String mStatus;

    public FriendStatusChange(String opponent1, String opponent2, String status){
        this.mOpponent1 = opponent1;
        this.mOpponent2 = opponent2;
        this.mStatus = status;
    }


    public void setOpponent1(String opponent1) {
        this.mOpponent1 = opponent1;
    }

    public void setOpponent2(String opponent2) {
        this.mOpponent2 = opponent2;
    }

    public void setStatus(String status) {
        this.mStatus = status;
    }
}
