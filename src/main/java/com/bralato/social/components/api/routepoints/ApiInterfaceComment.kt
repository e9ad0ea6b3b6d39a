/*
 * Declares the Retrofit calls that read, create, update and delete a comment, each sent with the
 * caller's Authorization token.
 */
package com.bralato.social.components.api.routepoints

import com.bralato.social.components.api.params.comment.ParamComment
import com.bralato.social.components.api.params.comment.ParamCommentReq
import com.bralato.social.components.api.params.comment.ParamCommentResDelete

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiInterfaceComment {
    @GET("comment/{id}")
    fun get(
        @Header("Authorization") token: String,
        @Path("id") id: String
    ): Observable<ParamComment>

    @POST("comment")
    fun create(
        @Header("Authorization") token: String,
        @Body opinion: ParamCommentReq
    ): Observable<ParamComment>

    /**
     * Takes the same body type as create; the two differ only in HTTP method, POST versus PUT, on
     * the same comment path.
     */
    @PUT("comment")
    fun update(
        @Header("Authorization") token: String,
        @Body opinion: ParamCommentReq
    ): Observable<ParamComment>

    /**
     * Both ids travel as URL query values, and the hId argument is sent under the name uId, e.g.
     * comment?id=c1&uId=u1.
     */
    @HTTP(method = "DELETE", path = "comment", hasBody = true)
    fun remove(
        @Header("Authorization") token: String,
        @Query("id") id: String,
        @Query("uId") hId: String,
    ): Observable<ParamCommentResDelete>
}
