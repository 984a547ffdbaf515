/*
 * One comment row in the arena list. The constructor binds the photo, username and comment widgets
 * and gives only the comment text a custom font. The caller then fills the row through the three
 * setters. clear() empties the two texts.
 */
package com.zenmeno.dropbeats.holder;

import com.zenmeno.dropbeats.BattleRapApplication;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.picasso.RoundedTransformation;
import com.squareup.picasso.Picasso;

public class ArenaCommentHolder extends RecyclerView.ViewHolder
{
    @BindView(R.id.comment_image)
    ImageView mUserPhoto;
    @BindView(R.id.comment_from)
    TextView mUsername;
    @BindView(R.id.comment_text)
    TextView mCommentText;

    Context mContext;
    public ArenaCommentHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ButterKnife.bind(this, itemView);

        // Only the comment text gets this font; the username keeps the default typeface.
        Typeface typeface = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/DIN Alternate Regular.otf");
        mCommentText.setTypeface(typeface);

    }

    /**
     * The photo id replaces "{ID}" in the thumbnail template. The image is then rounded by
     * RoundedTransformation with the given color before Picasso shows it in mUserPhoto.
     */
    public void setUserPhoto(String photoUrl, String color)
    {
        String profileUrl = BattleRapApplication.mUrlThumbnailTemplate;
        String newPath = profileUrl.replace("{ID}", photoUrl);
        Picasso.with(mContext)
                .load(newPath)
                .transform(new RoundedTransformation(color))
                .into(mUserPhoto);
    }

    public void setCommentFrom(String username)
    {
        mUsername.setText(username);
    }

    public void setCommentText(String commentText)
    {
        mCommentText.setText(commentText);
    }

    /**
     * Resets only the two text views; the photo keeps its last image until setUserPhoto is called
     * again.
     */
    public void clear()
    {
        mUsername.setText("");
        mCommentText.setText("");
    }
}
