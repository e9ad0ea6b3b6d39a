/*
 * Declares one authenticated Retrofit GET on friends that returns a page of ParamFriend.
 */
package com.bralato.social.components.api.routepoints

import com.bralato.social.components.api.params.friend.ParamFriend

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface ApiInterfaceFriend {

    /**
     * offset and limit are non-null and always sent, alongside userId.
     */
    @GET("friends")
    fun threads(
        @Header("Authorization") token: String,
        @Query("offset") offset: Number,
        @Query("limit") limit: Number,
        @Query("userId") userId: String
    ): Observable<MutableList<ParamFriend>>

}
