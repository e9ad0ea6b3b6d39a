/*
 * Serializable holder for the three segments that FbDynamicLinkHelper parses from a link.
 */
package com.bralato.social.components.firebase.dynamiclink.model

import java.io.Serializable

data class FbDynamicLink(
    var type: String, var typeId: String,
    var subInfo: String
) : Serializable
