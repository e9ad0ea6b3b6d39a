/*
 * Serializable view-count patch response holding a single changed flag.
 */
package com.bralato.social.components.api.params.opinion

import java.io.Serializable

data class ParamOpinionResPatchViewCount(
    var changed: Boolean
): Serializable {

}
