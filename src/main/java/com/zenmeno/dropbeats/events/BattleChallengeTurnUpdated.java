package com.zenmeno.dropbeats.events;

/**
 * Marker event with no payload, posted once a profile update has been saved.
 */
public class BattleChallengeTurnUpdated {

}
