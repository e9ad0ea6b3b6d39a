/*
 * Serializable record with five required properties; as a data class, it gets equals, hashCode and
 * copy over all of them.
 */
package com.bralato.social.components.api.params.room

import java.io.Serializable

data class ParamRoomSuggestionAction(var id:String,
                                var sId:String,
                                var byId:String,
                                var t:Int,
                                var s:Int) : Serializable{

}
