/*
 * A mutable Serializable record pairing two string ids with a liked flag.
 */
package com.bralato.social.ui.common.like

import java.io.Serializable

data class ModelCommentLike(var cId: String, var uId: String, var isLiked: Boolean)
    : Serializable
