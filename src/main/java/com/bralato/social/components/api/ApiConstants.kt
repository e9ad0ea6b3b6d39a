package com.bralato.social.components.api

/**
 * REF_DB_PREFIX is prepended to every DbRef name, so changing it renames all of them at once.
 */
object ApiConstants {
    val REF_DB_PREFIX = ""

    object DbRef {
        val CUSTOMER = REF_DB_PREFIX + "Customer"
        val SHOP = REF_DB_PREFIX + "Shop"
    }

    object Wheeler {
        val BIKE = 2
        val CAR = 4
    }

    object Opinion {
        val colors = {}
    }

    object ChatThread {
        const val STATUS_DEFAULT = 0
        const val STATUS_BLOCKED = 2
        /**
         * Same value as STATUS_BLOCKED; keep the two in step when changing either.
         */
        const val STATUS_MASK_BLOCKED = 2
    }

    object Voice {
        const val CHANNEL_MAX_USER = 7
        const val EMOJI_HAPPY = 1
        const val EMOJI_HEART = 2
        const val EMOJI_ANGRY = 3
    }

    object RoomSuggestionAction {
        const val ACTION_VOTE_OUT = 1
    }

    object RoomSuggestion {
        const val STATUS_ACTIVE = 1
        const val TYPE_YOUTUBE = 2
    }
}
