/*
 * Holds the integer error codes for room errors, grouped under Error.
 */
package com.bralato.social.components.room

object RoomConstants {
    object Error{
        const val CODE_DEFAULT = 100
        const val CODE_AGORA_NO_TOKEN_FOUND = 101
    }
}
