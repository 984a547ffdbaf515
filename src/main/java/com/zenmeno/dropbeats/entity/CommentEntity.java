/*
 * Models one comment read from JSON, with the key for each field set by @SerializedName, and can
 * turn mentions inside a TextView into clickable links. Every field is a String, so the timestamp,
 * ids and color arrive unparsed and any conversion is left to callers.
 */
package com.zenmeno.dropbeats.entity;

import android.widget.TextView;

import com.zenmeno.dropbeats.utils.Regex;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;

public class CommentEntity {
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Read from the snake_case key battle_id. Renaming the Java field does not change the key, but
     * editing the annotation does and would stop the value from parsing.
     */
    @SerializedName("battle_id")
    @Expose
    private String battleId;
    @SerializedName("comment_from")
    @Expose
    private String commentFrom;
    @SerializedName("comment_message")
    @Expose
    private String commentMessage;
    @SerializedName("comment_source")
    @Expose
    private String commentSource;
    @SerializedName("timestamp")
    @Expose
    private String timestamp;
    @SerializedName("profile_uri")
    @Expose
    private String profileUri;
    /**
     * Kept as the raw string from the response; nothing in this class parses it as a color.
     */
    @SerializedName("rapcolor")
    @Expose
    private String rapcolor;
    /**
     * Sent under the camelCase key commentGUID while most other keys here are snake_case, so each
     * annotation must match its key exactly.
     */
    @SerializedName("commentGUID")
    @Expose
    private String commentGUID;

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
     *     The battleId
     */
    public String getBattleId() {
        return battleId;
    }

    /**
     * 
     * @param battleId
     *     The battle_id
     */
    public void setBattleId(String battleId) {
        this.battleId = battleId;
    }

    /**
     * 
     * @return
     *     The commentFrom
     */
    public String getCommentFrom() {
        return commentFrom;
    }

    /**
     * 
     * @param commentFrom
     *     The comment_from
     */
    public void setCommentFrom(String commentFrom) {
        this.commentFrom = commentFrom;
    }

    /**
     * 
     * @return
     *     The commentMessage
     */
    public String getCommentMessage() {
        return commentMessage;
    }
    
    /**
     * Styles the parts of the TextView's current text that match Regex.MENTION_PATTERN as bold,
     * non-underlined links in normalColor, switching to highLightColor at 40% alpha while pressed.
     * With a pattern set, the pattern's matches choose the linked spans. The view's text must
     * already be in place, because LinkBuilder works on what the view holds when build runs.
     */
    public void setViewWithClickableTags(TextView textView, int normalColor, int highLightColor, Link.OnClickListener onClickListener, Link.OnLongClickListener onLongClickListener) {
        final Link link = new Link("click here")
                .setTextColor(normalColor)
                .setTextColorOfHighlightedLink(highLightColor)
                .setHighlightAlpha(.4f)
                .setUnderlined(false)
                .setBold(true)
                .setPattern(Regex.MENTION_PATTERN);
        // link_builder 2 takes no null listener; every caller passes null.
        if (onLongClickListener != null) {
            link.setOnLongClickListener(onLongClickListener);
        }


        link.setOnClickListener(onClickListener);

        // build is the step that applies the link spans to the view; without it the Link settings
        // above change nothing on screen.
        LinkBuilder.on(textView).addLink(link).build();
    }
    /**
     * 
     * @param commentMessage
     *     The comment_message
     */
    public void setCommentMessage(String commentMessage) {
        this.commentMessage = commentMessage;
    }

    /**
     * 
     * @return
     *     The commentSource
     */
    public String getCommentSource() {
        return commentSource;
    }

    /**
     * 
     * @param commentSource
     *     The comment_source
     */
    public void setCommentSource(String commentSource) {
        this.commentSource = commentSource;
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
     *     The commentGUID
     */
    public String getCommentGUID() {
        return commentGUID;
    }

    /**
     * 
     * @param commentGUID
     *     The commentGUID
     */
    public void setCommentGUID(String commentGUID) {
        this.commentGUID = commentGUID;
    }
    
    

}
