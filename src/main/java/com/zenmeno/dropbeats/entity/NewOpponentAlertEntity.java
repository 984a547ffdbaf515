package com.zenmeno.dropbeats.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An opponents row in which someone (opponent1) started following the user (opponent2), with the
 * follower's picture and colour. id is the row id, sent back when the alert is ignored.
 */
public class NewOpponentAlertEntity extends BaseEntity {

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

    @Expose
    @SerializedName("alert_from_profile_uri")
    private String alertFromProfileUri;

    @Expose
    @SerializedName("alert_from_rapcolor")
    private String alertFromRapcolor;

    public String getId() {
        return id;
    }

    public String getOpponent1() {
        return opponent1;
    }

    public String getOpponent2() {
        return opponent2;
    }

    public String getStatus() {
        return status;
    }

    public String getStatus2() {
        return status2;
    }

    public String getAlertFromProfileUri() {
        return alertFromProfileUri;
    }

    public String getAlertFromRapcolor() {
        return alertFromRapcolor;
    }
}
