/*
 * Carries the opinion, user and reason only, with no id or status fields.
 */
package com.bralato.social.components.api.params.opinion.report

import java.io.Serializable

data class ParamOpinionReportReq(
    var opinionId: String,
    var userId: String,
    var reason: String
): Serializable
