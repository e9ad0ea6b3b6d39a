/*
 * Declares one authenticated Retrofit POST that sends a report on an opinion and emits the
 * server's ParamOpinionReport.
 */
package com.bralato.social.components.api.routepoints

import com.bralato.social.components.api.params.opinion.report.ParamOpinionReport
import com.bralato.social.components.api.params.opinion.report.ParamOpinionReportReq

import io.reactivex.rxjava3.core.Observable

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface ApiInterfaceOpinionReport {

    /**
     * The token is sent unchanged as the Authorization header, so it must already carry any scheme
     * prefix.
     */
    @POST("opinion-report")
    fun create(
        @Header("Authorization") token: String,
        @Body opinion: ParamOpinionReportReq
    ): Observable<ParamOpinionReport>

}
