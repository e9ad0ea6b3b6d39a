/*
 * Declares the Retrofit calls for direct chat: accepting or rejecting requests, listing requests
 * and threads, paging messages, sending a message and blocking a thread. Each call sends its token
 * unchanged as the Authorization header, so any scheme prefix must already be in the string.
 */
package com.bralato.social.components.api.routepoints

import com.bralato.social.components.api.params.chat.ParamChatBlockReq
import com.bralato.social.components.api.params.chat.ParamChatMessage
import com.bralato.social.components.api.params.chat.ParamChatMessageReq
import com.bralato.social.components.api.params.chat.ParamChatRequest
import com.bralato.social.components.api.params.chat.ParamChatRequestOverview
import com.bralato.social.components.api.params.chat.ParamChatRequestReq
import com.bralato.social.components.api.params.chat.ParamChatThread

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiInterfaceChat {

    /**
     * Form-encoded, so requestId travels as a body field and not in the URL; requestReject below
     * works the same way.
     */
    @PUT("chat/request/accept")
    @FormUrlEncoded
    fun requestAccept(
        @Header("Authorization") token: String,
        @Field("requestId") requestId: String,
    ): Observable<ParamChatRequest>

    @PUT("chat/request/reject")
    @FormUrlEncoded
    fun requestReject(
        @Header("Authorization") token: String,
        @Field("requestId") requestId: String,
    ): Observable<ParamChatRequest>

    /**
     * offset and limit are nullable, and Retrofit leaves a null query value out of the URL, so the
     * server picks its own paging; userId is always sent.
     */
    @GET("chat/requests")
    fun getRequests(
        @Header("Authorization") token: String,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?,
        @Query("userId") userId: String,
    ): Observable<MutableList<ParamChatRequest>>

    @GET("chat/requests/overview")
    fun getRequestsOverview(
        @Header("Authorization") token: String,
        @Query("userId") userId: String,
    ): Observable<ParamChatRequestOverview>

    /**
     * Unlike getRequests, offset and limit here cannot be null, so both are always sent; Retrofit
     * writes them with toString, so an Int 20 gives limit=20 but a Double 20.0 gives limit=20.0.
     */
    @GET("chat/threads")
    fun threads(
        @Header("Authorization") token: String,
        @Query("offset") offset: Number,
        @Query("limit") limit: Number,
        @Query("userId") userId: String
    ): Observable<MutableList<ParamChatThread>>

    @GET("chat/thread/{id}")
    fun thread(
        @Header("Authorization") token: String,
        @Path("id") id: String
    ): Observable<ParamChatThread>

    /**
     * A Kotlin caller that leaves out requestType sends requestType=1.
     */
    @GET("chat/thread/{threadId}/messages")
    fun messages(
        @Header("Authorization") token: String,
        @Path("threadId") threadId: String,
        @Query("offset") offset: Number,
        @Query("limit") limit: Number,
        @Query("requestType") requestType: Number = 1,
    ): Observable<MutableList<ParamChatMessage>>

    @POST("chat/request")
    fun request(
        @Header("Authorization") token: String,
        @Body request: ParamChatRequestReq,
    ): Observable<ParamChatRequest>

    @POST("chat/message")
    fun sendMessage(
        @Header("Authorization") token: String,
        @Body paramMessage: ParamChatMessageReq
    ): Observable<ParamChatMessage>

    /**
     * threadId defaults to the body's chatThreadId, so a call with only token and body names the
     * same thread in the path and the body; unblock follows the same rule.
     */
    @PUT("chat/thread/{threadId}/block")
    fun block(
        @Header("Authorization") token: String,
        @Body paramChatBlock: ParamChatBlockReq,
        @Path("threadId") threadId: String = paramChatBlock.chatThreadId
    ): Observable<ParamChatThread>

    @PUT("chat/thread/{threadId}/unblock")
    fun unblock(
        @Header("Authorization") token: String,
        @Body paramChatBlock: ParamChatBlockReq,
        @Path("threadId") threadId: String = paramChatBlock.chatThreadId
    ): Observable<ParamChatThread>
}
