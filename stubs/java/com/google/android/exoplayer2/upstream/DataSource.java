// Stand-in for ExoPlayer 2 (not served by the registry): type only.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
