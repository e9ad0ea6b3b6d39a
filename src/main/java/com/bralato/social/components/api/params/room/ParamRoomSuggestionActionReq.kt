/*
 * Serializable request holding sId, byId and t, with data-class equality over all three.
 */
package com.bralato.social.components.api.params.room

import java.io.Serializable

data class ParamRoomSuggestionActionReq(var sId:String,
                                        var byId:String,
                                        var t:Int):Serializable
