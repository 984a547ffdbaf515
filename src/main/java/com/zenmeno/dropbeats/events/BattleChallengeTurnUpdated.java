package com.zenmeno.dropbeats.events;

/**
 * Marker event. Subscribers match on this exact class name, so renaming it means updating every
 * subscriber.
 */
public class BattleChallengeTurnUpdated {

}
