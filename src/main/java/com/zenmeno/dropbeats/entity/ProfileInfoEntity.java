/*
 * Extends UserInfoEntity with a user's counts of battles, opponents, wins, losses, raps and views,
 * plus years and a verified value, each read by Gson as a String from its JSON key and returned
 * unparsed.
 */
package com.zenmeno.dropbeats.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileInfoEntity extends UserInfoEntity {

    /**
     * The JSON keys battle_count and rap_count bind to fields named totalBattles and totalRaps, so
     * a search for the key will not find the Java name.
     */
    @SerializedName("battle_count")
    @Expose
    private String totalBattles;
    @SerializedName("total_opponents")
    @Expose
    private String totalOpponents;
    @SerializedName("battle_wins")
    @Expose
    private String battleWins;
    @SerializedName("battle_losses")
    @Expose
    private String battleLosses;
    @SerializedName("rap_count")
    @Expose
    private String totalRaps;
    @SerializedName("total_views")
    @Expose
    private String totalViews;
    /**
     * years is stored as text exactly as received, and no date or age arithmetic happens here.
     */
    @SerializedName("years")
    @Expose
    private String years;

    /**
     * verified is a String, not a boolean, so checks must compare it as text; it is null when the
     * key is missing.
     */
    @SerializedName("verified")
    @Expose
    private String verified;

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public String getTotalViews() {
        return totalViews;
    }

    public void setTotalViews(String totalViews) {
        this.totalViews = totalViews;
    }

    public void setTotalRaps(String totalRaps) {
        this.totalRaps = totalRaps;
    }

    public String getTotalRaps() {
        return totalRaps;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public String getYears() {
        return years;
    }

    public void setTotalBattles(String totalBattles) {
        this.totalBattles = totalBattles;
    }

    public String getTotalBattles() {
        return totalBattles;
    }

    public String getTotalOpponents() {
        return totalOpponents;
    }

    public void setTotalOpponents(String totalOpponents) {
        this.totalOpponents = totalOpponents;
    }

    public String getBattleWins() {
        return battleWins;
    }

    public void setBattleWins(String battleWins) {
        this.battleWins = battleWins;
    }

    public String getBattleLosses() {
        return battleLosses;
    }

    public void setBattleLosses(String battleLosses) {
        this.battleLosses = battleLosses;
    }

}
