// Stand-in for ExoPlayer 2 (not served by the registry): only the resize-mode constant the app passes.
package com.google.android.exoplayer2.ui;

public final class AspectRatioFrameLayout {
    public static final int RESIZE_MODE_FIXED_WIDTH = 1;
}
