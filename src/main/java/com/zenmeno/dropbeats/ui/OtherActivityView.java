/*
 * Collapsible container that clears its items and then adds one OtherActivitiesView per
 * OtherAlertEntity, passing each entity to setAlertEntity.
 */
package com.zenmeno.dropbeats.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.zenmeno.dropbeats.entity.OtherAlertEntity;

import java.util.List;

public class OtherActivityView extends CollapsableLinearLayoutView {

    List<OtherAlertEntity> mOtherAlerts;
    public OtherActivityView(Context context) {
        super(context);
    }

    public OtherActivityView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OtherActivityView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOtherAlerts(List<OtherAlertEntity> otherAlerts) {
        this.clearItems();
        // The list is kept by reference. A null list throws at size(), an empty one leaves no
        // rows, and a null entry still gets a row whose fields stay unset.
        mOtherAlerts = otherAlerts;
        for (int i=0; i<mOtherAlerts.size(); i++) {
            OtherAlertEntity otherAlert = mOtherAlerts.get(i);
            OtherActivitiesView view = new OtherActivitiesView(getContext());
            view.setAlertEntity(otherAlert);
            this.addItem(view);
        }
    }
}
