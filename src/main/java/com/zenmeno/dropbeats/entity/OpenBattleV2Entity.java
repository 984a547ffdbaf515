/*
 * Describes one open battle as Gson reads it from JSON: two users with their video paths, devices,
 * profile URIs and following values, plus the instrumental, privacy and ready values, and counts
 * of comments, votes, likes and views. Every field except hotness is a String, so numeric values
 * arrive as text and callers convert them; getIdLong does this for the id. Each JSON key is
 * spelled the same as its field except "Already_liked_disliked", and fields whose keys are missing
 * from the JSON stay null.
 */
package com.zenmeno.dropbeats.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenBattleV2Entity extends BaseEntity {

    /**
     * The id should hold decimal text, because getIdLong parses it and any other content makes
     * that call throw.
     */
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * The numbered fields that follow (video path, device, vote count, profile URI, following
     * value) come in the same 1 and 2 pairs as user1 and user2.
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
    /**
     * This is kept apart from id: only id is parsed to a number, while battleGUID is handled only
     * as text in this class.
     */
    @SerializedName("battleGUID")
    @Expose
    private String battleGUID;
    @SerializedName("instrumental")
    @Expose
    private String instrumental;
    /**
     * ready and privacy are held as strings, so code that branches on them compares text rather
     * than booleans.
     */
    @SerializedName("ready")
    @Expose
    private String ready;
    @SerializedName("privacy")
    @Expose
    private String privacy;
    @SerializedName("device1")
    @Expose
    private String device1;
    @SerializedName("device2")
    @Expose
    private String device2;
    @SerializedName("timestamp")
    @Expose
    private String timestamp;
    /**
     * commentsCount, vote1Count and vote2Count are strings; Gson reads a JSON number under these
     * keys as its text, so callers must parse it before doing arithmetic.
     */
    @SerializedName("commentsCount")
    @Expose
    private String commentsCount;
    @SerializedName("userVoteTo")
    @Expose
    private String userVoteTo;
    @SerializedName("vote1Count")
    @Expose
    private String vote1Count;
    @SerializedName("vote2Count")
    @Expose
    private String vote2Count;
    @SerializedName("user1ProfileUri")
    @Expose
    private String user1ProfileUri;
    @SerializedName("user2ProfileUri")
    @Expose
    private String user2ProfileUri;
    /**
     * The isFollowing values are strings rather than booleans and are returned unchanged.
     */
    @SerializedName("isFollowingUser1")
    @Expose
    private String isFollowingUser1;
    @SerializedName("isFollowingUser2")
    @Expose
    private String isFollowingUser2;
    @SerializedName("producer")
    @Expose
    private String producer;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("likes")
    @Expose
    private String likes;
    @SerializedName("views")
    @Expose
    private String views;
    /**
     * This is the only field whose JSON key differs in form from its Java name, so if the key is
     * renamed, this annotation must change, not the field.
     */
    @SerializedName("Already_liked_disliked")
    @Expose
    private String alreadyLikedDisliked;
    /**
     * This boxed Double is the only field that is not a String; it is null when the key is absent,
     * so unboxing it to double without a check throws NullPointerException.
     */
    @SerializedName("hotness")
    @Expose
    private Double hotness;

    public String getId() {
        return id;
    }

    /**
     * Parses id with Long.valueOf and unboxes the result, so "42" gives 42L; a null, blank or
     * non-decimal id, or one outside the long range, throws NumberFormatException.
     */
    public long getIdLong() {
        return Long.valueOf(id);
    }

    public void setId(String id) {
        this.id = id;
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

    public String getBattleGUID() {
        return battleGUID;
    }

    public void setBattleGUID(String battleGUID) {
        this.battleGUID = battleGUID;
    }

    public String getInstrumental() {
        return instrumental;
    }

    public void setInstrumental(String instrumental) {
        this.instrumental = instrumental;
    }

    public String getReady() {
        return ready;
    }

    public void setReady(String ready) {
        this.ready = ready;
    }

    public String getPrivacy() {
        return privacy;
    }

    public void setPrivacy(String privacy) {
        this.privacy = privacy;
    }

    public String getDevice1() {
        return device1;
    }

    public void setDevice1(String device1) {
        this.device1 = device1;
    }

    public String getDevice2() {
        return device2;
    }

    public void setDevice2(String device2) {
        this.device2 = device2;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(String commentsCount) {
        this.commentsCount = commentsCount;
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

    public String getUser1ProfileUri() {
        return user1ProfileUri;
    }

    public void setUser1ProfileUri(String user1ProfileUri) {
        this.user1ProfileUri = user1ProfileUri;
    }

    public String getUser2ProfileUri() {
        return user2ProfileUri;
    }

    public void setUser2ProfileUri(String user2ProfileUri) {
        this.user2ProfileUri = user2ProfileUri;
    }

    public String getIsFollowingUser1() {
        return isFollowingUser1;
    }

    public void setIsFollowingUser1(String isFollowingUser1) {
        this.isFollowingUser1 = isFollowingUser1;
    }

    public String getIsFollowingUser2() {
        return isFollowingUser2;
    }

    public void setIsFollowingUser2(String isFollowingUser2) {
        this.isFollowingUser2 = isFollowingUser2;
    }

    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    /**
     * Returns the raw "Already_liked_disliked" value; nothing in this class turns it into a like
     * or dislike state.
     */
    public String getAlreadyLikedDisliked() {
        return alreadyLikedDisliked;
    }

    public void setAlreadyLikedDisliked(String alreadyLikedDisliked) {
        this.alreadyLikedDisliked = alreadyLikedDisliked;
    }

    public Double getHotness() {
        return hotness;
    }

    public void setHotness(Double hotness) {
        this.hotness = hotness;
    }
}
