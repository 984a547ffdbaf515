/*
 * Groups the three track lists of one Gson-parsed response. Each list is bound to a capitalised
 * JSON key (Featured, Instrumentals, Favorites) and parsed into its own entity type.
 */
package com.zenmeno.dropbeats.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrackListEntity {

    /**
     * The explicit null initialisers match Java's default. A list whose key is missing stays null
     * rather than empty, so reading it needs a null check first.
     */
    @SerializedName("Featured")
    @Expose
    private List<FeaturedEntity> featured = null;
    @SerializedName("Instrumentals")
    @Expose
    private List<InstrumentalEntity> instrumentals = null;
    @SerializedName("Favorites")
    @Expose
    private List<FavoriteEntity> favorites = null;

    public List<FeaturedEntity> getFeatured() {
        return featured;
    }

    public void setFeatured(List<FeaturedEntity> featured) {
        this.featured = featured;
    }

    public List<InstrumentalEntity> getInstrumentals() {
        return instrumentals;
    }

    public void setInstrumentals(List<InstrumentalEntity> instrumentals) {
        this.instrumentals = instrumentals;
    }

    public List<FavoriteEntity> getFavorites() {
        return favorites;
    }

    public void setFavorites(List<FavoriteEntity> favorites) {
        this.favorites = favorites;
    }

}
