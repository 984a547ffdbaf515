/*
 * Collapsible section that lists pending friend alerts. Each call to setPendingOpponents empties
 * the container and keeps the list. It then adds one FriendAddedMeAlertView per entry, copying the
 * entry's fields into the row's setters.
 */
package com.zenmeno.dropbeats.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.zenmeno.dropbeats.entity.NewOpponentAlertEntity;

import java.util.List;

public class FriendAlertsView extends CollapsableLinearLayoutView {

  List<NewOpponentAlertEntity> mPendingOpponentEntity;

  public FriendAlertsView(Context context) {
    super(context);
  }

  public FriendAlertsView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public FriendAlertsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }


  public void setPendingOpponents(List<NewOpponentAlertEntity> pendingOpponents) {
    // Clearing first means repeated calls replace the rows instead of appending duplicates. An
    // empty list leaves the section with no rows.
    clearItems();

    mPendingOpponentEntity = pendingOpponents;
    for (int i = 0; i < pendingOpponents.size(); ++i) {
      NewOpponentAlertEntity newOpponentAlert = pendingOpponents.get(i);
      FriendAddedMeAlertView friendAddedMe = new FriendAddedMeAlertView(getContext());
      // opponent1 is used both as the displayed name and as the user sent in the row's follow
      // request.
      friendAddedMe.setBattleName(newOpponentAlert.getOpponent1());
      friendAddedMe.setOpponentPhotoURI(newOpponentAlert.getAlertFromProfileUri(), newOpponentAlert.getAlertFromRapcolor());
      friendAddedMe.setOpponentEntryId(newOpponentAlert.getId());
      friendAddedMe.setOpponent1(newOpponentAlert.getOpponent1());
      friendAddedMe.setOpponent2(newOpponentAlert.getOpponent2());
      friendAddedMe.setStatus(newOpponentAlert.getStatus());
      friendAddedMe.setStatus2(newOpponentAlert.getStatus2());

      addItem(friendAddedMe);
    }
  }
}
