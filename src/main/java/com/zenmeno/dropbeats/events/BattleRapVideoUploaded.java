/*
 * Empty marker event with no fields; only its type carries meaning.
 */
package com.zenmeno.dropbeats.events;

public class BattleRapVideoUploaded {
}
