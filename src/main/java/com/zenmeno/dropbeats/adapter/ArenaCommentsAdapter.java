/*
 * Shows battle chat messages as rows with the sender's photo and colour, the sender's name and the
 * message text. setContent stores the caller's list and redraws everything. addContent appends to
 * that same list, so setContent has to be called first.
 */
package com.zenmeno.dropbeats.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.entity.BattleChatEntity;
import com.zenmeno.dropbeats.holder.ArenaCommentHolder;

import java.util.List;

public  class ArenaCommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<BattleChatEntity> mContent;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.arena_comment_holder, parent, false);
        return new ArenaCommentHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ArenaCommentHolder arenaCommentHolder = (ArenaCommentHolder) holder;
        // Holders are reused, so old content is cleared before the new message is filled in.
        arenaCommentHolder.clear();
        BattleChatEntity theChat = mContent.get(position);
        arenaCommentHolder.setUserPhoto(theChat.getChatFromProfileUri(), theChat.getChatFromRapcolor());
        arenaCommentHolder.setCommentFrom(theChat.getChatFrom());
        arenaCommentHolder.setCommentText(theChat.getMessage());

    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so the view can attach before any content
        // arrives.
        return mContent == null ? 0 : mContent.size();
    }

    public void setContent(List<BattleChatEntity> listContent){
        mContent = listContent;
        notifyDataSetChanged();
    }


    public void addContent(BattleChatEntity battleChatEntity) {
        // The list must already have been set and must allow adding. Because the caller's list
        // object is stored, the caller's list gets the new item too.
        mContent.add(battleChatEntity);
        // The whole list is redrawn, not just the new row.
        notifyDataSetChanged();
    }
}
