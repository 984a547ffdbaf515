/*
 * Shows a discussion's comment list under an embedded YouTube player and lets the user post
 * comments, tag friends and flag the discussion. onCreate reads the discussion id, highlight GUID
 * and video id from the intent, registers on EventBus and starts the first comment load. Each load
 * rebuilds the comment rows only when the fetched list's size differs from the cached one, and a
 * handler repeats a silent load every five seconds until onDestroy. Posting, friend lookups and
 * profile refreshes go through NetworkApiManager, and EventBus events handled on the main thread
 * then clear the input, reload comments, rebuild the friend suggestions or open the friend dialog.
 */
package com.zenmeno.dropbeats.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmeno.dropbeats.BattleRapApplication;
import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.entity.CommentEntity;
import com.zenmeno.dropbeats.entity.CommentListEntity;
import com.zenmeno.dropbeats.entity.FullProfileEntity;
import com.zenmeno.dropbeats.entity.HomieResultEntity;
import com.zenmeno.dropbeats.entity.OpponentEntity;
import com.zenmeno.dropbeats.events.AddedFriendEvent;
import com.zenmeno.dropbeats.events.BlockedFriendEvent;
import com.zenmeno.dropbeats.events.CommentPosted;
import com.zenmeno.dropbeats.events.ProfileHasUpdatedEvent;
import com.zenmeno.dropbeats.events.RemovedFriendEvent;
import com.zenmeno.dropbeats.events.UserDoesExistEvent;
import com.zenmeno.dropbeats.events.UserDoesNotExistEvent;
import com.zenmeno.dropbeats.fragment.AddRemoveOrBlockFriendDialogFragment;
import com.zenmeno.dropbeats.network.BattleRapService;
import com.zenmeno.dropbeats.network.NetworkApiManager;
import com.zenmeno.dropbeats.picasso.RoundedTransformation;
import com.zenmeno.dropbeats.tools.PrefUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.klinker.android.link_builder.Link;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DiscussionCommentActivity extends BaseActivity implements View.OnLongClickListener {

    public static void start(Context context, Intent intent) {
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @BindView(R.id.comments_holder)
    LinearLayout mCommentsHolder;
    @BindView(R.id.user_comment_box)
    EditText mCommentInputBox;
    @BindView(R.id.settings)
    ImageView mSettingButton;
    @BindView(R.id.back)
    ImageView mBackButton;
    @BindView(R.id.comment_scroll_view)
    ScrollView mCommentScrollView;
    @BindView(R.id.video_web_view)
    WebView mVideoWebView;
    @BindView(R.id.adView)
    AdView mAdView;

    Retrofit mRetrofit;
    BattleRapService mBattleRapService;
    BattleRapService mCrudBattleRapService;
    Retrofit mCrudRetrofit;
    /**
     * GUID of the comment to highlight, taken from the intent's alertGUID extra; it may be null,
     * in which case no row matches.
     */
    String mAlertGUID;

    String mId;
    String mVideoId;
    /**
     * Sent as the feed type when loading and posting comments, and compared with each
     * CommentPosted event's source so that only discussion posts trigger a reload.
     */
    final String mFeedType = "discussion";
    /**
     * Friend names prefixed with '@' for tag autocompletion; rebuilt on every call to
     * loadFriendTagInfo.
     */
    String[] mFriendsArray;
    /**
     * Last list shown. Only its size is compared with each fetched list to decide whether the rows
     * are rebuilt.
     */
    CommentListEntity mCommentListEntity;
    /**
     * Scroll x and y saved before a rebuild, restored once afterward and then reset to null. Null
     * also marks a first load for the highlight logic.
     */
    int[] mCurrentPosition;
    /**
     * Child index of the highlighted row to scroll to after a load, or -1 when there is none.
     */
    int mLoadPosition = -1;
    /**
     * Height of the last row before a rebuild. It is added to the restored y, so the view shifts
     * down by one row.
     */
    int mListViewItemHeight = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discussion_comment_screen);
        ButterKnife.bind(this);
        mId = getIntent().getStringExtra("id");
        mAlertGUID = getIntent().getStringExtra("alertGUID");
        mVideoId = getIntent().getStringExtra("videoId");
        mBattleRapService = NetworkApiManager.getInstance().getBattleRapService();
        mCrudBattleRapService = NetworkApiManager.getInstance().getCrudBattleRapService();
        // Registered before the profile and comment requests start, so their result events are not
        // missed.
        EventBus.getDefault().register(this);


        mCommentInputBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Friend tag suggestions need the user profile. Without a cached profile one is fetched,
        // and onProfileUpdated builds the suggestions when it arrives.
        if (BattleRapApplication.getUserProfile() == null) {
            NetworkApiManager.getInstance().getUpdatedUserProfile(this);
        } else {
            loadFriendTagInfo();
        }
        // The first load is not silent, so it shows a progress dialog.
        loadComments(false);

        // The video id is HTML-encoded before it goes into the iframe src. String.valueOf turns a
        // missing id into the text "null" rather than throwing.
        String frameVideo = "<html><body style=\"background-color:#000000;\"><iframe width=\"100%\" height=\"250\" src=\"https://www.youtube.com/embed/"
                + TextUtils.htmlEncode(String.valueOf(mVideoId)) + "\" frameborder=\"0\" allowfullscreen></iframe></body></html>";
        // Returning false lets the WebView load navigations itself instead of handing them to
        // another app.
        mVideoWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        mVideoWebView.getSettings().setJavaScriptEnabled(true);
        mVideoWebView.loadData(frameVideo, "text/html", "utf-8");

        // Ads load only for the basic account level; otherwise the ad view's visibility is left as
        // it is.
        if (PrefUtils.getAccountLevel().equals("basic")) {
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        // Starts the five-second silent reload loop, which onDestroy removes.
        handler.postDelayed(runnable, 5000);

    }

    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    /**
     * Fetches this discussion's comments asynchronously. silent skips the progress dialog and is
     * used by the periodic refresh. Rows are rebuilt only when the comment count changed, so
     * changes that keep the count leave the shown rows as they are.
     */
    public void loadComments(final boolean silent) {
        if (!silent) showProgress("Loading comments", "Please wait...");

        Call<CommentListEntity> call = mBattleRapService.getCommentInfo(mFeedType, mId);
        call.enqueue(new retrofit2.Callback<CommentListEntity>() {
            @Override
            public void onResponse(Call<CommentListEntity> call, Response<CommentListEntity> resp) {
                if (!silent) hideProgress();
                // A null body, as Retrofit gives for a non-success response, only shows a toast
                // and keeps the current rows.
                if (resp.body() == null) {
                    Toast.makeText(DiscussionCommentActivity.this, "Couldn't load comment list", Toast.LENGTH_SHORT).show();
                } else if (mCommentListEntity == null || mCommentListEntity.getComments().size() != resp.body().getComments().size()) {

                    // On a rebuild with rows already shown, the scroll offset and the last row's
                    // height are saved so loadCommentsIntoUI can restore the position after
                    // re-inflating.
                    if (mCommentListEntity != null) {
                        mCurrentPosition = new int[]{mCommentScrollView.getScrollX(), mCommentScrollView.getScrollY()};
                        View view = mCommentsHolder.getChildAt(mCommentsHolder.getChildCount() - 1);
                        if (view != null)
                            mListViewItemHeight = view.getHeight();
                        else mListViewItemHeight = 0;
                    }

                    // All rows are discarded and re-inflated from the new list.
                    mCommentsHolder.removeAllViews();
                    mCommentListEntity = resp.body();

                    if (mCommentListEntity != null) {
                        loadCommentsIntoUI();
                    }
                }
            }

            @Override
            public void onFailure(Call<CommentListEntity> call, Throwable t) {
                if (!silent) hideProgress();
                Toast.makeText(DiscussionCommentActivity.this, "Error Loading Comment List", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void loadCommentsIntoUI() {
        List<CommentEntity> listOfComments = mCommentListEntity.getComments();
        if (listOfComments != null) {
            for (CommentEntity commentEntity : listOfComments) {
                {
                    // Inflated with attachToRoot false so the row gets the holder's layout params,
                    // but is added explicitly below, after the highlight check.
                    RelativeLayout commentContainer = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.view_comment, mCommentsHolder, false);
                    final TextView username = (TextView) commentContainer.findViewById(R.id.comment_from);
                    final TextView commentText = (TextView) commentContainer.findViewById(R.id.comment_text);
                    username.setText(commentEntity.getCommentFrom());
                    commentText.setText(commentEntity.getCommentMessage());
                    commentEntity.setViewWithClickableTags(commentText, Color.GREEN, Color.YELLOW, new Link.OnClickListener() {
                        @Override
                        public void onClick(String clickedText) {
                            // Every '@' is stripped to get the username, which is then matched
                            // case-insensitively against the user's opponents; e.g. "@Ace" matches
                            // an opponent named "ace".
                            String usernameToAdd = clickedText.replace("@", "");
                            FullProfileEntity fullProfileEntity = BattleRapApplication.getUserProfile();
                            OpponentEntity friend = null;

                            // With no cached profile, clicking a tag does nothing.
                            if (fullProfileEntity != null) {
                                List<OpponentEntity> opponentEntities = fullProfileEntity.getOpponentEntities();
                                if (opponentEntities != null) {
                                    for (int n = 0; n < opponentEntities.size(); n++) {
                                        String opponentName = opponentEntities.get(n).getUserOpponent();
                                        if (opponentName.toLowerCase().equals(usernameToAdd.toLowerCase())) {
                                            friend = opponentEntities.get(n);
                                            break;
                                        }
                                    }
                                }

                                // An unmatched name starts a server status lookup for it. A
                                // matched friend opens the add/remove/block dialog directly with
                                // the Completed status.
                                if (friend == null) {
                                    NetworkApiManager.getInstance().getHomieStatus(DiscussionCommentActivity.this, usernameToAdd);
                                    return;
                                } else {
                                    FragmentManager fm = getSupportFragmentManager();
                                    AddRemoveOrBlockFriendDialogFragment dialogFragment =
                                            AddRemoveOrBlockFriendDialogFragment.getInstance(AddRemoveOrBlockFriendDialogFragment.Status.Completed, friend, "1");
                                    dialogFragment.show(fm, AddRemoveOrBlockFriendDialogFragment.class.getSimpleName());
                                }
                            }
                        }
                    }, null);
                    final ImageView imageView = (ImageView) commentContainer.findViewById(R.id.comment_image);
                    // The avatar URL comes from the thumbnail template with {ID} replaced by the
                    // comment's profile URI.
                    String imageUrl = BattleRapApplication.mUrlThumbnailTemplate;
                    imageUrl = imageUrl.replace("{ID}", commentEntity.getProfileUri());
                    Picasso.with(this).load(imageUrl).transform(new RoundedTransformation(commentEntity.getRapcolor())).into(imageView);

                    // The comment matching alertGUID is highlighted. Its index is read before
                    // addView, so it is that row's own index; only the first load (no position
                    // saved to restore) scrolls to it.
                    if (commentEntity.getCommentGUID() != "" && commentEntity.getCommentGUID().equals(mAlertGUID)) {
                        if (mCurrentPosition == null) {
                            mLoadPosition = mCommentsHolder.getChildCount();
                        }
                        commentContainer.setBackgroundColor(getResources().getColor(R.color.vlad_blue));
                    }

                    mCommentsHolder.addView(commentContainer);
                }
            }
            mCommentsHolder.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // The first load scrolls to a highlighted comment; a rebuild restores the
                    // old position. Both are one-shot and cleared after use.
                    if (mLoadPosition > -1) {
                        RelativeLayout view = (RelativeLayout) mCommentsHolder.getChildAt(mLoadPosition);
                        if (view != null) {
                            int commentPosX = (int) view.getX();
                            int commentPosY = (int) view.getY();
                            DiscussionCommentActivity.this.mCommentScrollView.scrollTo(commentPosX, commentPosY);
                        }
                        mLoadPosition = -1;
                    } else if (mCurrentPosition != null) {
                        // Restores the saved offset one row lower; e.g. a saved y of 400 with a
                        // 120-pixel last row scrolls to y 520.
                        DiscussionCommentActivity.this.mCommentScrollView.scrollTo(mCurrentPosition[0], mCurrentPosition[1] + mListViewItemHeight);
                        mCurrentPosition = null;
                    }
                }
            }, 1L);


        }
    }

    public void loadFriendTagInfo() {
        List<OpponentEntity> opponentEntities = BattleRapApplication.getUserProfile().getOpponentEntities();
        mFriendsArray = new String[opponentEntities.size()];

        for (int n = 0; n < opponentEntities.size(); n++) {
            mFriendsArray[n] = "@" + opponentEntities.get(n).getUserOpponent();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (this, R.layout.row_comment_tag, mFriendsArray);

        AutoCompleteTextView acTextView = (AutoCompleteTextView) findViewById(R.id.user_comment_box);
        acTextView.setThreshold(1);
        acTextView.setAdapter(adapter);
    }

    @OnClick(R.id.send)
    public void postComment() {
        // Sends the box text as it is, empty text included, with the discussion id parsed as an
        // int. The box is cleared only later, in onDiscussionCommentPosted.
        NetworkApiManager.getInstance().postComment(this, mFeedType, mCommentInputBox.getText().toString(), Integer.parseInt(mId));
    }

    @OnClick(R.id.settings)
    public void settingsClicked() {
        // Only the first two items act, each submitting its own text as the flag for this
        // discussion. Any other index does nothing.
        final String[] theMenuItems = getResources().getStringArray(R.array.flag_options);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Flag Options")

                .setItems(theMenuItems, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String menuItem = theMenuItems[which];
                        switch (which) {
                            case 0: {
                                NetworkApiManager.getInstance().submitFlag(DiscussionCommentActivity.this, mId, menuItem);
                                break;
                            }
                            case 1: {
                                NetworkApiManager.getInstance().submitFlag(DiscussionCommentActivity.this, mId, menuItem);
                                break;
                            }
                        }
                    }
                });
        builder.show();
    }

    @OnClick(R.id.back)
    public void onBackButtonPressed() {
        onBackPressed();
    }

    /**
     * onProfileUpdated hides this progress dialog and rebuilds the tag suggestions when a profile
     * arrives.
     */
    public void refreshProfile() {
        showProgress("Updating", "Please wait...");
        NetworkApiManager.getInstance().getUpdatedUserProfile(this);
    }

    /**
     * Uses the window token of the comment_view layout to hide the soft keyboard, then clears
     * composing text and focus from the input box.
     */
    public void hideKeyboard() {
        View view = findViewById(R.id.comment_view);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        mCommentInputBox.clearComposingText();
        mCommentInputBox.clearFocus();
    }


    @Override
    public void onDestroy() {
        // Unregistering and removing the callback stop events and the reload loop from reaching
        // this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onLongClick(View view) {
        view.showContextMenu();
        // Returning false leaves the long click unconsumed.
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDiscussionCommentPosted(CommentPosted commentPosted) {
        // Only discussion posts count. The box is cleared, the keyboard hidden and the comments
        // reloaded with a progress dialog.
        if (commentPosted != null && mFeedType.equals(commentPosted.getCommentSource())) {
            mCommentInputBox.setText("");
            hideKeyboard();
            loadComments(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileUpdated(ProfileHasUpdatedEvent update) {
        FullProfileEntity profile = update.getProfile();
        if (profile != null) {
            loadFriendTagInfo();
            hideProgress();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddedFriendEvent(AddedFriendEvent event) {
        hideProgress();
        // Each friend change here and in the two handlers below refreshes the profile, so the tag
        // suggestions are rebuilt from the new friend list.
        refreshProfile();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemovedFriendEvent(RemovedFriendEvent event) {
        hideProgress();
        refreshProfile();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockedFriendEvent(BlockedFriendEvent event) {
        hideProgress();
        refreshProfile();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDoesNotExistEvent(UserDoesNotExistEvent event) {
        hideProgress();
        Toast.makeText(this, "User does not exist", Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserDoesExistEvent(UserDoesExistEvent event) {
        hideProgress();
        // Opens the friend dialog with status None, built from the looked-up user's name, color
        // and profile URI.
        if (event != null) {
            HomieResultEntity homieResultEntity = event.getHomieResultEntity();
            if (homieResultEntity != null) {
                FragmentManager fm = getSupportFragmentManager();
                AddRemoveOrBlockFriendDialogFragment dialogFragment =
                        AddRemoveOrBlockFriendDialogFragment.getInstance(AddRemoveOrBlockFriendDialogFragment.Status.None,
                                homieResultEntity.getBattlename(), homieResultEntity.getRapcolor(), homieResultEntity.getProfileUri(), "");
                dialogFragment.show(fm, AddRemoveOrBlockFriendDialogFragment.class.getSimpleName());
            }
        }
    }



    /**
     * Created with the looper of the thread that constructs the activity, which is the main
     * thread, so the reload runs there.
     */
    private Handler handler = new Handler();

    // Silently reloads the comment list every five seconds
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            loadComments(true);
            // Reposts itself right after starting each request without waiting for the response,
            // so requests keep a fixed five-second cadence.
            handler.postDelayed(this, 5000);
        }
    };
}
