/*
 * Shows one rap battle in a list row: two usernames, their vote counts, a round picture per side
 * and a blurred square picture behind it. The constructor binds the layout's views through
 * ButterKnife and announces the new holder on the default EventBus. onBindView fills the texts,
 * then starts two Glide bitmap loads. Their callbacks set pic1 or pic2 and take the matching
 * blurred image from UserManager's shared cache, or blur the loaded bitmap on a background thread,
 * cache it and set it on the main thread. mObject records the battle last bound, so late blurs for
 * an earlier battle are dropped.
 */
package com.zenmeno.dropbeats.holder;

import com.zenmeno.dropbeats.BattleRapApplication;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.UserManager;
import com.zenmeno.dropbeats.Utils;
import com.zenmeno.dropbeats.activity.BaseActivity;
import com.zenmeno.dropbeats.entity.BattleRapEntityV2;
import com.zenmeno.dropbeats.tools.UniversalViewHolder;
import com.zenmeno.dropbeats.ui.SquareImageView;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class BattleRapHolderV2 extends UniversalViewHolder<BattleRapEntityV2>   {
    @BindView(R.id.br_play) ImageView mPlay;
    @BindView(R.id.br_username_1) public TextView mUsername1;
    @BindView(R.id.br_username_2) TextView mUsername2;

    @BindView(R.id.br_frame_1) FrameLayout mVideoHolder1;
    @BindView(R.id.br_frame_2) FrameLayout mVideoHolder2;
    @BindView(R.id.pic1) CircleImageView pic1;
    @BindView(R.id.pic2) CircleImageView pic2;
    @BindView(R.id.vote1) TextView vote1;
    @BindView(R.id.vote2) TextView vote2;
    @BindView(R.id.blur1) SquareImageView blur1;
    @BindView(R.id.blur2) SquareImageView blur2;

    public boolean mIsPlaying;

    public int playStep = 0;
    public int lastSkip = 0;

    /**
     * The entity last passed to onBindView; background blur callbacks compare it by reference with
     * the entity they were started for.
     */
    BattleRapEntityV2 mObject;
    /**
     * Handles for the two pending bitmap loads, kept so the next bind can cancel them; both are
     * assigned together in onBindView, so mTarget2 is set whenever mTarget1 is.
     */
    SimpleTarget<Bitmap> mTarget1;
    SimpleTarget<Bitmap> mTarget2;

    /**
     * Layout whose views this holder binds; it must contain every ID listed in the fields above.
     */
    public static int getLayoutResId() {
        return R.layout.holder_battle_rap_v2;
    }

    public BattleRapHolderV2(View view) {
        super(view);
        ButterKnife.bind(this, view);
        // Posted from the constructor, so subscribers get the holder once its views are bound but
        // before any onBindView.
        EventBus.getDefault().post(this);
    }

    private void createOnePlayer() {
    }

    public void resetPrevious() {
    }

    public void setPlayerToView(ViewGroup view) {
    }

    /**
     * Fills the application's video template with uri at every {ID}, and sets up ExoPlayer's data
     * source, with a bandwidth meter and a user agent built from the app context and "RapBattle",
     * for an extractor source on that address.
     */
    public void playVideo(String uri){
        String link = BattleRapApplication.mUrlVideoTemplate;
        String videoUrl = link.replace("{ID}", uri);


        DefaultBandwidthMeter mediaBandMeter = new DefaultBandwidthMeter();
        DataSource.Factory mediaDataSourceFactory = new DefaultDataSourceFactory(itemView.getContext(),
                Util.getUserAgent(itemView.getContext(), "RapBattle"), mediaBandMeter);
        ExtractorsFactory mediaExtractorsFactory = new DefaultExtractorsFactory();
        Uri videoUri= Uri.parse(videoUrl);

        new ExtractorMediaSource(videoUri, mediaDataSourceFactory,
                mediaExtractorsFactory, null, null);

    }

    private void destroyPrevious() {
    }

    @Override
    public void onBindView(final BattleRapEntityV2 object) {

        // Stored first so callbacks from this bind can tell whether the holder still shows object.
        mObject = object;

        mUsername1.setText(object.getUser1());
        mUsername2.setText(object.getUser2());
        // Counts get a " Votes" suffix, so a count of 12 is shown as "12 Votes".
        vote1.setText(object.getVote1Count()+" Votes");
        vote2.setText(object.getVote2Count()+" Votes");

        // String.replace swaps every {ID} in the thumbnail template; the video thumbnails feed
        // pic1 and pic2, and the profile URLs serve only as cache keys for the blurred images.
        String link = BattleRapApplication.mUrlThumbnailTemplate;

        final String urlVideoThumb2 = link.replace("{ID}", object.getUser2VideoPath());
        final String urlVideoThumb1 = link.replace("{ID}", object.getUser1VideoPath());
        final String urlUserThumb1 = link.replace("{ID}", object.getUser1ProfileUri());
        final String urlUserThumb2 = link.replace("{ID}", object.getUser2ProfileUri());
        // A SimpleTarget is not tied to a view, so the placeholder never reaches pic1 or pic2.
        // Clearing them here, and cancelling their loads, stops a recycled holder from showing the
        // previous battle's pictures.
        pic1.setImageBitmap(null);
        pic2.setImageBitmap(null);
        // Null only before the first bind; Glide.clear on each target drops its request so a late
        // result never reaches onResourceReady.
        if (mTarget1 != null) {
            Glide.clear(mTarget1);
            Glide.clear(mTarget2);
        }


        // Requests a 100 by 100 center-cropped bitmap of the first side's video thumbnail, with a
        // half-size load alongside; the returned target is kept in mTarget1 for cancelling.
        mTarget1 = Glide.with(itemView.getContext()).load(urlVideoThumb1).asBitmap().placeholder(R.drawable.headphones).thumbnail(0.5f).centerCrop().into(new SimpleTarget<Bitmap>(100,100) {
            @Override
            public void onResourceReady(final Bitmap resource, GlideAnimation glideAnimation) {
                pic1.setImageBitmap(resource);
                Bitmap bitmap = null;

                try {
                    // A hit holds a previously blurred bitmap for this profile URL and is shown at
                    // once; per the catch below, a miss arrives as JSONException.
                    bitmap = (Bitmap) UserManager.sharedManager().cachedUserData.get(urlUserThumb1);
                    if(bitmap != null){
                        blur1.setImageBitmap(bitmap);
                    }
                } catch (JSONException e) {
                    // No cached blur yet: compute it in the background and cache it
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                // Blurs the loaded thumbnail off the main thread; any exception
                                // here, including from the cast or the UI post, is printed and the
                                // blur is skipped.
                                final Bitmap bitmap = Utils.fastblur(resource, 1.0f,25);

                                try {
                                    // Caching happens before display, so a failed put still lets
                                    // the blur be shown, and later binds for the same profile URL
                                    // reuse it without blurring again.
                                    UserManager.sharedManager().cachedUserData.put(urlUserThumb1,bitmap);
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }

                                // This assumes the item view's context is a BaseActivity. Views
                                // may only be touched on the main thread, hence runOnUiThread;
                                // a holder bound to another battle meanwhile keeps its blur.
                                BaseActivity activity = (BaseActivity) itemView.getContext();
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mObject == object) {
                                            blur1.setImageBitmap(bitmap);
                                        }
                                    }
                                });
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                        }
                    });
                }

            }

            // A failed load leaves pic1 empty after the clearing at the top of this method.
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable){
            }
        });


        // Mirrors the first side with pic2, blur2 and urlUserThumb2, and keeps its own target in
        // mTarget2.
        mTarget2 = Glide.with(itemView.getContext()).load(urlVideoThumb2).asBitmap().placeholder(R.drawable.headphones).thumbnail(0.5f).centerCrop().into(new SimpleTarget<Bitmap>(100,100) {
            @Override
            public void onResourceReady(final Bitmap resource, GlideAnimation glideAnimation) {
                pic2.setImageBitmap(resource);
                Bitmap bitmap = null;

                try {
                    bitmap = (Bitmap) UserManager.sharedManager().cachedUserData.get(urlUserThumb2);
                    if(bitmap != null){
                        blur2.setImageBitmap(bitmap);
                    }
                } catch (JSONException e) {
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                final Bitmap bitmap = Utils.fastblur(resource, 1.0f,25);

                                try {
                                    UserManager.sharedManager().cachedUserData.put(urlUserThumb2,bitmap);
                                } catch (JSONException ex) {
                                    ex.printStackTrace();
                                }

                                BaseActivity activity = (BaseActivity) itemView.getContext();
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Same reference check as the first side, guarding blur2
                                        // against a rebind during the blur.
                                        if (mObject == object) {
                                            blur2.setImageBitmap(bitmap);
                                        }
                                    }
                                });
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }

                        }
                    });
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable){
            }
        });


    }

    @Override
    public void onReset() {

    }

    public void playStep(){
    }

    public void playFirstVideo(){
    }

    public void playSecondVideo(){
    }

    public void stopVideos() {
    }

    public void pausePlayVideo(Boolean isPlaying) {
    }


    @Override
    public void onRecycle() {

    }

    private void resetLastBattlePlayerView() {

    }
}
