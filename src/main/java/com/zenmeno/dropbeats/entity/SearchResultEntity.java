/*
 * Holds one user record parsed by Gson from a search response. Each field is bound to its JSON key
 * through @SerializedName and marked @Expose, so it is still read and written by a Gson instance
 * built to handle only exposed fields. Every value, including the push and Twitter flags and the
 * account level, is kept as a String, so callers compare text rather than booleans or numbers. The
 * nested homie_info object is parsed into a HomieInfoEntity in the same Gson pass. A key missing
 * from the JSON leaves its field null, since no field has a default.
 */
package com.zenmeno.dropbeats.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchResultEntity {

    @SerializedName("auto_play")
    @Expose
    private String autoPlay;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("battlename")
    @Expose
    private String battlename;
    @SerializedName("profile_uri")
    @Expose
    private String profileUri;
    @SerializedName("rapcolor")
    @Expose
    private String rapcolor;
    @SerializedName("twitter_connected")
    @Expose
    private String twitterConnected;
    @SerializedName("twitter_username")
    @Expose
    private String twitterUsername;
    @SerializedName("deviceToken")
    @Expose
    private String deviceToken;
    @SerializedName("pushEnabled")
    @Expose
    private String pushEnabled;
    @SerializedName("comment_push")
    @Expose
    private String commentPush;
    @SerializedName("like_push")
    @Expose
    private String likePush;
    @SerializedName("homie_push")
    @Expose
    private String homiePush;
    @SerializedName("accountLevel")
    @Expose
    private String accountLevel;
    /**
     * A JSON null or a missing key leaves this field null. A value that is not a JSON object makes
     * Gson fail the whole parse.
     */
    @SerializedName("homie_info")
    @Expose
    private HomieInfoEntity homieInfo;
    @SerializedName("homie_status")
    @Expose
    private String homieStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBattlename() {
        return battlename;
    }

    public void setBattlename(String battlename) {
        this.battlename = battlename;
    }

    public String getProfileUri() {
        return profileUri;
    }

    public void setProfileUri(String profileUri) {
        this.profileUri = profileUri;
    }

    public String getRapcolor() {
        return rapcolor;
    }

    public void setRapcolor(String rapcolor) {
        this.rapcolor = rapcolor;
    }

    public String getTwitterConnected() {
        return twitterConnected;
    }

    public void setTwitterConnected(String twitterConnected) {
        this.twitterConnected = twitterConnected;
    }

    public String getTwitterUsername() {
        return twitterUsername;
    }

    public void setTwitterUsername(String twitterUsername) {
        this.twitterUsername = twitterUsername;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getPushEnabled() {
        return pushEnabled;
    }

    public void setPushEnabled(String pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    public String getCommentPush() {
        return commentPush;
    }

    public void setCommentPush(String commentPush) {
        this.commentPush = commentPush;
    }

    public String getLikePush() {
        return likePush;
    }

    public void setLikePush(String likePush) {
        this.likePush = likePush;
    }

    public String getHomiePush() {
        return homiePush;
    }

    public void setHomiePush(String homiePush) {
        this.homiePush = homiePush;
    }

    public String getAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(String autoPlay) {
        this.autoPlay = autoPlay;
    }

    public String getAccountLevel() {
        return accountLevel;
    }

    public void setAccountLevel(String accountLevel) {
        this.accountLevel = accountLevel;
    }

    public String getHomieStatus() {
        return homieStatus;
    }

    public void setHomieStatus(String homieStatus) {
        this.homieStatus = homieStatus;
    }

    /**
     * Returns null when homie_info was absent or null in the response.
     */
    public HomieInfoEntity getHomieInfo() {
        return homieInfo;
    }

    public void setHomieInfo(HomieInfoEntity homieInfo) {
        this.homieInfo = homieInfo;
    }

}
