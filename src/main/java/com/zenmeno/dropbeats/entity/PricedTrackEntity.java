package com.zenmeno.dropbeats.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The fields that every list of get_instrumentals.php shares. path names the mp3 and picture the
 * producer's image; price is "Free" or a tier "1".."5"; purchaseId is "P" when the user bought
 * the track, else "NP".
 */
public abstract class PricedTrackEntity extends BaseTrackEntity {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("producer")
    private String producer;

    @Expose
    @SerializedName("path")
    private String path;

    @Expose
    @SerializedName("price")
    private String price;

    @Expose
    @SerializedName("purchaseId")
    private String purchaseId;

    @Expose
    @SerializedName("email")
    private String email;

    @Expose
    @SerializedName("picture")
    private String picture;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getProducer() {
        return producer;
    }

    @Override
    public void setProducer(String producer) {
        this.producer = producer;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public void setPath(String path) {
        this.path = path;
    }

    public String getPrice() {
        return price;
    }

    public String getPurchaseId() {
        return purchaseId;
    }

    public String getEmail() {
        return email;
    }

    public String getPicture() {
        return picture;
    }
}
