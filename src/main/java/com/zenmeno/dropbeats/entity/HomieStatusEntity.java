/*
 * Holds one parsed response in which Gson fills an "Exist_Status" text and a list of
 * HomieResultEntity items, each from its own JSON key.
 */
package com.zenmeno.dropbeats.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomieStatusEntity {

    @SerializedName("Exist_Status")
    @Expose
    private String existStatus;
    /**
     * The list is null, not empty, when the JSON has no "Homie_Result" key, so callers must check
     * it before iterating.
     */
    @SerializedName("Homie_Result")
    @Expose
    private List<HomieResultEntity> homieResult = null;

    // GETTERS AND SETTERS

    public String getExistStatus() {
        return existStatus;
    }

    public void setExistStatus(String existStatus) {
        this.existStatus = existStatus;
    }

    public List<HomieResultEntity> getHomieResult() {
        return homieResult;
    }

    public void setHomieResult(List<HomieResultEntity> homieResult) {
        this.homieResult = homieResult;
    }
}
