/*
 * Handles push notifications of type 100 that carry a chat request. parseMessage turns the message
 * entity into a ParamChatRequest, whether that entity arrived as a JSON string or as an already
 * decoded object. getIntent later casts the entity back and wraps it in a broadcast PendingIntent
 * for PushNotificationBroadcastReceiver, so it depends on parseMessage having replaced the entity
 * first.
 */
package com.bralato.social.components.chatrequest

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log

import com.bralato.social.components.api.params.chat.ParamChatRequest
import com.bralato.social.components.notification.params.ParamNotificationMessage
import com.bralato.social.components.notification.push.PushNotificationBroadcastReceiver
import com.bralato.social.components.notification.push.PushNotificationHelperInterface
import com.bralato.social.ui.components.chat.request.ActivityChatRequest
import com.google.gson.GsonBuilder

import org.jetbrains.anko.AnkoLogger

class ChatRequestPushNotificationHelper: PushNotificationHelperInterface(), AnkoLogger {
    override fun isTarget(notificationType: Int): Boolean {
        // Only notification type 100 is claimed by this helper; every other type returns false.
        return notificationType == 100
    }

    override fun getIntent(context: Context, notificationType: Int, id: String?, channel: String, hasTitle: Boolean, paramNotificationMessage: ParamNotificationMessage?): PendingIntent? {
        // The trailing elvis catches two cases: a null message, and the null that the inner block
        // returns when id is null. Both fall back to super.getIntent.
        return paramNotificationMessage?.let { notification ->
            val chatRequest: ParamChatRequest = notification.entity as ParamChatRequest
            if(Log.isLoggable(loggerTag,Log.INFO))Log.i(loggerTag,"getIntent: 1: $chatRequest")
            val intent = Intent(context, PushNotificationBroadcastReceiver::class.java)
            if(id!=null){
                intent.putExtra(ActivityChatRequest.B_ARG_CHAT_REQUEST,chatRequest)
                intent.putExtra("activity_to_start","activity_chat_request")
                // A new request code gives each notification its own PendingIntent, so
                // FLAG_UPDATE_CURRENT cannot overwrite an earlier one's extras.
                PendingIntent.getBroadcast(context, nextRequestCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            }else null
        } ?: super.getIntent(context, notificationType, id, channel, hasTitle, paramNotificationMessage)
    }

    override fun parseMessage(message: ParamNotificationMessage): ParamNotificationMessage{
        // Messages with any other entityType are returned unchanged.
        if (message.entityType == "ChatRequest"){
            val gsonBuilder = GsonBuilder()
            val gson = gsonBuilder.create()
            var chatRequest = ParamChatRequest()
            if (message.entity != null) {
                try {
                    // A String entity is parsed directly as JSON. Any other object, such as a map
                    // Gson produced earlier, is first serialized back to JSON and then read as a
                    // ParamChatRequest.
                    chatRequest = if (message.entity is String) {
                        gson.fromJson(message.entity as String, ParamChatRequest::class.java)
                    } else
                        gson.fromJson(gson.toJson(message.entity), ParamChatRequest::class.java)
                } catch (e: java.lang.Exception) {
                    // A parse failure is only printed, so the default empty ParamChatRequest is
                    // kept.
                    e.printStackTrace()
                }

            }
            // The entity always becomes a ParamChatRequest here, even when it was null or failed
            // to parse. This is what lets the cast in getIntent succeed.
            message.entity = chatRequest
        }
        return message
    }
}
