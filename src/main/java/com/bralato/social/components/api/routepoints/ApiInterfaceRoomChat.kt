/*
 * Declares the Retrofit calls for a room's chat: creating its thread, paging its messages and
 * sending a message, each returning an RxJava Observable.
 */
package com.bralato.social.components.api.routepoints

import com.bralato.social.components.api.params.roomchat.ParamRoomChatMessage
import com.bralato.social.components.api.params.roomchat.ParamRoomChatMessageReq
import com.bralato.social.components.api.params.roomchat.ParamRoomChatThread
import com.bralato.social.components.api.params.roomchat.ParamRoomChatThreadReq

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiInterfaceRoomChat {

    /**
     * Mirrors the direct-chat messages call on the room-chat path; offset and limit are always
     * sent, and a Kotlin caller that omits requestType sends requestType=1.
     */
    @GET("room-chat/thread/{threadId}/messages")
    fun messages(
        @Header("Authorization") token: String,
        @Path("threadId") threadId: String,
        @Query("offset") offset: Number,
        @Query("limit") limit: Number,
        @Query("requestType") requestType: Number = 1,
    ): Observable<MutableList<ParamRoomChatMessage>>

    /**
     * Posts the thread request body and emits the server's ParamRoomChatThread.
     */
    @POST("room-chat/thread")
    fun createThread(
        @Header("Authorization") token: String,
        @Body req: ParamRoomChatThreadReq,
    ): Observable<ParamRoomChatThread>

    @POST("room-chat/message")
    fun sendMessage(
        @Header("Authorization") token: String,
        @Body paramMessage: ParamRoomChatMessageReq
    ): Observable<ParamRoomChatMessage>

}
