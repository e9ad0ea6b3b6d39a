/*
 * Declares authenticated Retrofit calls that read a voice channel, read it through the associated
 * route, and request a dynamic link for it.
 */
package com.bralato.social.components.api.routepoints

import com.bralato.social.components.api.params.voice.ParamResDynamicLink
import com.bralato.social.components.api.params.voice.ParamVoiceChannel

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface ApiInterfaceVoiceChannel {
    /**
     * The argument is named uid but fills the {id} placeholder; detailAssociated below does the
     * same.
     */
    @GET("voice-channel/{id}")
    fun details(
        @Header("Authorization") token: String,
        @Path("id") uid: String
    ): Observable<ParamVoiceChannel>

    @GET("voice-channel/{id}/associated")
    fun detailAssociated(
        @Header("Authorization") token: String,
        @Path("id") uid: String
    ): Observable<ParamVoiceChannel>

    /**
     * Has no body parameter, so Retrofit sends an empty request body with this POST.
     */
    @POST("voice-channel/{id}/dynamic-link")
    fun getLink(
        @Header("Authorization") token: String,
        @Path(value = "id") id: String,
    ): Observable<ParamResDynamicLink>

}
