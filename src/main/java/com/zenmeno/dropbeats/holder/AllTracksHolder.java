/*
 * One row of the instrumental track list. The constructor binds the five widgets and gives the
 * name and producer texts a custom font. bind(InstrumentalEntity) then fills the row: it maps a
 * price code to a label, sets the texts and loads the producer picture asynchronously. It also
 * marks the row as selected when its path matches the track the UserManager reports as current.
 * Because holders are reused, every bind resets whatever the previous entity left behind.
 */
package com.zenmeno.dropbeats.holder;

import com.zenmeno.dropbeats.BattleRapApplication;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.UserManager;
import com.zenmeno.dropbeats.activity.DashboardActivity;
import com.zenmeno.dropbeats.entity.InstrumentalEntity;

import de.hdodenhof.circleimageview.CircleImageView;

public class AllTracksHolder  extends RecyclerView.ViewHolder{
    @BindView(R.id.trackName)
    TextView trackName;
    @BindView(R.id.producerBy)
    TextView producerBy;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.trackHolder)
    RelativeLayout trackHolder;
    @BindView(R.id.producerPic)
    CircleImageView producerPic;

    /**
     * Context of the row view, which the constructor reads as a DashboardActivity.
     */
    Context mContext;
    /**
     * The pending picture request of the last bind, kept so that the next bind can cancel it.
     */
    SimpleTarget<Bitmap> mPicTarget;

    public AllTracksHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ButterKnife.bind(this, itemView);

        // The row must be inflated with a DashboardActivity context, or this cast throws
        // ClassCastException.
        DashboardActivity dashboardActivity = (DashboardActivity) mContext;

        // Loading Font Face
        Typeface typeface = Typeface.createFromAsset(dashboardActivity.getAssets(), "fonts/DIN Alternate Regular.otf");
        producerBy.setTypeface(typeface);
        trackName.setTypeface(typeface);

    }


    public void bind(InstrumentalEntity instrumentalEntity)
    {
        // getPrice() must not be null or this throws; "1" to "5" show their price and every other
        // value falls through to "Free".
        if(instrumentalEntity.getPrice().equalsIgnoreCase("1"))
        {
            price.setText("$.99 cents");

        }
        else if(instrumentalEntity.getPrice().equalsIgnoreCase("2"))
        {
            price.setText("$1.99");

        }
        else if(instrumentalEntity.getPrice().equalsIgnoreCase("3"))
        {
            price.setText("$2.99");

        }
        else if(instrumentalEntity.getPrice().equalsIgnoreCase("4"))
        {
            price.setText("$3.99");

        }
        else if(instrumentalEntity.getPrice().equalsIgnoreCase("5"))
        {
            price.setText("$4.99");

        }
        else
            price.setText("Free");

        producerBy.setText("by " + instrumentalEntity.getProducer());
        trackName.setText(instrumentalEntity.getName());
        // The picture id replaces the "{ID}" placeholder in the template; for example, an id of
        // "42" gives the template with "42" in that spot.
        String profileUrl = BattleRapApplication.mUrlThumbnailTemplate;
        String newPath = profileUrl.replace("{ID}",instrumentalEntity.getPicture());

        // Holders are recycled, so the previous row's bitmap is cleared, and its load cancelled,
        // before the asynchronous load starts.
        producerPic.setImageBitmap(null);
        if (mPicTarget != null) {
            Glide.clear(mPicTarget);
        }
        // Loads a 100×100 bitmap. A 30%-scale thumbnail is shown first, and the headphones
        // drawable serves as the placeholder and, in onLoadFailed, as the fallback.
        mPicTarget = Glide.with(itemView.getContext())
                .load(newPath)
                .asBitmap()
                .placeholder(R.drawable.headphones)
                .thumbnail(0.3f)
                .centerCrop()
                .into(new SimpleTarget<Bitmap>(100, 100) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                        producerPic.setImageBitmap(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        producerPic.setImageDrawable(itemView.getResources().getDrawable(R.drawable.headphones));
                    }
                });


        // The row that holds the current track is highlighted. For example, when currentTrackPath
        // equals this entity's path, the selected drawable is used; any other path, or none, gives
        // the plain dark color.
        if(UserManager.sharedManager().currentTrackPath != null)
        {
            if(UserManager.sharedManager().currentTrackPath.equals(instrumentalEntity.getPath()))
                trackHolder.setBackground(itemView.getResources().getDrawable(R.drawable.selected_track_drawable));
            else
            {
                // The background is cleared before the color is set, so no selected drawable from
                // an earlier bind of this reused holder remains.
                trackHolder.setBackground(null);
                trackHolder.setBackgroundColor(Color.parseColor("#0F1011"));
            }

        }
        else {
            trackHolder.setBackground(null);
            trackHolder.setBackgroundColor(Color.parseColor("#0F1011"));
        }

    }
}
