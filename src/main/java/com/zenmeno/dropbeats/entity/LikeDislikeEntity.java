/*
 * Carries one like or dislike on a battle: the battle id, the reaction, who gave it and when, all
 * kept as raw strings that Gson maps from snake_case keys.
 */
package com.zenmeno.dropbeats.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LikeDislikeEntity {


    /**
     * The battle id is kept as text, so matching it against another id compares strings, not
     * numbers.
     */
    @SerializedName("battle_id")
    @Expose
    private String battleId;
    @SerializedName("like_dislike")
    @Expose
    private String likeDislike;
    /**
     * The timestamp is stored exactly as received, with no parsing or time zone handling in this
     * class.
     */
    @SerializedName("timestamp")
    @Expose
    private String timestamp;
    @SerializedName("like_dislike_by")
    @Expose
    private String likeDislikeBy;

    // GETTERS AND SETTERS

    public String getLikeDislikeBy() {
        return likeDislikeBy;
    }

    public void setLikeDislikeBy(String likeDislikeBy) {
        this.likeDislikeBy = likeDislikeBy;
    }

    public String getBattleId() {
        return battleId;
    }

    public void setBattleId(String battleId) {
        this.battleId = battleId;
    }

    public String getLikeDislike() {
        return likeDislike;
    }

    public void setLikeDislike(String likeDislike) {
        this.likeDislike = likeDislike;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }


}
