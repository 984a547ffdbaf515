package com.zenmeno.dropbeats.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * @class AudioMergeResultEntity
 *        Description: Result of an audio merge, with its status and the GUID of the resulting video.
 */
public class AudioMergeResultEntity extends BaseEntity {

    @Expose
    @SerializedName("Status")
    private String status;

    /**
     * Stored as the raw string from the response, with no format check.
     */
    @Expose
    @SerializedName("VideoGUID")
    private String videoGUID;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getVideoGUID() {
        return videoGUID;
    }

    public void setVideoGUID(String videoGUID) {
        this.videoGUID = videoGUID;
    }
}
