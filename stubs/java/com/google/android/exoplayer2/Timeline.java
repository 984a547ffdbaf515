// Stand-in for ExoPlayer 2 (not served by the registry): type only (listener parameter).
package com.google.android.exoplayer2;

public final class Timeline {
}
