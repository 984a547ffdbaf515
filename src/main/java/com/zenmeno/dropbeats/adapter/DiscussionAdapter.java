/*
 * Lists discussions, showing for each one its author's name and photo, the comment count, the
 * title and the subtitle. setContent stores the list and redraws it, and getDiscussion(int) reads
 * from that same list by position.
 */
package com.zenmeno.dropbeats.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.entity.DiscussionEntity;
import com.zenmeno.dropbeats.entity.UserInfoEntity;
import com.zenmeno.dropbeats.holder.DiscussionHolder;

import java.util.List;

public  class DiscussionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<DiscussionEntity> mContent;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discussion_holder_view, parent, false);
        return new DiscussionHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DiscussionHolder discussionHolder = (DiscussionHolder) holder;
        // Fields are cleared first so that a reused holder does not keep the previous row's user.
        discussionHolder.clear();

        UserInfoEntity userInfoEntity = mContent.get(position).getAttachedUser();
        // When no user is attached, the name and photo stay as clear() left them.
        if (userInfoEntity != null) {
            discussionHolder.setBattleName(userInfoEntity.getBattlename());
            discussionHolder.setUserPicturePhotoURI(userInfoEntity.getProfileFullUri(), userInfoEntity.getRapcolor());
        }

        // The comment total arrives as text. "12" becomes 12, and text that is not a number makes
        // parseInt throw.
        int totalComments = Integer.parseInt(mContent.get(position).getTotalComments());
        discussionHolder.setCommentCount(totalComments);
        discussionHolder.setTitle(mContent.get(position).getTopic());
        discussionHolder.setDiscussionText(mContent.get(position).getSubtitle());

    }

    @Override
    public int getItemCount() {
        // A list that was never set shows as an empty list rather than failing.
        return mContent == null ? 0 : mContent.size();
    }

    public void setContent(List<DiscussionEntity> listContent){
        mContent = listContent;
        notifyDataSetChanged();
    }

    public DiscussionEntity getDiscussion(int position) {
        // The position must be a valid index into the current list.
        return mContent.get(position);
    }

    public DiscussionEntity getDiscussion(DiscussionEntity discussionEntity) {
        for(int i = 0; i < mContent.size(); i++) {
        }
        return null;
    }
}
