package com.zenmeno.dropbeats.entity;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the open-battle feed. Each page fetched is merged into one list, and entries are
 * deduplicated by id.
 */
public class OpenBattlesEntity {

    /**
     * Starts as an empty list. A response with an explicit null for this key replaces it with
     * null, and addPage() handles that case.
     */
    @SerializedName("BattleRapsOpen")
    @Expose
    private List<OpenBattleV2Entity> mBattleRaps = new ArrayList<>();

    /**
     * Starts at 0. refresh() sets it to -1, and nothing else in this class changes it.
     */
    long mLastIdLoaded = 0L;

    // GETTERS AND SETTERS

    public List<OpenBattleV2Entity> getBattleRaps() {

        Log.d("WTF", "yo " + mBattleRaps);

        return mBattleRaps;
    }

    public void setBattleRaps(List<OpenBattleV2Entity> battleRaps) {
        mBattleRaps = battleRaps;
    }

    private void checkBattleRapArrayForTheOldersIDLoaded(List<OpenBattleV2Entity> list) {

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                OpenBattleV2Entity entity = list.get(i);
            }
        }

    }

    /**
     * Appends to mainList, in their original order, the entries of newList whose id is not already
     * there. The scan is O(n*m). Because mainList grows during the loop, a repeated id inside
     * newList is added only once. Two null ids count as equal.
     */
    public void appendRapBattleEntitiesIfNeeded(List<OpenBattleV2Entity> mainList,
                                                List<OpenBattleV2Entity> newList) {

        if (mainList != null && newList != null) {

            // loop the new list and the old list and check if there any new entities
            for (int i = 0; i < newList.size(); i++) {

                boolean found = false;
                OpenBattleV2Entity newRapEntity = newList.get(i);

                for (int j = 0; j < mainList.size(); j++) {

                    OpenBattleV2Entity rapEntity = mainList.get(j);
                    if (TextUtils.equals(rapEntity.getId(), newRapEntity.getId())) {
                        // this old rap entity and the new rap entities have the same ID so no need to
                        // add this entity so let's break out of the second loop and get th next entity
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    mainList.add(newRapEntity);
                }
            }
        }
    }

    /**
     * A null page is ignored. If this entity has no list yet, it adopts the page's list object
     * itself, so later appends also change that page's list.
     */
    public void addPage(OpenBattlesEntity newBattleRapFeedEntityV2) {

        if (newBattleRapFeedEntityV2 != null) {
            List<OpenBattleV2Entity> rapBattles = newBattleRapFeedEntityV2.getBattleRaps();

            if (mBattleRaps == null) {
                setBattleRaps(rapBattles);
            } else {
                appendRapBattleEntitiesIfNeeded(mBattleRaps, rapBattles);
            }
        }
    }

    public long getLastIdLoaded() {
        return mLastIdLoaded;
    }

    /**
     * Marks the feed as reloading by setting the last id to -1 before the list is rescanned.
     */
    public void refresh() {
        mLastIdLoaded = -1;
        checkBattleRapArrayForTheOldersIDLoaded(mBattleRaps);
    }
}
