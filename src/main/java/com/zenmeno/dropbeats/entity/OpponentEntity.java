/*
 * Gson maps the seven JSON keys onto private fields. Setters for id, userId, opponent1,
 * userOpponent, picture and colour let a row also be built in code. userId and opponent1 have
 * setters but no getters, and isFollowing has a getter but no setter.
 */
package com.zenmeno.dropbeats.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One follow relation of a profile ("Opponents" / "OpponentFollowers"). user_opponent is the other
 * user's name, shown everywhere; isFollowing is "1" when the viewer follows that user. Serializable
 * through BaseEntity, as it sits inside FullProfileEntity.
 */
public class OpponentEntity extends BaseEntity {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("userId")
    private String userId;

    @Expose
    @SerializedName("opponent1")
    private String opponent1;

    @Expose
    @SerializedName("user_opponent")
    private String userOpponent;

    @Expose
    @SerializedName("opponent_profile_uri")
    private String opponentProfileUri;

    @Expose
    @SerializedName("opponent_rapcolor")
    private String opponentRapcolor;

    /**
     * Kept as a String, so callers compare it with "1"; any other value, null included, means not
     * followed.
     */
    @Expose
    @SerializedName("isFollowing")
    private String isFollowing;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setOpponent1(String opponent1) {
        this.opponent1 = opponent1;
    }

    public String getUserOpponent() {
        return userOpponent;
    }

    public void setUserOpponent(String userOpponent) {
        this.userOpponent = userOpponent;
    }

    public String getOpponentProfileUri() {
        return opponentProfileUri;
    }

    public void setOpponentProfileUri(String opponentProfileUri) {
        this.opponentProfileUri = opponentProfileUri;
    }

    public String getOpponentRapcolor() {
        return opponentRapcolor;
    }

    public void setOpponentRapcolor(String opponentRapcolor) {
        this.opponentRapcolor = opponentRapcolor;
    }

    public String getIsFollowing() {
        return isFollowing;
    }
}
