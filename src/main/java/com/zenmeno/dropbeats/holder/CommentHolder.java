/*
 * Shows one comment row: the sender's name, the message text in the bundled DIN font with tappable
 * tags, and the sender's round profile picture. Tapping a tag or the picture opens
 * OtherUserActivity for that user.
 */
package com.zenmeno.dropbeats.holder;

import com.zenmeno.dropbeats.BattleRapApplication;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.activity.OtherUserActivity;
import com.zenmeno.dropbeats.entity.CommentEntity;
import com.zenmeno.dropbeats.tools.UniversalViewHolder;
import com.klinker.android.link_builder.Link;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentHolder extends UniversalViewHolder<CommentEntity> {
    public CommentHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onBindView(final CommentEntity object) {
        final TextView username = (TextView) itemView.findViewById(R.id.comment_from);
        TextView commentText = (TextView) itemView.findViewById(R.id.comment_text);
        Typeface typefaceLight = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/DIN Alternate Regular.otf");
        commentText.setTypeface(typefaceLight);
        username.setText(object.getCommentFrom());
        commentText.setText(object.getCommentMessage());

        object.setViewWithClickableTags(commentText,
                Color.parseColor("#00FFFF"),
                Color.MAGENTA,
                new Link.OnClickListener() {
                    @Override
                    public void onClick(String clickedText) {
                        // The listener receives the tapped text; removing every "@" turns
                        // "@mc_one" into "mc_one", the name passed to OtherUserActivity.
                        String name = clickedText.replace("@", "");

                        OtherUserActivity.start(itemView.getContext(), null, name, "none");
                    }
                }, null);

        CircleImageView imageView = (CircleImageView) itemView.findViewById(R.id.comment_image);

        String link = BattleRapApplication.mUrlThumbnailTemplate;
        // The profile URI replaces each {ID} in the shared thumbnail template, as in the other
        // holders.
        String url = link.replace("{ID}", object.getProfileUri());

        // Loads a center-cropped bitmap with a tenth-size thumbnail request; setResource is
        // overridden to write the bitmap straight into imageView.
        Glide.with(itemView.getContext()).load(url).asBitmap().thumbnail(0.1f).centerCrop().into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                imageView.setImageBitmap(resource);


            }
        });

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the name from the username view at tap time, so it matches whatever
                // comment is bound then, not the one bound when the listener was set.
                OtherUserActivity.start(itemView.getContext(), null, username.getText().toString(), "none");
            }
        });

    }

    @Override
    public void onRecycle() {

    }
}
