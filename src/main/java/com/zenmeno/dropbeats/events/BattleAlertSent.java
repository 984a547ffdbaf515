/*
 * Empty marker event whose only meaning is its class type.
 */
package com.zenmeno.dropbeats.events;

public class BattleAlertSent {
}
