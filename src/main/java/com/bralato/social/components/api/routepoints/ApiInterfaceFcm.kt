/*
 * Declares the Retrofit calls that register and delete a push token with the server, both taking a
 * ParamReqFcmToken body.
 */
package com.bralato.social.components.api.routepoints

import com.bralato.social.components.api.params.fcm.ParamReqFcmToken
import com.bralato.social.components.api.params.fcm.ParamResFcmToken
import com.bralato.social.components.api.params.fcm.ParamResFcmTokenDelete

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST

interface ApiInterfaceFcm {
    /**
     * Registration and removal take the same ParamReqFcmToken type, so an object built for add can
     * later be passed to remove.
     */
    @POST("fcm/token")
    fun add(
        @Header("Authorization") token: String,
        @Body paramReqFcmToken: ParamReqFcmToken
    ): Observable<ParamResFcmToken>

    // A plain DELETE may not carry a body in Retrofit
    @HTTP(method = "DELETE", path = "fcm/token", hasBody = true)
    fun remove(
        @Header("Authorization") token: String,
        @Body paramReqFcmToken: ParamReqFcmToken,
    ): Observable<ParamResFcmTokenDelete>
}
