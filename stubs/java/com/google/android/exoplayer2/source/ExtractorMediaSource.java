// Stand-in for ExoPlayer 2 (not served by the registry): the Uri that SimpleExoPlayer plays. One constructor, so calls with (..., null, null) stay unambiguous.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public class ExtractorMediaSource implements MediaSource {
    public interface EventListener {
    }

    private final Uri mUri;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory,
            Handler eventHandler, EventListener eventListener) {
        mUri = uri;
    }

    public Uri getUri() {
        return mUri;
    }
}
