// Stand-in for ExoPlayer 2 (not served by the registry): type only; MediaPlayer does the extracting.
package com.google.android.exoplayer2.extractor;

public class DefaultExtractorsFactory implements ExtractorsFactory {
}
