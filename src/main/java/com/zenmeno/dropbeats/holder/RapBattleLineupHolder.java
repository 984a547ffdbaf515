/*
 * Shows one rap battle in a list row: each opponent's thumbnail, name and votes, plus the like,
 * dislike and view counts and the current like state. onBindView stores the entity, loads the
 * images and names, and calls updateData, which redraws the parts that can change.
 * onLikeSubmittedEvent edits the stored entity's counts in place and calls updateData again. The
 * option and comment buttons read the entity stored by the last onBindView, so they assume a bind
 * has happened; onReset blanks the row for reuse.
 */
package com.zenmeno.dropbeats.holder;

import com.zenmeno.dropbeats.BattleRapApplication;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.activity.CommentsActivity;
import com.zenmeno.dropbeats.entity.RapBattleEntity;
import com.zenmeno.dropbeats.events.LikeSubmittedEvent;
import com.zenmeno.dropbeats.events.UserWantsToReadCommentsEvent;
import com.zenmeno.dropbeats.network.NetworkApiManager;
import com.zenmeno.dropbeats.picasso.RoundedTransformation;
import com.zenmeno.dropbeats.tools.PrefUtils;
import com.zenmeno.dropbeats.tools.UniversalViewHolder;
import com.squareup.picasso.Picasso;

public class RapBattleLineupHolder extends UniversalViewHolder<RapBattleEntity> {


    /**
     * Fields are package-visible so the view binder can assign them in the constructor; they stay
     * null before binding and after unbind.
     */
    @BindView(R.id.opponent1_image)
    ImageView mOpponent1Image;

    @BindView(R.id.opponent1_name)
    TextView mOpponent1Name;

    @BindView(R.id.opponent1_votes)
    TextView mOpponent1Votes;

    @BindView(R.id.opponent2_image)
    ImageView mOpponent2Image;

    @BindView(R.id.opponent2_name)
    TextView mOpponent2Name;

    @BindView(R.id.opponent2_votes)
    TextView mOpponent2Votes;

    @BindView(R.id.like_count)
    TextView mLikeCount;

    @BindView(R.id.dislike_count)
    TextView mDislikeCount;

    @BindView(R.id.view_count)
    TextView mViewsCount;

    @BindView(R.id.my_rap_options)
    ImageView mMyRapOptions;

