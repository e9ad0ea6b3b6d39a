/*
 * Serializable delete response pairing an isRemoved flag with message text.
 */
package com.bralato.social.components.api.params.opinion

import java.io.Serializable

data class ParamOpinionResDelete(
    var isRemoved: Boolean,
    var message: String
): Serializable {
}
