/*
 * Maps one rap battle record from JSON through Gson, keeping every value as the raw string the
 * server sent. Getters for ids, counters, flags and the timestamp parse that string on each call
 * with Integer.valueOf or Long.valueOf. A null or non-numeric value is accepted by its setter and
 * fails with NumberFormatException only when read. Each @SerializedName key must match the JSON
 * exactly, including the mix of camelCase, snake_case and capitalized names. @Expose only has an
 * effect when the Gson instance is built to exclude unannotated fields.
 */
package com.zenmeno.dropbeats.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RapBattleEntity extends BaseEntity {

	/**
	 * Kept as text and read through getId as an int or getIdLong as a long; the two differ only in
	 * the range they accept.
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
	@SerializedName("opponent1Turn")
	private String opponent1Turn;
	
	@Expose
	@SerializedName("opponent2Turn")
	private String opponent2Turn;
	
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
	
	/**
	 * Independent of battle2_uri and battle_uri; the class stores the three strings as given and
	 * keeps no link between them.
	 */
	@Expose
	@SerializedName("battle1_uri")
	private String battle1Uri;
	
	@Expose
	@SerializedName("battle2_uri")
	private String battle2Uri;
	
	@Expose
	@SerializedName("battle_uri")
	private String battleUri;
	
	@Expose
	@SerializedName("public")
	private String _public;
	
	@Expose
	@SerializedName("featured")
	private String featured;
	
	/**
	 * Stored as text and converted by getTimestamp into a boxed Long.
	 */
	@Expose
	@SerializedName("timestamp")
	private String timestamp;
	
	
	@Expose
	@SerializedName("opponent1_profile_uri")
	private String opponent1ProfileUri;
	
	@Expose
	@SerializedName("opponent1_rapcolor")
	private String opponent1Rapcolor;
	
	
	@Expose
	@SerializedName("opponent2_profile_uri")
	private String opponent2ProfileUri;
	
	@Expose
	@SerializedName("opponent2_rapcolor")
	private String opponent2Rapcolor;
	
	@Expose
	@SerializedName("opponent1votes")
	private String opponent1votes;
	
	
	@Expose
	@SerializedName("opponent2votes")
	private String opponent2votes;
	
	@Expose
	@SerializedName("likes")
	private String likes;
	
	
	@Expose
	@SerializedName("dislikes")
	private String dislikes;
	
	@Expose
	@SerializedName("views")
	private String views;
	
	/**
	 * This key and Already_voted_for below start with a capital letter, and Gson matches them only
	 * in that case; both stay unparsed strings.
	 */
	@Expose
	@SerializedName("Already_liked_disliked")
	private String alreadyLikedDisliked;
	
	@Expose
	@SerializedName("Already_voted_for")
	private String alreadyVotedFor;

	/**
	 * Parses on every call, so an id above Integer.MAX_VALUE, such as "3000000000", throws here
	 * but parses in getIdLong.
	 */
	public int getId() {
		return Integer.valueOf(id);
	}
	
	/**
	 * RapperFeedEntity uses this form to compare entries and to track the smallest id loaded.
	 */
	public long getIdLong() {
		return Long.valueOf(id);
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
	 * Uses the same parse-on-read pattern as the other int getters: "1" gives 1, while null or
	 * "yes" throws NumberFormatException.
	 */
	public int getOpponent1Turn() {
		return Integer.valueOf(opponent1Turn);
	}

	public void setOpponent1Turn(String opponent1Turn) {
		this.opponent1Turn = opponent1Turn;
	}

	public int getOpponent2Turn() {
		return Integer.valueOf(opponent2Turn);
	}

	public void setOpponent2Turn(String opponent2Turn) {
		this.opponent2Turn = opponent2Turn;
	}

	public int getOpponent1Ready() {
		return Integer.valueOf(opponent1Ready);
	}

	public void setOpponent1Ready(String opponent1Ready) {
		this.opponent1Ready = opponent1Ready;
	}

	public int getOpponent2Ready() {
		return Integer.valueOf(opponent2Ready);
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

	public int getReady() {
		return Integer.valueOf(ready);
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
	 * Parses the stored text of the public flag on each call, so the string passed to the setter
	 * must hold an integer.
	 */
	public int getPublic() {
		return Integer.valueOf(_public);
	}

	public void setPublic(String _public) {
		this._public = _public;
	}

	public int getFeatured() {
		return Integer.valueOf(featured);
	}

	public void setFeatured(String featured) {
		this.featured = featured;
	}

	/**
	 * Returns a boxed Long from Long.valueOf, so text with a decimal point, such as "1.5", throws
	 * NumberFormatException.
	 */
	public Long getTimestamp() {
		return Long.valueOf(timestamp);
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getOpponent1ProfileUri() {
		return opponent1ProfileUri;
	}

	public void setOpponent1ProfileUri(String opponent1ProfileUri) {
		this.opponent1ProfileUri = opponent1ProfileUri;
	}

	public String getOpponent1Rapcolor() {
		return opponent1Rapcolor;
	}

	public void setOpponent1Rapcolor(String opponent1Rapcolor) {
		this.opponent1Rapcolor = opponent1Rapcolor;
	}

	public String getOpponent2ProfileUri() {
		return opponent2ProfileUri;
	}

	public void setOpponent2ProfileUri(String opponent2ProfileUri) {
		this.opponent2ProfileUri = opponent2ProfileUri;
	}

	public String getOpponent2Rapcolor() {
		return opponent2Rapcolor;
	}

	public void setOpponent2Rapcolor(String opponent2Rapcolor) {
		this.opponent2Rapcolor = opponent2Rapcolor;
	}

	public int getOpponent1votes() {
		return Integer.valueOf(opponent1votes);
	}

	public void setOpponent1votes(String opponent1votes) {
		this.opponent1votes = opponent1votes;
	}

	public int getOpponent2votes() {
		return Integer.valueOf(opponent2votes);
	}

	public void setOpponent2votes(String opponent2votes) {
		this.opponent2votes = opponent2votes;
	}

	public int getLikes() {
		return Integer.valueOf(likes);
	}

	public void setLikes(String likes) {
		this.likes = likes;
	}

	public int getDislikes() {
		return Integer.valueOf(dislikes);
	}

	public void setDislikes(String dislikes) {
		this.dislikes = dislikes;
	}

	/**
	 * Unlike likes and dislikes, views is returned as the raw string without parsing, so this
	 * getter never throws.
	 */
	public String getViews() {
		return views;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public String getAlreadyLikedDisliked() {
		return alreadyLikedDisliked;
	}

	public void setAlreadyLikedDisliked(String alreadyLikedDisliked) {
		this.alreadyLikedDisliked = alreadyLikedDisliked;
	}

	public String getAlreadyVotedFor() {
		return alreadyVotedFor;
	}

	public void setAlreadyVotedFor(String alreadyVotedFor) {
		this.alreadyVotedFor = alreadyVotedFor;
	}
	
	
	
}
