/*
 * Shows one open battle in a list row. Because the battle has no result yet, the vote slot reads
 * "OPEN" and the view count is blank. The row shows the first user's name and a thumbnail built
 * from that user's video path and loaded by Glide. onReset blanks the same four views so a
 * recycled row starts empty.
 */
package com.zenmeno.dropbeats.holder;

import com.zenmeno.dropbeats.BattleRapApplication;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.entity.OpenBattleV2Entity;
import com.zenmeno.dropbeats.tools.UniversalViewHolder;

public class OpenBattlesRapHolder extends UniversalViewHolder<OpenBattleV2Entity> {
    @BindView(R.id.thumbnail)
    ImageView mThumbnail;
    @BindView(R.id.view_count)
    TextView mViewCounts;
    @BindView(R.id.user_name)
    TextView mUsername;
    @BindView(R.id.votes)
    TextView mVotes;

    /**
     * Layout this holder expects, so the adapter can inflate a view that contains the four bound
     * ids.
     */
    public static int getLayoutResId() {
        return R.layout.holder_rap_video_v2;
    }

    public OpenBattlesRapHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBindView(OpenBattleV2Entity object) {
        // A null entity leaves whatever the row showed before.
        if (object != null) {
            Context context = itemView.getContext();

            //Mark battle as open
            mVotes.setText("OPEN");
            //Show the user name
            mUsername.setText(object.getUser1().trim());

            //Clear view counts
            mViewCounts.setText("");

            //Thumbnails Url
            //Built from the first user's video path
            String user1VideoPath = object.getUser1VideoPath();
            String thumbnailUrl = BattleRapApplication.mUrlThumbnailTemplate;
            // Every "{ID}" in the shared template is replaced by the first user's video path. Only
            // user1 supplies the picture.
            thumbnailUrl = thumbnailUrl.replace("{ID}", user1VideoPath);

            //Start Loading image

            Glide.with(context)
                    .load(thumbnailUrl)
                    .asBitmap()
                    .placeholder(R.drawable.headphones)
                    .thumbnail(0.3f)
                    .centerCrop()
                    .into(mThumbnail);

        }
    }

    @Override
    public void onReset() {
        // Empties all four views so reused rows show nothing stale.
        mThumbnail.setImageDrawable(null);
        mVotes.setText("");
        mUsername.setText("");
        mViewCounts.setText("");
    }

    @Override
    public void onRecycle() {

    }
}
