/*
 * Plain RecyclerView holder for a discussion row that finds its five views once in the constructor
 * and exposes a setter for each, so callers fill it piece by piece. Photos load through Picasso
 * with a RoundedTransformation built from the profile color.
 */
package com.zenmeno.dropbeats.holder;

import com.zenmeno.dropbeats.BattleRapApplication;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.picasso.RoundedTransformation;
import com.squareup.picasso.Picasso;

public class DiscussionHolder extends RecyclerView.ViewHolder {
    Context mContext;
    TextView mBattleName;
    TextView mCommentCount;
    TextView mDiscussionText;
    TextView mDiscussionTitle;
    ImageView mUserPicture;

    public DiscussionHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        // The view behind mBattleName has ID user_name, so setBattleName writes into that view.
        mBattleName = (TextView) itemView.findViewById(R.id.user_name);
        mUserPicture = (ImageView) itemView.findViewById(R.id.user_photo);
        mCommentCount = (TextView) itemView.findViewById(R.id.comment_count);
        mDiscussionText = (TextView) itemView.findViewById(R.id.discussion_text);
        mDiscussionTitle = (TextView) itemView.findViewById(R.id.discussion_title);
    }

    public void setBattleName(String battleName) {
        mBattleName.setText(battleName);
    }

    public void setUserPhoto(String url, String profileColor) {
        Picasso.with(mContext).load(url).transform(new RoundedTransformation(profileColor)).into(mUserPicture);
    }

    /**
     * Turns a profile URI into a thumbnail URL by replacing every {ID} in the shared template,
     * then loads it through setUserPhoto.
     */
    public void setUserPicturePhotoURI(String uri,  String profileColor){

        String link = BattleRapApplication.mUrlThumbnailTemplate;
        String url = link.replace("{ID}", uri);

        setUserPhoto(url, profileColor);
    }


    public void setCommentCount(int count) {
        // String.valueOf avoids setText(int), which would treat count as a string resource ID.
        mCommentCount.setText(String.valueOf(count));
    }

    public void setTitle(String title) {
        mDiscussionTitle.setText(title);
    }

    public void setDiscussionText(String dis) {
        mDiscussionText.setText(dis);
    }

    /**
     * Empties only the battle name; title, text, count and photo keep their previous values.
     */
    public void clear() {
        mBattleName.setText("");
    }
}
