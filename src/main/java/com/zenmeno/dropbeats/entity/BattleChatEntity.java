/*
 * Gson fills the four exposed fields from the chat JSON keys named in @SerializedName. With
 * getters only, a parsed message can't be changed through this class.
 */
package com.zenmeno.dropbeats.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One message of a battle chat, with the sender's name, picture and colour.
 */
public class BattleChatEntity extends BaseEntity {

    @Expose
    @SerializedName("chat_from")
    private String chatFrom;

    @Expose
    @SerializedName("chat_from_profile_uri")
    private String chatFromProfileUri;

    @Expose
    @SerializedName("chat_from_rapcolor")
    private String chatFromRapcolor;

    @Expose
    @SerializedName("message")
    private String message;

    public String getChatFrom() {
        return chatFrom;
    }

    public String getChatFromProfileUri() {
        return chatFromProfileUri;
    }

    public String getChatFromRapcolor() {
        return chatFromRapcolor;
    }

    public String getMessage() {
        return message;
    }
}
