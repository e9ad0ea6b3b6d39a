/*
 * Declares the Retrofit calls for voice: posting to voice/token, reading a voice profile by
 * numeric id, invalidating a user and sending an emoji, each emitting through an RxJava
 * Observable.
 */
package com.bralato.social.components.api.routepoints

import com.bralato.social.components.api.params.voice.ParamVoiceChannelUser
import com.bralato.social.components.api.params.voice.ParamVoiceEmojiReq
import com.bralato.social.components.api.params.voice.ParamVoiceEmojiRes
import com.bralato.social.components.api.params.voice.ParamVoiceInvalidateUserReq
import com.bralato.social.components.api.params.voice.ParamVoiceInvalidateUserRes
import com.bralato.social.components.api.params.voice.ParamVoiceUserProfile

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiInterfaceVoice {

    /**
     * Form-encoded POST: userId and voiceChannelId go as body fields, and the answer is a
     * ParamVoiceChannelUser, not a bare token string.
     */
    @FormUrlEncoded
    @POST("voice/token")
    fun getToken(
        @Header("Authorization") token: String,
        @Field("userId") userId: String,
        @Field("voiceChannelId") voiceChannelId: String
    ): Observable<ParamVoiceChannelUser>

    /**
     * Both ids are Int, unlike the String ids elsewhere, and are written as decimal text, e.g. uid
     * 42 and uidBy 7 give voice/user-profile/42?by=7.
     */
    @GET("voice/user-profile/{uid}")
    fun getProfile(
        @Header("Authorization") token: String,
        @Path("uid") uid: Int,
        @Query("by") uidBy: Int,
    ): Observable<ParamVoiceUserProfile>

    /**
     * Uses the same endpoint and types as ApiInterfaceVoiceAsync.invalidateUser, which offers it
     * as a suspend call instead of an Observable.
     */
    @POST("voice/invalidate/user")
    fun invalidateUser(
        @Header("Authorization") token: String,
        @Body userReq: ParamVoiceInvalidateUserReq
    ): Observable<ParamVoiceInvalidateUserRes>

    @POST("voice/emoji")
    fun sendEmoji(
        @Header("Authorization") token: String,
        @Body paramVoiceEmojiReq: ParamVoiceEmojiReq,
    ): Observable<ParamVoiceEmojiRes>

}
