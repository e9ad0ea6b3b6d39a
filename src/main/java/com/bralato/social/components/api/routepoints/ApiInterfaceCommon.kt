/*
 * Declares one unauthenticated GET on version, whose answer is parsed into ParamAndroidRequired.
 */
package com.bralato.social.components.api.routepoints

import com.bralato.social.components.api.params.common.ParamAndroidRequired

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.GET

interface ApiInterfaceCommon {
    @GET("version")
    fun version(): Observable<ParamAndroidRequired>
}
