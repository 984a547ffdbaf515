/*
 * Wraps the VideoDetail JSON object so Gson can parse a response whose payload sits under that key
 * into a VideoInfoEntity.
 */
package com.zenmeno.dropbeats.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoDetailsEntity {

    @SerializedName("VideoDetail")
    @Expose
    private VideoInfoEntity videoInfo;

    public VideoInfoEntity getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfoEntity videoInfo) {
        this.videoInfo = videoInfo;
    }

}
