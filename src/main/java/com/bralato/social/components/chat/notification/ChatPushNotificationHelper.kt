/*
 * Handles chat push notifications, which are notification type 101. parseMessage turns the
 * message's JSON entity string into a ParamChatMessage. getIntent then builds a broadcast
 * PendingIntent aimed at PushNotificationBroadcastReceiver, carrying the thread id and the sender
 * name. getIntent casts the entity directly, so it relies on parseMessage having already replaced
 * it.
 */
package com.bralato.social.components.chat.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.bralato.social.components.api.params.chat.ParamChatMessage
import com.bralato.social.components.notification.params.ParamNotificationMessage
import com.bralato.social.components.notification.push.PushNotificationBroadcastReceiver
import com.bralato.social.components.notification.push.PushNotificationHelperInterface
import com.bralato.social.ui.components.chat.chat.ActivityChat
import com.google.gson.GsonBuilder
import org.jetbrains.anko.AnkoLogger

class ChatPushNotificationHelper(): PushNotificationHelperInterface(), AnkoLogger {
	override fun isTarget(notificationType: Int): Boolean {
		return notificationType == 101
	}

	override fun getIntent(context: Context, notificationType: Int, id: String?, channel: String, hasTitle: Boolean, paramNotificationMessage: ParamNotificationMessage?): PendingIntent? {

		// Without a message there is no chat entity to read, so the base class builds the intent.
		if(paramNotificationMessage == null) {
			return super.getIntent(context, notificationType, id, channel, hasTitle, paramNotificationMessage)
		}

		// This cast throws if the entity is still a raw string, for example when parseMessage did
		// not run first.
		val chatMessage: ParamChatMessage = paramNotificationMessage.entity as ParamChatMessage

		// A null id also falls back to the base class's intent.
		if (id != null) {
			val notifyIntent = Intent(context, PushNotificationBroadcastReceiver::class.java)
			notifyIntent.putExtra(ActivityChat.B_ARG_THREAD_ID, chatMessage.th)
			notifyIntent.putExtra(ActivityChat.B_ARG_TITLE, chatMessage.user?.name)
			notifyIntent.putExtra("activity_to_start", "activity_chat")

			// A new request code gives each notification its own PendingIntent. With a shared code,
			// FLAG_UPDATE_CURRENT would overwrite the extras of an earlier notification.
			return PendingIntent.getBroadcast(context, nextRequestCode(), notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

		} else {
			return super.getIntent(context, notificationType, id, channel, hasTitle, paramNotificationMessage)
		}
	}

	override fun parseMessage(message: ParamNotificationMessage): ParamNotificationMessage {

		if(message.entityType == "ChatMessage") {
			val gson = GsonBuilder().create()

			// A null entity or a failed parse leaves an empty ParamChatMessage. After this step a
			// "ChatMessage" entity is never null and never a string.
			var entity: ParamChatMessage = ParamChatMessage()
			if (message.entity != null) {
				try {
					// A non-string entity throws ClassCastException here, which the catch below
					// also absorbs.
					entity = gson.fromJson(message.entity as String, ParamChatMessage::class.java)
				} catch (e: Exception) {
					e.printStackTrace()
				}
			}

			message.entity = entity
		}

		return message

	}


}
