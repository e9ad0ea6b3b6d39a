/*
 * Serializable delete request body whose only field is the uId value.
 */
package com.bralato.social.components.api.params.opinion

import java.io.Serializable

data class ParamOpinionReqDelete(
    var uId: String
):Serializable {
    companion object{

    }
}
