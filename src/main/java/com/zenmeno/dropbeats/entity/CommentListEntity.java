/*
 * Wraps the "Comments" JSON array as a list of CommentEntity; it stays null until set or parsed,
 * so callers must check for null.
 */
package com.zenmeno.dropbeats.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentListEntity {
    @SerializedName("Comments")
    @Expose
    private List<CommentEntity> mComments = null;

    public List<CommentEntity> getComments() {
        return mComments;
    }

    public void setComments(List<CommentEntity> comments) {
        mComments = comments;
    }
}
