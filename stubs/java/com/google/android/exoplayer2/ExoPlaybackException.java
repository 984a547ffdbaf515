// Stand-in for ExoPlayer 2 (not served by the registry): the error handed to onPlayerError.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
