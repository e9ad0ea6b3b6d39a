/*
 * Declares a suspend GET on topic/small/{id}, a different path from ApiInterfaceTopic.detail,
 * parsed into the same ParamTopic type.
 */
package com.bralato.social.components.api.routepoints

import com.bralato.social.components.api.params.topic.ParamTopic

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface ApiInterfaceTopicAsync {
    @GET("topic/small/{id}")
    suspend fun detail(
        @Header("Authorization") token: String,
        @Path(value = "id") id: String,
    ): ParamTopic

}
