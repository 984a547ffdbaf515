/*
 * Lets the user pick a rap battle opponent, either from the opponents stored on the user profile
 * or from server search results, and then opens track selection. Typing in the search box sends a
 * search request per text change. The reply replaces the adapter's contents with result rows or
 * restores the full list. The flag mResultsBeingFilteredBySearch records which list the adapter is
 * showing, and item clicks use it to map a row position back to an OpponentEntity. On API 23 and
 * above, navigation only happens once all four media and storage permissions are granted. The
 * fragment is registered on the EventBus from onCreate until onDetach to receive profile updates.
 */
package com.zenmeno.dropbeats.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenmeno.dropbeats.BattleRapApplication;
import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.SecurityManager;
import com.zenmeno.dropbeats.entity.FullProfileEntity;
import com.zenmeno.dropbeats.entity.OpponentEntity;
import com.zenmeno.dropbeats.entity.SearchForUsersEntity;
import com.zenmeno.dropbeats.entity.SearchResultEntity;
import com.zenmeno.dropbeats.events.ProfileHasUpdatedEvent;
import com.zenmeno.dropbeats.holder.MyHomieHolder;
import com.zenmeno.dropbeats.network.BattleRapService;
import com.zenmeno.dropbeats.network.NetworkApiManager;
import com.zenmeno.dropbeats.tools.BaseFragment;
import com.zenmeno.dropbeats.tools.ItemClickSupport;
import com.zenmeno.dropbeats.tools.PrefUtils;
import com.zenmeno.dropbeats.tools.UniversalAdapter;
import com.zenmeno.dropbeats.tools.UniversalViewHolder;
import com.zenmeno.dropbeats.ui.EditTextSearchView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SelectOpponentFragment extends BaseFragment implements ItemClickSupport.OnItemClickListener

