package com.bralato.social.components.api

import com.bralato.social.components.api.params.error.ResError
import com.bralato.social.components.api.routepoints.ApiInterfaceAuth
import com.bralato.social.components.api.routepoints.ApiInterfaceChat
import com.bralato.social.components.api.routepoints.ApiInterfaceComment
import com.bralato.social.components.api.routepoints.ApiInterfaceCommon
import com.bralato.social.components.api.routepoints.ApiInterfaceFcm
import com.bralato.social.components.api.routepoints.ApiInterfaceFriend
import com.bralato.social.components.api.routepoints.ApiInterfaceLike
import com.bralato.social.components.api.routepoints.ApiInterfaceOpinion
import com.bralato.social.components.api.routepoints.ApiInterfaceOpinionReport
import com.bralato.social.components.api.routepoints.ApiInterfaceRoom
import com.bralato.social.components.api.routepoints.ApiInterfaceRoomChat
import com.bralato.social.components.api.routepoints.ApiInterfaceSearch
import com.bralato.social.components.api.routepoints.ApiInterfaceTopic
import com.bralato.social.components.api.routepoints.ApiInterfaceUser
import com.bralato.social.components.api.routepoints.ApiInterfaceVoice
import com.bralato.social.components.api.routepoints.ApiInterfaceVoiceChannel
import com.bralato.social.components.api.routepoints.ApiInterfaceVoiceChannelUser
import com.bralato.social.components.api.utils.NullStringToEmptyAdapterFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The Observable API: each interface method returns an Observable, and a non-2xx reply reaches
 * the subscriber as a retrofit2.HttpException. PostmanCoroutine shares httpClient and the base
 * URL.
 */
object Postman {
    private val API_URL = ApiConstants.API_URL

    val httpClient: OkHttpClient = OkHttpClient.Builder().build()

    private val gson: Gson = GsonBuilder()
        .registerTypeAdapterFactory(NullStringToEmptyAdapterFactory())
        .create()

    private val retrofit: Retrofit = Retrofit.Builder().baseUrl("$API_URL/")
        .client(httpClient)
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .addConverterFactory(ScalarsConverterFactory.create())
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build()

    /**
     * Parses the error body of a failed call as ResError; null when there is no body or it is not
     * such JSON. The body is consumed, so it cannot be read again afterwards.
     */
    fun getError(e: HttpException): ResError? {
        val body = e.response()?.errorBody() ?: return null
        return try {
            gson.fromJson(body.string(), ResError::class.java)
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Each call builds a new proxy; callers may cache the result.
     */
    fun apiAuth(): ApiInterfaceAuth {
        return retrofit.create(ApiInterfaceAuth::class.java)
    }

    fun apiChat(): ApiInterfaceChat {
        return retrofit.create(ApiInterfaceChat::class.java)
    }

    fun apiComment(): ApiInterfaceComment {
        return retrofit.create(ApiInterfaceComment::class.java)
    }

    fun apiCommon(): ApiInterfaceCommon {
        return retrofit.create(ApiInterfaceCommon::class.java)
    }

    fun apiFcm(): ApiInterfaceFcm {
        return retrofit.create(ApiInterfaceFcm::class.java)
    }

    fun apiFriend(): ApiInterfaceFriend {
        return retrofit.create(ApiInterfaceFriend::class.java)
    }

    fun apiLike(): ApiInterfaceLike {
        return retrofit.create(ApiInterfaceLike::class.java)
    }

    fun apiOpinion(): ApiInterfaceOpinion {
        return retrofit.create(ApiInterfaceOpinion::class.java)
    }

    fun apiOpinionReport(): ApiInterfaceOpinionReport {
        return retrofit.create(ApiInterfaceOpinionReport::class.java)
    }

    fun apiRoom(): ApiInterfaceRoom {
        return retrofit.create(ApiInterfaceRoom::class.java)
    }

    fun apiRoomChat(): ApiInterfaceRoomChat {
        return retrofit.create(ApiInterfaceRoomChat::class.java)
    }

    fun apiTopic(): ApiInterfaceTopic {
        return retrofit.create(ApiInterfaceTopic::class.java)
    }

    fun apiUser(): ApiInterfaceUser {
        return retrofit.create(ApiInterfaceUser::class.java)
    }

    fun apiVoice(): ApiInterfaceVoice {
        return retrofit.create(ApiInterfaceVoice::class.java)
    }

    fun apiVoiceChannel(): ApiInterfaceVoiceChannel {
        return retrofit.create(ApiInterfaceVoiceChannel::class.java)
    }

    fun apiVoiceChannelUser(): ApiInterfaceVoiceChannelUser {
        return retrofit.create(ApiInterfaceVoiceChannelUser::class.java)
    }

    fun apiSearch(): ApiInterfaceSearch {
        return retrofit.create(ApiInterfaceSearch::class.java)
    }
}
