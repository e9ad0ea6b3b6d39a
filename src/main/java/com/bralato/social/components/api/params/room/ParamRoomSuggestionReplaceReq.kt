/*
 * Serializable request carrying six of ParamRoomSuggestion's properties with the same names and
 * nullability. It leaves out the ids, owner, voteOut, ts and s, and has no defaults, so every
 * value must be given.
 */
package com.bralato.social.components.api.params.room

import java.io.Serializable

data class ParamRoomSuggestionReplaceReq(var title: String,
                                         var subTitle: String?,
                                         var t: Int,
                                         var thumbUrl: String?,
                                         var code: String?,
                                         var txt: String?):Serializable
