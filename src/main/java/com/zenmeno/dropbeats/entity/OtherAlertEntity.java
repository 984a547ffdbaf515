/*
 * Represents one alert record read from JSON, with values from alert_from and alert_to, a message,
 * a status, a type, and references to a battle or freestyle together with their URIs, video paths
 * and a YouTube id. Gson fills each String field from its snake_case or camelCase key and leaves
 * it null when the key is absent. The class only stores and returns these values and checks none
 * of them.
 */
package com.zenmeno.dropbeats.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtherAlertEntity {


    /**
     * This id is separate from battleId and freestyleID below, which come from their own keys and
     * are null whenever the JSON omits them.
     */
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * The Java name keeps a capital ID while the key is "freestyle_id", and the accessors follow
     * the field as getFreestyleID and setFreestyleID.
     */
    @SerializedName("freestyle_id")
    @Expose
    private String freestyleID;
    @SerializedName("alert_to")
    @Expose
    private String alertTo;
    @SerializedName("battle_id")
    @Expose
    private String battleId;
    @SerializedName("alert_from")
    @Expose
    private String alertFrom;
    @SerializedName("alert_from_profile_uri")
    @Expose
    private String alertFromProfileUri;
    @SerializedName("alert_message")
    @Expose
    private String alertMessage;
    @SerializedName("alert_status")
    @Expose
    private String alertStatus;
    /**
     * alertType and alertStatus are plain strings; nothing here limits them to a known set, so
     * code that switches on them must handle unexpected text.
     */
    @SerializedName("alert_type")
    @Expose
    private String alertType;
    @SerializedName("typeGUID")
    @Expose
    private String typeGUID;
    @SerializedName("timestamp")
    @Expose
    private String timestamp;
    @SerializedName("user1VideoPath")
    @Expose
    private String user1VideoPath;
    @SerializedName("user2VideoPath")
    @Expose
    private String user2VideoPath;
    /**
     * The Java name lowercases "rapcolor" from "alert_from_rapcolor", and the value is kept as
     * sent, with no color parsing here.
     */
    @SerializedName("alert_from_rapcolor")
    @Expose
    private String alertFromRapcolor;
    @SerializedName("battle_uri")
    @Expose
    private String battleUri;
    @SerializedName("freestyle_uri")
    @Expose
    private String freestyleUri;
    /**
     * The key "youTubeID" maps to the field youtubeId, while the accessors are spelled
     * getYouTubeId and setYouTubeId, so a search for the field name alone will not find them.
     */
    @SerializedName("youTubeID")
    @Expose
    private String youtubeId;
    /**
     * battlename is all lowercase in both its key and its field, unlike battleId and battleUri.
     */
    @SerializedName("battlename")
    @Expose
    private String battlename;

    public String getFreestyleID() {
        return freestyleID;
    }

    public void setFreestyleID(String freestyleID) {
        this.freestyleID = freestyleID;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser1VideoPath() {
        return user1VideoPath;
    }

    public void setUser1VideoPath(String user1VideoPath) {
        this.user1VideoPath = user1VideoPath;
    }

    public String getUser2VideoPath() {
        return user2VideoPath;
    }

    public void setUser2VideoPath(String user2VideoPath) {
        this.user2VideoPath = user2VideoPath;
    }

    public String getBattleId() {
        return battleId;
    }

    public void setBattleId(String battleId) {
        this.battleId = battleId;
    }

    public String getAlertTo() {
        return alertTo;
    }

    public void setAlertTo(String alertTo) {
        this.alertTo = alertTo;
    }

    public String getAlertFrom() {
        return alertFrom;
    }

    public void setAlertFrom(String alertFrom) {
        this.alertFrom = alertFrom;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }

    public String getAlertStatus() {
        return alertStatus;
    }

    public void setAlertStatus(String alertStatus) {
        this.alertStatus = alertStatus;
    }

    public String getAlertType() {
        return alertType;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    public String getTypeGUID() {
        return typeGUID;
    }

    public void setTypeGUID(String typeGUID) {
        this.typeGUID = typeGUID;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getAlertFromProfileUri() {
        return alertFromProfileUri;
    }

    public void setAlertFromProfileUri(String alertFromProfileUri) {
        this.alertFromProfileUri = alertFromProfileUri;
    }

    public String getFreestyleUri() {
        return freestyleUri;
    }

    public void setFreestyleUri(String freestyleUri) {
        this.freestyleUri = freestyleUri;
    }

    public String getBattleUri() {
        return battleUri;
    }

    public void setBattleUri(String battleUri) {
        this.battleUri = battleUri;
    }

    public String getAlertFromRapcolor() {
        return alertFromRapcolor;
    }

    public void setAlertFromRapcolor(String alertFromRapcolor) {
        this.alertFromRapcolor = alertFromRapcolor;
    }

    public String getYouTubeId() {
        return youtubeId;
    }

    public void setYouTubeId(String youtubeId) {
        this.youtubeId = youtubeId;
    }

    /**
     * Like every getter in this class, this returns null rather than an empty string when the key
     * was missing from the JSON.
     */
    public String getBattlename() {
        return battlename;
    }

    public void setBattlename(String battlename) {
        this.battlename = battlename;
    }


}
