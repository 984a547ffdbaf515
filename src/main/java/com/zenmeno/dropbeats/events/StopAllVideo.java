/*
 * Carries no data, so every instance of this signal is alike.
 */
package com.zenmeno.dropbeats.events;

public class StopAllVideo {
}
