/*
 * Declares an empty InstrumentalDataManager class with no fields or methods.
 */
package com.zenmeno.dropbeats.network;

public class InstrumentalDataManager {
}
