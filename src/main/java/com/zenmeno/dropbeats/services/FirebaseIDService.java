/*
 * Handles a Firebase instance-ID token refresh by sending the new token to the backend as a
 * profile update. The profile is chosen by the stored username, and the reply and any errors are
 * ignored.
 */
package com.zenmeno.dropbeats.services;

import android.util.Log;

import com.zenmeno.dropbeats.SecurityManager;
import com.zenmeno.dropbeats.entity.ResultOnlyEntity;
import com.zenmeno.dropbeats.network.NetworkApiManager;
import com.zenmeno.dropbeats.tools.PrefUtils;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Response;

public class FirebaseIDService extends FirebaseInstanceIdService {
    private static final String TAG = "FirebaseIDService";

    @Override
    public void onTokenRefresh() {

    String refreshedToken = FirebaseInstanceId.getInstance().getToken();
    Log.d(TAG, "Refreshed token received");

    // The token is sent as received, even when getToken returned null.
    pushUpdatedUserProfile(refreshedToken);
}

    public void pushUpdatedUserProfile(String token){
        JsonObject dataSubmitted = new JsonObject();
        // With a null token the fields object stays empty, so the request sends "[{}]".
        if(token != null){
            dataSubmitted.addProperty("deviceToken", token);
        }

        // The server takes a JSON array of field objects as a string, for example
        // [{"deviceToken":"abc"}].
        String fields = "[" + dataSubmitted.toString() + "]";

        JsonObject crudWhere = new JsonObject();
        // Picks the row by "battlename". PrefUtils returns "" when no username is stored.
        crudWhere.addProperty("battlename", PrefUtils.getUsername());

        String where = crudWhere.toString();
        Call<ResultOnlyEntity> call = NetworkApiManager.getInstance().getCrudBattleRapService().pushProfileUpdate(fields, where);

        try {
            // The callback ignores the response, and the catch below drops any exception, so a
            // failed update is not retried.
            SecurityManager.sharedManager().secureCallNoActivity(call, new SecurityManager.APICallback() {
                @Override
                public void onResponse(Response response) {

                }

            });
        } catch (Exception e) {

        }
    }

}
