/*
 * Gson model of a freestyle video record in which every JSON field, including the id and the like,
 * dislike and view counts, is kept as a String. The count helpers parse the stored text, shift it
 * by one and write it back as text. equals and hashCode use only the id, so two instances with the
 * same id match in lists, sets and map keys, which lets code look up a record by a fresh copy.
 */
package com.zenmeno.dropbeats.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings("unused")
public class BaseFreeStyleEntity extends BaseEntity implements Serializable {
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("battlename")
    private String battlename;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("producer")
    private String producer;
    @Expose
    @SerializedName("instrumental")
    private String instrumental;
    @Expose
    @SerializedName("freestyle_uri")
    private String freestyleUri;
    @Expose
    @SerializedName("thumb_uri")
    private String thumbUri;
    /**
     * "public" is a Java keyword, so the field is named _public and SerializedName maps it to the
     * JSON key.
     */
    @Expose
    @SerializedName("public")
    private String _public;
    @Expose
    @SerializedName("featured")
    private String featured;
    @Expose
    @SerializedName("timestamp")
    private String timestamp;
    @Expose
    @SerializedName("profile_uri")
    private String profileUri;
    @Expose
    @SerializedName("rapcolor")
    private String rapcolor;
    @Expose
    @SerializedName("likes")
    private String likes;
    @Expose
    @SerializedName("dislikes")
    private String dislikes;
    @Expose
    @SerializedName("views")
    private String views;

    /**
     * The mixed-case key must match the JSON exactly for Gson to fill this field.
     */
    @Expose
    @SerializedName("Already_liked_disliked")
    private String alreadyLikedDisliked;

    @Expose
    @SerializedName("isFollowing")
    private String isFollowing;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getIdLong() {
        // Long.parseLong throws NumberFormatException when id is null or not a whole number.
        return Long.parseLong(id);
    }

    public String getBattleName() {
        return battlename;
    }

    public void setBattleName(String battleName) {
        this.battlename = battleName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public String getInstrumental() {
        return instrumental;
    }

    public void setInstrumental(String instrumental) {
        this.instrumental = instrumental;
    }

    public String getFreestyleUri() {
        return freestyleUri;
    }

    public void setFreestyleUri(String freestyleUri) {
        this.freestyleUri = freestyleUri;
    }

    public String getThumbUri() {
        return thumbUri;
    }

    public void setThumbUri(String thumbUri) {
        this.thumbUri = thumbUri;
    }

    public String getPublic() {
        return _public;
    }

    public void setPublic(String _public) {
        this._public = _public;
    }

    public String getFeatured() {
        return featured;
    }

    public void setFeatured(String featured) {
        this.featured = featured;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getProfileUri() {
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

    public String getLikes() {
        return likes;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getDislikes() {
        return dislikes;
    }

    public void setDislikes(String dislikes) {
        this.dislikes = dislikes;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }


    public String getAlreadyLikedDisliked() {
        return alreadyLikedDisliked;
    }

    public void setAlreadyLikedDisliked(String alreadyLikedDisliked) {
        this.alreadyLikedDisliked = alreadyLikedDisliked;
    }

    public void addDislikeCount() {
        // Integer.valueOf throws NumberFormatException if dislikes is null or not an integer; for
        // "7" the stored text becomes "8".
        int dislikeCount = Integer.valueOf(dislikes);
        dislikeCount++;
        dislikes = "" + dislikeCount;
    }

    public void addLikeCount() {

        // Same parsing rule as the dislike helper; "12" becomes "13".
        int likeCount = Integer.valueOf(likes);
        likeCount++;
        likes = "" + likeCount;

    }

    public void subtractDislikeCount() {

        // Nothing stops the count from going below zero: "0" becomes "-1".
        int dislikeCount = Integer.valueOf(dislikes);
        dislikeCount--;
        dislikes = "" + dislikeCount;

    }

    public void subtractLikeCount() {

        // Parses and stores back as text, so likes must already hold an integer string.
        int likeCount = Integer.valueOf(likes);
        likeCount--;
        likes = "" + likeCount;

    }

    public String getIsFollowing() {
        return isFollowing;
    }

    public void setIsFollowing(String isFollowing) {
        this.isFollowing = isFollowing;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means an instance of a subclass never equals a plain
        // BaseFreeStyleEntity with the same id.
        if (o == null || getClass() != o.getClass()) return false;

        BaseFreeStyleEntity that = (BaseFreeStyleEntity) o;

        // Only the id is compared; a null id on this object throws NullPointerException.
        return id.equals(that.id);

    }

    @Override
    public int hashCode() {
        // Kept in line with equals by hashing the id alone, so a null id also throws here.
        return id.hashCode();
    }
}
