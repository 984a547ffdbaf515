// Stand-in for ExoPlayer 2 (not served by the registry): type only; MediaPlayer does its own buffering.
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {
}
