/*
 * Holds app-wide state shared between screens in one lazily created instance, as public mutable
 * fields that callers read and write directly. The state covers loaded profile and battle
 * entities, the current track and upload, challenge and battle flags, alert-header positions and
 * collapse states, and two thumbnails. It also sends three kinds of statistics to the server. Each
 * builds one JSON object, sends it as a one-element array string through the secured call helper
 * and ignores the reply.
 */
package com.zenmeno.dropbeats;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import com.zenmeno.dropbeats.entity.BattleRapEntityV2;
import com.zenmeno.dropbeats.entity.FreeStyleEntity;
import com.zenmeno.dropbeats.entity.FullProfileEntity;
import com.zenmeno.dropbeats.entity.OpenBattleV2Entity;
import com.zenmeno.dropbeats.entity.ResultOnlyEntity;
import com.zenmeno.dropbeats.network.NetworkApiManager;
import com.zenmeno.dropbeats.tools.PrefUtils;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class UserManager {

    /**
     * The field is public and static, so code can read or replace it directly; sharedManager
     * creates an instance only while it is null.
     */
    public static UserManager instance = null;
    /**
     * A protected constructor still allows classes in this package and subclasses to create
     * instances besides the one from sharedManager.
     */
    protected  UserManager(){}

    public static UserManager sharedManager(){
        if(instance == null){
            instance = new UserManager();
        }
        return instance;
    }

    public FullProfileEntity fullProfileEntity;
    public BattleRapEntityV2 battleRapEntityV2;
    public OpenBattleV2Entity openBattleV2Entity;
    public FreeStyleEntity freeStyleEntity;
    /**
     * These keep a view and an Activity in a process-wide object, so whatever is stored stays
     * reachable until overwritten or set to null.
     */
    public RelativeLayout currentTrackLayout;
    public Activity activity;
    public boolean isUploadingFile = false;
    public String currentTrackName = null;
    public boolean isChallengingUser = false;
    public String userToChallenge = "";
    public boolean confirmedChallenge = false;
    public String challengePrivacy = "1";
    public String currentFile = "";
    public String currentTrackPath = "";
    public int lastPopularPosition = 0;
    public boolean viewingTracks = false;
    public boolean cameraStarted = false;
    public boolean viewingVideoFromOtherProfile = false;
    public boolean doubleTappingFromExternal = false;
    public boolean doubleTappingToSend = false;
    public boolean respondingToChallenge = false;
    public boolean challengedFromProfile = false;
    public String battleID = "";
    public boolean mDidGoPro = false;
    public String mSelectedTrackPrice = "Free";
    public String mSelectedTrackID = null;
    public String challengingUser = "";
    /**
     * The Boolean fields are wrapper objects that start as false; if one is set to null, testing
     * it in a condition throws NullPointerException on unboxing.
     */
    public Boolean isChallengingFromProfile = false;
    public Boolean dismissChallengeFromProfile = false;
    public Boolean updateBattleColor = false;
    public Boolean sessionExpired = false;
    public Boolean tokenExpired = false;
    /**
     * Starts as an empty JSONObject rather than null, so lookups before any data is cached find no
     * keys instead of failing on null.
     */
    public JSONObject cachedUserData = new JSONObject();
    public Boolean didRemoveRap = false;
    public Boolean viewingRapsFromMainPage = false;
    public Boolean didRemoveRapFromMainPage = false;
    public Boolean clickedLogout = false;
    public int removedPosition = 0;
    public int indexOfBattleAlertHeader = 0;
    public int indexOfFriendAlertHeader = 0;
    public int indexOfOtherHeader = 0;
    public boolean ignoreCamera = false;
    public boolean followedUser = false;
    public Bitmap thumb1 = null;
    public Bitmap thumb2 = null;
    public Boolean battlesCollapsed = false;
    public Boolean friendsCollapsed = false;
    public Boolean otherCollapsed = false;
    public Boolean recordedWithHeadPhones = false;
    public Boolean mIsOpenBattle = false;
    public Boolean viewingOpenBattle = false;
    public Boolean didRemoveOpenBattle = false;
    public Boolean respondedToOpenBattle = false;
    public Boolean viewingOpenBattleFromMe = false;
    public Boolean ownerDeleted = false;

    /**
     * Reports that an instrumental was selected. Example: with producer "dj" and url "u", the body
     * is [{"viewedBy":<current
     * username>,"producer":"dj","statType":"instraSelect","instrumental":"u"}].
     */
    public void updateStats(String usernameSelected, String fileUrl) {
        JsonObject object = new JsonObject();
        object.addProperty("viewedBy", PrefUtils.getUsername());
        object.addProperty("producer", usernameSelected);
        object.addProperty("statType", "instraSelect");
        object.addProperty("instrumental", fileUrl);

        // The request takes JSON array text; the brackets make the single object a one-element
        // array.
        String fields = "[" + object.toString() + "]";
        Call<ResultOnlyEntity> call = NetworkApiManager.getInstance().getCrudBattleRapService().postProducerStatus(fields);
        // The callback is empty, so the response is neither checked nor reported back to the
        // caller.
        SecurityManager.sharedManager().secureCallNoActivity(call, new SecurityManager.APICallback() {
            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * Upper-cases only the first character, using the default locale, and keeps the rest: "beats"
     * gives "Beats" and "dJ" gives "DJ". Null and "" come back unchanged.
     */
    public String capitalizeFirstLetter(String original){
        if(original == null || original.length() == 0) {
            return original;
        }
        return original.substring(0, 1).toUpperCase() + original.substring(1);
    }

    /**
     * Records a view of one upload. The current user goes under battlename, the upload id and type
     * as given, and the viewed user under viewTo. It uses the same one-element array and
     * ignored-reply pattern through updateViews.
     */
    public void updateRapStats(String username, String id, String type) {
        JsonObject object = new JsonObject();
        object.addProperty("battlename", PrefUtils.getUsername());
        object.addProperty("upload_id", id);
        object.addProperty("type", type);
        object.addProperty("viewTo", username);

        String fields = "[" + object.toString() + "]";
        Call<ResultOnlyEntity> call = NetworkApiManager.getInstance().getCrudBattleRapService().updateViews(fields);
        SecurityManager.sharedManager().secureCallNoActivity(call, new SecurityManager.APICallback() {
            @Override
            public void onResponse(Response response) {

            }
        });
    }

    /**
     * Same pattern for a battle view: the viewer goes under battlename, the battle id as
     * upload_id, and the owner and challenger as user1 and user2, posted to updateBattleViews.
     */
    public void updateBattleViews(String battleId, String battleOwner, String battleChallenger) {
        JsonObject object = new JsonObject();
        object.addProperty("battlename", PrefUtils.getUsername());
        object.addProperty("upload_id", battleId);
        object.addProperty("user1", battleOwner);
        object.addProperty("user2", battleChallenger);

        String fields = "[" + object.toString() + "]";
        Call<ResultOnlyEntity> call = NetworkApiManager.getInstance().getCrudBattleRapService().updateBattleViews(fields);
        SecurityManager.sharedManager().secureCallNoActivity(call, new SecurityManager.APICallback() {
            @Override
            public void onResponse(Response response) {

            }
        });
    }


}
