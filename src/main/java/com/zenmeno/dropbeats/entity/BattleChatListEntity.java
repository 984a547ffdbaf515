/*
 * Gson model wrapping the "Battle_Chats" array as a list of BattleChatEntity objects.
 */
package com.zenmeno.dropbeats.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * @class BattleChatListEntity
 */
public class BattleChatListEntity {
    @Expose
    @SerializedName("Battle_Chats")
    private List<BattleChatEntity> battleChatEntities;

    public BattleChatListEntity() {
        // Starts with an empty list, so callers get a list rather than null until it is replaced.
        battleChatEntities = new ArrayList<>();
    }

    public List<BattleChatEntity> getBattleChatEntities() {
        return battleChatEntities;
    }

    public void setBattleChatEntities(List<BattleChatEntity> battleChatEntity) {
        this.battleChatEntities = battleChatEntity;
    }
}
