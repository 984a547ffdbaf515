/*
 * Maps one recent-opponent record from JSON through Gson. It combines battle fields like those of
 * RapBattleEntity with account fields such as device token, push flag, Twitter link and account
 * level. Every getter returns the stored string unchanged, so nothing here parses or throws, and
 * callers convert ids, flags and the timestamp themselves. Unlike RapBattleEntity, it does not
 * extend BaseEntity, and it keeps a single set of opponent_ fields rather than one set per side.
 */
package com.zenmeno.dropbeats.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecentOpponentEntity {

	/**
	 * These account fields arrive in the same JSON object as the battle fields. There are no
	 * initializers, so a missing key leaves its field null.
	 */
	@Expose
	@SerializedName("deviceToken")
	private String deviceToken;
	
	@Expose
	@SerializedName("pushEnabled")
	private String pushEnabled;
	
	@Expose
	@SerializedName("twitter_connected")
	private String twitterConnected;
	
	@Expose
	@SerializedName("twitter_username")
	private String twitterUsername;
	
	/**
	 * Kept and returned as text, unlike RapBattleEntity.getId, so comparing ids means parsing or
	 * comparing strings where the value is used.
	 */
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
	@SerializedName("opponent1Ready")
	private String opponent1Ready;
	
	@Expose
	@SerializedName("opponent2Ready")
	private String opponent2Ready;
	
	@Expose
	@SerializedName("status")
	private String status;
	
	@Expose
	@SerializedName("ready")
	private String ready;
	
	@Expose
	@SerializedName("instrumental")
	private String instrumental;
	
	@Expose
	@SerializedName("battle1_uri")
	private String battle1Uri;
	
	@Expose
	@SerializedName("battle2_uri")
	private String battle2Uri;
	
	/**
	 * Named with a leading underscore because public is a Java keyword; the JSON key remains
	 * "public".
	 */
	@Expose
	@SerializedName("public")
	private String _public;
	
	@Expose
	@SerializedName("featured")
	private String featured;
	
	/**
	 * Returned as raw text by getTimestamp, whereas RapBattleEntity converts the same key to a
	 * Long.
	 */
	@Expose
	@SerializedName("timestamp")
	private String timestamp;
	
	@Expose
	@SerializedName("accountLevel")
	private String accountLevel;
	
	
	/**
	 * Holds a single opponent rather than opponent1/opponent2 pairs; this class does not decide
	 * which side it refers to.
	 */
	@Expose
	@SerializedName("user_opponent")
	private String userOpponent;
	
	
	@Expose
	@SerializedName("opponent_rapcolor")
	private String opponentRapcolor;
	
	@Expose
	@SerializedName("opponent_profile_uri")
	private String opponentProfileUri;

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

	/**
	 * Returns the raw flag string, whereas RapBattleEntity parses the same key to an int.
	 */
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

	public String getAccountLevel() {
		return accountLevel;
	}

	public void setAccountLevel(String accountLevel) {
		this.accountLevel = accountLevel;
	}

	public String getUserOpponent() {
		return userOpponent;
	}

	public void setUserOpponent(String userOpponent) {
		this.userOpponent = userOpponent;
	}

	public String getOpponentRapcolor() {
		return opponentRapcolor;
	}

	public void setOpponentRapcolor(String opponentRapcolor) {
		this.opponentRapcolor = opponentRapcolor;
	}

	public String getOpponentProfileUri() {
		return opponentProfileUri;
	}

	public void setOpponentProfileUri(String opponentProfileUri) {
		this.opponentProfileUri = opponentProfileUri;
	}

}
