package com.zenmeno.dropbeats.events;

/**
 * Asks to open the comments of a rap or battle. feedType is "freestyle" or "rapBattle"; videoUrl2
 * is "" for a freestyle and typeGUID may be null.
 */
public class UserWantsToReadCommentsEvent {
    String mVideoUrl;
    String mVideoUrl2;
    String mFeedType;
    String mCommentTargetId;
    String mTypeGUID;

    public UserWantsToReadCommentsEvent(String videoUrl, String videoUrl2, String feedType, String commentTargetId, String typeGUID) {
        mVideoUrl = videoUrl;
        mVideoUrl2 = videoUrl2;
        mFeedType = feedType;
        mCommentTargetId = commentTargetId;
        mTypeGUID = typeGUID;
    }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public String getVideoUrl2() {
        return mVideoUrl2;
    }

    public String getFeedType() {
        return mFeedType;
    }

    public String getCommentTargetId() {
        return mCommentTargetId;
    }

    public String getTypeGUID() {
        return mTypeGUID;
    }
}
