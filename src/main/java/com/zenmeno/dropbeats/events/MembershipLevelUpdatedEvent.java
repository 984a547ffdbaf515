/*
 * Event carrying a membership level string, read back through getMembershipUpgradeLevel.
 */
package com.zenmeno.dropbeats.events;

public class MembershipLevelUpdatedEvent {
    String mLevel;

    public MembershipLevelUpdatedEvent(String membershiptLevel){
        mLevel = membershiptLevel;
    }

    public String getMembershipUpgradeLevel(){
        return mLevel;
    }
}
