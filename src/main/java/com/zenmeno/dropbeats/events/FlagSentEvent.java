/*
 * Event with no fields; instances come from the implicit no-argument constructor.
 */
package com.zenmeno.dropbeats.events;

public class FlagSentEvent {
    public void FlagSentEvent(){}
}
