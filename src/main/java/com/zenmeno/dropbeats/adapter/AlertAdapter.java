/*
 * Feeds a recycler list that mixes section headers with three kinds of alert rows. getItemViewType
 * picks a row type by the runtime class of each item: Strings are headers, and each of the three
 * alert entity classes has its own type. Header rows are inflated from a layout. Alert rows are
 * custom views built in code. A tap on a header finds which section header sits at that position,
 * using indexes kept on the shared UserManager. It then flips that section's collapsed flag there
 * and posts an ActivityCollapsedEvent tagged "0", "1" or "2" for battles, friends or other.
 */
package com.zenmeno.dropbeats.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmeno.dropbeats.UserManager;
import com.zenmeno.dropbeats.entity.BattleAlertEntity;
import com.zenmeno.dropbeats.entity.NewOpponentAlertEntity;
import com.zenmeno.dropbeats.entity.OtherAlertEntity;
import com.zenmeno.dropbeats.events.ActivityCollapsedEvent;
import com.zenmeno.dropbeats.holder.AlertBattleHolder;
import com.zenmeno.dropbeats.holder.AlertFriendsHolder;
import com.zenmeno.dropbeats.holder.AlertOtherHolder;
import com.zenmeno.dropbeats.holder.HeaderHolder;
import com.zenmeno.dropbeats.tools.UniversalAdapter;
import com.zenmeno.dropbeats.tools.UniversalViewHolder;
import com.zenmeno.dropbeats.ui.FriendAddedMeAlertView;
import com.zenmeno.dropbeats.ui.NewBattleChallangesView;
import com.zenmeno.dropbeats.ui.OtherActivitiesView;

import org.greenrobot.eventbus.EventBus;

public class AlertAdapter extends UniversalAdapter<Object> {

    /**
     * The view type values only need to be distinct; their numeric order has no meaning.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FRIEND_ADDS = 2;
    public static final int TYPE_OTHER = 3;

    public static final int TYPE_BATTLE = 1;

    @Override
    public UniversalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type not handled below.
        UniversalViewHolder holder = null;

        switch (viewType) {
            case TYPE_HEADER:

                final View headerView = LayoutInflater.from(parent.getContext()).inflate(HeaderHolder.getLayoutResId(), parent, false);
                final HeaderHolder headerHolder = new HeaderHolder(headerView);
               holder = headerHolder;

                // Tapping a section header toggles whether that section is collapsed
                headerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       // The position is read when the tap happens, so it matches the header's
                       // current place in the list rather than where it was when bound.
                       int selectedPosition = headerHolder.getAdapterPosition();

                        // The sections are compared in a fixed order: battles, friends, then
                        // other. A position that matches none of them changes nothing and posts no
                        // event.
                        if (UserManager.sharedManager().indexOfBattleAlertHeader == selectedPosition) {
                            // Each branch simply flips its boolean, so two taps bring a section
                            // back to where it started.
                            if(UserManager.sharedManager().battlesCollapsed == false){
                                UserManager.sharedManager().battlesCollapsed = true;
                            }else{
                                UserManager.sharedManager().battlesCollapsed = false;
                            }
                          // The event is posted after the flag changes, so anything handling it
                          // already sees the new collapsed state.
                          EventBus.getDefault().post(new ActivityCollapsedEvent("0"));

                        } else if (UserManager.sharedManager().indexOfFriendAlertHeader == selectedPosition) {
                            if(UserManager.sharedManager().friendsCollapsed == false){
                                UserManager.sharedManager().friendsCollapsed = true;
                            }else{
                                UserManager.sharedManager().friendsCollapsed = false;
                            }
                            EventBus.getDefault().post(new ActivityCollapsedEvent("1"));
                        } else if (UserManager.sharedManager().indexOfOtherHeader == selectedPosition) {
                            if(UserManager.sharedManager().otherCollapsed == false){
                                UserManager.sharedManager().otherCollapsed = true;
                            }else{
                                UserManager.sharedManager().otherCollapsed = false;
                            }
                            EventBus.getDefault().post(new ActivityCollapsedEvent("2"));
                        }

                    }
                });
                break;

            case TYPE_BATTLE:
                // Alert rows need no layout inflation, because each holder wraps a new custom view
                // created with the parent's context.
                holder = new AlertBattleHolder(new NewBattleChallangesView(parent.getContext()));
                break;
            case TYPE_FRIEND_ADDS:
                holder = new AlertFriendsHolder(new FriendAddedMeAlertView(parent.getContext()));
                break;

            case TYPE_OTHER:
                holder = new AlertOtherHolder(new OtherActivitiesView(parent.getContext()));
                break;
        }

        return holder;
    }

    @Override
    public void onViewRecycled(UniversalViewHolder holder) {
        super.onViewRecycled(holder);

    }


    @Override
    public int getItemViewType(int position) {
        // The item's class alone decides the row type, so the list order has to put each header
        // String before its section's entities.
        Object baseEntity= getItemAt(position);
        if (baseEntity instanceof String) {

            return TYPE_HEADER;
        } else if (baseEntity instanceof BattleAlertEntity) {

            return TYPE_BATTLE;

        } else if (baseEntity instanceof NewOpponentAlertEntity) {

            return TYPE_FRIEND_ADDS;

        } else if (baseEntity instanceof OtherAlertEntity) {

            return TYPE_OTHER;
        }

        // Any other item class gets -1, which onCreateViewHolder does not handle and answers with
        // a null holder.
        return -1;
    }
}
