/*
 * Reads and writes the app's stored user data and settings in one private SharedPreferences file
 * named "battlerap", through static methods. setContext must be called before any other method:
 * until then getPrefs returns null, and every save and get throws NullPointerException. Saves use
 * apply(), so the new value is readable at once from memory while the disk write happens in the
 * background. Getters return a fixed default when a key is missing: "" for most strings, false for
 * most flags.
 */
package com.zenmeno.dropbeats.tools;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {

    private static final String TAG = "PrefUtils";
    /**
     * Held statically for the life of the process and shared by every method.
     */
    private static Context mContext;

    private static final String FIELD_USER_NAME = "username";
    private static final String FIELD_EMAIL = "email";
    private static final String FIELD_AUTH_TOKEN = "AccessToken";
    /**
     * This key has the same value as FIELD_AUTH_REFRESH_TOKEN below. saveFirstTimeToken and
     * saveRefreshToken therefore write one entry, and both getters return whichever was saved
     * last.
     */
    private static final String FIELD_AUTH_FIRST_TOKEN = "RefreshToken";
    private static final String FIELD_AUTH_REFRESH_TOKEN = "RefreshToken";
    private static final String FIELD_COMPLETED_REGISTRATION = "completed";
    private static final String FIELD_PROFILE_COLOR = "profileColor";
    private static final String FIELD_DEVICE_TOKEN = "deviceToken";


    private static final String PERMISSIONS_PASSED_HOME = "hasPassedHomePagePermissions";
    private static final String PREFERENCE_AUTOPLAY_VIDEOS = "autoplayVideos";
    private static final String NOTIFICATION_COMMENT_AND_TAGS= "commentAndTagsNotification";
    private static final String NOTIFICATION_LIKES= "likesNotification";
    private static final String NOTIFICATION_FRIENDS_REQUESTS= "friendRequestsNotification";
    private static final String NOTIFICATION_FRIEND_CONTENT= "friendContentNotification";
    private static final String PREMIUM_ACTIVE_ACCOUNT = "premiumActiveAccount";

    public static void setContext(Context context) {
        mContext = context;
    }

    protected static SharedPreferences getPrefs() {
        if (mContext == null)
            return null;
        // MODE_PRIVATE keeps the file readable only by this app's own user ID.
        return mContext.getSharedPreferences("battlerap",
                Context.MODE_PRIVATE);
    }

    public static void saveUsername(String username) {

        // Callers must not pass null where a Boolean is stored; putBoolean takes a primitive, so a
        // null Boolean throws when unboxed.
        SharedPreferences.Editor pEdit = getPrefs().edit();
        pEdit.putString(FIELD_USER_NAME, username);
        pEdit.apply();
    }

    public static void saveEmail(String email) {

        SharedPreferences.Editor pEdit = getPrefs().edit();
        pEdit.putString(FIELD_EMAIL, email);
        pEdit.apply();
    }

    public static void saveAuthToken(String authToken) {
        SharedPreferences.Editor pEdit = getPrefs().edit();
        pEdit.putString(FIELD_AUTH_TOKEN, authToken);
        pEdit.apply();
    }

    public static void saveRefreshToken(String refreshToken) {
        SharedPreferences.Editor pEdit = getPrefs().edit();
        pEdit.putString(FIELD_AUTH_REFRESH_TOKEN, refreshToken);
        pEdit.apply();
    }

    public static String getFirstTimeToken(){
        // Reads the shared "RefreshToken" entry, so the result is "" until either token setter has
        // run.
        return getPrefs().getString(FIELD_AUTH_FIRST_TOKEN, "");
    }

    public static void saveFirstTimeToken(String firstTime) {
        SharedPreferences.Editor pEdit = getPrefs().edit();
        pEdit.putString(FIELD_AUTH_FIRST_TOKEN, firstTime);
        pEdit.apply();
    }

    public static void saveDeviceToken(String deviceToken) {
        SharedPreferences.Editor pEdit = getPrefs().edit();
        pEdit.putString(FIELD_DEVICE_TOKEN, deviceToken);
        pEdit.apply();
    }


    public static String getUsername() {
        return getPrefs().getString(FIELD_USER_NAME, "");
    }

    public static String getEmail(){
        return getPrefs().getString(FIELD_EMAIL, "");
    }

    public static String getAuthToken() {
        return getPrefs().getString(FIELD_AUTH_TOKEN, "");
    }

    public static String getRefreshToken() { return getPrefs().getString(FIELD_AUTH_REFRESH_TOKEN, "");}

    public static String getDeviceToken() { return getPrefs().getString(FIELD_DEVICE_TOKEN, "");}

    //SIGN-UP

    public static void userCompletedRegistered(Boolean completed) {
        SharedPreferences.Editor pEdit = getPrefs().edit();
        // A null Boolean here throws NullPointerException on unboxing.
        pEdit.putBoolean(FIELD_COMPLETED_REGISTRATION, completed);
        pEdit.apply();
    }

    public static boolean hasUserCompletedRegistration() {
        return getPrefs().getBoolean(FIELD_COMPLETED_REGISTRATION, false);
    }

    public static void setUserNeedsToReauthorized() {
        // Reauthorization only clears the registration flag, so hasUserCompletedRegistration
        // returns false afterwards.
        userCompletedRegistered(false);
    }

    public static void setPermissionsPassedHome(boolean passed) {
        SharedPreferences.Editor pEdit = getPrefs().edit();
        pEdit.putBoolean(PERMISSIONS_PASSED_HOME, passed);
        pEdit.apply();
    }

    public static boolean getPermissionsPassedHome() {
        return getPrefs().getBoolean(PERMISSIONS_PASSED_HOME, false);
    }

    public static void setPreferencesAutoPlayVideos(Boolean mode) {
        SharedPreferences.Editor pEdit = getPrefs().edit();
        pEdit.putBoolean(PREFERENCE_AUTOPLAY_VIDEOS, mode);
        pEdit.apply();
    }

    public static void setAccountLevel(String level) {
        SharedPreferences.Editor pEdit = getPrefs().edit();
        pEdit.putString(PREMIUM_ACTIVE_ACCOUNT, level);
        pEdit.apply();
    }

    public static String getAccountLevel() {
        // An account with no saved level reads as "basic".
        return getPrefs().getString(PREMIUM_ACTIVE_ACCOUNT, "basic");
    }

    public static Boolean getPreferencesAutoPlayVideos() {
        return getPrefs().getBoolean(PREFERENCE_AUTOPLAY_VIDEOS, false);
    }

    public static void setPreferencesCommentAndTagsNotification(Boolean mode) {
        SharedPreferences.Editor pEdit = getPrefs().edit();
        pEdit.putBoolean(NOTIFICATION_COMMENT_AND_TAGS, mode);
        pEdit.apply();
    }

    public static Boolean getPreferenceCommentAndTagsNotification() {
        return getPrefs().getBoolean(NOTIFICATION_COMMENT_AND_TAGS, false);
    }

    public static void setPreferencesLikeNotification(Boolean mode) {
        SharedPreferences.Editor pEdit = getPrefs().edit();
        pEdit.putBoolean(NOTIFICATION_LIKES, mode);
        pEdit.apply();
    }

    public static Boolean getPreferenceLikeNotification() {
        return getPrefs().getBoolean(NOTIFICATION_LIKES, false);
    }

    //Whether this is the first time in the app
    public static void setFirstTime(Boolean mode) {
        SharedPreferences.Editor pEdit = getPrefs().edit();
        // Uses the literal key "FIRSTIME", which is not among the constants above.
        pEdit.putBoolean("FIRSTIME", mode);
        pEdit.apply();
    }

    public static Boolean getFirstTime() {
        // The default is true, so the app counts as opened for the first time until
        // setFirstTime(false) is saved.
        return getPrefs().getBoolean("FIRSTIME", true);
    }

    public static void setPreferencesFriendRequestNotification(Boolean mode) {
        SharedPreferences.Editor pEdit = getPrefs().edit();
        pEdit.putBoolean(NOTIFICATION_FRIENDS_REQUESTS, mode);
        pEdit.apply();
    }

    public static Boolean getPreferencesFriendRequestNotification() {
        // Like the other notification settings, this reads as off until a value is saved.
        return getPrefs().getBoolean(NOTIFICATION_FRIENDS_REQUESTS, false);
    }

    public static void setPreferencesFriendContentNotification(Boolean mode) {
        SharedPreferences.Editor pEdit = getPrefs().edit();
        pEdit.putBoolean(NOTIFICATION_FRIEND_CONTENT, mode);
        pEdit.apply();
    }

    public static Boolean getPreferencesFriendContentNotification() {
        return getPrefs().getBoolean(NOTIFICATION_FRIEND_CONTENT, false);
    }

    public static void setPreferencesProfileColor(String color) {
        SharedPreferences.Editor pEdit = getPrefs().edit();
        pEdit.putString(FIELD_PROFILE_COLOR, color);
        pEdit.apply();
    }

    public static String getPreferencesProfileColor() {
        // Returns "" until a color is saved, so callers must handle an empty color string.
        return getPrefs().getString(FIELD_PROFILE_COLOR, "");
    }
}
