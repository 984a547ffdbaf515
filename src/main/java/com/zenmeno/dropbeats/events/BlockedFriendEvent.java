/*
 * Event with no data; its empty constructor leaves subscribers only the type.
 */
package com.zenmeno.dropbeats.events;

public class    BlockedFriendEvent {

    public BlockedFriendEvent(){
    }
}
