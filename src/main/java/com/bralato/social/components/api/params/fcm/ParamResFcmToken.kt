/*
 * Single-flag data holder reporting whether an FCM token was added.
 */
package com.bralato.social.components.api.params.fcm

data class ParamResFcmToken(var isAdded: Boolean)
