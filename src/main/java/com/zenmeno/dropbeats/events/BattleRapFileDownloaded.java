/*
 * Event carrying a single file string in the public mfile field.
 */
package com.zenmeno.dropbeats.events;

public class BattleRapFileDownloaded {

    public String mfile;

    public BattleRapFileDownloaded(String file){
        this.mfile = file;
    }
}
