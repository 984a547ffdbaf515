/*
 * Models one result entry for a user read from JSON: identity and profile strings, a Twitter link
 * state, push and playback settings, an account level, a nested HomieInfoEntity and a homie
 * status. Every value except homieInfo is a String, including on/off settings such as pushEnabled
 * and auto_play, so callers compare or parse the text themselves. The class has no behavior beyond
 * its getters and setters.
 */
package com.zenmeno.dropbeats.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Unlike FullProfileEntity, this class does not extend BaseEntity.
 */
public class HomieResultEntity {

	/**
	 * The id is a String, so comparisons need equals rather than ==.
	 */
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
	/**
	 * Kept as text rather than a boolean; the values it takes come from the response and are not
	 * checked here.
	 */
	@SerializedName("twitter_connected")
	@Expose
	private String twitterConnected;
	@SerializedName("twitter_username")
	@Expose
	private String twitterUsername;
	/**
	 * Stored as received; this class neither reads nor checks it.
	 */
	@SerializedName("deviceToken")
	@Expose
	private String deviceToken;
	/**
	 * pushEnabled sits beside three per-kind settings (comment_push, like_push, homie_push); the
	 * fields are independent and nothing here ties one to another.
	 */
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
	/**
	 * auto_play is the one playback setting here; like the push settings, it is left as the raw
	 * string.
	 */
	@SerializedName("auto_play")
	@Expose
	private String autoPlay;
	/**
	 * The level arrives as a String, so any ordering or comparison needs parsing by the caller.
	 */
	@SerializedName("accountLevel")
	@Expose
	private String accountLevel;
	/**
	 * The only nested object here. Gson builds a HomieInfoEntity from the homie_info object, and a
	 * missing key leaves it null, so getHomieInfo callers must allow null.
	 */
	@SerializedName("homie_info")
	@Expose
	private HomieInfoEntity homieInfo;
	/**
	 * homie_status is a String separate from homieInfo; the two come from different keys and
	 * nothing here keeps them in step.
	 */
	@SerializedName("homie_status")
	@Expose
	private String homieStatus;
	
	/**
     * 
     * @return
     *     The id
     */
    public String getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The battlename
     */
    public String getBattlename() {
        return battlename;
    }

    /**
     * 
     * @param battlename
     *     The battlename
     */
    public void setBattlename(String battlename) {
        this.battlename = battlename;
    }

    /**
     * 
     * @return
     *     The profileUri
     */
    public String getProfileUri() {
        return profileUri;
    }

    /**
     * 
     * @param profileUri
     *     The profile_uri
     */
    public void setProfileUri(String profileUri) {
        this.profileUri = profileUri;
    }

    /**
     * 
     * @return
     *     The rapcolor
     */
    public String getRapcolor() {
        return rapcolor;
    }

    /**
     * 
     * @param rapcolor
     *     The rapcolor
     */
    public void setRapcolor(String rapcolor) {
        this.rapcolor = rapcolor;
    }

    /**
     * 
     * @return
     *     The twitterConnected
     */
    public String getTwitterConnected() {
        return twitterConnected;
    }

    /**
     * 
     * @param twitterConnected
     *     The twitter_connected
     */
    public void setTwitterConnected(String twitterConnected) {
        this.twitterConnected = twitterConnected;
    }

    /**
     * 
     * @return
     *     The twitterUsername
     */
    public String getTwitterUsername() {
        return twitterUsername;
    }

    /**
     * 
     * @param twitterUsername
     *     The twitter_username
     */
    public void setTwitterUsername(String twitterUsername) {
        this.twitterUsername = twitterUsername;
    }

    /**
     * 
     * @return
     *     The deviceToken
     */
    public String getDeviceToken() {
        return deviceToken;
    }

    /**
     * 
     * @param deviceToken
     *     The deviceToken
     */
    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    /**
     * 
     * @return
     *     The pushEnabled
     */
    public String getPushEnabled() {
        return pushEnabled;
    }

    /**
     * 
     * @param pushEnabled
     *     The pushEnabled
     */
    public void setPushEnabled(String pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    /**
     * 
     * @return
     *     The commentPush
     */
    public String getCommentPush() {
        return commentPush;
    }

    /**
     * 
     * @param commentPush
     *     The comment_push
     */
    public void setCommentPush(String commentPush) {
        this.commentPush = commentPush;
    }

    /**
     * 
     * @return
     *     The likePush
     */
    public String getLikePush() {
        return likePush;
    }

    /**
     * 
     * @param likePush
     *     The like_push
     */
    public void setLikePush(String likePush) {
        this.likePush = likePush;
    }

    /**
     * 
     * @return
     *     The homiePush
     */
    public String getHomiePush() {
        return homiePush;
    }

    /**
     * 
     * @param homiePush
     *     The homie_push
     */
    public void setHomiePush(String homiePush) {
        this.homiePush = homiePush;
    }

    /**
     * 
     * @return
     *     The autoPlay
     */
    public String getAutoPlay() {
        return autoPlay;
    }

    /**
     * 
     * @param autoPlay
     *     The auto_play
     */
    public void setAutoPlay(String autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * 
     * @return
     *     The accountLevel
     */
    public String getAccountLevel() {
        return accountLevel;
    }

    /**
     * 
     * @param accountLevel
     *     The accountLevel
     */
    public void setAccountLevel(String accountLevel) {
        this.accountLevel = accountLevel;
    }

    /**
     * 
     * @return
     *     The homieInfo
     */
    public HomieInfoEntity getHomieInfo() {
        return homieInfo;
    }

    /**
     * 
     * @param homieInfo
     *     The homie_info
     */
    public void setHomieInfo(HomieInfoEntity homieInfo) {
        // Replaces the nested object by reference; passing null clears it.
        this.homieInfo = homieInfo;
    }

    /**
     * 
     * @return
     *     The homieStatus
     */
    public String getHomieStatus() {
        return homieStatus;
    }

    /**
     * 
     * @param homieStatus
     *     The homie_status
     */
    public void setHomieStatus(String homieStatus) {
        this.homieStatus = homieStatus;
    }
	
}
