/*
 * Declares one authenticated Retrofit POST to room/invite that sends a ParamRoomInviteReq body and
 * emits a ParamRoomInviteRes.
 */
package com.bralato.social.components.api.routepoints

import com.bralato.social.components.api.params.room.ParamRoomInviteReq
import com.bralato.social.components.api.params.room.ParamRoomInviteRes

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface ApiInterfaceRoom {
    /**
     * No request goes out until the Observable is subscribed.
     */
    @POST("room/invite")
    fun invite(
        @Header("Authorization") token: String,
        @Body req: ParamRoomInviteReq
    ): Observable<ParamRoomInviteRes>
}
