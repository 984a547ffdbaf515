/*
 * Shows one battle alert in a list row whose view is a NewBattleChallangesView. The constructor
 * keeps a typed reference only when the row view is of that class. onBindView then copies the
 * alert's sender, opponent picture, ids, message and both video paths onto that view, and does
 * nothing when no typed reference was kept.
 */
package com.zenmeno.dropbeats.holder;

import android.view.View;

import com.zenmeno.dropbeats.entity.BattleAlertEntity;
import com.zenmeno.dropbeats.tools.UniversalViewHolder;
import com.zenmeno.dropbeats.ui.NewBattleChallangesView;

public class AlertBattleHolder extends UniversalViewHolder<BattleAlertEntity>
{
    /**
     * Stays null when the row view passed to the constructor is some other class.
     */
    NewBattleChallangesView newBattleChallangesView;

    public AlertBattleHolder(View itemView) {
        super(itemView);
        if(itemView instanceof NewBattleChallangesView )
        {
            newBattleChallangesView = (NewBattleChallangesView) itemView;
        }
    }

    @Override
    public void onBindView(BattleAlertEntity battleAlertEntity) {

        // A null view means the row was not a NewBattleChallangesView, so the alert is not shown.
        if(newBattleChallangesView != null)
        {
            newBattleChallangesView.setBattleName(battleAlertEntity.getAlertFrom());
            // The opponent picture is taken from the first user's video path and tinted with the
            // sender's rap color.
            newBattleChallangesView.setOpponentPhotoURI(battleAlertEntity.getUser1VideoPath(),battleAlertEntity.getAlertFromRapcolor());
            // getId() and getBattleId() must hold decimal integers such as "17"; a value like
            // "17a", or null, makes Integer.parseInt throw.
            newBattleChallangesView.setId(Integer.parseInt(battleAlertEntity.getId()));
            newBattleChallangesView.setBattleId(Integer.parseInt(battleAlertEntity.getBattleId()));
            newBattleChallangesView.setBattleMessage(battleAlertEntity.getAlertMessage());
            // Besides the setters, the view also keeps the entity and both video paths in its own
            // fields.
            newBattleChallangesView.battleAlertEntity = battleAlertEntity;
            newBattleChallangesView.user1VideoPath = battleAlertEntity.getUser1VideoPath();
            newBattleChallangesView.user2VideoPath = battleAlertEntity.getUser2VideoPath();

        }
    }

    /**
     * Recycling and reset need no cleanup here because every bind overwrites all the values set on
     * the view.
     */
    @Override
    public void onRecycle() {

    }

    @Override
    public void onReset() {

    }
}
