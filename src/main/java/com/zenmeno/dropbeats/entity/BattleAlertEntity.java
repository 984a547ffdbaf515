/*
 * Gson model of a battle alert that maps each JSON field to a String and exposes a plain getter
 * and setter for it. Fields cover the alert's own id, the related battle id, two user video paths,
 * the alert_to and alert_from values, message, status, type, a typeGUID, a timestamp, a public
 * flag, an instrumental and a name. Two further fields carry the rapcolor and profile uri of the
 * alert_from side. No value is parsed or checked here, so numeric or flag-like fields stay as text
 * and any conversion happens wherever they are read.
 */
package com.zenmeno.dropbeats.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * @class BattleAlertEntity
 */
public class BattleAlertEntity extends BaseEntity {

    @Expose
    @SerializedName("id")
    private String id;

    /**
     * The two paths are stored side by side, one per user, exactly as the JSON gives them.
     */
    @Expose
    @SerializedName("user1VideoPath")
    private String user1VideoPath;

    @Expose
    @SerializedName("user2VideoPath")
    private String user2VideoPath;

    @Expose
    @SerializedName("battle_id")
    private String battleId;

    /**
     * alert_to and alert_from are kept as raw strings, with no link to other entities.
     */
    @Expose
    @SerializedName("alert_to")
    private String alertTo;

    @Expose
    @SerializedName("alert_from")
    private String alertFrom;

    @Expose
    @SerializedName("alert_message")
    private String alertMessage;

    @Expose
    @SerializedName("alert_status")
    private String alertStatus;

    @Expose
    @SerializedName("alert_type")
    private String alertType;

    @Expose
    @SerializedName("typeGUID")
    private String typeGUID;

    @Expose
    @SerializedName("timestamp")
    private String timestamp;

    /**
     * Named _public because "public" is a Java keyword; SerializedName keeps the JSON key.
     */
    @Expose
    @SerializedName("public")
    private String _public;

    @Expose
    @SerializedName("instrumental")
    private String instrumental;

    @Expose
    @SerializedName("name")
    private String name;

    /**
     * These two fields come with the alert_from_ prefix in the JSON, so they describe the sender
     * side only.
     */
    @Expose
    @SerializedName("alert_from_rapcolor")
    private String alertFromRapcolor;

    @Expose
    @SerializedName("alert_from_profile_uri")
    private String alertFromProfileUri;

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

    public String getPublic() {
        return _public;
    }

    public void setPublic(String _public) {
        this._public = _public;
    }

    public String getInstrumental() {
        return instrumental;
    }

    /**
     * The parameter is spelled Instrumental, but it writes the same instrumental field read by
     * getInstrumental.
     */
    public void setInstrumental(String Instrumental) {
        this.instrumental = Instrumental;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlertFromRapcolor() {
        return alertFromRapcolor;
    }

    public void setAlertFromRapcolor(String alertFromRapcolor) {
        this.alertFromRapcolor = alertFromRapcolor;
    }

    public String getAlertFromProfileUri() {
        return alertFromProfileUri;
    }

    public void setAlertFromProfileUri(String alertFromProfileUri) {
        this.alertFromProfileUri = alertFromProfileUri;
    }
}
