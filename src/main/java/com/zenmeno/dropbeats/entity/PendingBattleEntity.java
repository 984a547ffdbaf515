/*
 * Holds one battle record between two opponents as Gson reads it from JSON: turn and ready values
 * for each opponent, an overall status and ready value, the instrumental, three battle URIs,
 * public and featured values, and the sender's color and profile URI. Every field is a String
 * filled by key and left null when its key is absent. The class does no conversion or validation.
 */
package com.zenmeno.dropbeats.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PendingBattleEntity {

    /**
     * The id is kept as text; unlike OpenBattleV2Entity there is no numeric accessor here, so
     * callers must parse it themselves.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("opponent1")
    @Expose
    private String opponent1;
    @SerializedName("opponent2")
    @Expose
    private String opponent2;
    /**
     * Turn and ready come in opponent1 and opponent2 pairs, each a raw string, and this class does
     * not decide which values mean true.
     */
    @SerializedName("opponent1Turn")
    @Expose
    private String opponent1Turn;
    @SerializedName("opponent2Turn")
    @Expose
    private String opponent2Turn;
    @SerializedName("opponent1Ready")
    @Expose
    private String opponent1Ready;
    @SerializedName("opponent2Ready")
    @Expose
    private String opponent2Ready;
    /**
     * status and ready are separate from the per-opponent values above; both are stored as sent
     * and are never derived from them.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("ready")
    @Expose
    private String ready;
    @SerializedName("instrumental")
    @Expose
    private String instrumental;
    /**
     * battle1_uri, battle2_uri and battle_uri are three independent keys, and none of them is
     * computed from the others here.
     */
    @SerializedName("battle1_uri")
    @Expose
    private String battle1Uri;
    @SerializedName("battle2_uri")
    @Expose
    private String battle2Uri;
    @SerializedName("battle_uri")
    @Expose
    private String battleUri;
    /**
     * Because public is a reserved word in Java, the key "public" binds to the field _public
     * through this annotation, and the accessors are named getPublic and setPublic.
     */
    @SerializedName("public")
    @Expose
    private String _public;
    @SerializedName("featured")
    @Expose
    private String featured;
    @SerializedName("timestamp")
    @Expose
    private String timestamp;
    /**
     * userOpponent comes from its own key, and this class does not fill it from opponent1 or
     * opponent2.
     */
    @SerializedName("user_opponent")
    @Expose
    private String userOpponent;
    @SerializedName("alert_from_rapcolor")
    @Expose
    private String alertFromRapcolor;
    /**
     * alertFromRapcolor and alertFromProfileUri use the same JSON keys as the matching fields in
     * OtherAlertEntity.
     */
    @SerializedName("alert_from_profile_uri")
    @Expose
    private String alertFromProfileUri;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOpponent1() {
        return opponent1;
    }

    public void setOpponent1(String opponent1) {
        this.opponent1 = opponent1;
    }

    public String getOpponent2() {
        return opponent2;
    }

    public void setOpponent2(String opponent2) {
        this.opponent2 = opponent2;
    }

    public String getOpponent1Turn() {
        return opponent1Turn;
    }

    public void setOpponent1Turn(String opponent1Turn) {
        this.opponent1Turn = opponent1Turn;
    }

    public String getOpponent2Turn() {
        return opponent2Turn;
    }

    public void setOpponent2Turn(String opponent2Turn) {
        this.opponent2Turn = opponent2Turn;
    }

    public String getOpponent1Ready() {
        return opponent1Ready;
    }

    public void setOpponent1Ready(String opponent1Ready) {
        this.opponent1Ready = opponent1Ready;
    }

    public String getOpponent2Ready() {
        return opponent2Ready;
    }

    public void setOpponent2Ready(String opponent2Ready) {
        this.opponent2Ready = opponent2Ready;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getReady() {
        return ready;
    }

    public void setReady(String ready) {
        this.ready = ready;
    }

    public String getInstrumental() {
        return instrumental;
    }

    public void setInstrumental(String instrumental) {
        this.instrumental = instrumental;
    }

    public String getBattle1Uri() {
        return battle1Uri;
    }

    public void setBattle1Uri(String battle1Uri) {
        this.battle1Uri = battle1Uri;
    }

    public String getBattle2Uri() {
        return battle2Uri;
    }

    public void setBattle2Uri(String battle2Uri) {
        this.battle2Uri = battle2Uri;
    }

    public String getBattleUri() {
        return battleUri;
    }

    public void setBattleUri(String battleUri) {
        this.battleUri = battleUri;
    }

    /**
     * Returns the value under the JSON key "public", which is null when that key is absent.
     */
    public String getPublic() {
        return _public;
    }

    public void setPublic(String _public) {
        this._public = _public;
    }

    public String getFeatured() {
        return featured;
    }

    public void setFeatured(String featured) {
        this.featured = featured;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getUserOpponent() {
        return userOpponent;
    }

    public void setUserOpponent(String userOpponent) {
        this.userOpponent = userOpponent;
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
