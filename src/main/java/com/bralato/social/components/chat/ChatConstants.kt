/*
 * Holds numeric chat message type codes, a mask and entity type names.
 */
package com.bralato.social.components.chat

object ChatConstants {
    object MessageType {
        const val DEFAULT = 0
        const val IMAGE = 2

        const val MASK = 0xff
    }

    object EntityType {
        const val IMAGE = "image"
    }
}
