/*
 * Shows an other-activity alert by handing the whole OtherAlertEntity to an OtherActivitiesView,
 * which fills itself. The view is the row itself when it has that class, otherwise a separate
 * instance.
 */
package com.zenmeno.dropbeats.holder;

import android.view.View;

import com.zenmeno.dropbeats.entity.OtherAlertEntity;
import com.zenmeno.dropbeats.tools.UniversalViewHolder;
import com.zenmeno.dropbeats.ui.OtherActivitiesView;

public class AlertOtherHolder extends UniversalViewHolder<OtherAlertEntity>
{
    OtherActivitiesView otherActivitiesView;

    public AlertOtherHolder(View itemView) {
        super(itemView);
        // As a fallback, a separate view is built here, so onBindView never finds
        // otherActivitiesView null.
        otherActivitiesView = new OtherActivitiesView(itemView.getContext());
        if(itemView instanceof OtherActivitiesView)
            otherActivitiesView = (OtherActivitiesView) itemView;
    }

    @Override
    public void onBindView(OtherAlertEntity otherAlert) {

        // The view takes the whole entity rather than separate fields.
        if(otherActivitiesView != null)
            otherActivitiesView.setAlertEntity(otherAlert);
    }

    @Override
    public void onRecycle() {

    }

    @Override
    public void onReset() {

    }
}
