/*
 * Event reporting the outcome of a like or dislike submission. It holds success and
 * already-submitted flags, the previous and new like values, a battle id, a like type and a
 * RapFreeStyleVideoHolder reference, so a receiver can reach that holder directly.
 */
package com.zenmeno.dropbeats.events;

import com.zenmeno.dropbeats.holder.RapFreeStyleVideoHolder;

public class LikeSubmittedEvent {
    /**
     * Every default here is replaced by the constructor's arguments, so a null passed in arrives
     * as null rather than false or "". A null Boolean returned by getSuccess or
     * getAlreadySubmitted throws NullPointerException when unboxed in a condition.
     */
    Boolean mSuccess = false;
    Boolean mAlreadySubmitted = false;
    String mPreviousLikeDislike = "";
    String mLikeDislike = "";
    String mBattleId = "";
    String mLikeType = "";
    RapFreeStyleVideoHolder mHolder = null;

    public LikeSubmittedEvent(Boolean success, Boolean alreadySubmitted, String previousLikeDislike, String likeDislike, String battleId, String likeType, RapFreeStyleVideoHolder holder){
        mSuccess = success;
        mAlreadySubmitted = alreadySubmitted;
        mPreviousLikeDislike = previousLikeDislike;
        mLikeDislike = likeDislike;
        mBattleId = battleId;
        mLikeType = likeType;
        mHolder = holder;
    }


    public Boolean getSuccess(){
        return mSuccess;
    }

    public Boolean getAlreadySubmitted(){
        return mAlreadySubmitted;
    }

    public String getPreviousLikeDislike(){
        return mPreviousLikeDislike;
    }

    public String getLikeDislike(){
        return mLikeDislike;
    }

    public String getBattleId(){
        return mBattleId;
    }

    public String getLikeType(){
        return mLikeType;
    }

    public RapFreeStyleVideoHolder getHolder(){
        return mHolder;
    }
}
