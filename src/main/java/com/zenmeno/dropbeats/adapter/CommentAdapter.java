/*
 * Feeds a recycler list that has only one row type: CommentEntity items, each inflated from the
 * comment layout into a CommentHolder. Items come from the UniversalAdapter base.
 */
package com.zenmeno.dropbeats.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.entity.CommentEntity;
import com.zenmeno.dropbeats.holder.CommentHolder;
import com.zenmeno.dropbeats.tools.UniversalAdapter;
import com.zenmeno.dropbeats.tools.UniversalViewHolder;

public  class CommentAdapter extends UniversalAdapter<Object>{

    public static final int TYPE_COMMENT = 0;

    @Override
    public UniversalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than a comment leaves the holder null.
        UniversalViewHolder holder = null;

        switch (viewType){
            case TYPE_COMMENT:
                View commentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_comment, parent, false);
                holder = new CommentHolder(commentView);
                break;
        }

        return  holder;
    }

    @Override
    public void onViewRecycled(UniversalViewHolder holder) {
        super.onViewRecycled(holder);

    }


    @Override
    public int getItemViewType(int position) {
        Object baseEntity = getItemAt(position);
        // Only CommentEntity items get a real type. Anything else gets -1, which has no holder.
        if(baseEntity instanceof CommentEntity){

            return  TYPE_COMMENT;
        }else{
            return -1;
        }
    }


}
