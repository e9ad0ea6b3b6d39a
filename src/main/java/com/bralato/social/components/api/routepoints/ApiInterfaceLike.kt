/*
 * Declares the Retrofit calls that add and remove a like on a comment.
 */
package com.bralato.social.components.api.routepoints

import com.bralato.social.components.api.params.like.ParamLikeComment
import com.bralato.social.components.api.params.like.ParamLikeCommentRemoveRes
import com.bralato.social.components.api.params.like.ParamLikeCommentReq

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiInterfaceLike {
    /**
     * Adding sends a ParamLikeCommentReq body, while removeForComment names the like only by the
     * uId and cId query values.
     */
    @POST("like/comment")
    fun addForComment(
        @Header("Authorization") token: String,
        @Body opinion: ParamLikeCommentReq
    ): Observable<ParamLikeComment>

    /**
     * Example: uId u1 and cId c1 give DELETE like/comment?uId=u1&cId=c1.
     */
    @HTTP(method = "DELETE", path = "like/comment", hasBody = true)
    fun removeForComment(
        @Header("Authorization") token: String,
        @Query("uId") uId: String,
        @Query("cId") cId: String,
    ): Observable<ParamLikeCommentRemoveRes>
}
