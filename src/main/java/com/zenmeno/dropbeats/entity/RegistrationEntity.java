/*
 * Maps a registration response: the auth_token string and a user_info object that Gson reads into
 * UserInfoEntity, in addition to whatever ResultOnlyEntity maps.
 */
package com.zenmeno.dropbeats.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegistrationEntity extends ResultOnlyEntity {

	@Expose
	@SerializedName("auth_token")
	private String mAuthToken;
	
	@Expose
	@SerializedName("user_info")
	private UserInfoEntity userInfo;

	public String getAuthToken() {
		return mAuthToken;
	}

	public void setAuthToken(String authToken) {
		mAuthToken = authToken;
	}

	public UserInfoEntity getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfoEntity userInfo) {
		this.userInfo = userInfo;
	}

}
