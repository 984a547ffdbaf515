/*
 * Event with no data; the explicit constructor is empty.
 */
package com.zenmeno.dropbeats.events;

public class MediaRecorderReady {

    public MediaRecorderReady(){
    }

}
