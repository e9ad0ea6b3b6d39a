/*
 * Builds one Retrofit client when the object is first used and creates the topic, voice and room
 * API interfaces from it. Requests go to ApiConstants.API_URL through the same HTTP client as
 * Postman.
 */
package com.bralato.social.components.api

import com.bralato.social.components.api.routepoints.ApiInterfaceRoomAsync
import com.bralato.social.components.api.routepoints.ApiInterfaceTopicAsync
import com.bralato.social.components.api.routepoints.ApiInterfaceVoiceAsync
import com.bralato.social.components.api.utils.NullStringToEmptyAdapterFactory
import com.google.gson.GsonBuilder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object PostmanCoroutine {
    private var API_URL = ApiConstants.API_URL
    private val retrofit: Retrofit

    init {
        val gson = GsonBuilder()
            .registerTypeAdapterFactory(NullStringToEmptyAdapterFactory())
            .create()
        // API_URL has no trailing "/", and Retrofit needs one on its base URL. Scalars comes first
        // so String and primitive responses stay raw, and Gson handles the other types.
        retrofit = Retrofit.Builder().baseUrl("$API_URL/")
            .client(Postman.httpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    
    /**
     * Each call builds a new proxy from the shared client.
     */
    fun apiTopic(): ApiInterfaceTopicAsync {
        return retrofit.create(ApiInterfaceTopicAsync::class.java)
    }

    
    fun apiVoice(): ApiInterfaceVoiceAsync {
        return retrofit.create(ApiInterfaceVoiceAsync::class.java)
    }

    
    fun apiRoom(): ApiInterfaceRoomAsync {
        return retrofit.create(ApiInterfaceRoomAsync::class.java)
    }
}
