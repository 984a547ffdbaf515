/*
 * Turns a list of battle alerts into one NewBattleChallangesView row per alert and adds each row
 * to this collapsible container. setNewBattleAlerts is the only entry point: it clears existing
 * items, keeps the list, and copies the sender name, ids, message and video paths from each alert
 * onto its row.
 */
package com.zenmeno.dropbeats.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.zenmeno.dropbeats.entity.BattleAlertEntity;

import java.util.List;

public class NewBattleChallangeView extends CollapsableLinearLayoutView {

    List<BattleAlertEntity> mNewBattleAlerts;

    public NewBattleChallangeView(Context context) {
        super(context);
    }

    public NewBattleChallangeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewBattleChallangeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNewBattleAlerts (List<BattleAlertEntity> newBattleAlerts) {
        this.clearItems();
        // The list is kept by reference. A null list throws at size() below, and an empty one
        // leaves the container with no rows.
        mNewBattleAlerts = newBattleAlerts;
        for (int i=0; i<mNewBattleAlerts.size(); i++) {
            BattleAlertEntity battleAlert = mNewBattleAlerts.get(i);
            NewBattleChallangesView view = new NewBattleChallangesView(getContext());
            view.setBattleName(battleAlert.getAlertFrom());
            view.setOpponentPhotoURI(battleAlert.getUser1VideoPath(), battleAlert.getAlertFromRapcolor());
            // Both ids arrive as strings and are parsed here. A non-numeric id throws
            // NumberFormatException, and the rows added before it stay in place.
            view.setId(Integer.parseInt(battleAlert.getId()));
            view.setBattleId(Integer.parseInt(battleAlert.getBattleId()));
            view.setBattleMessage(battleAlert.getAlertMessage());
            view.battleAlertEntity = battleAlert;
            view.user1VideoPath = battleAlert.getUser1VideoPath();
            view.user2VideoPath = battleAlert.getUser2VideoPath();
            this.addItem(view);
        }
    }
}
