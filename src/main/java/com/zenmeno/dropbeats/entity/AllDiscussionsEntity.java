/*
 * Gson model for a response whose "Discussions" array becomes a list of DiscussionEntity objects.
 */
package com.zenmeno.dropbeats.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class AllDiscussionsEntity {
    @Expose
    @SerializedName("Discussions")
    private List<DiscussionEntity> discussionEntities;

    public AllDiscussionsEntity() {
        // Starts with an empty list, so the getter returns a list rather than null until something
        // replaces it.
        this.discussionEntities = new ArrayList<DiscussionEntity>();
    }

    public List<DiscussionEntity> getDiscussionEntities() {
        return discussionEntities;
    }

    public void setDiscussionEntities(List<DiscussionEntity> discussionEntities) {
        this.discussionEntities = discussionEntities;
    }
}
