/*
 * Payload for sending a chat request; its factory sets the audio type from whether an audio URL is
 * given.
 */
package com.bralato.social.components.api.params.chat

import java.io.Serializable

data class ParamChatRequestReq(
    var to: String,
    var by: String,
    var audioUrl : String?,
    var audioType : String?,
    var txt : String?) : Serializable {
        companion object{
            fun create(toId:String, byId:String, audioUrl : String?, txt: String?):ParamChatRequestReq{
                // When audioUrl is null, audioType is null too; otherwise it is fixed to
                // audio/m4a.
                return if(audioUrl!=null){
                     ParamChatRequestReq(toId, byId, audioUrl, "audio/m4a", txt)
                }else{
                     ParamChatRequestReq(toId, byId, audioUrl, null, txt)
                }
            }
        }
}
