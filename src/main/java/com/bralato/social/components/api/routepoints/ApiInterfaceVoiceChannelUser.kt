/*
 * Declares one authenticated GET that reads a ParamVoiceChannelUser by an Int id, written into the
 * path as decimal text, e.g. 42 gives voice-channel-user/42.
 */
package com.bralato.social.components.api.routepoints

import com.bralato.social.components.api.params.voice.ParamVoiceChannelUser

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface ApiInterfaceVoiceChannelUser {
    @GET("voice-channel-user/{id}")
    fun details(
        @Header("Authorization") token: String,
        @Path("id") uid: Int
    ): Observable<ParamVoiceChannelUser>
}
