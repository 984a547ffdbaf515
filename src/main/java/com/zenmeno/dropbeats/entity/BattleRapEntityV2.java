package com.zenmeno.dropbeats.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one battle. Every field except hotness holds the raw JSON value as a String, so
 * counts, flags and ids must be parsed by whoever reads them.
 */
public class BattleRapEntityV2 extends BaseEntity {
	@SerializedName("id")
	@Expose
	private String id;
	@SerializedName("name")
	@Expose
	private String name;	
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
	@SerializedName("battleGUID")
	@Expose
	private String battleGUID;
	@SerializedName("instrumental")
	@Expose
	private String instrumental;
	@SerializedName("producer")
	@Expose
	private String producer;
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
	 * commentsCount, likes and views are Strings. Parse them before doing arithmetic, because
	 * string concatenation would join them ("1" + "1" gives "11").
	 */
	@SerializedName("commentsCount")
	@Expose
	private String commentsCount;
	@SerializedName("userVoteTo")
	@Expose
	private String userVoteTo;
	@SerializedName("likes")
	@Expose
	private String likes;
	@SerializedName("views")
	@Expose
	private String views;
	@SerializedName("user1ProfileUri")
	@Expose
	private String user1ProfileUri;
	@SerializedName("user2ProfileUri")
	@Expose
	private String user2ProfileUri;
	/**
	 * The follow flags arrive as Strings, so test them as text or parse them before use.
	 */
	@SerializedName("isFollowingUser1")
	@Expose
	private String isFollowingUser1;
	@SerializedName("isFollowingUser2")
	@Expose
	private String isFollowingUser2;
	/**
	 * vote1Count and vote2Count are Strings, so comparing them as text gives the wrong order ("10"
	 * sorts before "9"). Parse both before deciding which side leads.
	 */
	@SerializedName("vote1Count")
	@Expose
	private String vote1Count;
	@SerializedName("vote2Count")
	@Expose
	private String vote2Count;
	/**
	 * Unlike its neighbours, this JSON key is capitalised and uses underscores. The Java field can
	 * be renamed freely, but the SerializedName value must match the incoming key exactly.
	 */
	@SerializedName("Already_liked_disliked")
	@Expose
	private String alreadyLikedDisliked;
	/**
	 * hotness is a boxed Double, so an absent key leaves it null. Unboxing it into a double
	 * without a null check throws NullPointerException.
	 */
	@SerializedName("hotness")
	@Expose
	private Double hotness;
	
	
	



	/**
	 * 
	 * @return
	 * The id
	 */
	public String getId() {
		return id;
	}

	/**
	 * Parses the String id with Long.valueOf and unboxes the result. "42" gives 42L, but a null id
	 * or non-numeric text throws NumberFormatException.
	 */
	public long getIdLong()
	{
		return Long.valueOf(id);
	}
	
	
	
	
	/**
	 * 
	 * @param id
	 * The id
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * 
	 * @return
	 * The user1
	 */
	public String getUser1() {
		return user1;
	}

	/**
	 * 
	 * @param user1
	 * The user1
	 */
	public void setUser1(String user1) {
		this.user1 = user1;
	}

	/**
	 * 
	 * @return
	 * The user2
	 */
	public String getUser2() {
		return user2;
	}

	/**
	 * 
	 * @param user2
	 * The user2
	 */
	public void setUser2(String user2) {
		this.user2 = user2;
	}

	/**
	 * 
	 * @return
	 * The user1VideoPath
	 */
	public String getUser1VideoPath() {
		return user1VideoPath;
	}

	/**
	 * 
	 * @param user1VideoPath
	 * The user1VideoPath
	 */
	public void setUser1VideoPath(String user1VideoPath) {
		this.user1VideoPath = user1VideoPath;
	}

	/**
	 * 
	 * @return
	 * The user2VideoPath
	 */
	public String getUser2VideoPath() {
		return user2VideoPath;
	}

	/**
	 * 
	 * @param user2VideoPath
	 * The user2VideoPath
	 */
	public void setUser2VideoPath(String user2VideoPath) {
		this.user2VideoPath = user2VideoPath;
	}

	/**
	 * 
	 * @return
	 * The battleGUID
	 */
	public String getBattleGUID() {
		return battleGUID;
	}

	/**
	 * 
	 * @param battleGUID
	 * The battleGUID
	 */
	public void setBattleGUID(String battleGUID) {
		this.battleGUID = battleGUID;
	}

	/**
	 * 
	 * @return
	 * The instrumental
	 */
	public String getInstrumental() {
		return instrumental;
	}

	/**
	 * 
	 * @param instrumental
	 * The instrumental
	 */
	public void setInstrumental(String instrumental) {
		this.instrumental = instrumental;
	}

	/**
	 * 
	 * @return
	 * The ready
	 */
	public String getReady() {
		return ready;
	}

	/**
	 * 
	 * @param ready
	 * The ready
	 */
	public void setReady(String ready) {
		this.ready = ready;
	}

	/**
	 * 
	 * @return
	 * The privacy
	 */
	public String getPrivacy() {
		return privacy;
	}

