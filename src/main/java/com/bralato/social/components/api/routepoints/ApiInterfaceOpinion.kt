/*
 * Declares the Retrofit calls for opinions: a filtered, paged list, detail, create, update, delete
 * and a view-count patch. Every call sends the caller's token as the Authorization header and
 * emits the parsed answer through an RxJava Observable.
 */
package com.bralato.social.components.api.routepoints

import com.bralato.social.components.api.params.opinion.ParamOpinion
import com.bralato.social.components.api.params.opinion.ParamOpinionReqDelete
import com.bralato.social.components.api.params.opinion.ParamOpinionResDelete
import com.bralato.social.components.api.params.opinion.ParamOpinionResPatchViewCount

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiInterfaceOpinion {
    /**
     * A null offset, limit, userId, topicId or languageCode is omitted from the URL
     */
    @GET("opinions")
    fun list(
        @Header("Authorization") token: String,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?,
        @Query("userId") userId: String?,
        @Query("topicId") topicId: String?,
        @Query("languageCode") languageCode: String?,
    ): Observable<List<ParamOpinion>>

    /**
     * Retrofit URL-encodes the id before placing it in the path, so an id of a/b becomes
     * opinion/a%2Fb and not two path segments.
     */
    @GET("opinion/{id}")
    fun detail(
        @Header("Authorization") token: String,
        @Path(value = "id") id: String,
    ): Observable<ParamOpinion>

    @POST("opinion")
    fun create(
        @Header("Authorization") token: String,
        @Body opinion: ParamOpinion
    ): Observable<ParamOpinion>

    /**
     * Has no body parameter, so Retrofit sends an empty body with the PATCH; the id alone selects
     * the opinion.
     */
    @PATCH("opinion/{id}/view-count")
    fun patch(
        @Header("Authorization") token: String,
        @Path(value = "id") id: String,
    ): Observable<ParamOpinionResPatchViewCount>

    /**
     * Sends the same ParamOpinion type that create posts, but with PUT and no id in the URL.
     */
    @PUT("opinion")
    fun update(
        @Header("Authorization") token: String,
        @Body opinion: ParamOpinion
    ): Observable<ParamOpinion>

    /**
     * The id goes in the path while a ParamOpinionReqDelete travels as the DELETE body.
     */
    @HTTP(method = "DELETE", path = "opinion/{id}", hasBody = true)
    fun remove(
        @Header("Authorization") token: String,
        @Path(value = "id") id: String,
        @Body opinion: ParamOpinionReqDelete
    ): Observable<ParamOpinionResDelete>
}
