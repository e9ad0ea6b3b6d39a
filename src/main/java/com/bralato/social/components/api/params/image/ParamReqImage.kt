/*
 * Carries ParamImage's four nullable image fields, without the id and without defaults.
 */
package com.bralato.social.components.api.params.image

import java.io.Serializable

data class ParamReqImage(
  var name: String?,
  var url: String?,
  var thumbnailUrl: String?,
  var type: String?
) : Serializable