	/**
	 * 
	 * @param privacy
	 * The privacy
	 */
	public void setPrivacy(String privacy) {
		this.privacy = privacy;
	}

	/**
	 * 
	 * @return
	 * The device1
	 */
	public String getDevice1() {
		return device1;
	}

	/**
	 * 
	 * @param device1
	 * The device1
	 */
	public void setDevice1(String device1) {
		this.device1 = device1;
	}

	/**
	 * 
	 * @return
	 * The device2
	 */
	public String getDevice2() {
		return device2;
	}

	/**
	 * 
	 * @param device2
	 * The device2
	 */
	public void setDevice2(String device2) {
		this.device2 = device2;
	}

	/**
	 * 
	 * @return
	 * The timestamp
	 */
	public String getTimestamp() {
		return timestamp;
	}

	/**
	 * 
	 * @param timestamp
	 * The timestamp
	 */
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * 
	 * @return
	 * The commentsCount
	 */
	public String getCommentsCount() {
		return commentsCount;
	}

	/**
	 * 
	 * @param commentsCount
	 * The commentsCount
	 */
	public void setCommentsCount(String commentsCount) {
		this.commentsCount = commentsCount;
	}

	/**
	 * 
	 * @return
	 * The userVoteTo
	 */
	public String getUserVoteTo() {
		return userVoteTo;
	}

	/**
	 * 
	 * @param userVoteTo
	 * The userVoteTo
	 */
	public void setUserVoteTo(String userVoteTo) {
		this.userVoteTo = userVoteTo;
	}

	/**
	 * 
	 * @return
	 * The vote1Count
	 */
	public String getVote1Count() {
		return vote1Count;
	}

	/**
	 * 
	 * @param vote1Count
	 * The vote1Count
	 */
	public void setVote1Count(String vote1Count) {
		this.vote1Count = vote1Count;
	}

	/**
	 * 
	 * @return
	 * The vote2Count
	 */
	public String getVote2Count() {
		return vote2Count;
	}

	/**
	 * 
	 * @param vote2Count
	 * The vote2Count
	 */
	public void setVote2Count(String vote2Count) {
		this.vote2Count = vote2Count;
	}

	/**
	 * 
	 * @return
	 * The user1ProfileUri
	 */
	public String getUser1ProfileUri() {
		return user1ProfileUri;
	}

	/**
	 * 
	 * @param user1ProfileUri
	 * The user1ProfileUri
	 */
	public void setUser1ProfileUri(String user1ProfileUri) {
		this.user1ProfileUri = user1ProfileUri;
	}

	/**
	 * 
	 * @return
	 * The user2ProfileUri
	 */
	public String getUser2ProfileUri() {
		return user2ProfileUri;
	}

	/**
	 * 
	 * @param user2ProfileUri
	 * The user2ProfileUri
	 */
	public void setUser2ProfileUri(String user2ProfileUri) {
		this.user2ProfileUri = user2ProfileUri;
	}

	/**
	 * 
	 * @return
	 * The isFollowingUser1
	 */
	public String getIsFollowingUser1() {
		return isFollowingUser1;
	}

	/**
	 * 
	 * @param isFollowingUser1
	 * The isFollowingUser1
	 */
	public void setIsFollowingUser1(String isFollowingUser1) {
		this.isFollowingUser1 = isFollowingUser1;
	}

	/**
	 * 
	 * @return
	 * The isFollowingUser2
	 */
	public String getIsFollowingUser2() {
		return isFollowingUser2;
	}

	/**
	 * 
	 * @param isFollowingUser2
	 * The isFollowingUser2
	 */
	public void setIsFollowingUser2(String isFollowingUser2) {
		this.isFollowingUser2 = isFollowingUser2;
	}

	/**
	 * 
	 * @return
	 * The producer
	 */
	public String getProducer() {
		return producer;
	}

	/**
	 * 
	 * @param producer
	 * The producer
	 */
	public void setProducer(String producer) {
		this.producer = producer;
	}

	/**
	 * 
	 * @return
	 * The name
	 */
	public String getName() {
		return name;
	}

	/**
	 * 
	 * @param name
	 * The name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 
	 * @return
	 * The likes
	 */
	public String getLikes() {
		return likes;
	}

	/**
	 * 
	 * @param likes
	 * The likes
	 */
	public void setLikes(String likes) {
		this.likes = likes;
	}

	/**
	 * 
	 * @return
	 * The views
	 */
	public String getViews() {
		return views;
	}

	/**
	 * 
	 * @param views
	 * The views
	 */
	public void setViews(String views) {
		this.views = views;
	}

	public String getAlreadyLikedDisliked() {
		return alreadyLikedDisliked;
	}

	public void setAlreadyLikedDisliked(String alreadyLikedDisliked) {
		this.alreadyLikedDisliked = alreadyLikedDisliked;
	}

	/**
	 * May return null when the payload had no hotness key.
	 */
	public Double getHotness() {
		return hotness;
	}

	public void setHotness(Double hotness) {
		this.hotness = hotness;
	}
	
}
