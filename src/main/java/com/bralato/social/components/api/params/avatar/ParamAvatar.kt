/*
 * Serializable avatar record; every field has a default, so no-argument construction works.
 */
package com.bralato.social.components.api.params.avatar

import java.io.Serializable

data class ParamAvatar(
    var id: String = "",
    var name: String? = null,
    var url: String? = null,
    var gender: Int? = null,
    var res: Int? = null
) : Serializable
