/*
 * Shows one featured track as a list row. The constructor binds the row's views with ButterKnife
 * and applies a font from the app assets, and bind refills them from a FeaturedEntity each time
 * the row is reused. bind turns a price code into a label and loads the producer thumbnail through
 * Glide into a 100x100 bitmap target. It also highlights the row when the row's path matches the
 * current track path held by UserManager.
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
import com.zenmeno.dropbeats.entity.FeaturedEntity;

import de.hdodenhof.circleimageview.CircleImageView;

public class PopularTracksItemHolder extends RecyclerView.ViewHolder {

    Context mContext;
    @BindView(R.id.trackName)
    TextView trackName;
    @BindView(R.id.producerBy)
    TextView producerBy;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.popularTrack)
    RelativeLayout popularTrack;
    @BindView(R.id.producerPic)
    CircleImageView producerPic;
    /**
     * Keeps the in-flight picture load so that the next bind can cancel it before starting
     * another.
     */
    SimpleTarget<Bitmap> mPicTarget;

    public PopularTracksItemHolder(View itemView){
        super(itemView);
        mContext = itemView.getContext();
        ButterKnife.bind(this, itemView);

        // This cast throws ClassCastException if the row is inflated under any context other than
        // a DashboardActivity.
        DashboardActivity activity = (DashboardActivity) mContext;
        Typeface myTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/DIN Alternate Regular.otf");
        producerBy.setTypeface(myTypeface);
        trackName.setTypeface(myTypeface);

    }

    public void bind(FeaturedEntity item){

        producerBy.setText("by " + item.getProducer());
        trackName.setText(item.getName());

        // Codes "1" to "5" map to labels from 99 cents up to $4.99. For example, "3" gives $2.99,
        // while "0", "" or any other string gives Free.
        if (item.getPrice().equalsIgnoreCase("1")){
            price.setText("$.99 cents");
        }else if(item.getPrice().equalsIgnoreCase("2")){
            price.setText("$1.99");
        }else if(item.getPrice().equalsIgnoreCase("3")){
            price.setText("$2.99");
        }else if(item.getPrice().equalsIgnoreCase("4")){
            price.setText("$3.99");
        }else if(item.getPrice().equalsIgnoreCase("5")){
            price.setText("$4.99");
        }else{
            price.setText("Free");
        }

        // Rows are recycled, so the previous row's bitmap is cleared, and its load cancelled,
        // before the new picture arrives.
        producerPic.setImageBitmap(null);
        if (mPicTarget != null) {
            Glide.clear(mPicTarget);
        }

        // The {ID} placeholder in the shared template is replaced with the item's picture id to
        // form the thumbnail URL.
        String smallerPic = BattleRapApplication.mUrlThumbnailTemplate;
        smallerPic = smallerPic.replace("{ID}", item.getPicture());

        // thumbnail(0.3f) also requests a copy at 30% size, which can show before the full image
        // arrives.
        mPicTarget = Glide.with(this.itemView.getContext()).load(smallerPic)
                .asBitmap()
                .placeholder(R.drawable.headphones)
                .thumbnail(0.3f)
                .centerCrop()
                .into(new SimpleTarget<Bitmap>(100, 100) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                        producerPic.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // A SimpleTarget draws only what its callbacks set, so the headphones
                        // fallback is applied here by hand.
                        producerPic.setImageDrawable(itemView.getResources().getDrawable(R.drawable.headphones));
                    }
                });


        // Both the no-track branch and the non-matching branch reset the background, because a
        // recycled row may still carry the selected drawable.
        if(UserManager.sharedManager().currentTrackPath != null) {
            if (UserManager.sharedManager().currentTrackPath.equals(item.getPath())){
                popularTrack.setBackground(itemView.getResources().getDrawable(R.drawable.selected_track_drawable));
            }else{
                popularTrack.setBackground(null);
                popularTrack.setBackgroundColor(  Color.parseColor("#0F1011"));
            }
        }else{
            popularTrack.setBackground(null);
            popularTrack.setBackgroundColor(  Color.parseColor("#0F1011"));
        }

    }
}
