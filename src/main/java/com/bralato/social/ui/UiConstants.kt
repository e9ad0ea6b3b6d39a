package com.bralato.social.ui

/**
 * Values are distinct within each object but repeat across objects. For example, 101 is both
 * ONBOARD_INTRO and ACTIVITY_HOME, and 5001 is both INTENT_CAMERA and CHAT_ACTION_DIALOG. An id is
 * only meaningful together with its group.
 */
class UiConstants {
    /**
     * The hundreds digit marks the area: 1xx onboarding, 3xx auth and app screens, 4xx profile,
     * 5xx opinion, 6xx room. A new id must not reuse a value already listed here.
     */
    object Fragment {
        // AppUserEvent
        const val APP_ACCOUNT = 306
        const val APP_CHAT = 307
        const val APP_CHAT_REQUEST = 308
        const val APP_HOME = 305
        const val APP_OPINION = 309

        // Onboarding Event
        const val AUTH_ENTER_NAME = 303
        const val AUTH_OTP = 302
        const val AUTH_PHONE = 301
        const val AUTH_WELCOME = 304
        const val ONBOARD_INTRO = 101

        // Opinion Event
        const val OPINION_CREATE_CATEGORY = 501
        const val OPINION_CREATE_WRITE = 502

        // Profile Event
        const val PROFILE_CREATE_AGE_GENDER = 401
        const val PROFILE_CREATE_AVATAR = 403
        const val PROFILE_CREATE_NAME = 402

        // Room Event
        const val ROOM_SUBSCRIPTION = 601
        const val ROOM_YOUTUBE_BROWSER = 602
    }

    /**
     * Request codes passed through a FragmentActivity must fit in the lower 16 bits. Every value
     * here does; the largest is 5002.
     */
    object Intent {
        const val ACTIVITY_AUTH_ANONYMOUS = 100

        // App level Event - On Activity result
        const val ACTIVITY_HOME = 101
        const val ACTIVITY_PROFILE_DETAIL = 102
        const val ACTIVITY_PROFILE_CREATE = 103
        const val ACTIVITY_ONBOARD_LOCATION = 104

        // Room Level Event - On Activity Result
        const val ACTIVITY_CONTACTS = 201
        const val ACTIVITY_CHECKABLE_CONTACTS = 202

        // Voice Channel Event - On Activity result
        const val ACTIVITY_VOICE_CHANNELS = 301
        const val ACTIVITY_VOICE_CHANNEL = 302
        const val ACTIVITY_ROOM_SUGGESTION = 303
        const val ACTIVITY_CHAT_REQUEST = 401

        // Opinion Event - On Activity Result
        const val ACTIVITY_OPINION_CREATE = 601
        const val ACTIVITY_OPINION = 602
        const val ACTIVITY_MY_OPINION = 603
        const val ACTIVITY_NOTIFICATION_LIST = 801

        // Update app
        const val REQ_CODE_VERSION_UPDATE = 501

        const val IMAGE_PICK = 5002
        // Others

        const val ACTIVITY_USER_DETAIL = 701
        const val ACTIVITY_CHAT=5000
        const val INTENT_CAMERA=5001
    }

    object Dialog {

        const val ALERT_DIALOG = 10011     // Dashboard Dialogs
        const val AUDIO_UPLOADER_DIALOG = 1001
        const val CHAT_REQUEST_OPTION_DIALOG = 1003        // Contact Chat Dialogs
        const val CHAT_REQUEST_TXT_DIALOG = 1002        // Contact Chat Dialogs
        const val AUTH_PHONE_DIALOG_AUTO_VERIFY = 1021      // Auth Dialogs
        const val LANGUAGE_DIALOG = 1025    //Settings fragment
        const val CHAT_REQUEST_ACCEPT_TXT_DIALOG = 1005        // Contact Chat Dialogs
        const val CHAT_REQUEST_ACCEPT_AUDIO_DIALOG = 1004        // Contact Chat Dialogs
        const val YOUTUBE_SEARCH_DIALOG = 2001        // Chat Room Dialogs
        const val VOICE_USER_PROFILE_DIALOG = 3001        // Voice Channel Dialogs
        const val CHAT_ACTION_DIALOG = 5001
        const val VOICE_LEAVE_DIALOG = 6001

        // Opinion
        const val CATEGORY_PICKER_DIALOG = 7001
        const val OPINION_REPORT_DIALOG = 8001
    }

    object Auth {
    }


}
