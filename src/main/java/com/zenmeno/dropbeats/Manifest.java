/*
 * Holds the full name of the app's own C2D_MESSAGE permission as a string constant.
 */
package com.zenmeno.dropbeats;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.zenmeno.dropbeats.permission.C2D_MESSAGE";
    }
}
