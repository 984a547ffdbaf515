package com.zenmeno.dropbeats.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The plain {"Status":"..."} answer of most calls, and the base of the login and registration
 * answers. Success is the status "Success", in any case.
 */
public class ResultOnlyEntity extends BaseEntity {

    @Expose
    @SerializedName("Status")
    private String status;

    public String getStatus() {
        return status;
    }

    public boolean isSuccessful() {
        return "Success".equalsIgnoreCase(status);
    }
}
