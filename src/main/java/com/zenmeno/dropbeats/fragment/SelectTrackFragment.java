/*
 * Lets the user pick a backing track for a freestyle or a challenge video, with preview playback,
 * search, in-app purchase and a choice of privacy. onCreate fetches the track list, and each load
 * or search filter builds a new adapter. A track tapped in the list arrives as an event that sets
 * the selection state: the stream URL, whether the track is owned, and its price tier. That state
 * then decides whether the confirmation button opens the camera, shows the privacy choices or
 * starts a purchase. One MediaPlayer field is replaced for each preview and released in several
 * lifecycle callbacks, and a completed purchase event replays the confirmation.
 */
package com.zenmeno.dropbeats.fragment;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.zenmeno.dropbeats.BattleRapApplication;
import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.SecurityManager;
import com.zenmeno.dropbeats.UserManager;
import com.zenmeno.dropbeats.activity.BaseActivity;
import com.zenmeno.dropbeats.activity.DashboardActivity;
import com.zenmeno.dropbeats.activity.FreeStyleCameraActivity;
import com.zenmeno.dropbeats.adapter.TrackAdapter;
import com.zenmeno.dropbeats.entity.BaseTrackEntity;
import com.zenmeno.dropbeats.entity.FavoriteEntity;
import com.zenmeno.dropbeats.entity.FeaturedEntity;
import com.zenmeno.dropbeats.entity.InstrumentalEntity;
import com.zenmeno.dropbeats.entity.ResultOnlyEntity;
import com.zenmeno.dropbeats.entity.TrackListEntity;
import com.zenmeno.dropbeats.events.BattleAlertSent;
import com.zenmeno.dropbeats.events.ItemPurchasedEvent;
import com.zenmeno.dropbeats.events.OnTrackSelectedEvent;
import com.zenmeno.dropbeats.google.BillingManager;
import com.zenmeno.dropbeats.holder.VerticalSpaceItemDecoration;
import com.zenmeno.dropbeats.network.BattleRapService;
import com.zenmeno.dropbeats.network.NetworkApiManager;
import com.zenmeno.dropbeats.tools.BaseFragment;
import com.zenmeno.dropbeats.tools.PrefUtils;
import com.zenmeno.dropbeats.ui.EditTextSearchView;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SelectTrackFragment extends BaseFragment
{
    TrackAdapter mAdapter;
    Retrofit mRetrofit;
    MediaPlayer mMediaPlayer;

    /**
     * Mode 1 is a freestyle and mode 2 is a challenge. The mode picks the confirmation title and
     * the branch taken in onSelectionConfirmationClick. Any other value gets neither.
     */
    int mVideoMode;
    String mOpponentName;
    /**
     * True once a preview stream has been set up. It decides whether onTrackSelectedEvent also
     * stops the current player before replacing it, and it goes false on pause or when the data
     * source cannot be set.
     */
    boolean mPlayingTrack = false;
    /**
     * The full stream URL for a list track, or "Acapella" when no beat is used. A null value means
     * nothing has been chosen yet, and the confirmation click then does nothing.
     */
    String mPath = null;
    String mPathName = null;
    String mBeatName = null;
    String mProducer = null;
    /**
     * When false, the confirmation click starts a purchase instead of recording. It becomes true
     * for free tracks, bought tracks, acapella, and after a purchase event.
     */
    Boolean mSelectedTrackOwned = false;
    /**
     * Holds the price text from the track entity, either "Free" or a tier number that is passed to
     * Integer.valueOf when buying.
     */
    String mSelectedTrackPrice = "Free";
    TrackListEntity mTrackList;
    BaseTrackEntity mSelectedTrack;
    /**
     * Adapter position from the selection event, which onResume uses to scroll back to the
     * selected track.
     */
    int mSelectedTrackPosition;
    Unbinder mUnbinder;
    BattleRapService mNetworkService;
    BillingManager mBillingManager;
    Boolean mSendingAlert = false;

    /**
     * Reads only the mode, plus the opponent name in challenge mode (2). The opponent name stays
     * null in other modes.
     */
    public static SelectTrackFragment newInstance(Bundle bundle)
    {
        SelectTrackFragment fragment = new SelectTrackFragment();
        fragment.mVideoMode = bundle.getInt("videoMode");
        if (fragment.mVideoMode == 2)
        {
            fragment.mOpponentName = bundle.getString("opponentName");
        }
        return fragment;
    }

    @BindView(R.id.list)
    RecyclerView mRecyclerView;

    @BindView(R.id.selection_confirmation)
    RelativeLayout mSelectionConfirmation;

    @BindView(R.id.selection_confirmation_title)
    TextView mSelectionConfirmationTitle;

    @BindView(R.id.back)
    ImageView mBackButton;

    @BindView(R.id.privacy_container)
    public RelativeLayout mPrivacyContainer;

    @BindView(R.id.button_public)
    TextView mButtonPublic;

    @BindView(R.id.button_friends)
    TextView mButtonFriends;

    @BindView(R.id.button_private)
    TextView mButtonPrivate;

    @BindView(R.id.search_input)
    EditTextSearchView mSearchInput;

    @BindView(R.id.acapellaBtn)
    Button mAcapellaBtn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mNetworkService = NetworkApiManager.getInstance().getBattleRapService();
        mMediaPlayer = new MediaPlayer();
        // Registration comes before the list load so that selection and purchase events posted
        // from now on reach this fragment. onDestroy undoes it.
        EventBus.getDefault().register(this);
        ((BaseActivity) getContext()).showProgress("Loading Songs", "Please wait...");
        // The progress dialog shown just above is hidden by updateTrackList, which runs after a 200
        // response arrives, or by loadTrackList on another answer.
        loadTrackList();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.select_track_fragment, container, false);
        // Every @BindView field below is null until this returns. The returned unbinder is kept
        // for onDestroyView.
        mUnbinder = ButterKnife.bind(this, view);

        mRecyclerView.addItemDecoration(new VerticalSpaceItemDecoration(1));

        mSearchInput.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A tap anywhere on the search widget opens its text field, not only a tap on its
                // icon.
                mSearchInput.setIconified(false);
            }
        });

        EditText searchEditText = (EditText) mSearchInput.findViewById(R.id.search_text_input);


        // Each keystroke rebuilds a filtered copy of the full list held in mTrackList and shows
        // it. Filtering never touches mTrackList, so clearing the text brings back the unfiltered
        // list.
        searchEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                String inputText = String.valueOf(s);
                TrackListEntity newTrackListEntity = new TrackListEntity();
                // Empty text shows the full list again rather than running the filter, since every
                // name would match an empty string anyway.
                if(inputText.equals("")){
                    updateTrackList(mTrackList);
                }
                else {
                    List<FeaturedEntity> listFeaturedEntity = mTrackList.getFeatured();
                    List<InstrumentalEntity> listInstrumentalEntity = mTrackList.getInstrumentals();
                    List<FavoriteEntity> listFavoriteEntity = mTrackList.getFavorites();
                    List<FeaturedEntity> newFeaturedEntity = new ArrayList<FeaturedEntity>();
                    List<InstrumentalEntity> newInstrumentalEntity = new ArrayList<InstrumentalEntity>();
                    List<FavoriteEntity> newFavoriteEntity = new ArrayList<FavoriteEntity>();

                    for(int i=0; i<listFeaturedEntity.size(); i++){
                        FeaturedEntity featuredEntity = listFeaturedEntity.get(i);
                        // Matching is a case-insensitive substring test on name or producer. For
                        // example, "dra" keeps a track whose producer is "Drake Beats" even when
                        // its name does not match.
                        Boolean nameMatches = featuredEntity.getName().toLowerCase().contains(inputText.toLowerCase());
                        Boolean producerMatches = featuredEntity.getProducer().toLowerCase().contains(inputText.toLowerCase());
                        if(nameMatches || producerMatches){
                            newFeaturedEntity.add(featuredEntity);
                        }
                    }

                    for(int i=0; i<listInstrumentalEntity.size(); i++){
                        InstrumentalEntity instrumentalEntity = listInstrumentalEntity.get(i);
                        Boolean nameMatches = instrumentalEntity.getName().toLowerCase().contains(inputText.toLowerCase());
                        Boolean producerMatches = instrumentalEntity.getProducer().toLowerCase().contains(inputText.toLowerCase());
                        if(nameMatches || producerMatches){
                            newInstrumentalEntity.add(instrumentalEntity);
                        }
                    }

                    // Favorites are filtered by name only, so a query that matches only a
                    // favorite's producer drops it.
                    for(int i=0; i<listFavoriteEntity.size(); i++){
                        FavoriteEntity favoriteEntity = listFavoriteEntity.get(i);
                        Boolean nameMatches = favoriteEntity.getName().toLowerCase().contains(inputText.toLowerCase());
                        if(nameMatches){
                            newFavoriteEntity.add(favoriteEntity);
                        }
                    }
                    newTrackListEntity.setFeatured(newFeaturedEntity);
                    newTrackListEntity.setInstrumentals(newInstrumentalEntity);
                    newTrackListEntity.setFavorites(newFavoriteEntity);
                    updateTrackList(newTrackListEntity);
                }
            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Only modes 1 and 2 set a title here, so any other mode leaves the title text from the
        // layout.
        if (mVideoMode == 1)
        {
            mSelectionConfirmationTitle.setText("Begin Freestyle");
        }
        else if (mVideoMode == 2)
        {
            mSelectionConfirmationTitle.setText("Send Challenge");
        }

        // Only completed purchases are acted on, and every other billing callback is left empty.
        // When a purchase finishes, the server is told about it, and the later ItemPurchasedEvent
        // drives the UI.
        mBillingManager = new BillingManager(getContext(), new BillingManager.BillingManagerListener()
        {
            @Override
            public void onHandleBillingReady()
            {
            }

            @Override
            public void onHandleBillingDisconnected()
            {
            }

            @Override
            public void onHandleItemNotAvailable()
            {
            }

            @Override
            public void onHandleMonthlySubscriptionNotAvailable()
            {
            }

            @Override
            public void onHandleYearlySubscriptionNotAvailable()
            {
            }

            @Override
            public void onHandlePurchaseError(int responseCode)
            {
            }

            @Override
            public void onHandlePurchaseCanceled()
            {
            }

            @Override
            public void onHandlePurchaseItemsUpdated()
            {
            }

            @Override
            public void onItemConsumed()
            {
            }

            @Override
            public void onHandlePurchase(Purchase purchase)
            {
                if (purchase != null)
                {
                    // Only the "battle_rap_pro" SKU is skipped. Any other SKU is reported as an
                    // instrumental purchase for the track selected at that moment, using the
                    // purchase token.
                    if (!purchase.getSku().equals("battle_rap_pro"))
                    {
                        NetworkApiManager.getInstance().submitPurchase(getContext(), "instrumental", mSelectedTrack.getId(), purchase.getPurchaseToken());
                    }
                }
            }
        });
        // Asks the billing manager for the user's existing track purchases as the view is created.
        mBillingManager.getTrackPurchases();

        PrefUtils.getAuthToken();
        return view;
    }

    @OnClick(R.id.acapellaBtn)
    public void choseAcapella()
    {
        // Acapella counts as owned, so the confirmation goes straight to recording with "Acapella"
        // as path, pathName and beat name. The prepared listener checks this same mPath value, so
        // a preview that finishes preparing after this will not start playing.
        mSelectedTrackOwned = true;
        mSelectionConfirmation.setVisibility(View.VISIBLE);
        mBeatName = "Acapella";
        mPath = "Acapella";
        mPathName = "Acapella";
        try
        {
            if (mMediaPlayer != null)
            {
                if (mMediaPlayer.isPlaying())
                {
                    mMediaPlayer.pause();
                }
            }
        }
        catch (Exception e)
        {
        }
        // Green marks acapella as chosen. onTrackSelectedEvent sets the button back to black when
        // a list track is picked.
        mAcapellaBtn.setBackground(getResources().getDrawable(R.drawable.green_rounded_btn));

        if (mVideoMode == 1)
        {
            mSelectionConfirmationTitle.setText("Begin Freestyle");
        }
        else if (mVideoMode == 2)
        {
            mSelectionConfirmationTitle.setText("Send Challenge");
        }
        // Passing null as the track to keep lets the adapter drop any list selection now that
        // acapella is chosen.
        mAdapter.deselectAllTracksBesidesThisOne(null);
    }

    /**
     * Only a 200 response replaces mTrackList and rebuilds the list. Other codes that reach the
     * callback leave the current list as it is and hide the progress dialog.
     */
    public void loadTrackList()
    {
        // The list is requested for the current username, and SecurityManager.secureCall runs the
        // call and delivers the response to the callback.
        Call<TrackListEntity> call = mNetworkService.getListOfSongs(BattleRapApplication.getUsername());

        SecurityManager.sharedManager().secureCall(getActivity(), call, new SecurityManager.APICallback()
        {
            @Override
            public void onResponse(Response response)
            {
                if (response.code() == 200)
                {
                    mTrackList = (TrackListEntity) response.body();
                    updateTrackList(mTrackList);
                }
                else
                {
                    ((BaseActivity) getActivity()).hideProgress();
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Clears the view fields and click listeners bound in onCreateView, so no code may touch
        // those views after this.
        mUnbinder.unbind();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Both leaving the screen and pausing stop and release the player. Clearing mPlayingTrack
        // makes the next selection take the branch that does not call stop again.
        mPlayingTrack = false;
        try
        {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (mSelectedTrack != null)
        {
            // Scrolls to one past the saved position when the RecyclerView has more attached
            // children than that position, and to the position itself otherwise. For example, with
            // position 4 and 10 children it scrolls to 5, and with position 12 and 10 children it
            // scrolls to 12.
            if (mRecyclerView.getChildCount() > mSelectedTrackPosition)
            {
                mRecyclerView.scrollToPosition(mSelectedTrackPosition + 1);
            }
            else
            {
                mRecyclerView.scrollToPosition(mSelectedTrackPosition);
            }
        }
        // The title is worked out again from ownership, so a track bought while the fragment was
        // paused now shows the record title instead of "Purchase Track".
        if (mSelectedTrackOwned)
        {
            if (mVideoMode == 1)
            {
                mSelectionConfirmationTitle.setText("Begin Freestyle");
            }
            else if (mVideoMode == 2)
            {
                mSelectionConfirmationTitle.setText("Send Challenge");
            }
        }
        else
        {
            mSelectionConfirmationTitle.setText("Purchase Track");
        }
    }

    public void updateTrackList(TrackListEntity trackListEntity)
    {
        ((BaseActivity) getActivity()).hideProgress();
        // A new adapter is built on every call, for a server load or a search filter alike, so any
        // selection the old adapter showed is not carried over.
        mAdapter = new TrackAdapter();
        mAdapter.setTrackListEntity(trackListEntity);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy()
    {
        if (mMediaPlayer != null)
        {
            try
            {
                mMediaPlayer.stop();
                mMediaPlayer.release();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        super.onDestroy();
        // Unregisters after super.onDestroy, which matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    @Override
    public void onStop()
    {
        if (mMediaPlayer != null)
        {
            try
            {
                // Pauses and then releases the player. Errors are caught, since the player may
                // already have been released in onPause or by a confirmation.
                mMediaPlayer.pause();
                mMediaPlayer.release();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        super.onStop();
    }

    public void updateStats()
    {
        // Records one "instraSelect" view of the chosen beat for its producer, and the response is
        // ignored. The body is a JSON array with a single object, for example
        // [{"viewedBy":"me","producer":"p","statType":"instraSelect","instrumental":"beat1"}].
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("viewedBy", PrefUtils.getUsername());
        jsonObject.addProperty("producer", mProducer);
        jsonObject.addProperty("statType", "instraSelect");
        jsonObject.addProperty("instrumental", mPathName);

        String crudString = "[" + jsonObject.toString() + "]";
        Call<ResultOnlyEntity> call = NetworkApiManager.getInstance().getCrudBattleRapService().postProducerStatus(crudString);

        SecurityManager.sharedManager().secureCall(getActivity(), call, new SecurityManager.APICallback()
        {
            @Override
            public void onResponse(Response response)
            {
            }
        });
    }

    @OnClick(R.id.selection_confirmation)
    public void onSelectionConfirmationClick()
    {
        // Owned tracks go on to recording and unowned ones to purchase. In freestyle mode the
        // preview is released before the camera activity opens.
        if (mPath != null)
        {
            if (mSelectedTrackOwned)
            {
                Bundle bundle = new Bundle();
                bundle.putString("path", mPath);
                bundle.putString("pathName", mPathName);
                if (mVideoMode == 1)
                {
                    try
                    {
                        mMediaPlayer.stop();
                        mMediaPlayer.release();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    FreeStyleCameraActivity.start(getActivity(), bundle);
                }
                else if (mVideoMode == 2)
                {
                    // An empty opponent name skips the privacy choice and opens the camera with
                    // privacy "1". A named opponent brings up the privacy panel instead, and its
                    // three buttons lead to goChallengeUser.
                    if (mOpponentName.length() == 0)
                    {
                        bundle.putString("path", mPath);
                        bundle.putString("pathName", mPathName);
                        bundle.putString("privacy", "1");
                        bundle.putString("opponent", mOpponentName);
                        bundle.putBoolean("challengingUser", true);
                        FreeStyleCameraActivity.start(getActivity(), bundle);
                    }
                    else
                    {
                        mPrivacyContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
            else
            {
                // In this branch the price is a tier number, because a "Free" price would have
                // marked the track as owned. For example, a price of "2" is looked up as
                // tierSku(2).
                SkuDetails skuDetails = null;
                if (mSelectedTrackPrice != null)
                {
                    // The tier number picks the SKU. Any other integer leaves skuDetails null, and
                    // no purchase is launched.
                    skuDetails = mBillingManager.tierSku(Integer.valueOf(mSelectedTrackPrice));
                }

                if (skuDetails != null)
                {
                    mBillingManager.launchPurchase(getActivity(), skuDetails);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackSelectedEvent(OnTrackSelectedEvent event)
    {
        // The event carries the track and its adapter position. The owned state and price come
        // from looking the id up in mTrackList, not from the event's entity.
        BaseTrackEntity selectedTrack = event.getTrackEntity();
        mSelectedTrack = selectedTrack;
        mSelectedTrackPosition = event.getPosition();
        mSelectionConfirmation.setVisibility(View.VISIBLE);

        Boolean found = false;

        // Favorites are searched first, then featured, then instrumentals, and the first id match
        // wins. When no list contains the id, mSelectedTrackOwned and mSelectedTrackPrice keep
        // their previous values.
        for (int i = 0; i < mTrackList.getFavorites().size(); i++)
        {
            FavoriteEntity track = mTrackList.getFavorites().get(i);
            if (track.getId().equals(mSelectedTrack.getId()))
            {
                // Owned means free or already bought, with "NP" standing for no purchase. For
                // example, price "3" with purchaseId "NP" is not owned, while price "3" with any
                // other purchaseId is owned.
                if (track.getPrice().equals("Free") || !track.getPurchaseId().equals("NP"))
                {
                    mSelectedTrackOwned = true;
                }
                else
                {
                    mSelectedTrackOwned = false;
                }
                mSelectedTrackPrice = track.getPrice();
                found = true;
                break;
            }
        }

        if (!found)
        {
            for (int i = 0; i < mTrackList.getFeatured().size(); i++)
            {
                FeaturedEntity track = mTrackList.getFeatured().get(i);
                if (track.getId().equals(mSelectedTrack.getId()))
                {
                    if (track.getPrice().equals("Free") || !track.getPurchaseId().equals("NP"))
                    {
                        mSelectedTrackOwned = true;
                    }
                    else
                    {
                        mSelectedTrackOwned = false;
                    }
                    mSelectedTrackPrice = track.getPrice();
                    found = true;
                    break;
                }
            }
        }

        if (!found)
        {
            for (int i = 0; i < mTrackList.getInstrumentals().size(); i++)
            {
                InstrumentalEntity track = mTrackList.getInstrumentals().get(i);
                if (track.getId().equals(mSelectedTrack.getId()))
                {
                    if (track.getPrice().equals("Free") || !track.getPurchaseId().equals("NP"))
                    {
                        mSelectedTrackOwned = true;
                    }
                    else
                    {
                        mSelectedTrackOwned = false;
                    }
                    mSelectedTrackPrice = track.getPrice();
                    found = true;
                    break;
                }
            }
        }

        // Sets the title from the result. Modes 1 and 2 get the recording wording, and an unowned
        // track reads "Purchase Track".
        if (mSelectedTrackOwned)
        {
            if (mVideoMode == 1)
            {
                mSelectionConfirmationTitle.setText("Begin Freestyle");
            }
            else if (mVideoMode == 2)
            {
                mSelectionConfirmationTitle.setText("Send Challenge");
            }
        }
        else
        {
            mSelectionConfirmationTitle.setText("Purchase Track");
        }

        // The URL comes from replacing the {ID} placeholder in the application's template with the
        // track's path, while mPathName keeps the bare path for the camera bundle and the stats
        // post.
        mPath = BattleRapApplication.mUrlMP3Template;
        mPath = mPath.replace("{ID}", selectedTrack.getPath());
        mPathName = selectedTrack.getPath();
        mBeatName = selectedTrack.getName();
        mProducer = selectedTrack.getProducer();
        // Runs before playback starts, so a view is recorded for every selection, including ones
        // that are never confirmed.
        updateStats();

        mAcapellaBtn.setBackground(getResources().getDrawable(R.drawable.button_rounded_black));

        // Both branches release the old player and open a new one for the new URL, and the else
        // branch first stops the one already playing. The stream prepares off the main thread and
        // starts once ready, unless acapella was chosen meanwhile.
        if (!mPlayingTrack)
        {
            mPlayingTrack = true;
            try
            {
                mMediaPlayer.release();
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.setDataSource(mPath);
                mMediaPlayer.setOnPreparedListener(mp -> { if (!"Acapella".equals(mPath)) mp.start(); });
                mMediaPlayer.prepareAsync();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                mPlayingTrack = false;
            }
        }
        else
        {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            try
            {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.setDataSource(mPath);
                mMediaPlayer.setOnPreparedListener(mp -> { if (!"Acapella".equals(mPath)) mp.start(); });
                mMediaPlayer.prepareAsync();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                mPlayingTrack = false;
            }
        }
        // Passes the selected track so the adapter can keep that one marked and clear the others.
        mAdapter.deselectAllTracksBesidesThisOne(event.getTrackEntity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBattleAlertSent(BattleAlertSent event)
    {
        DashboardActivity.start(getContext(), true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onItemPurchasedEvent(ItemPurchasedEvent event)
    {
        // Subscription purchases do nothing here. After a track purchase the token is consumed,
        // the confirmation is replayed so it now takes the owned branch, and the list is reloaded
        // to pick up the new purchase state.
        if (!event.getPurchaseType().equals("subscription"))
        {
            mSelectedTrackOwned = true;
            mBillingManager.consumeTrackToken(event.getPurchaseToken());
            onSelectionConfirmationClick();
            loadTrackList();
        }
    }

    @OnClick(R.id.back)
    public void onBackClicked()
    {
        // Sets a flag on the shared UserManager before leaving through the activity's back
        // handling.
        UserManager.sharedManager().dismissChallengeFromProfile = true;
        getActivity().onBackPressed();
    }

    // privacy: "1" public, "2" friends, "3" private
    private void goChallengeUser(final String privacy)
    {
        // The bundle matches the one in the empty-opponent branch of onSelectionConfirmationClick,
        // except that the privacy here is the one the user chose.
        Bundle bundle = new Bundle();
        bundle.putString("path", mPath);
        bundle.putString("pathName", mPathName);
        bundle.putString("privacy", privacy);
        bundle.putString("opponent", mOpponentName);
        bundle.putBoolean("challengingUser", true);
        FreeStyleCameraActivity.start(getActivity(), bundle);
    }

    @OnClick(R.id.button_public)
    public void onPublicButtonClicked()
    {
        // Each privacy button releases the preview before opening the camera. The catch covers a
        // player that is already released.
        try
        {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        goChallengeUser("1");
    }

    @OnClick(R.id.button_friends)
    public void onFriendsButtonClicked()
    {
        try
        {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        goChallengeUser("2");
    }

    @OnClick(R.id.button_private)
    public void onPrivateButtonClicked()
    {
        try
        {
            mMediaPlayer.stop();
            mMediaPlayer.release();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        goChallengeUser("3");
    }
}
