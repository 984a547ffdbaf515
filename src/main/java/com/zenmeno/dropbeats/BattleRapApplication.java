/*
 * Holds process-wide settings and session state. That covers the endpoint and media URL constants,
 * the signed-in user's profile, and several groups of string constants: network keys, account
 * levels, push types, alert types and like types. The URL constants are fixed once, when the class
 * loads, by passing each through server(). The platform calls attachBaseContext before onCreate.
 * onCreate sets up the Twitter SDK, hands this Application to PrefUtils, and stores the
 * application context in a static field so code without a Context can reach one.
 */
package com.zenmeno.dropbeats;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.zenmeno.dropbeats.entity.FullProfileEntity;
import com.zenmeno.dropbeats.tools.PrefUtils;
import com.twitter.sdk.android.core.Twitter;

public class BattleRapApplication extends Application {

    /**
     * Each URL goes through server() during static initialisation, so dropbeats.server must
     * already be set when this class is first loaded; setting it later leaves these constants
     * unchanged.
     */
    public static final String mBaseUrl = server("https://backend.example/battleapp/routesV2/");
    public static final String mBaseCrudUrl = server("https://backend.example/battleapp/crudV2/");
    public static final String mAuthUrl = server("https://backend.example/battleapp/routesV2/authenticate.php");
    /**
     * The literal {ID} placeholder survives server(), which rewrites only the scheme and host at
     * the front of the string.
     */
    public static final String mUrlMP3Template = server("https://livebeats.s3.amazonaws.com/instrumentals/{ID}.mp3");
    public static final String mUrlVideoTemplate = server("https://livevids.s3.amazonaws.com/uploads/{ID}.mp4");
    public static final String mUrlThumbnailTemplate = server("https://liveprofiles.s3.amazonaws.com/uploads/{ID}_thumb.jpg");

    /**
     * DownloadAndAppendTask appends "BATTLERAPS/" and a file name directly to this value, so the
     * trailing slash is part of the contract.
     */
    public static final String mFFMPEGUrl = server("https://203.0.113.10/");

    /**
     * Null until onCreate has run for this process.
     */
    public static Context mApplicationContext;

    /** With the system property dropbeats.server set (e.g. http://127.0.0.1:8765/), it takes the place of url's scheme and host. */
    public static String server(String url) {
        String server = System.getProperty("dropbeats.server");
        return server == null ? url : url.replaceFirst("^https?://[^/]+/", server);
    }

    protected static String mUsername = "";
    /**
     * Null until setUserProfile is called; hasUserProfile tests exactly this.
     */
    protected static FullProfileEntity mUserProfile;

    @Override
    protected void attachBaseContext(Context base) {
        // super runs first so the Application has its base context before MultiDex.install
        // receives it.
        super.attachBaseContext(base);
        // Before any class of a secondary dex file is loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Twitter.initialize(this);

        // Runs inside Application.onCreate, before any activity of the app is created, so
        // PrefUtils has its context before screens read preferences through it.
        PrefUtils.setContext(this);

        mApplicationContext = this.getApplicationContext();
    }

    public static FullProfileEntity getUserProfile() {
        return mUserProfile;
    }

    public static void setUserProfile(FullProfileEntity pUserProfile) {
        BattleRapApplication.mUserProfile = pUserProfile;
    }

    public static boolean hasUserProfile() {
        return (mUserProfile != null);
    }

    /**
     * Returns the name as PrefUtils stores it.
     */
    public static String getUsername() {
        return PrefUtils.getUsername();
    }

    public static void setUsername(String pUsername) {
        BattleRapApplication.mUsername = pUsername;
    }

    /**
     * Keys and status strings exchanged with the backend; SecurityManager reads STATUS from the
     * body of 401 responses.
     */
    public static class NetworkConstants {
        public static final String COMPLETED = "Complete";
        public static final String TIME_STAMP = "timestamp";
        public static final String STATUS = "Status";
        public static final String IGNORED = "Ignored";
        public static final String BLOCKED = "Blocked";
        public static final String OPPONENT_ONE = "opponent1";
        public static final String OPPONENT_TWO = "opponent2";
        public static final String TABLE = "table";
        public static final String WHERE = "where";
        public static final String OPPONENTS = "opponents";
        public static final String BATTLE_NAME = "battlename";
        public static final String SEARCH_Q = "searchQ";
        public static final String FIELDS = "fields";

    }

    public static class AppConstants {
        public static final String ACCOUNT_LEVEL_BASIC = "basic";
        public static final String ACCOUNT_LEVEL_PRO = "pro";

        public static final String VALUE_DASHBOARD = "dashboard";
        public static final String VALUE_CHALLENGE = "ChallengeAlert";
        public static final String KEY_FROM = "from";
        public static final String VALUE_BATTLE_ID = "battleId";
        public static final String STRING_RAP_BATTLE = "rapBattle";
        public static final String STRING_FAVORITE = "favorite";
        public static final String STRING_FEATURED = "featured";
        public static final String STRING_INSTRUMENTAL = "instrumental";
        public static final String STRING_FREESTYLE = "freestyle";
        public static final String STRING_DISCUSSION = "discusssion";


    }

    public static class PushTypes {
        public static final String PUSH_COMMENT = "comment";
        public static final String PUSH_COMMENT_TAGGED = "comment_tagged";
        public static final String PUSH_DISCUSSION_TAGGED = "addFriend";
        public static final String PUSH_FRIEND_ACCEPTED = "opponentAccept";
        public static final String PUSH_FRIEND_ADD = "addFriend";
        public static final String PUSH_BATTLE_CHALLENGE = "challenge";
        public static final String PUSH_BATTLE_ACCEPTED = "battleAccept";
        public static final String PUSH_BATTLE_READY = "battle_ready";
        public static final String PUSH_BATTLE_CHAT = "battleChat";
    }

    public static class AlertTypes {
        public static final String TYPE_BATTLE_CHALLENGE = "battle";
        public static final String TYPE_BATTLE_VOTE = "battle_vote";
        public static final String TYPE_BATTLE_COMMENT = "battle_comment";
        public static final String TYPE_BATTLE_LIKED = "battle_like";
        public static final String TYPE_BATTLE_TAGGED = "battle_tagged";
        public static final String TYPE_FREESTYLE_LIKED = "freestyle_like";
        public static final String TYPE_FREESTYLE_COMMENT = "freestyle_comment";
        public static final String TYPE_FREESTYLE_TAGGED = "freestyle_tagged";
        public static final String TYPE_DISCUSSION_TAGGED = "discussion_tagged";
    }

    /**
     * The TYPE values are one-letter codes: "b" marks a rap battle and "f" a freestyle.
     */
    public static class LikeTypes {
        public static final String TYPE_RAPBATTLE = "b";
        public static final String TYPE_RAPFREESTYLE = "f";
        public static final String STRING_LIKES = "like";
        public static final String STRING_DISLIKES = "dislike";
    }
}
