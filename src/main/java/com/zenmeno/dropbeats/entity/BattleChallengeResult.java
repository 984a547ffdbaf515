/*
 * Gson model for the reply to a battle challenge, read as successful only when ReturnId is
 * positive.
 */
package com.zenmeno.dropbeats.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * @class BattleChallengeResult
 */
@SuppressWarnings("unused")
public class BattleChallengeResult {
    @Expose
    @SerializedName("ReturnId")
    private int ReturnId;

    public int getReturnId() {
        return ReturnId;
    }

    public void setReturnId(int returnId) {
        ReturnId = returnId;
    }

    public boolean isSuccessful() {
        // Zero, the int default when the JSON has no ReturnId, counts as failure, as does any
        // negative value.
        return ReturnId > 0;
    }
}
