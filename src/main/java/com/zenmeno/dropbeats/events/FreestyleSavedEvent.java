/*
 * Event carrying a single file string in the public mfile field.
 */
package com.zenmeno.dropbeats.events;

public class FreestyleSavedEvent {

    public String mfile;

    public FreestyleSavedEvent(String file){
        this.mfile = file;
    }
}
