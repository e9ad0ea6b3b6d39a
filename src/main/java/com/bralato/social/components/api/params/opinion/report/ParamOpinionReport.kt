/*
 * Mutable Serializable record of one opinion report, whose status accepts any Number subtype.
 */
package com.bralato.social.components.api.params.opinion.report

import java.io.Serializable

data class ParamOpinionReport(
    var id: String,
    var opinionId: String,
    var userId: String,
    var reason: String,
    var status: Number
): Serializable
