/*
 * Event holding a download flag, a video path and an Android Context. The Boolean flag may be
 * null, and the event keeps a strong reference to the Context for as long as the event itself is
 * kept.
 */
package com.zenmeno.dropbeats.events;

import android.content.Context;

public class FFMPEGEvent {

    public Boolean mDidDownload;
    public String mPathToVideo;
    public Context mContext;

    public FFMPEGEvent(Boolean didDownload, String pathToVideo, Context context){
        mDidDownload = didDownload;
        mPathToVideo = pathToVideo;
        mContext = context;
    }
}