    /**
     * Shown only when the current user is opponent 1 (see updateData). Each action is chosen by
     * its position in the my_rap_popup_menu array, so reordering that resource changes which
     * action each entry runs.
     */
    @OnClick(R.id.my_rap_options)
    public void onMyRapOptionsClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Rap Battle Options")
                .setItems(R.array.my_rap_popup_menu, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // The 'which' argument contains the index position
                        // of the selected item
                        String[] mMenuItems = mContext.getResources().getStringArray(R.array.my_rap_popup_menu);
                        String selectedItem = mMenuItems[which];
                        switch (which) {
                            case 0:
                                //Share Menu Option
                                Intent sendIntent = new Intent();
                                // Share hands the battle URI as plain text to an app that handles
                                // ACTION_SEND; if no app handles it, startActivity throws
                                // ActivityNotFoundException.
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.putExtra(Intent.EXTRA_TEXT, mRapBattleEntity.getBattleUri());
                                sendIntent.setType("text/plain");
                                mContext.startActivity(sendIntent);
                                break;
                            case 1:
                                //Delete Rap Battle Menu Option
                                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case DialogInterface.BUTTON_POSITIVE:
                                                break;
                                            case DialogInterface.BUTTON_NEGATIVE:
                                                break;
                                        }
                                    }
                                };
                                // A second dialog asks for confirmation, and both of its buttons
                                // share one listener that switches on the button constant.
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                builder.setMessage("Do You Want To Delete Your Rap Battle?").setPositiveButton("Yes", dialogClickListener)
                                        .setNegativeButton("No", dialogClickListener).show();
                                break;
                            // Indices 2 and 3 show only a short toast.
                            case 2:
                                //Rap Battle Save Menu Option
                                Toast.makeText(mContext, "Save Rap Battle Not Implemented", Toast.LENGTH_SHORT).show();
                                break;
                            case 3:
                                //Rap Battle Flag Menu Option
                                Toast.makeText(mContext, "Flag Not Implemented", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });
        builder.show();
    }

    @BindView(R.id.not_my_rap_options)
    ImageView mNotMyRapOptions;

    /**
     * Shown for battles the current user does not own; as above, actions follow positions in
     * not_my_rap_popup_menu.
     */
    @OnClick(R.id.not_my_rap_options)
    public void onNotMyRapOptionsClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("Rap Battle Options")
                .setItems(R.array.not_my_rap_popup_menu, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        String[] mMenuItems = mContext.getResources().getStringArray(R.array.not_my_rap_popup_menu);
                        String selectedItem = mMenuItems[which];
                        switch (which) {
                            case 0:
                                //Share Menu Option
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.putExtra(Intent.EXTRA_TEXT, mRapBattleEntity.getBattleUri());
                                sendIntent.setType("text/plain");
                                // Uses the row view's context, which is the same context the
                                // constructor stored in mContext.
                                itemView.getContext().startActivity(sendIntent);
                                break;
                            case 1:
                                //Flag Options
                                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                                // Flagging opens a nested dialog, and the label picked from
                                // flag_options is sent as the flag value together with the battle
                                // URI.
                                builder.setTitle("Flag Options")
                                        .setItems(R.array.flag_options, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                String[] mMenuItems = itemView.getContext().getResources().getStringArray(R.array.flag_options);
                                                String selectedFlag = mMenuItems[which];
                                                // Only the first two flag entries submit anything; a
                                                // later entry in flag_options is ignored.
                                                switch (which) {
                                                    case 0:
                                                        NetworkApiManager.getInstance().submitFlag(itemView.getContext(), mRapBattleEntity.getBattleUri(), selectedFlag);
                                                        break;
                                                    case 1:
                                                        NetworkApiManager.getInstance().submitFlag(itemView.getContext(), mRapBattleEntity.getBattleUri(), selectedFlag);
                                                        break;
                                                }
                                            }
                                        });
                                builder.show();
                                break;
                        }
                    }
                });
        builder.show();
    }

    @BindView(R.id.like_image)
    ImageView mLikeImage;

    @BindView(R.id.dislike_image)
    ImageView mDislikeImage;

    @BindView(R.id.comments_button)
    ImageView mCommentsButton;

    /**
     * Builds the video URL by putting the battle URI in place of {ID} in the application's
     * template. For example, a template ending "/{ID}" with URI "abc" gives a URL ending "/abc".
     * The URL is passed to the comments screen with the battle id and the "rapBattle" type.
     */
    @OnClick(R.id.comments_button)
    public void onCommentsButtonClicked() {
        mVideoURI = BattleRapApplication.mUrlVideoTemplate.replace("{ID}", mRapBattleEntity.getBattleUri());
        UserWantsToReadCommentsEvent commentEvent = new UserWantsToReadCommentsEvent(mVideoURI, "", "rapBattle", String.valueOf(mRapBattleEntity.getId()), null);
        CommentsActivity.start(mContext, commentEvent);
    }

    @BindView(R.id.battle_click_area)
    RelativeLayout mClickArea1;

    @OnClick(R.id.battle_click_area)
    public void onClickArea1Clicked() {
    }

    @BindView(R.id.rap_battle_container)
    LinearLayout mClickArea2;

    /**
     * Battle id copied at bind time; onLikeSubmittedEvent compares incoming events against it.
     */
    int mId;

    /**
     * Context of the row view, captured once for dialogs, resources and starting activities.
     */
    Context mContext;

    /**
     * Static, so a caller can get the layout to inflate before any holder exists.
     */
    public static int getLayoutResId() {
        return R.layout.holder_rap_battle;
    }

    /**
     * Entity from the last onBindView; updateData and onLikeSubmittedEvent read it, and
     * onLikeSubmittedEvent changes it in place.
     */
    RapBattleEntity mRapBattleEntity;

    /**
     * Last comments URL built by onCommentsButtonClicked.
     */
    String mVideoURI;

    public RapBattleLineupHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        // Runs the view binder, which fills every view field and attaches the click handlers;
        // until this returns, the fields are null.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onRecycle() {

    }

    @Override
    public void onBindView(RapBattleEntity object) {

        // updateData is skipped when object is null.
        mRapBattleEntity = object;
        if (mRapBattleEntity != null) {
            updateData();
        }

        //opponent 1
        String opponent1ProfileUri = BattleRapApplication.mUrlThumbnailTemplate;
        // The shared thumbnail template gets {ID} replaced by the opponent's profile URI. Picasso
        // loads the image asynchronously into the view, with the opponent's colour passed to
        // RoundedTransformation.
        opponent1ProfileUri = opponent1ProfileUri.replace("{ID}", mRapBattleEntity.getOpponent1ProfileUri());
        Picasso.with(itemView.getContext())
                .load(opponent1ProfileUri)
                .transform(new RoundedTransformation(mRapBattleEntity.getOpponent1Rapcolor()))
                .into(mOpponent1Image);

        //opponent 2
        String opponent2ProfileUri = BattleRapApplication.mUrlThumbnailTemplate;
        opponent2ProfileUri = opponent2ProfileUri.replace("{ID}", mRapBattleEntity.getOpponent2ProfileUri());
        Picasso.with(itemView.getContext())
                .load(opponent2ProfileUri)
                .transform(new RoundedTransformation(mRapBattleEntity.getOpponent2Rapcolor()))
                .into(mOpponent2Image);

        mOpponent1Name.setText(mRapBattleEntity.getOpponent1());
        mOpponent2Name.setText(mRapBattleEntity.getOpponent2());

        // Cached so like events can be matched to this row without going through the entity.
        mId = mRapBattleEntity.getId();
    }

    //update the elements in the holder that may change
    public void updateData() {

        // The battle counts as the user's own when opponent 1 equals the saved username. Exactly
        // one of the two option buttons is visible, and GONE removes the other from the layout.
        if (mRapBattleEntity.getOpponent1().equals(PrefUtils.getUsername())) {
            mMyRapOptions.setVisibility(View.VISIBLE);
            mNotMyRapOptions.setVisibility(View.GONE);
        } else {
            mMyRapOptions.setVisibility(View.GONE);
            mNotMyRapOptions.setVisibility(View.VISIBLE);
        }

        // Counts are kept as strings, as the setters in onLikeSubmittedEvent show; String.valueOf
        // renders them as they are stored.
        mLikeCount.setText(String.valueOf(mRapBattleEntity.getLikes()));
        mDislikeCount.setText(String.valueOf(mRapBattleEntity.getDislikes()));
        mViewsCount.setText(String.valueOf(mRapBattleEntity.getViews()));
        mOpponent1Votes.setText(String.valueOf(mRapBattleEntity.getOpponent1votes()));
        mOpponent2Votes.setText(String.valueOf(mRapBattleEntity.getOpponent2votes()));

        // "like" tints the like icon and "dislike" tints the dislike icon. Any other value clears
        // both tints, including the empty string left after a choice is withdrawn.
        if (mRapBattleEntity.getAlreadyLikedDisliked().equals("like")) {
            mLikeImage.setColorFilter(mContext.getResources().getColor(R.color.red_alpha80));
            mDislikeImage.setColorFilter(null);
        } else if (mRapBattleEntity.getAlreadyLikedDisliked().equals("dislike")) {
            mLikeImage.setColorFilter(null);
            mDislikeImage.setColorFilter(mContext.getResources().getColor(R.color.red_alpha80));
        } else {
            mLikeImage.setColorFilter(null);
            mDislikeImage.setColorFilter(null);
        }
    }


    @Override
    public void onReset() {

        // Clearing the images keeps a reused row from showing the previous battle's thumbnails
        // while the new ones load; the texts go back to empty names and zero counts.
        mOpponent1Image.setImageDrawable(null);
        mOpponent2Image.setImageDrawable(null);
        mOpponent1Name.setText("");
        mOpponent2Name.setText("");
        mLikeCount.setText("0");
        mDislikeCount.setText("0");
        mViewsCount.setText("0");
        mOpponent1Votes.setText("0");
        mOpponent2Votes.setText("0");

    }

    /**
     * Accessor method.
     *
     * @return the Battle ID
     */
    public String getBattleId() {
        // Returns an empty string before any entity has been bound.
        return mRapBattleEntity == null ? "" : String.valueOf(mRapBattleEntity.getId());
    }

    //Updates the like/dislike counts after a like or dislike was submitted for this battle
    public void onLikeSubmittedEvent(LikeSubmittedEvent likeSubmittedEvent) {

        // Ignores failed submissions and events for other battles, comparing the event's id as a
        // string against mId. A non-numeric stored count makes Integer.valueOf below throw
        // NumberFormatException.
        if (likeSubmittedEvent.getSuccess() == true && likeSubmittedEvent.getBattleId().equals(String.valueOf(mId))) {

            // Repeating the same choice withdraws it. For example, previous "like" and new "like"
            // takes likes from 5 to 4 and clears the state to "".
            if (likeSubmittedEvent.getPreviousLikeDislike().equals(likeSubmittedEvent.getLikeDislike())) {
                //it is the same like/dislike (so reverse this)
                if (likeSubmittedEvent.getPreviousLikeDislike().equals("like")) {
                    mRapBattleEntity.setLikes(String.valueOf(Integer.valueOf(mRapBattleEntity.getLikes()) - 1));
                } else if (likeSubmittedEvent.getPreviousLikeDislike().equals("dislike")) {
                    mRapBattleEntity.setDislikes(String.valueOf(Integer.valueOf(mRapBattleEntity.getDislikes()) - 1));
                }
                mRapBattleEntity.setAlreadyLikedDisliked("");
            } else {
                //alreadyLikedDisliked is either empty, or different (so update appropriately)
                if (likeSubmittedEvent.getLikeDislike().equals("like")) {
                    // Switching adds to the new side and takes one from the old. For example,
                    // previous "dislike" and new "like" takes likes from 5 to 6, dislikes from 3
                    // to 2, and sets the state to "like"; from an empty state only the new side
                    // changes.
                    mRapBattleEntity.setLikes(String.valueOf(Integer.valueOf(mRapBattleEntity.getLikes()) + 1));
                    if (likeSubmittedEvent.getPreviousLikeDislike().equals("dislike")) {
                        mRapBattleEntity.setDislikes(String.valueOf(Integer.valueOf(mRapBattleEntity.getDislikes()) - 1));
                    }
                    mRapBattleEntity.setAlreadyLikedDisliked("like");
                } else if (likeSubmittedEvent.getLikeDislike().equals("dislike")) {
                    mRapBattleEntity.setDislikes(String.valueOf(Integer.valueOf(mRapBattleEntity.getDislikes()) + 1));
                    if (likeSubmittedEvent.getPreviousLikeDislike().equals("like")) {
                        mRapBattleEntity.setLikes(String.valueOf(Integer.valueOf(mRapBattleEntity.getLikes()) - 1));
                    }
                    mRapBattleEntity.setAlreadyLikedDisliked("dislike");
                }
            }

            // Redraws the counts, tints and option buttons from the edited entity.
            updateData();

        }

    }

}
