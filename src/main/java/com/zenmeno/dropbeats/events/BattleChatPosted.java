/*
 * Event carrying a chat message together with its battle id, sender and recipient in public
 * fields.
 */
package com.zenmeno.dropbeats.events;

public class BattleChatPosted {
    public String mBattleId;
    public String mChatFrom;
    /**
     * This field is not set by the constructor, so it stays null until it is assigned directly.
     */
    public String mChatFromProfileUri;
    public String mChatTo;
    public String mChatMessage;

    public BattleChatPosted(String battleId, String chatFrom, String chatTo, String chatMessage) {
        this.mBattleId = battleId;
        this.mChatFrom = chatFrom;
        this.mChatTo = chatTo;
        this.mChatMessage = chatMessage;
    }
}
