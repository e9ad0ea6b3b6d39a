/*
 * Wraps one dynamic URL string in a Serializable data class.
 */
package com.bralato.social.components.api.params.voice

import java.io.Serializable

data class ParamResDynamicLink(
    /**
     * dynamic url address
     */
    var dynamicUrl: String
):Serializable
