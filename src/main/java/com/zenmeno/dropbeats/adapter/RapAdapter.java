/*
 * Maps each item of a mixed Object list to one of five view types by its runtime class, then
 * inflates the layout and holder for that type. getItemViewType produces the numbers 0 to 4 that
 * onCreateViewHolder switches on, so the two methods must keep the same numbering. Headers are
 * plain String items and the filter row is a TabLayout item placed in the list itself.
 */
package com.zenmeno.dropbeats.adapter;

import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmeno.dropbeats.entity.BaseFreeStyleEntity;
import com.zenmeno.dropbeats.entity.BattleRapEntityV2;
import com.zenmeno.dropbeats.entity.OpenBattleV2Entity;
import com.zenmeno.dropbeats.holder.BattleRapHolderV2;
import com.zenmeno.dropbeats.holder.HeaderHolder;
import com.zenmeno.dropbeats.holder.OpenBattlesRapHolder;
import com.zenmeno.dropbeats.holder.RapFreeStyleVideoHolder;
import com.zenmeno.dropbeats.holder.TabFilterHolder;
import com.zenmeno.dropbeats.tools.UniversalAdapter;
import com.zenmeno.dropbeats.tools.UniversalViewHolder;

/**
 * Description: Displays for all rap videos and battles
 */
public class RapAdapter extends UniversalAdapter<Object> {

    @Override
    public UniversalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        UniversalViewHolder itemHolder = null;
        // Each case inflates with attachToRoot false because RecyclerView attaches the item view
        // itself; a viewType outside 0 to 4, such as the -1 from getItemViewType, matches no case
        // and itemHolder stays null.
        switch (viewType) {
            case 0: // BaseFreeStyleEntity
                itemView = LayoutInflater.from(parent.getContext()).inflate(RapFreeStyleVideoHolder.getLayoutResId(), parent, false);
                itemHolder = new RapFreeStyleVideoHolder(itemView);
                break;
            case 1: // BattleRapEntityV2
                itemView = LayoutInflater.from(parent.getContext()).inflate(BattleRapHolderV2.getLayoutResId(), parent, false);
                itemHolder = new BattleRapHolderV2(itemView);
                break;
            case 2: // String header
                itemView = LayoutInflater.from(parent.getContext()).inflate(HeaderHolder.getLayoutResId(), parent, false);
                itemHolder = new HeaderHolder(itemView);
                break;
            case 3: // TabLayout
                itemView = LayoutInflater.from(parent.getContext()).inflate(TabFilterHolder.getLayoutResId(), parent, false);
                itemHolder = new TabFilterHolder(itemView);
                break;
            case 4: // Open Battles
                itemView = LayoutInflater.from(parent.getContext()).inflate(OpenBattlesRapHolder.getLayoutResId(), parent, false);
                itemHolder = new OpenBattlesRapHolder(itemView);
                break;
        }
        return itemHolder;
    }

    @Override
    public void onViewRecycled(UniversalViewHolder holder) {
        // Only delegates to UniversalAdapter, so recycling behaves exactly as in the base class.
        super.onViewRecycled(holder);
    }

    /**
     * Maps the class of the item to its view type, -1 if unknown
     */
    @Override
    public int getItemViewType(int position) {
        // The first matching instanceof wins, so an object that is an instance of several of these
        // classes gets the earliest type; OpenBattleV2Entity is tested before BaseFreeStyleEntity
        // for that reason.
        Object object = getItemAt(position);
        if (object instanceof OpenBattleV2Entity) {
            return 4;
        } else if (object instanceof BaseFreeStyleEntity) {
            return 0;
        } else if (object instanceof BattleRapEntityV2) {
            return 1;
        } else if (object instanceof String) {
            return 2;
        } else if (object instanceof TabLayout) {
            return 3;
        }

        // Also reached for a null item, since instanceof is false for null.
        return -1;
    }
}
