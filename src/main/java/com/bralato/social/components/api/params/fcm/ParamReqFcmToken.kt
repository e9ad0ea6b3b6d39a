package com.bralato.social.components.api.params.fcm

/**
 * Body of both fcm/token routes: the device's FCM registration token, sent as JSON "token".
 */
data class ParamReqFcmToken(var token: String)
