package com.zenmeno.dropbeats.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the video server's Save and Merge calls: a status and the bare file name of the
 * result, to be fetched from BATTLERAPS/.
 */
public class FFMPEGResultEntity extends BaseEntity {

    @Expose
    @SerializedName("Status")
    private String status;

    @Expose
    @SerializedName("Download")
    private String download;

    public String getStatus() {
        return status;
    }

    public String getDownload() {
        return download;
    }
}
