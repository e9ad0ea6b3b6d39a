/*
 * Holds the shared keys and codes for notification data: Message names the keys read from a push
 * payload's data map, MessageType and MessageSubType give the integer codes for a notification's
 * type fields, and EntityType names entity kinds, compared as plain strings.
 */
package com.bralato.social.components.notification

object NotificationConstants {
    object Message {

        //base
        const val ID = "id"
        const val TITLE = "title"
        /**
         * The payload key is the singular "detail", although the constant is named DETAILS.
         */
        const val DETAILS = "detail"
        const val NAME = "name"
        const val TYPE = "type"
        const val SUB_TYPE = "subType"
        const val ENTITY_ID = "entityId"
        const val ENTITY_TYPE = "entityType"
        const val ENTITY = "entity"
        const val TS = "ts" // timestamp
        const val GROUP_ID = "groupId"
        const val AVATAR_RES = "avatarRes"
    }

    object MessageType{
        const val DEFAULT = 0

        const val CHAT_REQUEST = 100

        const val CHAT_MESSAGES = 101
        const val OPINION_COMMENTS = 102

        const val ROOM_INVITE = 110
        const val ROOM_CHAT_MESSAGE = 111
    }

    object MessageSubType{
        const val DEFAULT = 0
        const val COMMENT_LIKE = 101
    }

    object EntityType{
        const val CHAT_MESSAGE = "ChatMessage"
        const val CHAT_REQUEST = "ChatRequest"
        const val OPINION_COMMENT = "OpinionComment"
        const val IMAGE = "Image"
        const val VOICE_CHANNEL = "VoiceChannel"
    }
}
