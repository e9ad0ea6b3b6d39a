/*
 * Declares the suspend form of the voice/invalidate/user POST that ApiInterfaceVoice also exposes
 * as an Observable, with the same request and response types.
 */
package com.bralato.social.components.api.routepoints

import com.bralato.social.components.api.params.voice.ParamVoiceInvalidateUserReq
import com.bralato.social.components.api.params.voice.ParamVoiceInvalidateUserRes

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface ApiInterfaceVoiceAsync {
    @POST("voice/invalidate/user")
    suspend fun invalidateUser(
        @Header("Authorization") token: String,
        @Body userReq: ParamVoiceInvalidateUserReq
    ): ParamVoiceInvalidateUserRes
}
