/*
 * Declares the Retrofit calls that verify a user and update that user, each emitting a ParamUser
 * through an RxJava Observable that sends its request only once subscribed.
 */
package com.bralato.social.components.api.routepoints

import com.bralato.social.components.api.params.auth.ParamAuthVerifyReq
import com.bralato.social.components.api.params.user.ParamUser
import com.bralato.social.components.api.params.user.ParamUserReq

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT

interface ApiInterfaceAuth {

    /**
     * Carries no Authorization header, so it can be called before any token exists.
     */
    @POST("auth/verify")
    fun verify(
        @Body paramReq: ParamAuthVerifyReq
    ): Observable<ParamUser>

    @PUT("user")
    fun update(
        @Header("Authorization") token: String,
        @Body paramReq: ParamUserReq
    ): Observable<ParamUser>

    companion object {
        const val VERIFICATION_TYPE_ANONYMOUS = "anonymous"
    }

}
