/*
 * Event carrying an int position in the public mPosition field.
 */
package com.zenmeno.dropbeats.events;

public class BattleRapDeleted {
    public int mPosition;

    public BattleRapDeleted(int position){
        this.mPosition = position;
    }
}
