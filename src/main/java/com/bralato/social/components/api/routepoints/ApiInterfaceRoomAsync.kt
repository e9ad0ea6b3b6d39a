/*
 * Declares suspend Retrofit calls for a room's suggestion queue and for listing rooms by topic.
 * Each call must run inside a coroutine and returns the parsed body directly; a non-2xx response
 * throws an HttpException instead of returning, so callers must catch around it.
 */
package com.bralato.social.components.api.routepoints

import com.bralato.social.components.api.params.common.ParamResRemoved
import com.bralato.social.components.api.params.room.ParamRoomSuggestion
import com.bralato.social.components.api.params.room.ParamRoomSuggestionAction
import com.bralato.social.components.api.params.room.ParamRoomSuggestionActionReq
import com.bralato.social.components.api.params.room.ParamRoomSuggestionReplaceReq
import com.bralato.social.components.api.params.room.ParamRoomSuggestionReq
import com.bralato.social.components.api.params.voice.ParamVoiceChannel

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiInterfaceRoomAsync {
    @GET("room/suggestions")
    suspend fun getAllSuggestions(
        @Header("Authorization") token: String,
        @Query("roomId") roomId: String,
    ): List<ParamRoomSuggestion>

    /**
     * Hits rooms with a topicId query yet returns ParamVoiceChannel items, the same type the
     * voice-channel calls use.
     */
    @GET("rooms")
    suspend fun getAllByTopicId(
        @Header("Authorization") token: String,
        @Query("topicId") topicId: String,
    ): List<ParamVoiceChannel>

    @POST("room/suggestion/vote-out")
    suspend fun voteOut(
        @Header("Authorization") token: String,
        @Body suggestionReq: ParamRoomSuggestionActionReq,
    ): ParamRoomSuggestionAction

    /**
     * Form-encoded, so roomSuggestionId travels as a body field and not in the URL.
     */
    @FormUrlEncoded
    @POST("room/suggestion/play-next")
    suspend fun playNext(
        @Header("Authorization") token: String,
        @Field("roomSuggestionId") roomSuggestionId: String,
    ): ParamRoomSuggestion

    /**
     * The id in the path selects the suggestion, while the replacement data travels in the body.
     */
    @PUT("room/suggestion/{id}")
    suspend fun replaceSuggestion(
        @Header("Authorization") token: String,
        @Path("id") id: String,
        @Body suggestionReq: ParamRoomSuggestionReplaceReq,
    ): ParamRoomSuggestion

    @POST("room/suggestion")
    suspend fun suggest(
        @Header("Authorization") token: String,
        @Body suggestionReq: ParamRoomSuggestionReq,
    ): ParamRoomSuggestion

    /**
     * The suggestion id goes in the path and oId as a query value, e.g. room/suggestion/s1?oId=o1.
     */
    @HTTP(method = "DELETE", path = "room/suggestion/{id}", hasBody = true)
    suspend fun removeSuggestion(
        @Header("Authorization") token: String,
        @Path("id") id: String,
        @Query("oId") oId: String,
    ): ParamResRemoved
}
