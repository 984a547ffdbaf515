/*
 * Shows a "friend added me" alert by copying a NewOpponentAlertEntity's names, picture, entry id
 * and both status values onto a FriendAddedMeAlertView. The constructor picks that view, and
 * onBindView fills it.
 */
package com.zenmeno.dropbeats.holder;

import android.view.View;

import com.zenmeno.dropbeats.entity.NewOpponentAlertEntity;
import com.zenmeno.dropbeats.tools.UniversalViewHolder;
import com.zenmeno.dropbeats.ui.FriendAddedMeAlertView;

public class AlertFriendsHolder extends UniversalViewHolder<NewOpponentAlertEntity>
{
    FriendAddedMeAlertView friendAddedMe;

    public AlertFriendsHolder(View itemView) {
        super(itemView);
        // A new FriendAddedMeAlertView is built first, so friendAddedMe is never null. When the
        // row view is not that class, binding fills this separate view instead of the row on
        // screen.
        friendAddedMe = new FriendAddedMeAlertView(itemView.getContext());
        if(itemView instanceof FriendAddedMeAlertView)
            friendAddedMe = (FriendAddedMeAlertView) itemView;

    }

    @Override
    public void onBindView(NewOpponentAlertEntity opponentAlertEntity) {
        // Given the constructor above, this check always passes.
        if(friendAddedMe != null)
        {
            // The opponent1 name is used both as the heading text and as the opponent1 value.
            friendAddedMe.setBattleName(opponentAlertEntity.getOpponent1());
            friendAddedMe.setOpponentPhotoURI(opponentAlertEntity.getAlertFromProfileUri(),opponentAlertEntity.getAlertFromRapcolor());
            friendAddedMe.setOpponentEntryId(opponentAlertEntity.getId());
            friendAddedMe.setOpponent1(opponentAlertEntity.getOpponent1());
            friendAddedMe.setOpponent2(opponentAlertEntity.getOpponent2());
            friendAddedMe.setStatus(opponentAlertEntity.getStatus());
            friendAddedMe.setStatus2(opponentAlertEntity.getStatus2());
        }
    }

    @Override
    public void onRecycle() {

    }

    @Override
    public void onReset() {

    }
}
