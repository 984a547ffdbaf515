/*
 * Declares the app's backend HTTP calls as a Retrofit interface: login and token refresh, feeds,
 * profiles, video uploads and merges, likes, votes, comments, alerts, friend links and battle
 * chat. Each method only builds a Call; nothing is sent until the caller runs execute() or
 * enqueue(), and every path is resolved against the base URL of the Retrofit instance that creates
 * the proxy. Arguments reach the server three ways: as URL query parameters, as form-url-encoded
 * body fields, or as multipart parts. The generic scripts (post.php, update.php, put.php,
 * remove1.php) get their table from a fixed query string in the path and take caller-built fields
 * and where strings sent without change.
 */
package com.zenmeno.dropbeats.network;

import com.zenmeno.dropbeats.entity.AllDiscussionsEntity;
import com.zenmeno.dropbeats.entity.AudioMergeResultEntity;
import com.zenmeno.dropbeats.entity.BattleChallengeResult;
import com.zenmeno.dropbeats.entity.BattleChatListEntity;
import com.zenmeno.dropbeats.entity.BattleRapFeedEntityV2;
import com.zenmeno.dropbeats.entity.CommentListEntity;
import com.zenmeno.dropbeats.entity.FFMPEGResultEntity;
import com.zenmeno.dropbeats.entity.FollowUserEntity;
import com.zenmeno.dropbeats.entity.FullProfileEntity;
import com.zenmeno.dropbeats.entity.HomieStatusEntity;
import com.zenmeno.dropbeats.entity.LoginResponseEntity;
import com.zenmeno.dropbeats.entity.OpenBattlesEntity;
import com.zenmeno.dropbeats.entity.RapperFeedEntity;
import com.zenmeno.dropbeats.entity.RefreshTokenEntity;
import com.zenmeno.dropbeats.entity.RegistrationEntity;
import com.zenmeno.dropbeats.entity.ResultOnlyEntity;
import com.zenmeno.dropbeats.entity.SearchForUsersEntity;
import com.zenmeno.dropbeats.entity.TrackListEntity;
import com.zenmeno.dropbeats.entity.VideoDetailsEntity;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface BattleRapService {

    /**
     * Takes no arguments, so this request carries only what the shared Retrofit/OkHttp client adds
     * to every call.
     */
    @GET("Security.php")
    Call<LoginResponseEntity> firstTimeToken();


    /**
     * A GET, so all four values go into the query string; Retrofit leaves out a null String
     * argument instead of sending it empty.
     */
    @GET("checkThirdParty.php")
    Call<LoginResponseEntity> loginInWithThirdParty(@Query("thirdPartyCheck") String thirdPartyCheck,
                                                    @Query("twitter_username") String twitter_username,
                                                    @Query("twitter_email") String twitter_email,
                                                    @Query("type") String type);

    @GET("SecurityRefresh.php")
    Call<RefreshTokenEntity> refreshToken();

    /**
     * A POST with no body parameters, so the body is empty; the argument is sent as battlename
     * whatever its Java name.
     */
    @POST("get_instrumentals.php")
    Call<TrackListEntity> getListOfSongs(@Query("battlename") String users_PK);


    /**
     * The five values are sent form-encoded in the body under the names shown, not in the URL.
     */
    @FormUrlEncoded
    @POST("Merge.php")
    Call<FFMPEGResultEntity> combineClips(@Field("video1") String video1,
                                          @Field("video2") String video2,
                                          @Field("deviceType") String deviceType,
                                          @Field("user1") String user1,
                                          @Field("user2") String user2);

    @FormUrlEncoded
    @POST("Save.php")
    Call<FFMPEGResultEntity> saveVideo(@Field("vid") String vid, @Field("message") String message);


    /**
     * Multipart upload: each text value must be wrapped in a RequestBody by the caller, and the
     * video part's annotation has no name, so the MultipartBody.Part must carry its own form-data
     * name and filename.
     */
    @Multipart
    @POST("upload_video_freestyle.php")
    Call<ResultOnlyEntity> uploadFreeStyle(@Part("battlename") RequestBody battlename,
                                           @Part("instrumental") RequestBody instrumentalGUID,
                                           @Part("deviceType") RequestBody deviceType,
                                           @Part("timestamp") RequestBody timestamp,
                                           @Part MultipartBody.Part video,
                                           @Part("public") RequestBody isPublic);

    /**
     * Same path as uploadFreeStyle, but form-encoded and with no file: it sends a videoGUID field
     * where the other sends the video part.
     */
    @FormUrlEncoded
    @POST("upload_video_freestyle.php")
    Call<ResultOnlyEntity> uploadMergedVideo(@Field("battlename") String battlename,
                                             @Field("instrumental") String instrumentalGUID,
                                             @Field("deviceType") String deviceType,
                                             @Field("timestamp") String timestamp,
                                             @Field("public") String isPublic,
                                             @Field("videoGUID") String videoGUID);

    /**
     * The image part has no name in its annotation, so the caller sets the part name when building
     * the MultipartBody.Part.
     */
    @Multipart
    @POST("upload_client_image.php")
    Call<ResultOnlyEntity> uploadProfileImage(@Part MultipartBody.Part image,
                                              @Part("battlename") RequestBody battlename);

    /**
     * last_id is a primitive long, so it is always sent (0 goes out as last_id=0) and cannot be
     * left out the way a null String can.
     */
    @GET("getBattleRapFeed.php")
    Call<BattleRapFeedEntityV2> getBattleRapFeed(@Query("battlename") String battleRapName,
                                               @Query("last_id") long id);

    @GET("getBattleRapFeedFriends.php")
    Call<BattleRapFeedEntityV2> getBattleRapFeedFriends(@Query("battlename") String battleRapName,
                                                              @Query("last_id") long id);


    /**
     * The viewer goes out as viewingUsername, while getMeFeed names the same kind of value
     * viewingUser; each name must match its own script.
     */
    @GET("getBattleRapFeedMe.php")
    Call<BattleRapFeedEntityV2> getBattleRapFeedMe(@Query("battlename") String battleRapName,
                                                         @Query("viewingUsername") String viewingUsername,
                                                         @Query("last_id") long id);

    /**
     * Returns OpenBattlesEntity rather than BattleRapFeedEntityV2, so open-battle pages cannot
     * share a parser with the other battle feeds.
     */
    @GET("getBattleRapFeedOpen.php")
    Call<OpenBattlesEntity> getBattleRapFeedOpen(@Query("battlename") String battleRapName,
                                         @Query("last_id") long id);

    @GET("getBattleRapFeedMeOpen.php")
    Call<OpenBattlesEntity> getBattleRapFeedOpenMe(@Query("battlename") String battleRapName,
                                                         @Query("last_id") long id);

    @GET("getVideoDetail.php")
    Call<VideoDetailsEntity> getVideoDetail(@Query("battlename") String battlename,
                                            @Query("battleId") String battleId,
                                            @Query("sourceType") String sourceType);

    /**
     * Overloaded with the one-argument postComment further down; the argument count picks the
     * call: four Strings post to postComment.php, one String posts a fields row to the comments
     * table through post.php.
     */
    @FormUrlEncoded
    @POST("postComment.php")
    Call<ResultOnlyEntity> postComment(@Field("battlename") String battlename,
                                       @Field("battleID") String battleId,
                                       @Field("comment") String comment,
                                       @Field("source") String source);

    @POST("getHomeFeed.php")
    Call<RapperFeedEntity> getHomeFeed(@Query("battlename") String battleRapName,
                                       @Query("freestyles_id") long freestyles_id);

    @POST("getFriendsFeed.php")
    Call<RapperFeedEntity> getFriendsFeed(@Query("battlename") String battleRapName,
                                                @Query("freestyles_id") long freestyles_id);


    @POST("getMeFeed.php")
    Call<RapperFeedEntity> getMeFeed(@Query("battlename") String battleRapName,
                                           @Query("viewingUser") String viewingUsername,
                                           @Query("freestyles_id") long freestyles_id);


    /**
     * Same parameters and result type as getRapperInfo; the two differ only in the script they
     * call.
     */
    @GET("getOtherArtistInfo.php")
    Call<FullProfileEntity> getOtherRapperInfo(@Query("userPK") String userPK,
                                               @Query("viewingUser") String viewingUser);

    @GET("getArtistInfo.php")
    Call<FullProfileEntity> getRapperInfo(@Query("userPK") String userPK,
                                          @Query("viewingUser") String viewingUser);

    @GET("get_discussions.php")
    Call<AllDiscussionsEntity> getDiscussions(@Query("userPK") String userPk);


    /**
     * The table is fixed in the path; fields and where are opaque strings built by the caller and
     * sent form-encoded unchanged. updateProfile sends an identical request.
     */
    @FormUrlEncoded
    @POST("update.php?table=users")
    Call<ResultOnlyEntity> pushProfileUpdate(@Field("fields") String fields,
                                             @Field("where") String where);

    /**
     * Unlike the other post.php calls, this one sends isReg=true and returns a RegistrationEntity.
     */
    @FormUrlEncoded
    @POST("post.php?table=users&returnId=0&isReg=true")
    Call<RegistrationEntity> register(@Field("fields") String fields);

    @GET("password_reset.php?password_reset=true")
    Call<ResultOnlyEntity> resetPassword(@Query("email") String email);

    @POST("search_users.php")
    Call<SearchForUsersEntity> searchUsers(@Query("battlename") String userPk,
                                           @Query("searchQ") String query);


    /**
     * Multipart form of the challenge upload; its text arguments must be RequestBody instances.
     */
    @Multipart
    @POST("uploadBattleRap.php")
    Call<ResultOnlyEntity> uploadRapBattleChallenge(@Part MultipartBody.Part video,
                                                    @Part("battlename") RequestBody yourBattlename,
                                                    @Part("otherUser") RequestBody otherUser,
                                                    @Part("instrumental") RequestBody instrumentalName,
                                                    @Part("deviceType") RequestBody deviceType,
                                                    @Part("privacy") RequestBody privacy);


    /**
     * Same endpoint as the multipart variant, but otherUser is the fourth argument here instead of
     * the second, and a videoGUID replaces the file. Callers must pass arguments by position for
     * the variant they use.
     */
    @FormUrlEncoded
    @POST("uploadBattleRap.php")
    Call<ResultOnlyEntity> uploadRapBattleChallenge2(@Field("battlename") String yourBattlename,
                                                    @Field("instrumental") String instrumentalName,
                                                    @Field("deviceType") String deviceType,
                                                    @Field("otherUser") String otherUser,
                                                    @Field("privacy") String privacy,
                                                    @Field("videoGUID") String videoGUID);

    /**
     * Responds to an existing battle by battleID; the video part is unnamed in its annotation, so
     * the caller names it.
     */
    @Multipart
    @POST("respondBattleRap.php")
    Call<ResultOnlyEntity> uploadRapBattle(@Part MultipartBody.Part video,
                                           @Part("battleID") RequestBody battleid,
                                           @Part("battlename") RequestBody battlename,
                                           @Part("otherUser") RequestBody otherUser,
                                           @Part("deviceType") RequestBody deviceType);

    /**
     * The form variant reorders the arguments to battlename, battleID, deviceType, otherUser,
     * videoGUID, unlike the multipart order.
     */
    @FormUrlEncoded
    @POST("respondBattleRap.php")
    Call<ResultOnlyEntity> uploadBattleRap2(@Field("battlename") String yourBattlename,
                                            @Field("battleID") String battleid,
                                            @Field("deviceType") String deviceType,
                                            @Field("otherUser") String otherUser,
                                            @Field("videoGUID") String videoGUID);


    /**
     * Same argument shapes as uploadRapBattle, but aimed at respondBattleRapOpen.php.
     */
    @Multipart
    @POST("respondBattleRapOpen.php")
    Call<ResultOnlyEntity> uploadRapBattleOpen(@Part MultipartBody.Part video,
                                           @Part("battleID") RequestBody battleId,
                                           @Part("battlename") RequestBody battlename,
                                           @Part("otherUser") RequestBody otherUser,
                                           @Part("deviceType") RequestBody deviceType);

    @FormUrlEncoded
    @POST("respondBattleRapOpen.php")
    Call<ResultOnlyEntity> uploadBattleRap2Open(@Field("battlename") String yourBattlename,
                                            @Field("battleID") String battleid,
                                            @Field("deviceType") String deviceType,
                                            @Field("otherUser") String otherUser,
                                            @Field("videoGUID") String videoGUID);


    /**
     * Unlike likeRapBattle, this call also sends a like_dislike value.
     */
    @FormUrlEncoded
    @POST("likeRap.php")
    Call<ResultOnlyEntity> likeRap(@Field("battlename") String battlename,
                                   @Field("battleID") String battleId,
                                   @Field("like_dislike") String like_dislike);

    @FormUrlEncoded
    @POST("likeRapBattle.php")
    Call<ResultOnlyEntity> likeRapBattle(@Field("battlename") String battlename,
                                   @Field("battleID") String battleId);

    /**
     * The type field is sent next to the id to the same deleteVideo.php script.
     */
    @FormUrlEncoded
    @POST("deleteVideo.php")
    Call<ResultOnlyEntity> deleteVideo(@Field("battlename") String battlename,
                                       @Field("id") String id,
                                       @Field("type") String type);


    @FormUrlEncoded
    @POST("rejectBattle.php")
    Call<ResultOnlyEntity> rejectBattle(@Field("battlename") String yourbattlename,
                                        @Field("alertID") String alertID,
                                        @Field("battleID") String battleID,
                                        @Field("otherUser") String otherUser);

    @FormUrlEncoded
    @POST("RemoveMerge.php")
    Call<ResultOnlyEntity> removeMerge(@Field("vid") String vid);

    /**
     * remove1.php calls send only a where string; the table comes from the path, here battles and
     * freestyles in the next method.
     */
    @FormUrlEncoded
    @POST("remove1.php?table=battles&returnId=0&isReg=false")
    Call<ResultOnlyEntity> cancelBattle(@Field("where") String where);

    @FormUrlEncoded
    @POST("remove1.php?table=freestyles&returnId=0&isReg=false")
    Call<ResultOnlyEntity> deleteFreestyle(@Field("where") String where);

    /**
     * Edits an existing votes row; newBattleVote inserts one through post.php instead.
     */
    @FormUrlEncoded
    @POST("update.php?table=votes")
    Call<ResultOnlyEntity> updateBattleVote(@Field("fields") String fields,
                                            @Field("where") String where);

    @FormUrlEncoded
    @POST("VoteForRapBattle.php")
    Call<ResultOnlyEntity> voteForRapBattle(@Field("battlename") String yourbattlename,
                                        @Field("battleID") String battleID,
                                        @Field("voteTo") String voteTo);

    @FormUrlEncoded
    @POST("update.php?table=battles")
    Call<ResultOnlyEntity> updateBattleChallenge(@Field("fields") String fields,
                                                @Field("where") String where);



    @FormUrlEncoded
    @POST("update.php?table=likes")
    Call<ResultOnlyEntity> updateLike(@Field("fields") String fields,
                                            @Field("where") String where);

    @FormUrlEncoded
    @POST("update.php?table=users")
    Call<ResultOnlyEntity> updateProfile(@Field("fields") String fields,
                                      @Field("where") String where);

    /**
     * addFriend and removeFriend build identical requests to put.php for opponents, so any
     * difference between them lies only in the fields and where the caller passes.
     */
    @FormUrlEncoded
    @POST("put.php?table=opponents")
    Call<ResultOnlyEntity> addFriend(@Field("fields") String fields,
                                 @Field("where") String where);

    @FormUrlEncoded
    @POST("put.php?table=opponents")
    Call<ResultOnlyEntity> removeFriend(@Field("fields") String fields,
                                 @Field("where") String where);

    @FormUrlEncoded
    @POST("update.php?table=opponents&returnId=0&isReg=false")
    Call<ResultOnlyEntity> changeFriendStatus(@Field("fields") String fields,
                                 @Field("where") String where);

    @FormUrlEncoded
    @POST("post.php?table=votes&returnId=0&isReg=false")
    Call<ResultOnlyEntity> newBattleVote(@Field("fields") String fields);


    /**
     * Differs from updateAlerts only in the extra returnId=0&isReg=false in the path.
     */
    @FormUrlEncoded
    @POST("update.php?table=alerts&returnId=0&isReg=false")
    Call<ResultOnlyEntity> updateAlert(@Field("fields") String fields,
                                       @Field("where") String where);

    @FormUrlEncoded
    @POST("update.php?table=alerts")
    Call<ResultOnlyEntity> updateAlerts(@Field("fields") String fields,
                                @Field("where") String where);


    /**
     * post.php inserts take a single fields string; the target table is set in the path.
     */
    @FormUrlEncoded
    @POST("post.php?table=views&returnId=0&isReg=false")
    Call<ResultOnlyEntity> updateViews(@Field("fields") String fields);

    /**
     * sendLike and sendDisLike build identical requests, so like versus dislike must be encoded in
     * fields by the caller.
     */
    @FormUrlEncoded
    @POST("post.php?table=likes&returnId=0&isReg=false")
    Call<ResultOnlyEntity> sendLike(@Field("fields") String fields);

    @FormUrlEncoded
    @POST("post.php?table=likes&returnId=0&isReg=false")
    Call<ResultOnlyEntity> sendDisLike(@Field("fields") String fields);

    @FormUrlEncoded
    @POST("post.php?table=alerts&returnId=0&isReg=false")
    Call<ResultOnlyEntity> sendAlert(@Field("fields") String fields);

    /**
     * sendUnlike and sendUnDislike send the same request to remove1.php on likes and differ only
     * in the where value passed.
     */
    @FormUrlEncoded
    @POST("remove1.php?table=likes&returnId=0&isReg=false")
    Call<ResultOnlyEntity> sendUnlike(@Field("where") String where);

    @FormUrlEncoded
    @POST("remove1.php?table=likes&returnId=0&isReg=false")
    Call<ResultOnlyEntity> sendUnDislike(@Field("where") String where);


    /**
     * The only post.php call here with returnId=1, and it parses the reply as
     * BattleChallengeResult instead of ResultOnlyEntity.
     */
    @FormUrlEncoded
    @POST("post.php?table=battles&returnId=1&isReg=false")
    Call<BattleChallengeResult> sendBattleChallenge(@Field("fields") String fields);

    /**
     * The four values go in the form body; the table and action fields are passed through as
     * strings.
     */
    @FormUrlEncoded
    @POST("send_push_notifications.php?&adminMessage=false")
    Call<ResultOnlyEntity> sendPushAlert(@Field("sender") String sender,
                                         @Field("receiver") String receiver,
                                         @Field("table") String table,
                                         @Field("action") String action);

    /**
     * Mixes three volume and path text parts with one video file part, all wrapped by the caller;
     * the reply is parsed as AudioMergeResultEntity.
     */
    @Multipart
    @POST("MergeAudioFlow.php?")
    Call<AudioMergeResultEntity> mergeAudioFlow(
            @Part("key") RequestBody key,
            @Part("audio_volume") RequestBody songVolume,
            @Part("video_volume") RequestBody clipsVolume,
            @Part("audio_path") RequestBody audioLocalPath,
            @Part MultipartBody.Part video);

    /**
     * POST with both users in the query string and an empty body.
     */
    @POST("check_homie_status.php")
    Call<HomieStatusEntity> getHomieStatus(@Query("homie1") String homie1,
                                           @Query("homie2") String homie2);

    /**
     * followAction goes with the two names as a form field to the single follow.php script.
     */
    @FormUrlEncoded
    @POST("follow.php")
    Call<FollowUserEntity> followUser(@Field("battlename") String battlename,
                                      @Field("otherUser") String otherUser,
                                      @Field("followAction") String followAction);

    @FormUrlEncoded
    @POST("post.php?table=flags&returnId=0&isReg=false")
    Call<ResultOnlyEntity> submitFlag(@Field("fields") String fields);

    @FormUrlEncoded
    @POST("post.php?table=comments&returnId=0&isReg=false")
    Call<ResultOnlyEntity> postComment(@Field("fields") String fields);

    @FormUrlEncoded
    @POST("post.php?table=battleViews&returnId=0&isReg=false")
    Call<ResultOnlyEntity> updateBattleViews(@Field("fields") String fields);


    @FormUrlEncoded
    @POST("post.php?table=purchases&returnId=0&isReg=false")
    Call<ResultOnlyEntity> submitPurchase(@Field("fields") String fields);

    @FormUrlEncoded
    @POST("post.php?table=producerStats&returnId&isReg=false")
    Call<ResultOnlyEntity> postProducerStatus(@Field("fields") String fields);

    /**
     * battle_id is a primitive int here, unlike the String battle IDs in the other calls, so it is
     * always sent.
     */
    @GET("get_battle_chats.php")
    Call<BattleChatListEntity> getBattleChatList(@Query("battle_id") int battleId);

    @FormUrlEncoded
    @POST("post.php?table=battle_chats&returnId=0&isReg=false")
    Call<ResultOnlyEntity> postBattleChat(@Field("fields") String fields);

    /**
     * Takes the same sourceType and battleId pair as getVideoDetail, in reverse argument order.
     */
    @GET("get_comment_info.php")
    Call<CommentListEntity> getCommentInfo(@Query("sourceType") String sourceType,
                                           @Query("battleId") String battleId);

}
