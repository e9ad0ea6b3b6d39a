/*
 * Declares one authenticated GET on topic/{id} that emits a ParamTopic as an Observable;
 * ApiInterfaceTopicAsync reads the same type from topic/small/{id} instead.
 */
package com.bralato.social.components.api.routepoints

import com.bralato.social.components.api.params.topic.ParamTopic

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface ApiInterfaceTopic {

    @GET("topic/{id}")
    fun detail(
        @Header("Authorization") token: String,
        @Path(value = "id") id: String,
    ): Observable<ParamTopic>

}
