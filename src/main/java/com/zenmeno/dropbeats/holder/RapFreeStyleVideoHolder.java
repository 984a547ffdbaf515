/*
 * Fills one video row from a freestyle entity with a vote line, a name, a view count and a
 * thumbnail fetched with Glide. The constructor binds the four view fields, onBindView writes
 * them, and onReset blanks them; onRecycle does nothing.
 */
package com.zenmeno.dropbeats.holder;

import com.zenmeno.dropbeats.BattleRapApplication;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.entity.BaseFreeStyleEntity;
import com.zenmeno.dropbeats.tools.UniversalViewHolder;

public class RapFreeStyleVideoHolder extends UniversalViewHolder<BaseFreeStyleEntity> {

    @BindView(R.id.votes)
    TextView mVotes;

    @BindView(R.id.user_name)
    TextView mUsername;

    @BindView(R.id.view_count)
    TextView mViewCounts;

    @BindView(R.id.thumbnail)
    ImageView mThumbnail;

    /**
     * The ids bound in the constructor must exist in this layout.
     */
    public static int getLayoutResId() {
        return R.layout.holder_rap_video_v2;
    }

    public RapFreeStyleVideoHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBindView(BaseFreeStyleEntity object) {
        if (object != null) {
            Context context = this.itemView.getContext();
            int votesUp = 0;
            int votesDown = 0;
            // Empty or missing counts stay 0. A non-numeric string makes parseInt throw
            // NumberFormatException out of this method.
            if (!TextUtils.isEmpty(object.getLikes())) {
                votesUp = Integer.parseInt(object.getLikes());
            }
            if (!TextUtils.isEmpty(object.getDislikes())) {
                votesDown = Integer.parseInt(object.getDislikes());
            }
            String totalVotesUp;
            // Zero takes its own string. Any other count picks the plural form for that quantity,
            // e.g. 5 selects English's other form.
            if (votesUp == 0) {
                totalVotesUp = context.getResources().getString(R.string.vote_up_preformatted_single);
            } else {
                totalVotesUp = context.getResources().getQuantityString(R.plurals.vote_up_plurals, votesUp);
            }

            String totalVotesDown;
            if (votesDown == 0) {
                totalVotesDown = context.getResources().getString(R.string.vote_down_preformatted_single);
            } else {
                totalVotesDown = context.getResources().getQuantityString(R.plurals.vote_down_plurals, votesDown);
            }

            // Each pattern gets its count as the format argument, so 5 up and 0 down give two
            // formatted strings joined by one space.
            totalVotesUp = String.format(totalVotesUp, votesUp);
            totalVotesDown = String.format(totalVotesDown, votesDown);
            mVotes.setText(totalVotesUp + " " + totalVotesDown);

            mUsername.setText(object.getBattleName().trim());
            mViewCounts.setText(object.getViews());

            //current freestyle video / image uri
            String freestyleVideoUri = object.getFreestyleUri();
            String baseUri = BattleRapApplication.mUrlThumbnailTemplate;
            // The thumbnail URL is the application-wide template with its {ID} placeholder
            // replaced by the entity's freestyle URI.
            baseUri = baseUri.replace("{ID}", freestyleVideoUri);

            // Glide shows the headphones drawable first, then a 30 percent size version as a quick
            // preview, then the full image center-cropped into the view.
            Glide.with(context)
                    .load(baseUri)
                    .asBitmap()
                    .placeholder(R.drawable.headphones)
                    .thumbnail(0.3f)
                    .centerCrop()
                    .into(mThumbnail);
        }
    }

    @Override
    public void onReset() {
        mThumbnail.setImageDrawable(null);
        mVotes.setText("");
        mUsername.setText("");
        mViewCounts.setText("");
    }

    @Override
    public void onRecycle() {

    }
}
