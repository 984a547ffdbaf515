/*
 * Shows a three-column grid of the signed-in user's following list or followers list, chosen by an
 * intent extra, with a search filter and pull-to-refresh. The list comes first from the cached
 * profile in UserManager, or from a direct request in updateUserProfile when the cache lacks it.
 * onCreate then always calls refreshProfile, whose result arrives as a ProfileHasUpdatedEvent and
 * replaces the grid. fullProfileEntity is the shared state read by the filter and the event
 * handlers. While UserManager's challenge flag is set, tapping a user in following mode picks that
 * user as the opponent instead of opening the profile.
 */
package com.zenmeno.dropbeats.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zenmeno.dropbeats.BattleRapApplication;
import com.zenmeno.dropbeats.R;
import com.zenmeno.dropbeats.UserManager;
import com.zenmeno.dropbeats.Utils;
import com.zenmeno.dropbeats.entity.FullProfileEntity;
import com.zenmeno.dropbeats.entity.OpponentEntity;
import com.zenmeno.dropbeats.events.AddedFriendEvent;
import com.zenmeno.dropbeats.events.BlockedFriendEvent;
import com.zenmeno.dropbeats.events.ProfileHasUpdatedEvent;
import com.zenmeno.dropbeats.events.RemovedFriendEvent;
import com.zenmeno.dropbeats.fragment.AddRemoveOrBlockFriendDialogFragment;
import com.zenmeno.dropbeats.holder.MyHomieHolder;
import com.zenmeno.dropbeats.network.NetworkApiManager;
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

public class MyHomiesActivity extends BaseActivity implements TextWatcher{

  /**
   * The flag is stored as "viewingFollowers": true selects the followers list and false the
   * following list.
   */
  public static void start(Context context, Boolean isFollowing) {
    Intent intent = new Intent(context, MyHomiesActivity.class);
    intent.putExtra("viewingFollowers", isFollowing);
    context.startActivity(intent);
  }

  @BindView(R.id.back)
  ImageView mBack;

  @BindView(R.id.textView2)
  TextView mTitle;

  @BindView(R.id.refresh)
  SwipeRefreshLayout mRefresh;

  @BindView(R.id.search_holder)
  RelativeLayout search_holder;

  @OnClick(R.id.search_holder)
  public void showSearch(){
    mSearchBox.requestFocus();
    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(mSearchBox, InputMethodManager.SHOW_IMPLICIT);

  }

  @BindView(R.id.user_list)
  RecyclerView mUserList;

  @BindView(R.id.search_input)
  EditTextSearchView mSearchInput;

