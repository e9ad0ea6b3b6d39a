/*
 * Serializable value of two non-null strings, a Long ts and an Int s.
 */
package com.bralato.social.components.api.params.like

import java.io.Serializable

data class ParamLikeComment(
	var uId: String,
	var cId: String,
	var ts: Long,
	var s: Int
) : Serializable
