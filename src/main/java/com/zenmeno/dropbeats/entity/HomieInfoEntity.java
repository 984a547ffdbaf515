package com.zenmeno.dropbeats.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The opponents row from the viewer to a found user ("homie_info"). Callers only test it for null:
 * a row means the viewer has a follow relation with that user.
 */
public class HomieInfoEntity extends BaseEntity {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("opponent1")
    private String opponent1;

    @Expose
    @SerializedName("opponent2")
    private String opponent2;

    @Expose
    @SerializedName("Status")
    private String status;

    @Expose
    @SerializedName("Status2")
    private String status2;
}
