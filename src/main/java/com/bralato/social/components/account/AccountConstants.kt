/*
 * Holds the string keys, numeric codes and vendor numbers that the account component shares. Most
 * string values are keys into an Android account's user-data map. Each group has its own prefix,
 * such as "account.", "token.", "accountUser." or "guard.", so fields from different groups never
 * share a key. AppAccountManager reads and writes its profile and token entries through the
 * AccountUser, User and Token.Arguments keys.
 */
package com.bralato.social.components.account

object AccountConstants {

    /**
     * The numeric code and the message text belong together and describe the same refusal of a
     * second account.
     */
    object Error {
        val ERROR_CODE_ONE_ACCOUNT_ALLOWED = 502
        val ERROR_VAL_ONE_ACCOUNT_ALLOWED = "Only one account allowed"
    }

    object Acccount {
        val IS_NEW_ACCOUNT = "account.isNewAccount"
        val IS_REMOVE_ACCOUNT = "account.isRemoveAccount"
        val ACCOUNT_NAME = "account.accountName"
        val ACCOUNT_TYPE = "account.accountType"
        val AUTH_TYPE = "account.authType"
        val IS_RE_AUTHENTICATE = "account.isReAuthentication"
        val VENDOR = "account.vendor"
    }

    /**
     * Unlike the string keys, the vendor identifiers are const Ints, so the compiler inlines their
     * values wherever they are used.
     */
    object Vendor {
        const val ANONYMOUS = 100
        const val GOOGLE = 102
    }

    object AccountResult {
        val IS_SUCCESS = "account.isSuccess"
        val FAILURE_MESSAGE = "account.failureMessage"
        val SUCCESS_MESSAGE = "account.successMessage"
        val IS_FAILED = "account.isFailed"
    }

    object Token {
        val TOKEN_TYPE_FULL_ACCESS = "Full access"
        val TOKEN_EXPIRE_TIME = "token.expireTime"

        /**
         * ACCESS_TOKEN_EXPIRE is used as a prefix: AppAccountManager appends "." and an adda id,
         * so the id "42" gives the key "token.accessTokenExpire.42", with one expiry stored per
         * adda.
         */
        object Arguments {
            val REFRESH_TOKEN = "token.refreshToken"
            val ACCESS_TOKEN = "token.accessToken"
            val REFRESH_TOKEN_EXPIRE = "token.refreshTokenExpire"
            val ACCESS_TOKEN_EXPIRE = "token.accessTokenExpire"
            val ID_TOKEN = "token.idToken"
        }
    }

    /**
     * These are keys for account-level fields. UID must be present for getUser to return a profile
     * at all.
     */
    object AccountUser {
        val ACCOUNT_NAME = "accountUser.accountName"
        val VENDOR_TYPE = "accountUser.vendorType"
        val VENDOR_ID = "accountUser.vendorId"

        val EMAIL = "accountUser.email"
        val MOBILE = "accountUser.mobile"
        val USER_NAME = "accountUser.username"
        val DISPLAY_NAME = "accountUser.displayName"

        val AVATAR = "accountUser.avatar"

        val ADDA_IDs = "accountUser.addaIds"
        val ADDAs = "accountUser.workaddas"
        val CURRENT_ADDA_ID = "accountUser.addaId.current"

        val UID = "accountUser.uid"
        val PROVIDER_UID = "accountUser.puid" //Provider User Id
        val GUARD_ID = "accountUser.guardId"
        val ROLE = "accountUser.role"
        val DEFAULT_CHANNEL_ID = "accountUser.defaultChannelId"
        val CREATOR_ID = "accountUser.channelCreatorId"
        val CHANNEL_NAME_SUGGESTION = "accountUser.ChannelNameSuggestion"
        val CHANNEL_NAME = "accountUser.channelName"
        val CHANNEL_DISPLAY_NAME = "accountUser.channelDisplayName"
        val CHANNEL_PROFILE_IAMGE = "accountUser.channelProfileImage"
    }
    /**
     * These are keys for the nested ParamUser profile, written by setUser and read by getUser.
     * They are declared var, so reassigning one at runtime changes which entry every later read
     * and write uses.
     */
    object User{
        var id = "guard.id"
        var puid = "guard.puid"
        var gender = "guard.gender"
        var name = "guard.name"
        var age = "guard.age"
        var avatarUrl = "guard.avatarUrl"
        var avatarRes = "guard.avatarRes"
        var role = "guard.role"

    }
}
