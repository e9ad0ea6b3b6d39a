/*
 * Handles push notifications of type 110 for voice channels. isTarget claims them, and
 * parseMessage turns a "VoiceChannel" entity into a ParamVoiceChannel. getIntent then builds a
 * broadcast PendingIntent to PushNotificationBroadcastReceiver with the topic id, the channel id
 * and the screen to start. getIntent casts the entity, so parseMessage must already have run on
 * the message. When the message or id is missing, the base class builds the intent instead.
 */
package com.bralato.social.components.room

import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import com.bralato.social.components.api.params.voice.ParamVoiceChannel
import com.bralato.social.components.notification.params.ParamNotificationMessage
import com.bralato.social.components.notification.push.PushNotificationBroadcastReceiver
import com.bralato.social.components.notification.push.PushNotificationHelperInterface
import com.bralato.social.ui.components.app.home.AppFragmentHome
import com.google.gson.Gson
import com.google.gson.GsonBuilder

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class RoomPushNotificationHelper: PushNotificationHelperInterface(), AnkoLogger {
    /**
     * Only type 110 is claimed; every other type is left to other helpers.
     */
    override fun isTarget(notificationType: Int): Boolean {
        when (notificationType) {
            110 -> return true
        }
        return false
    }

    override fun getIntent(context: Context, notificationType: Int, id: String?, channel: String, hasTitle: Boolean, paramNotificationMessage: ParamNotificationMessage?): PendingIntent? {
        if (paramNotificationMessage == null) return super.getIntent(context, notificationType, id, channel, hasTitle, paramNotificationMessage)
        // The cast throws if entity is still raw, for example a String. parseMessage converts it
        // to ParamVoiceChannel first.
        var entity = paramNotificationMessage.entity as ParamVoiceChannel?

        val intent = Intent(context, PushNotificationBroadcastReceiver::class.java)
        // id is only checked for presence; the topic extra is taken from groupId, not from id.
        id?.apply {
            intent.putExtra(AppFragmentHome.B_ARG_TOPIC_ID, paramNotificationMessage.groupId)
            // The channel id extra is added only when an entity exists, so a message without one
            // opens the topic alone.
            entity?.apply {
                info("comment 12: $entity")
                intent.putExtra(AppFragmentHome.B_ARG_CHANNEL_ID, entity!!.id)
            }
            intent.putExtra(PushNotificationBroadcastReceiver.ACTIVITY_TO_START,RoomNotification.ACTIVITY_VOICE_CHANNEL)
            // A new request code gives each notification its own PendingIntent, so earlier ones
            // keep their extras.
            return PendingIntent.getBroadcast(context,
                nextRequestCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } ?: run {
            // Reached only when id is null, because the apply block always returns.
            return super.getIntent(context, notificationType, id, channel, hasTitle, paramNotificationMessage)
        }
    }

    /**
     * Only the "VoiceChannel" entity type is converted; any other message is returned unchanged.
     */
    override fun parseMessage(message: ParamNotificationMessage): ParamNotificationMessage {
        when (message.entityType) {
            "VoiceChannel" -> {
                val gson: Gson? = GsonBuilder().create()
                var json: ParamVoiceChannel = ParamVoiceChannel()
                try {
                    (message.entity)?.apply {
                        // A String is parsed as JSON directly. Any other object, such as a
                        // generically parsed map, is first serialized back to JSON and then read
                        // as ParamVoiceChannel.
                        json = if (this is String) gson!!.fromJson((message.entity) as String, ParamVoiceChannel::class.java)
                        else gson!!.fromJson(gson.toJson(message.entity), ParamVoiceChannel::class.java)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // If the entity is null or the parsing fails, an empty ParamVoiceChannel() is
                // stored, so a "VoiceChannel" entity always leaves here as that type.
                message.entity = json
                return message
            }
        }
        return message
    }
}
