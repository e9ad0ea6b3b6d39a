/*
 * Holds the type string that marks a dynamic link as pointing to a room.
 */
package com.bralato.social.components.firebase.dynamiclink

object FbDynamicLinkConstant {
    const val ITEM_TYPE_ROOM = "room"

}
