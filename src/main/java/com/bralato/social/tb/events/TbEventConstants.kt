/*
 * Holds the shared integer event-type codes and the string keys used in the event key-value maps.
 */
package com.bralato.social.tb.events

/**
 * Common TbEvents Event Types
 */
object TbEventConstants {
    /**
     * Codes are plain Ints, so two constants with the same value could not be told apart by
     * eventType.
     */
    object EventType {
        const val SEARCH_SHOPS_LOADING:Int = 202
        const val TOPIC_LIST_LOADING:Int = 201
        const val LANGUAGE_LIST_LOADING:Int = 203

        /**
         * Worker
         */
        const val WORKER:Int = 101

        /**
         * Notification
         */
        const val NOTIFICATION:Int = 102

        /**
         * ChatNotification
         */
        const val CHAT_NOTIFICATION:Int = 103


        /**
         * authorization
         */
        const val AUTHORIZATION:Int = 113

        const val CHAT_THREADS_LOADING:Int = 114

        const val CHAT_MESSAGES_LOADING:Int = 115

        const val CHAT_THREAD_REFRESH:Int = 116

        const val CHAT_REQUESTS_LOADING:Int = 117

    }

    /**
     * Common TbEvents MapKeys
     */
    object Common {
        object MapKeys {
            /**
             * Keys for the keyValues maps passed through TbEvent dispatch.
             */
            const val IS_AUTHORIZED = "event.common.keys.isAuthorized"
            const val IS_LOADED = "event.common.keys.isLoaded"
        }
    }
}
