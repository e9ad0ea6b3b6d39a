/*
 * Image record whose fields all have defaults: the id is empty, the others null.
 */
package com.bralato.social.components.api.params.image

import java.io.Serializable

data class ParamImage(
  var _id: String = "",
  var name: String? = null,
  var url: String? = null,
  var thumbnailUrl: String? = null,
  var type: String? = null
) : Serializable
