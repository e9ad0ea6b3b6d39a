/*
 * Pairs the isRemoved flag with a ParamLikeComment that may be null.
 */
package com.bralato.social.components.api.params.like

import java.io.Serializable

data class ParamLikeCommentRemoveRes(
	var isRemoved: Boolean,
	var value: ParamLikeComment?
) : Serializable