  UniversalAdapter<OpponentEntity> mAdapter;
  RecyclerView.LayoutManager mLayoutManager;
  /**
   * Profile whose lists fill the grid; it stays null until the cache or the network supplies one,
   * and the search filter does nothing while it is null.
   */
  FullProfileEntity fullProfileEntity;
  EditText mSearchBox;
  AddRemoveOrBlockFriendDialogFragment dialogFragment;
  /**
   * Three columns; it is built during field initialisation with the activity as its context,
   * before onCreate runs.
   */
  GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
  /**
   * Read once from the intent in onCreate; it decides which of the profile's two lists every
   * method below reads.
   */
  Boolean isViewingFollowers=false;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_homies);
    // Must run before mSearchInput or mTitle is used on the following lines.
    ButterKnife.bind(this);
    // Registered here and unregistered only in onDestroy, so events posted while the screen is in
    // the background still reach it.
    EventBus.getDefault().register(this);
    // The search view wraps the actual EditText, which is looked up by id inside it.
    mSearchBox = (EditText) mSearchInput.findViewById(R.id.search_text_input);
    mSearchBox.setFocusableInTouchMode(true);
    isViewingFollowers=getIntent().getBooleanExtra("viewingFollowers",false);

    fullProfileEntity=UserManager.sharedManager().fullProfileEntity;
    // Challenge mode sets the hint and title whatever the followers flag says.
    if (UserManager.sharedManager().isChallengingUser) {
      mSearchBox.setHint("Search all users");
      mTitle.setText("S E L E C T  U S E R");
    }else{
      if(!isViewingFollowers){
        mSearchBox.setHint("Search following");
        mTitle.setText("F O L L O W I N G");
      }else{
        mSearchBox.setHint("Search followers");
        mTitle.setText("F O L L O W E R S");
      }

    }
    // Added after the hint is set; from now on each edit runs onTextChanged.
    mSearchBox.addTextChangedListener(this);
    // Each cell is inflated from view_my_homie_cell and wrapped in a MyHomieHolder.
    mAdapter = new UniversalAdapter<OpponentEntity>(){
      @Override public UniversalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(MyHomiesActivity.this).inflate(R.layout.view_my_homie_cell, parent, false);
        MyHomieHolder holder = new MyHomieHolder(view);
        return holder;
      }
    };
    mUserList.setLayoutManager(gridLayoutManager);

    // A pull reloads the profile; the spinner is stopped in onProfileRetrieved.
    mRefresh.setOnRefreshListener(
        new SwipeRefreshLayout.OnRefreshListener() {
          @Override
          public void onRefresh() {
            refreshProfile();
          }
        }
    );

    // Following mode: a cached list is shown at once, otherwise updateUserProfile loads it behind
    // a progress dialog.
    if (!isViewingFollowers){
      // get opponent entities
      if (fullProfileEntity==null){
        updateUserProfile();
      } else {
        if (fullProfileEntity.getOpponentEntities()!=null){
          if (fullProfileEntity.getOpponentEntities()==null){
            updateUserProfile();
          }else{
            mAdapter.addObjects(fullProfileEntity.getOpponentEntities());
          }
        } else {
          updateUserProfile();
        }
      }

      ItemClickSupport.addTo(mUserList).setOnItemClickListener(
          new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
              final OpponentEntity opponentEntity = mAdapter.getItemAt(position);
              if (UserManager.sharedManager().isChallengingUser) {
                if (opponentEntity != null) {
                  // Set before the dialog is built, because the confirmation text reads it.
                  UserManager.sharedManager().userToChallenge = opponentEntity.getUserOpponent();
                  // The keyboard is hidden and focus cleared so the search box does not keep the
                  // keyboard open over the dialog.
                  Utils.hideKeyboard(MyHomiesActivity.this);
                  mSearchBox.clearFocus();
                  getWindow().getDecorView().clearFocus();

                  AlertDialog.Builder builder = new AlertDialog.Builder(MyHomiesActivity.this);
                  builder.setTitle("Choose privacy");
                  builder.setCancelable(true);
                  // The tapped option's index arrives as which: 0 Public, 1 Private, 2 Cancel.
                  String[] privacyOptions = {"Public", "Private", "Cancel"};
                  builder.setItems(privacyOptions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                      switch (which) {
                        case 0:
                          // Public is stored as "1" and Private as "0".
                          UserManager.sharedManager().challengePrivacy = "1";
                          // Public falls through to the shared confirmation
                        case 1:
                          // The check keeps the fall-through from Public from overwriting its
                          // value: which 0 sets "1", falls into this case, fails the check, and
                          // privacy stays "1".
                          if (which == 1) {
                            UserManager.sharedManager().challengePrivacy = "0";
                          }


                          // The confirm button only dismisses this alert; nothing else is sent
                          // from this handler.
                          new SweetAlertDialog(MyHomiesActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                              .setTitleText("Confirm challenge")
                              .setContentText(
                                  "Confirm you are challenging " +UserManager.sharedManager().userToChallenge + " to a battle")
                              .setConfirmText("Yes, confirm!")
                              .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                  sweetAlertDialog.dismiss();
                                }
                              })
                              .setCancelText("Cancel")
                              .show();

                          break;
                        case 2:
                          // Cancel resets privacy to the public value "1".
                          UserManager.sharedManager().challengePrivacy = "1";
                          dialog.dismiss();
                          break;
                        default:
                          break;
                      }
                    }
                  });
                  AlertDialog dialog = builder.create();
                  dialog.show();
                }
              } else {
                if (opponentEntity != null) {
                  // Outside challenge mode a tap opens the tapped user's profile.
                  OtherUserActivity.start(MyHomiesActivity.this, null, opponentEntity.getUserOpponent(), "none");
                }
              }
            }
          }
      );
    }else{
      // get opponent entities
      if (fullProfileEntity==null){
        updateUserProfile();
      } else {
        if (fullProfileEntity.getOpponentFollowersEntities()!=null){
          if (fullProfileEntity.getOpponentFollowersEntities()==null){
            updateUserProfile();
          }else{
            mAdapter.addObjects(fullProfileEntity.getOpponentFollowersEntities());
          }
        } else {
          updateUserProfile();
        }
      }

      // In followers mode a tap always opens the profile, even while the challenge flag is set.
      ItemClickSupport.addTo(mUserList).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
        @Override public void onItemClicked(RecyclerView recyclerView, int position, View v) {
          OpponentEntity opponentEntity = mAdapter.getItemAt(position);
          if (opponentEntity!=null){
            OtherUserActivity.start(MyHomiesActivity.this,null,opponentEntity.getUserOpponent(),"none");
          }
        }
      });
    }

    Typeface typefaceLight = Typeface.createFromAsset(getAssets(), "fonts/DIN Alternate Regular.otf");
    mTitle.setTypeface(typefaceLight);

    // Attached after any cached list has been added, so the first layout already shows it.
    mUserList.setAdapter(mAdapter);
    // Runs even when the cache supplied the list, so the server's copy replaces it once it
    // arrives.
    refreshProfile();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @OnClick(R.id.back)
  public void onBackClicked(){
    // Clears the challenge flag so later visits to this screen show the normal lists and open
    // profiles on tap.
    UserManager.sharedManager().isChallengingUser=false;
    finish();
  }

  @Override
  public void onBackPressed() {
    // The system back key is ignored while an upload is running; the on-screen back button above
    // has no such check.
    if (!UserManager.sharedManager().isUploadingFile)
      super.onBackPressed();
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  /**
   * Filters the cached list of the current mode by case-insensitive substring match on the user
   * name, and replaces the adapter contents on each keystroke. For example "ap" keeps both
   * "RAPPER" and "Capo". Typing before fullProfileEntity is set (or when it failed to load)
   * changes nothing.
   */
  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (fullProfileEntity == null) {
      return;
    }
    String search = String.valueOf(s);
    if (search != "") {
      List<OpponentEntity> opponents;
      if (!isViewingFollowers){
        opponents = fullProfileEntity.getOpponentEntities();
      }else{
        opponents = fullProfileEntity.getOpponentFollowersEntities();
      }
      List<OpponentEntity> filteredOpponents = new ArrayList<>();
      // A null list adds nothing, so the grid ends up empty.
      for (int e = 0; opponents != null && e < opponents.size(); e++) {
        if (opponents.get(e).getUserOpponent().toLowerCase().contains(search.toLowerCase())) {
          filteredOpponents.add(opponents.get(e));
        }
      }
      mAdapter.clear();
      mAdapter.addObjects(filteredOpponents);
    } else {
      mAdapter.clear();
      if (!isViewingFollowers){
        mAdapter.addObjects(fullProfileEntity.getOpponentEntities());
      }else{
        mAdapter.addObjects(fullProfileEntity.getOpponentFollowersEntities());
      }
    }
  }

  @Override public void afterTextChanged(Editable s) {

  }

  public void updateResults(final List<OpponentEntity> results) {
    mAdapter.replaceObjects(results);
  }

  /**
   * A null name does nothing; otherwise the progress dialog stays up until a friend event handler
   * below hides it.
   */
  public void onBlockUserClicked(String opponentName) {
    if (opponentName != null) {
      showProgress("Blocking user", "Please wait...");
      NetworkApiManager.getInstance().blockFriend(this, opponentName);
    }
  }

  /**
   * Removes the friend by sending an "Unfollow" through followUser; a null name does nothing.
   */
  public void onIgnoreUserClicked(String opponentName) {
    if (opponentName != null) {
      showProgress("Removing friend", "Please wait...");
      NetworkApiManager.getInstance().followUser(this, opponentName, "Unfollow");
    }
  }

  /**
   * Reloads the signed-in user's profile; the list follows in onProfileRetrieved.
   */
  public void refreshProfile() {
    NetworkApiManager.getInstance().getUpdatedUserProfile(this);
  }

  /**
   * Delivered on the main thread because it updates views. The signed-in user's profile replaces
   * the list only when the list is that user's own; both indicators are hidden either way.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onProfileRetrieved(ProfileHasUpdatedEvent event) {
    FullProfileEntity update = event.getProfile();
    // Both indicators are cleared before the checks, so a null profile still stops the spinner.
    mRefresh.setRefreshing(false);
    hideProgress();
    // With no profile yet any update is taken; otherwise the battle name is compared
    // case-insensitively, so a stored "MC" matches a saved username "mc".
    if (update != null && (fullProfileEntity == null
        || fullProfileEntity.getProfileInfo().getBattlename().equalsIgnoreCase(PrefUtils.getUsername()))) {
      fullProfileEntity = update;
      if (!isViewingFollowers){
        mAdapter.replaceObjects(update.getOpponentEntities());
      }else{
        mAdapter.replaceObjects(update.getOpponentFollowersEntities());
      }
    }
  }

  /**
   * Each friend change hides progress and reloads the list.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onAddedFriendEvent(AddedFriendEvent event) {
    // The refresh replaces the grid through onProfileRetrieved, so the change shows up without a
    // manual pull.
    hideProgress();
    refreshProfile();
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onRemovedFriendEvent(
      RemovedFriendEvent event) {
    hideProgress();
    refreshProfile();
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onBlockedFriendEvent(
      BlockedFriendEvent event) {
    hideProgress();
    refreshProfile();
  }


 @Override protected void onResume() {
    super.onResume();
   if (dialogFragment != null) {
     dialogFragment.dismiss();
   }
  }



  public void updateUserProfile() {
    // Fetches the user's own profile, passing the saved username as both arguments. On success the
    // profile is stored app-wide, its list is appended to the adapter, and a
    // ProfileHasUpdatedEvent is posted to every subscriber, this activity included.
    if (!isViewingFollowers){
      showProgress("Loading following...", "Please wait...");
    }else{
      showProgress("Loading followers...", "Please wait...");
    }

    Call<FullProfileEntity> call = NetworkApiManager.getInstance()
        .getBattleRapService()
        .getRapperInfo(PrefUtils.getUsername(), PrefUtils.getUsername());
    com.zenmeno.dropbeats.SecurityManager.sharedManager().secureCall(this, call, new com.zenmeno.dropbeats.SecurityManager.APICallback() {
      @Override
      public void onResponse(Response response) {
        // Progress is hidden for every response; the list changes only when there is a body and
        // the code is not 401.
        hideProgress();
        if (response.body()!=null && response.code()!=401){
          FullProfileEntity userProfile = (FullProfileEntity) response.body();
          BattleRapApplication.setUserProfile(userProfile);
          fullProfileEntity=userProfile;
          if (!isViewingFollowers){
            mAdapter.addObjects(fullProfileEntity.getOpponentEntities());
          }else{
            mAdapter.addObjects(fullProfileEntity.getOpponentFollowersEntities());
          }
          // Redraws the grid after the append.
          mAdapter.notifyDataSetChanged();
          EventBus.getDefault().post(new ProfileHasUpdatedEvent(userProfile));
        }
      }
    });
  }



}
