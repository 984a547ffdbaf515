/*
 * Models a login reply: on top of what ResultOnlyEntity declares, Gson fills an auth token from
 * "auth_token" and a nested UserInfoEntity from the "user_info" object.
 */
package com.zenmeno.dropbeats.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponseEntity extends ResultOnlyEntity {

    /**
     * The field keeps an m prefix, but its accessors drop it as getAuthToken and setAuthToken.
     */
    @SerializedName("auth_token")
    @Expose
    private String mAuthToken;
    @SerializedName("user_info")
    @Expose
    private UserInfoEntity userInfo;

    public String getAuthToken() {
        return mAuthToken;
    }

    public void setAuthToken(String authToken) {
        this.mAuthToken = authToken;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }
}
