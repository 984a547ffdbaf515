/*
 * Carries a user's account record, parsed from and written to JSON by Gson through the
 * @SerializedName keys. It includes the email and password, the profile details, and the access
 * and refresh tokens. Because it implements Serializable and every field is a String, a whole
 * instance can be passed through Java serialization, for example as an Android Intent extra,
 * without extra work. The getters and setters read and write the fields directly, and any key
 * missing from the JSON leaves its field null.
 */
package com.zenmeno.dropbeats.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfoEntity implements Serializable {

    /**
     * The id is held as text like every other field. A numeric JSON id is read into it as its
     * string form.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("battlename")
    @Expose
    private String battlename;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("profile_uri")
    @Expose
    private String profileUri;
    @SerializedName("rapcolor")
    @Expose
    private String rapcolor;
    @SerializedName("twitter_connected")
    @Expose
    private String twitterConnected;
    @SerializedName("twitter_username")
    @Expose
    private String twitterUsername;
    @SerializedName("deviceToken")
    @Expose
    private String deviceToken;
    @SerializedName("pushEnabled")
    @Expose
    private String pushEnabled;
    @SerializedName("accountLevel")
    @Expose
    private String accountLevel;
    /**
     * RefreshToken and AccessToken keep capitalised names in both the JSON and the Java fields.
     * Their setters take lower-case parameters, which is why they can assign without this.
     */
    @SerializedName("RefreshToken")
    @Expose
    private String RefreshToken;
    @SerializedName("AccessToken")
    @Expose
    private String AccessToken;
    /**
     * The JSON key aboutMe differs from the field name about, so getAbout and setAbout map to
     * aboutMe on the wire.
     */
    @SerializedName("aboutMe")
    @Expose
    private String about;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBattlename() {
        return battlename;
    }

    public void setBattlename(String battlename) {
        this.battlename = battlename;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getProfileUri() {
        return profileUri;
    }

    public String getProfileFullUri() {
        if (profileUri != null) {
        }
        return profileUri;
    }

    public void setProfileUri(String profileUri) {
        this.profileUri = profileUri;
    }

    public String getRapcolor() {
        return rapcolor;
    }

    public void setRapcolor(String rapcolor) {
        this.rapcolor = rapcolor;
    }

    public String getTwitterConnected() {
        return twitterConnected;
    }

    public void setTwitterConnected(String twitterConnected) {
        this.twitterConnected = twitterConnected;
    }

    public String getTwitterUsername() {
        return twitterUsername;
    }

    public void setTwitterUsername(String twitterUsername) {
        this.twitterUsername = twitterUsername;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getPushEnabled() {
        return pushEnabled;
    }

    public void setPushEnabled(String pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    public String getAccountLevel() {
        return accountLevel;
    }

    public void setAccountLevel(String accountLevel) {
        this.accountLevel = accountLevel;
    }


    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    /**
     * The parameter name differs from the field only by case, so the assignment targets the field.
     */
    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }

    public String getRefreshToken() {
        return RefreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        RefreshToken = refreshToken;
    }
}
