// Stand-in for ExoPlayer 2 (not served by the registry): type only.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
