package com.zenmeno.dropbeats.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of SecurityRefresh.php. Status "Access Granted" comes with a new access token.
 */
public class RefreshTokenEntity extends BaseEntity {

    @Expose
    @SerializedName("Status")
    private String status;

    @Expose
    @SerializedName("AccessToken")
    private String accessToken;

    public String getStatus() {
        return status;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
