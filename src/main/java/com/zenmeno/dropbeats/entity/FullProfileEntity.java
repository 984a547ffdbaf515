/*
 * Groups one profile response: a ProfileInfoEntity plus seven lists of alerts, battles and
 * opponents, each bound to a JSON key by @SerializedName. Getters return the stored list itself
 * and setters replace it by reference, so a change made through either is seen by every holder of
 * that list.
 */
package com.zenmeno.dropbeats.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FullProfileEntity extends BaseEntity {
	
	/**
	 * Unlike the lists, this field has no initializer, so it is null whenever the response lacks
	 * ProfileInfo.
	 */
	@SerializedName("ProfileInfo")
	@Expose
	private ProfileInfoEntity profileInfo;
	/**
	 * The lists start as empty ArrayLists, so a response that omits one of their keys leaves that
	 * list empty rather than null. An explicit JSON null, or null passed to a setter, still stores
	 * null.
	 */
	@SerializedName("PendingBattles")
	@Expose
	private List<PendingBattleEntity> pendingBattleEntities = new ArrayList<PendingBattleEntity>();
	@SerializedName("OtherAlerts")
	@Expose
	private List<OtherAlertEntity> otherAlertEntities = new ArrayList<OtherAlertEntity>();
	@SerializedName("NewOpponentAlert")
	@Expose
	private List<NewOpponentAlertEntity> newOpponentAlert = new ArrayList<NewOpponentAlertEntity>();
	/**
	 * The Java name battleAlert differs from its key BattleInfo, so searching the JSON by the
	 * field name will not find it.
	 */
	@SerializedName("BattleInfo")
	@Expose
	private List<BattleAlertEntity> battleAlert = new ArrayList<BattleAlertEntity>();	
	/**
	 * OpponentFollowers and Opponents share the element type OpponentEntity but come from
	 * different keys and stay in separate lists.
	 */
	@SerializedName("OpponentFollowers")
	@Expose
	private List<OpponentEntity> opponentFollowersEntities = new ArrayList<OpponentEntity>();
	@SerializedName("Opponents")
	@Expose
	private List<OpponentEntity> opponentEntities = new ArrayList<OpponentEntity>();
	/**
	 * RecentOpponents has its own element type, RecentOpponentEntity, separate from the two
	 * OpponentEntity lists above.
	 */
	@SerializedName("RecentOpponents")
	@Expose
	private List<RecentOpponentEntity> recentOpponentEntities = new ArrayList<RecentOpponentEntity>();
	
	/**
	 * 
	 * @return
	 *     The profileInfo
	 */
	public ProfileInfoEntity getProfileInfo() {
		return profileInfo;
	}

	/**
	 * 
	 * @param profileInfo
	 *     The ProfileInfo
	 */
	public void setProfileInfo(ProfileInfoEntity profileInfo) {
		this.profileInfo = profileInfo;
	}

	/**
	 * 
	 * @return
	 *     The battleAlert
	 */
	public List<BattleAlertEntity> getBattleAlert() {
		return battleAlert;
	}

	/**
	 * 
	 * @param battleAlert
	 *     The BattleInfo
	 */
	public void setBattleAlert(List<BattleAlertEntity> battleAlert) {
		this.battleAlert = battleAlert;
	}	
	
	
	/**
	 * 
	 * @return
	 *     The pendingBattleEntities
	 */
	public List<PendingBattleEntity> getPendingBattleEntities() {
		return pendingBattleEntities;
	}

	/**
	 * 
	 * @param pendingBattleEntities
	 *     The PendingBattles
	 */
	public void setPendingBattleEntities(List<PendingBattleEntity> pendingBattleEntities) {
		this.pendingBattleEntities = pendingBattleEntities;
	}

	/**
	 * 
	 * @return
	 *     The otherAlertEntities
	 */
	public List<OtherAlertEntity> getOtherAlertEntities() {
		return otherAlertEntities;
	}

	/**
	 * 
	 * @param otherAlertEntities
	 *     The OtherAlerts
	 */
	public void setOtherAlertEntities(List<OtherAlertEntity> otherAlertEntities) {
		this.otherAlertEntities = otherAlertEntities;
	}

	/**
	 * 
	 * @return
	 *     The newOpponentAlert
	 */
	public List<NewOpponentAlertEntity> getNewOpponentAlert() {
		return newOpponentAlert;
	}

	/**
	 * 
	 * @param newOpponentAlert
	 *     The NewOpponentAlert
	 */
	public void setNewOpponentAlert(List<NewOpponentAlertEntity> newOpponentAlert) {
		this.newOpponentAlert = newOpponentAlert;
	}

	/**
	 * 
	 * @return
	 *     The opponentEntities
	 */
	public List<OpponentEntity> getOpponentEntities() {
		return opponentEntities;
	}

	/**
	 * 
	 * @param opponentEntities
	 *     The Opponents
	 */
	public void setOpponentEntities(List<OpponentEntity> opponentEntities) {
		this.opponentEntities = opponentEntities;
	}

	/**
	 * 
	 * @return
	 *     The recentOpponentEntities
	 */
	public List<RecentOpponentEntity> getRecentOpponentEntities() {
		return recentOpponentEntities;
	}

	/**
	 * 
	 * @param recentOpponentEntities
	 *     The RecentOpponents
	 */
	public void setRecentOpponentEntities(List<RecentOpponentEntity> recentOpponentEntities) {
		this.recentOpponentEntities = recentOpponentEntities;
	}

	public List<OpponentEntity> getOpponentFollowersEntities() {
		return opponentFollowersEntities;
	}

	/**
	 * Replaces the followers list reference without copying it.
	 */
	public void setOpponentFollowersEntities(
			List<OpponentEntity> opponentFollowersEntities) {
		this.opponentFollowersEntities = opponentFollowersEntities;
	}
}