{
    @BindView(R.id.user_list)
    RecyclerView mUserList;

    @BindView(R.id.search_input)
    EditTextSearchView mSearchInput;

    @BindView(R.id.search_text_input)
    EditText mSearchBox;

    @BindView(R.id.or_select)
    TextView mOrSelect;

    @BindView(R.id.openBtn)
    Button mOpenBtn;

    @BindView(R.id.back)
    ImageView mBack;

    /**
     * Its rows are inflated from view_my_homie_cell and held by MyHomieHolder, as set up in
     * onCreateView.
     */
    UniversalAdapter<OpponentEntity> mAdapter;
    RecyclerView.LayoutManager mLayoutManager;

    BattleRapService mBattleRapService;

    Retrofit mRetrofit;

    /**
     * This request code is passed with the permission request when an opponent is tapped without
     * all permissions granted.
     */
    int PERMISSION_ALL = 1;
    String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * These are the full opponent list, read from the application's user profile when the view is
     * created and restored whenever the search text is empty or a search fails.
     */
    List<OpponentEntity> mOpponents;

    List<OpponentEntity> mFilteredOpponents = new ArrayList<OpponentEntity>();
    /**
     * This must stay in step with what the adapter shows, since onItemClicked indexes into
     * mFilteredOpponents when true and mOpponents when false.
     */
    Boolean mResultsBeingFilteredBySearch = false;

    FullProfileEntity mUserProfile;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        NetworkApiManager networkApiManager = NetworkApiManager.getInstance();

        mBattleRapService = networkApiManager.getBattleRapService();

        // Registration here is paired with unregistration in onDetach. Registering again without a
        // detach in between would make EventBus throw.
        EventBus.getDefault().register(this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_select_opponent, container, false);

        ButterKnife.bind(this, view);

        // The cast needs the hosting activity to be an AppCompatActivity, so the toolbar can
        // become its support action bar with an empty title.
        AppCompatActivity baseActivity = (AppCompatActivity) getActivity();
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle("");
        baseActivity.setSupportActionBar(toolbar);

        mUserProfile = BattleRapApplication.getUserProfile();
        mAdapter = new UniversalAdapter<OpponentEntity>() {
            @Override
            public UniversalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(SelectOpponentFragment.this.getContext()).inflate(R.layout.view_my_homie_cell, parent, false);
                return new MyHomieHolder(view);
            }
        };

        Typeface typefaceLight = Typeface.createFromAsset(getContext().getAssets(), "fonts/DIN Alternate Regular.otf");

        mOrSelect.setTypeface(typefaceLight);

        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mUserList.setLayoutManager(mLayoutManager);
        // The list comes straight from the application's current profile, not from mUserProfile,
        // so later profile events do not change what is listed.
        mOpponents = BattleRapApplication.getUserProfile().getOpponentEntities();
        mAdapter.addObjects(mOpponents);
        mUserList.setAdapter(mAdapter);
        // Row taps are routed to onItemClicked on this fragment.
        ItemClickSupport.addTo(mUserList).setOnItemClickListener(this);

        mSearchBox.setHint("Search opponents");

        mSearchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String inputText = String.valueOf(s);

                // Clearing the box restores the full list at once, with no request, and resets the
                // search flag.
                if (inputText.equals(""))
                {
                    mAdapter.clear();
                    mAdapter.addObjects(mOpponents);

                    mResultsBeingFilteredBySearch = false;

                } else {

                    String username = PrefUtils.getUsername();

                    // Each keystroke sends its own request with the stored username and the whole
                    // current text, so several replies can be in flight at once.
                    Call<SearchForUsersEntity> call = NetworkApiManager.getInstance().getBattleRapService().searchUsers(username, inputText);

                    SecurityManager.sharedManager().secureCall(getActivity(), call, new SecurityManager.APICallback() {
                        @Override
                        public void onResponse(Response response) {


                            // The box is re-read when the reply arrives, because the text may have
                            // changed since the request. For example, if the user types "ab" and
                            // then deletes both letters, the reply for "ab" finds an empty box and
                            // the full list comes back.
                            if (mSearchBox.getText().toString().length()==0){

                                mAdapter.clear();
                                mAdapter.addObjects(mOpponents);

                                mResultsBeingFilteredBySearch = false;

                            } else if (!mSearchBox.getText().toString().equals(inputText)){
                                // The reply to an older text, while the current text has its own request.
                                return;
                            } else if ((response == null) || (response.code() == 401)){

                                // A missing response or an HTTP 401 falls back to the full list
                                // rather than showing an empty one.
                                mAdapter.clear();
                                mAdapter.addObjects(mOpponents);

                                mResultsBeingFilteredBySearch = false;

                            } else {
                                SearchForUsersEntity searchForUsersEntity = (SearchForUsersEntity) response.body();


                                // A successful call with no parsed body is treated like a failure
                                // and restores the full list.
                                if (searchForUsersEntity == null)
                                {
                                    mAdapter.clear();
                                    mAdapter.addObjects(mOpponents);

                                    mResultsBeingFilteredBySearch = false;
                                    return;
                                }

                                // The previous results are cleared before refilling, and the flag
                                // is set before the loop, so clicks map positions into the new
                                // result list.
                                mFilteredOpponents.clear();

                                mResultsBeingFilteredBySearch = true;

                                for (int i = 0; i < searchForUsersEntity.getSearchResult().size(); i++){

                                    SearchResultEntity searchResultEntity = searchForUsersEntity.getSearchResult().get(i);

                                    String opponent = searchResultEntity.getBattlename();

                                    OpponentEntity opponentEntity = new OpponentEntity();

                                    // The battle name fills both opponent fields and the result id
                                    // fills both id fields. onItemClicked later reads
                                    // getUserOpponent for the name and getId for the numeric
                                    // check.
                                    opponentEntity.setOpponent1(opponent);
                                    opponentEntity.setOpponentProfileUri(searchResultEntity.getProfileUri());
                                    opponentEntity.setOpponentRapcolor(searchResultEntity.getRapcolor());
                                    opponentEntity.setUserOpponent(searchResultEntity.getBattlename());
                                    opponentEntity.setId(searchResultEntity.getId());
                                    opponentEntity.setUserId(searchResultEntity.getId());



                                    mFilteredOpponents.add(opponentEntity);

                                }

                                // With zero results the flag stays true and the adapter is
                                // emptied, so the list shows nothing rather than the full opponent
                                // list.
                                if (mFilteredOpponents.size() == 0){

                                    mAdapter.clear();
                                    mAdapter.addObjects(new ArrayList<OpponentEntity>());

                                } else {

                                    mAdapter.clear();
                                    mAdapter.addObjects(mFilteredOpponents);
                            }

                            }

                        }


                    });
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return view;
    }

    @OnClick(R.id.openBtn)
    public void openBtnClicked()
    {

        // The open button always goes to track selection in mode 2 with an empty opponent name,
        // skipping both the list and the permission check.
        String selectedUser = "";

        Bundle bundle = new Bundle();
        bundle.putInt("videoMode", 2);
        bundle.putString("opponentName", selectedUser);
        SelectTrackFragment selectTrackFragment = SelectTrackFragment.newInstance(bundle);
        addFragment(selectTrackFragment);
    }

    @OnClick(R.id.back)
    public void onBackClicked() {
        getActivity().onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProfileUpdated(ProfileHasUpdatedEvent profileHasUpdatedEvent) {
        // A null profile in the event is ignored and the previous one is kept.
        if (profileHasUpdatedEvent.getProfile() != null) {

            mUserProfile = profileHasUpdatedEvent.getProfile();
        }
    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {

        OpponentEntity selectedOpponent;

        // The position refers to whichever list the adapter was last filled from. For example,
        // after a search returns two results, position 1 is the second search result, not the
        // second stored opponent.
        if (mResultsBeingFilteredBySearch) {
            selectedOpponent = mFilteredOpponents.get(position);
        } else {
            selectedOpponent = mOpponents.get(position);
        }

        // An id that is not a decimal int ends the click before any navigation.
        try {
            Integer.parseInt(selectedOpponent.getId());
        } catch (NumberFormatException e) {
            return;
        }

        String selectedUser = selectedOpponent.getUserOpponent();

        // Before API 23 permissions are granted at install, so navigation goes ahead directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (hasPermissions(getActivity(), PERMISSIONS)) {
                Bundle bundle = new Bundle();
                bundle.putInt("videoMode", 2);
                bundle.putString("opponentName", selectedUser);
                SelectTrackFragment selectTrackFragment = SelectTrackFragment.newInstance(bundle);
                addFragment(selectTrackFragment);
            } else {
                // Without every permission the tap only starts the request; it does not navigate,
                // so the opponent must be tapped again after granting.
                ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, PERMISSION_ALL);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("videoMode", 2);
            bundle.putString("opponentName", selectedUser);
            SelectTrackFragment selectTrackFragment = SelectTrackFragment.newInstance(bundle);
            addFragment(selectTrackFragment);
        }
    }

    /**
     * Returns true below API 23 or when context or permissions is null. Otherwise it returns false
     * at the first permission not granted; for example, a denied CAMERA stops the loop at the
     * third entry.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= 23 && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // This undoes the registration made in onCreate, so no profile events reach the fragment
        // after it leaves its activity.
        EventBus.getDefault().unregister(this);
    }
}
