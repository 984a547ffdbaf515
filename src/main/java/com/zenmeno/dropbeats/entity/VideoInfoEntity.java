/*
 * Holds one video's details as parsed by Gson. These are its battlename, its like and dislike
 * counts, two like-state values, the freestyle URI, and a two-user set of names, video paths, vote
 * counts and a userVoteTo value. Counts arrive as Strings, so arithmetic on them needs parsing
 * first. Any key missing from the JSON leaves its field null.
 */
package com.zenmeno.dropbeats.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VideoInfoEntity {

    @SerializedName("battlename")
    @Expose
    private String battlename;
    /**
     * Kept as text, so Integer.parseInt on it throws NumberFormatException when the value is null
     * or not numeric, for example an empty string.
     */
    @SerializedName("likes")
    @Expose
    private String likes;
    @SerializedName("dislikes")
    @Expose
    private String dislikes;
    /**
     * The field names and keys cross over. alreadyLikedDisliked reads the key like_dislike, while
     * likedValue reads Already_liked_disliked. The getters follow the field names, not the keys.
     */
    @SerializedName("like_dislike")
    @Expose
    private String alreadyLikedDisliked;
    @SerializedName("freestyle_uri")
    @Expose
    private String freestyleUri;
    @SerializedName("Already_liked_disliked")
    @Expose
    private String likedValue;
    /**
     * user1 and user2 pair with user1VideoPath/user2VideoPath and vote1Count/vote2Count by their
     * numeric suffix.
     */
    @SerializedName("user1")
    @Expose
    private String user1;
    @SerializedName("user2")
    @Expose
    private String user2;
    @SerializedName("user1VideoPath")
    @Expose
    private String user1VideoPath;
    @SerializedName("user2VideoPath")
    @Expose
    private String user2VideoPath;
    @SerializedName("userVoteTo")
    @Expose
    private String userVoteTo;
    @SerializedName("vote1Count")
    @Expose
    private String vote1Count;
    @SerializedName("vote2Count")
    @Expose
    private String vote2Count;

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getDislikes() {
        return dislikes;
    }

    public void setDislikes(String dislikes) {
        this.dislikes = dislikes;
    }

    public String getAlreadyLikedDisliked() {
        return alreadyLikedDisliked;
    }

    public void setAlreadyLikedDisliked(String alreadyLikedDisliked) {
        this.alreadyLikedDisliked = alreadyLikedDisliked;
    }

    public String getFreestyleUri() {
        return freestyleUri;
    }

    public void setFreestyleUri(String freestyleUri) {
        this.freestyleUri = freestyleUri;
    }

    public String getLikedValue() {
        return likedValue;
    }

    public void setLikedValue(String likedValue) {
        this.likedValue = likedValue;
    }

    public String getUser1() {
        return user1;
    }

    public void setUser1(String user1) {
        this.user1 = user1;
    }

    public String getUser2() {
        return user2;
    }

    public void setUser2(String user2) {
        this.user2 = user2;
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

    public String getUserVoteTo() {
        return userVoteTo;
    }

    public void setUserVoteTo(String userVoteTo) {
        this.userVoteTo = userVoteTo;
    }

    public String getVote1Count() {
        return vote1Count;
    }

    public void setVote1Count(String vote1Count) {
        this.vote1Count = vote1Count;
    }

    public String getVote2Count() {
        return vote2Count;
    }

    public void setVote2Count(String vote2Count) {
        this.vote2Count = vote2Count;
    }

    public String getBattlename() {
        return battlename;
    }

    public void setBattlename(String battlename) {
        this.battlename = battlename;
    }

}
