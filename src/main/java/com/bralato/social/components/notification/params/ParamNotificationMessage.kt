/*
 * Holds one notification's fields as a serializable value that also serves as an event object: its
 * event id is the message id, and its key-value map carries groupId only when groupId is set,
 * otherwise it is empty.
 */
package com.bralato.social.components.notification.params

import com.bralato.social.tb.events.TbEventObject
import java.io.Serializable

data class ParamNotificationMessage(
    var id: String = "",
    var groupId: String? = null,
    var title: String? = null,
    var detail: String = "",
    var name: String? = null,
    var type: Int = 0,
    var entityType: String? = null,
    var entityId: String? = null,
    var entity: Any? = null,
    var extra: String? = null,
    var ts: Long? = null,
    var subType: Int = 0,
    var avatarRes: Int? = null  //头像资源图
): Serializable, TbEventObject {
    override fun appEventId(): String {
        return id
    }

    override fun appEventKeyValues(): MutableMap<String, *> {
        if(groupId != null){
            return mutableMapOf("groupId" to groupId!!)
        }
        return mutableMapOf<String, Any>()
    }
}
