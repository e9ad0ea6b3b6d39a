package com.bralato.social.components.api

import com.google.api.services.youtube.YouTube

/**
 * REF_DB_PREFIX is prepended to every DbRef name, so changing it renames all of them at once.
 */
object ApiConstants {
    val REF_DB_PREFIX = ""

    /**
     * Base URL of the backend for Postman and PostmanCoroutine, without the trailing "/" (both add
     * it). The system property bralato.api.url, with or without that "/", replaces the default;
     * it is read once, when this object is first used.
     */
    val API_URL: String =
        System.getProperty("bralato.api.url")?.trimEnd('/') ?: "https://functions.example/apiv1"

    /**
     * Root URL of the YouTube Data API client (YouTube.Builder.setRootUrl), with its trailing "/":
     * the system property bralato.youtube.url, else the client's own (YouTube.DEFAULT_ROOT_URL).
     */
    val YOUTUBE_URL: String =
        System.getProperty("bralato.youtube.url")?.let { it.trimEnd('/') + "/" } ?: YouTube.DEFAULT_ROOT_URL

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
