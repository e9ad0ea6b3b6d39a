/*
 * Holds only the uId and cId pair that ParamLikeComment also carries.
 */
package com.bralato.social.components.api.params.like

import java.io.Serializable

data class ParamLikeCommentReq(
	var uId: String,
	var cId: String
) : Serializable
