/*
 * Declares one authenticated GET for a user's profile, with that user's id in the path.
 */
package com.bralato.social.components.api.routepoints

import com.bralato.social.components.api.params.user.ParamUserProfile

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiInterfaceUser {

    /**
     * idBy is sent as the query value by, e.g. user/u1/profile?by=u2.
     */
    @GET("user/{id}/profile")
    fun getProfile(
        @Header("Authorization") token: String,
        @Path("id") id: String,
        @Query("by") idBy: String,
    ): Observable<ParamUserProfile>

}
