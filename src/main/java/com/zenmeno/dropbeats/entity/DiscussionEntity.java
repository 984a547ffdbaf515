/*
 * Models one discussion read from JSON, with string fields for its topic, texts, path, colors,
 * timestamp and comment total, plus a user object that has no annotated key. The keys mix
 * camelCase (discussionBy, viewColor) and snake_case (uri_path, profile_uri, total_comments), so
 * each @SerializedName must be kept as it is when fields are renamed.
 */
package com.zenmeno.dropbeats.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DiscussionEntity {
    /**
     * The id is a String, so equality checks on it must use equals rather than ==.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("discussionBy")
    @Expose
    private String discussionBy;
    @SerializedName("topic")
    @Expose
    private String topic;
    @SerializedName("subtitle")
    @Expose
    private String subtitle;
    @SerializedName("description")
    @Expose
    private String description;
    /**
     * Mapped from uri_path; the value is stored as given and is not parsed into a URI here.
     */
    @SerializedName("uri_path")
    @Expose
    private String uriPath;
    /**
     * viewColor and rapcolor are two separate color strings, each read from its own key and left
     * unparsed.
     */
    @SerializedName("viewColor")
    @Expose
    private String viewColor;
    /**
     * The timestamp is kept as the raw string from the response; its format is not checked here.
     */
    @SerializedName("timestamp")
    @Expose
    private String timestamp;
    @SerializedName("profile_uri")
    @Expose
    private String profileUri;
    /**
     * The key battlename is all lower case, and the same key appears in HomieResultEntity.
     */
    @SerializedName("battlename")
    @Expose
    private String battlename;
    @SerializedName("rapcolor")
    @Expose
    private String rapcolor;
    /**
     * The comment total arrives as a String; a caller that needs a number has to parse it and
     * handle a missing or non-numeric value.
     */
    @SerializedName("total_comments")
    @Expose
    private String totalComments;
    private UserInfoEntity mAttachedUser;

    
    
    public UserInfoEntity getAttachedUser() {
        return mAttachedUser;
    }

    /**
     * Stores the reference as given, replacing any earlier user; passing null clears it.
     */
    public void setAttachedUser(UserInfoEntity attachedUser) {
        this.mAttachedUser = attachedUser;
    }

    /**
     * 
     * @return
     *     The id
     */
    public String getId() {
        return id;
    }

    /**
     * 
     * @param id
     *     The id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 
     * @return
     *     The discussionBy
     */
    public String getDiscussionBy() {
        return discussionBy;
    }

    /**
     * 
     * @param discussionBy
     *     The discussionBy
     */
    public void setDiscussionBy(String discussionBy) {
        this.discussionBy = discussionBy;
    }

    /**
     * 
     * @return
     *     The topic
     */
    public String getTopic() {
        return topic;
    }

    /**
     * 
     * @param topic
     *     The topic
     */
    public void setTopic(String topic) {
        this.topic = topic;
    }

    /**
     * 
     * @return
     *     The subtitle
     */
    public String getSubtitle() {
        return subtitle;
    }

    /**
     * 
     * @param subtitle
     *     The subtitle
     */
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * 
     * @return
     *     The description
     */
    public String getDescription() {
        return description;
    }

    /**
     * 
     * @param description
     *     The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * 
     * @return
     *     The uriPath
     */
    public String getUriPath() {
        return uriPath;
    }

    /**
     * 
     * @param uriPath
     *     The uri_path
     */
    public void setUriPath(String uriPath) {
        this.uriPath = uriPath;
    }

    /**
     * 
     * @return
     *     The viewColor
     */
    public String getViewColor() {
        return viewColor;
    }

    /**
     * 
     * @param viewColor
     *     The viewColor
     */
    public void setViewColor(String viewColor) {
        this.viewColor = viewColor;
    }

    /**
     * 
     * @return
     *     The timestamp
     */
    public String getTimestamp() {
        return timestamp;
    }

    /**
     * 
     * @param timestamp
     *     The timestamp
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * 
     * @return
     *     The profileUri
     */
    public String getProfileUri() {
        return profileUri;
    }

    /**
     * 
     * @param profileUri
     *     The profile_uri
     */
    public void setProfileUri(String profileUri) {
        this.profileUri = profileUri;
    }

    /**
     * 
     * @return
     *     The battlename
     */
    public String getBattlename() {
        return battlename;
    }

    /**
     * 
     * @param battlename
     *     The battlename
     */
    public void setBattlename(String battlename) {
        this.battlename = battlename;
    }

    /**
     * 
     * @return
     *     The rapcolor
     */
    public String getRapcolor() {
        return rapcolor;
    }

    /**
     * 
     * @param rapcolor
     *     The rapcolor
     */
    public void setRapcolor(String rapcolor) {
        this.rapcolor = rapcolor;
    }

    /**
     * 
     * @return
     *     The totalComments
     */
    public String getTotalComments() {
        return totalComments;
    }

    /**
     * 
     * @param totalComments
     *     The total_comments
     */
    public void setTotalComments(String totalComments) {
        this.totalComments = totalComments;
    }


}
