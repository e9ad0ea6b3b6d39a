package com.bralato.social.components.api.params.room

import java.io.Serializable

/**
 * Body of POST room/suggestion: ParamRoomSuggestion's fields after id, in the same order and with
 * the same names.
 */
data class ParamRoomSuggestionReq(var roomId: String,
                                  var oId: String,
                                  var title: String,
                                  var subTitle: String?,
                                  var t: Int,
                                  var thumbUrl: String?,
                                  var code: String?,
                                  var txt: String?): Serializable
