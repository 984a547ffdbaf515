/*
 * Event carrying a comment source string. The constructor sets it and setCommentSource can replace
 * it afterwards, so the event is mutable.
 */
package com.zenmeno.dropbeats.events;

public class CommentPosted {

    String mCommentSource;

    public CommentPosted(String commentSource ){
        mCommentSource = commentSource;

    }

    public void setCommentSource(String commentSource){
        mCommentSource = commentSource;
    }

    public String getCommentSource(){
        return mCommentSource;
    }
}
