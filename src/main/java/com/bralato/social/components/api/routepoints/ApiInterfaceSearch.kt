package com.bralato.social.components.api.routepoints

import com.bralato.social.components.api.params.comment.ParamComment
import com.bralato.social.components.api.params.opinion.ParamOpinion
import com.bralato.social.components.api.params.topic.ParamLanguage
import com.bralato.social.components.api.params.topic.ParamTopic

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * Paged lists for the feeds: offset is the index of the first item, limit the page size. A null
 * query value is left out of the URL.
 */
interface ApiInterfaceSearch {

    /**
     * Topics of one language
     */
    @GET("search/topics")
    fun topics(
        @Header("Authorization") token: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("languageCode") languageCode: String
    ): Observable<List<ParamTopic>>

    @GET("search/languages")
    fun languages(
        @Header("Authorization") token: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Observable<List<ParamLanguage>>

    /**
     * Opinions of one language, of one topic when topicId is given
     */
    @GET("search/opinions")
    fun opinions(
        @Header("Authorization") token: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("topicId") topicId: String?,
        @Query("languageCode") languageCode: String
    ): Observable<List<ParamOpinion>>

    /**
     * Top-level comments of an opinion, or the replies to parentCommentId when given. myUserId is
     * the viewer, whose likes set iLiked.
     */
    @GET("search/comments")
    fun comments(
        @Header("Authorization") token: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("opinionId") opinionId: String?,
        @Query("parentCommentId") parentCommentId: String?,
        @Query("myUserId") myUserId: String
    ): Observable<List<ParamComment>>
}
