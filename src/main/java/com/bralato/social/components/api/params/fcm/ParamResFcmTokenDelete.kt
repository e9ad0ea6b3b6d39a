/*
 * Single-flag data holder reporting whether an FCM token was removed.
 */
package com.bralato.social.components.api.params.fcm

data class ParamResFcmTokenDelete(var isRemoved: Boolean)
