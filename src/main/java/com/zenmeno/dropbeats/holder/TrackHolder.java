/*
 * Drives one track row in a RecyclerView list. The constructor binds the row's views, sets the
 * price and hint font, and records the row's background color and the producer name's text color
 * so the row can be highlighted and restored later. It also wires the contact button according to
 * the account level stored in preferences. Each bind overload copies a track entity's fields into
 * the views, builds the MP3 URL, picks highlight or normal colors from the entity's selected flag,
 * and formats the price. Tapping the row marks its entity selected and posts an
 * OnTrackSelectedEvent on the default EventBus.
 */
package com.zenmeno.dropbeats.holder;

import com.zenmeno.dropbeats.BattleRapApplication;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.entity.BaseTrackEntity;
import com.zenmeno.dropbeats.entity.FavoriteEntity;
import com.zenmeno.dropbeats.entity.FeaturedEntity;
import com.zenmeno.dropbeats.entity.InstrumentalEntity;
import com.zenmeno.dropbeats.events.OnTrackSelectedEvent;
import com.zenmeno.dropbeats.tools.PrefUtils;

import org.greenrobot.eventbus.EventBus;

public class TrackHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.song_price)
    TextView mSongPrice;

    @BindView(R.id.producer_name)
    TextView mProducerNameView;

    @BindView(R.id.song_title)
    TextView mSongTitleView;

    @BindView(R.id.detail_hint)
    TextView mProducerContactLink;

    @BindView(R.id.hint)
    TextView mHint;

    @BindView(R.id.contact_producer_clickarea)
    LinearLayout mContactProducerButton;

    @BindView(R.id.trackTap)
    LinearLayout mTrackTap;

    /**
     * Raw price string from the entity: either "Free" or a numeric tier that setPrice maps to a
     * dollar label.
     */
    String mPrice;

    /**
     * Purchase status code: setPrice treats "P" as purchased and "NP" as not purchased.
     */
    String mPurchaseId;

    /**
     * Replaced on every bind; the pro contact dialog reads it when the Email button is pressed.
     */
    String mProducerEmail;

    String mType;

    /**
     * Filled by each bind with the track's MP3 URL.
     */
    String mPathToMP3 = "";


    boolean isPlaying = false;
    MediaPlayer mMediaPlayer = new MediaPlayer();
    View mMainView;

    /**
     * Stays 0 (fully transparent) when the row background is not a plain ColorDrawable, so
     * setBackgroundColorOriginal then clears the background rather than restoring a drawable.
     */
    int mOriginalColor;
    int mGreenColor;

    public TrackHolder(View itemView) {
        super(itemView);
        mMainView = itemView;
        // Must run before any view field is used, because the annotated fields stay null until
        // ButterKnife assigns them.
        ButterKnife.bind(this, itemView);

        // The font is loaded from assets again for every holder created.
        Typeface typefaceLight = Typeface.createFromAsset(itemView.getContext().getAssets(), "fonts/DIN Alternate Regular.otf");
        mSongPrice.setTypeface(typefaceLight);
        mHint.setTypeface(typefaceLight);

        mOriginalColor = 0;
        Drawable background = itemView.getBackground();
        if (background instanceof ColorDrawable)
            mOriginalColor = ((ColorDrawable) background).getColor();

        // The producer name's text color doubles as the selection highlight
        mGreenColor   = mProducerNameView.getCurrentTextColor();


        // The account level is read only here, so a holder keeps whichever listener it got when it
        // was created, even if the level changes afterwards.
        if(PrefUtils.getAccountLevel().equals("pro")) {
            mContactProducerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    //Yes button clicked
                                    if (mProducerEmail == null || mProducerEmail.equals("")) {
                                        // A null or empty email is replaced by a fixed fallback
                                        // address and stored in the field, so later clicks reuse
                                        // it until the next bind overwrites it.
                                        mProducerEmail = "contact@studio.example";
                                    }

                                    Intent i = new Intent(Intent.ACTION_SEND);
                                    // The message/rfc822 type limits the chooser to apps that
                                    // handle email.
                                    i.setType("message/rfc822");
                                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{mProducerEmail});
                                    i.putExtra(Intent.EXTRA_SUBJECT, "Battle Rap Instrumentals");
                                    i.putExtra(Intent.EXTRA_TEXT, "");
                                    // startActivity throws ActivityNotFoundException when no app
                                    // can take the intent; that case is caught and shown as a
                                    // toast.
                                    try {
                                        itemView.getContext()
                                                .startActivity(Intent.createChooser(i, "Send mail..."));
                                    } catch (ActivityNotFoundException ex) {
                                        Toast.makeText(itemView.getContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                                    }

                                    break;

                                case DialogInterface.BUTTON_NEGATIVE:
                                    //No button clicked
                                    break;
                            }
                        }
                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                    // One listener serves both buttons and branches on which; the prompt uses the
                    // producer name currently on screen.
                    builder.setMessage("Contact " + mProducerNameView.getText() + "?").setPositiveButton("Email", dialogClickListener)
                            .setNegativeButton("No", dialogClickListener).show();
                }
            });
        } else {
            mContactProducerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Toast.makeText(itemView.getContext(), "Go PRO under 'My Account' to contact producers", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * setOnClick runs first, so the row tap is tied to this entity and not to whatever the
     * recycled holder showed before.
     */
    public void bind(final FeaturedEntity featuredEntity)
    {
        setOnClick(featuredEntity);
        // String.replace swaps every "{ID}" in the template for the entity path; for example, a
        // template ending in "{ID}.mp3" with path "42" gives a URL ending in "42.mp3".
        mPathToMP3 = BattleRapApplication.mUrlMP3Template.replace("{ID}", featuredEntity.getPath());
        mSongTitleView.setText(featuredEntity.getName());
        mProducerNameView.setText(featuredEntity.getProducer());

        if(featuredEntity.getSelected()) {
            setBackgroundColorGreen();
        } else {
            setBackgroundColorOriginal();
        }
        setPrice(featuredEntity.getPrice(), featuredEntity.getPurchaseId());
        mProducerEmail = featuredEntity.getEmail();
    }

    /**
     * Does the same steps as the FeaturedEntity overload, for instrumental entities.
     */
    public void bind(final InstrumentalEntity instrumentalEntity)
    {
        setOnClick(instrumentalEntity);
        mPathToMP3 = BattleRapApplication.mUrlMP3Template.replace("{ID}", instrumentalEntity.getPath());
        mSongTitleView.setText(instrumentalEntity.getName());
        mProducerNameView.setText(instrumentalEntity.getProducer());

        if(instrumentalEntity.getSelected()) {
            setBackgroundColorGreen();
        } else {
            setBackgroundColorOriginal();
        }
        setPrice(instrumentalEntity.getPrice(), instrumentalEntity.getPurchaseId());
        mProducerEmail = instrumentalEntity.getEmail();
    }

    /**
     * Does the same steps as the FeaturedEntity overload, for favorite entities.
     */
    public void bind(final FavoriteEntity favoriteEntity)
    {
        setOnClick(favoriteEntity);
        mPathToMP3 = BattleRapApplication.mUrlMP3Template.replace("{ID}", favoriteEntity.getPath());
        mSongTitleView.setText(favoriteEntity.getName());
        mProducerNameView.setText(favoriteEntity.getProducer());

        if(favoriteEntity.getSelected()) {
            setBackgroundColorGreen();
        } else {
            setBackgroundColorOriginal();
        }
        setPrice(favoriteEntity.getPrice(), favoriteEntity.getPurchaseId());
        mProducerEmail = favoriteEntity.getEmail();
    }

    /**
     * Replaces the row's tap listener on every bind. getAdapterPosition is read at click time, so
     * the event carries the row's current position, which is -1 (NO_POSITION) if the item has left
     * the adapter.
     */
    private void setOnClick(final BaseTrackEntity baseTrackEntity){
        mTrackTap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the entity's flag changes here; the row is not recolored until a bind runs
                // again.
                baseTrackEntity.setSelected(true);

                EventBus.getDefault().post(new OnTrackSelectedEvent(baseTrackEntity, getAdapterPosition()));
            }
        });
    }

    /**
     * Swaps the two colors: the row takes the name's original text color as its background, and
     * the name turns white so it stays readable on it.
     */
    public void setBackgroundColorGreen()
    {
        mMainView.setBackgroundColor(mGreenColor);
        mProducerNameView.setTextColor(Color.WHITE);
    }

    /**
     * Undoes setBackgroundColorGreen by restoring the name color and the background captured in
     * the constructor.
     */
    public void setBackgroundColorOriginal()
    {
        mProducerNameView.setTextColor(mGreenColor);
        mMainView.setBackgroundColor(mOriginalColor);
    }

    /**
     * The checks run in order: "Free" wins over any purchase id, then "P" shows "Purchased", then
     * "NP" maps the numeric tier; for example, price "3" with "NP" shows "$2.99". Tiers outside
     * 1–5 and any other purchase id leave the text the view already had.
     */
    public void setPrice(String price, String purchaseId)
    {
        mPrice = price;
        mPurchaseId = purchaseId;

        if(mPrice.equals("Free")) {
            mSongPrice.setText("Free");
        } else if(purchaseId.equals("P")) {
            mSongPrice.setText("Purchased");
        } else if (purchaseId.equals("NP")) {

            // Integer.valueOf throws NumberFormatException when the price is neither "Free" nor a
            // number.
            switch (Integer.valueOf(mPrice)) {

                case 1:
                    mSongPrice.setText("$.99 cents");
                    break;
                case 2:
                    mSongPrice.setText("$1.99");
                    break;
                case 3:
                    mSongPrice.setText("$2.99");
                    break;
                case 4:
                    mSongPrice.setText("$3.99");
                    break;
                case 5:
                    mSongPrice.setText("$4.99");
                    break;

                default:
                    break;
            }
        }
    }

}
