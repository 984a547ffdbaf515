/*
 * Builds one PendingBattlesAlertView for each PendingBattleEntity passed to setPendingBattles and
 * stacks them as children of this LinearLayout. Each child gets the entity's battle URI, opponent,
 * photo URI and color, id, and a subtitle that includes the instrumental.
 */
package com.zenmeno.dropbeats.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zenmeno.dropbeats.entity.PendingBattleEntity;

import java.util.List;

public class PendingBattlesView extends LinearLayout {

    /**
     * Holds the list last passed to setPendingBattles, kept by reference as the caller supplied
     * it.
     */
    List<PendingBattleEntity> mPendingBattleAlerts;

    public PendingBattlesView(Context context) {
        super(context);
    }

    public PendingBattlesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PendingBattlesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Appends children and removes none already present, so a second call adds a second set. An
     * empty list adds nothing, and a null list throws at size().
     */
    public void setPendingBattles(List<PendingBattleEntity> pendingBattleEntities) {
        mPendingBattleAlerts = pendingBattleEntities;
        for (int i = 0;i < mPendingBattleAlerts.size(); i++){
            PendingBattleEntity pendingBattleAlert = mPendingBattleAlerts.get(i);

            PendingBattlesAlertView pendingBattlesAlertView = new PendingBattlesAlertView(getContext());
            pendingBattlesAlertView.setBattleUri(pendingBattleAlert.getBattleUri());
            pendingBattlesAlertView.setBattleName(pendingBattleAlert.getUserOpponent());
            pendingBattlesAlertView.setOpponentPhotoURI(pendingBattleAlert.getAlertFromProfileUri(), pendingBattleAlert.getAlertFromRapcolor());
            pendingBattlesAlertView.setBattleId(pendingBattleAlert.getId());
            pendingBattlesAlertView.setBattleSubInfo("Friend Battle - " + pendingBattleAlert.getInstrumental());
            addView(pendingBattlesAlertView);

        }
    }
}
