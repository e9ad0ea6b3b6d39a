/*
 * Handles notification type 102 for opinion comments. parseMessage replaces the entity of
 * "OpinionComment" messages with a ParamComment, parsed directly from a JSON string or, for any
 * other object, by serializing it to JSON and parsing that. getIntent then builds a broadcast
 * PendingIntent to PushNotificationBroadcastReceiver carrying the opinion id, a color, the comment
 * and a target-activity value. It defers to the superclass when the message or id is null.
 */
package com.bralato.social.components.opinion

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.bralato.social.components.api.params.comment.ParamComment
import com.bralato.social.components.notification.params.ParamNotificationMessage
import com.bralato.social.components.notification.push.PushNotificationBroadcastReceiver
import com.bralato.social.components.notification.push.PushNotificationHelperInterface
import com.bralato.social.ui.common.opinion.OpinionResources
import com.bralato.social.ui.components.opinion.detail.ActivityOpinion
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class OpinionCommentPushNotificationHelper : PushNotificationHelperInterface(), AnkoLogger {

    override fun isTarget(notificationType: Int): Boolean {
        return notificationType == 102
    }

    override fun parseMessage(message: ParamNotificationMessage): ParamNotificationMessage {
        // Messages of other entity types are returned unchanged.
        if (message.entityType == "OpinionComment") {
            val gson: Gson = GsonBuilder().create()
            // This default means a null entity or a failed parse still leaves an empty
            // ParamComment in place of the raw value.
            var comment = ParamComment()
            if (message.entity != null) {
                try {
                    // Gson parse errors are caught below, so a malformed entity never aborts
                    // parsing.
                    comment =
                        if (message.entity is String)
                            gson.fromJson(message.entity as String, ParamComment::class.java)
                        else
                            gson.fromJson(gson.toJson(message.entity), ParamComment::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            message.entity = comment
        }
        return message
    }

    override fun getIntent(
        context: Context,
        notificationType: Int,
        id: String?,
        channel: String,
        hasTitle: Boolean,
        paramNotificationMessage: ParamNotificationMessage?
    ): PendingIntent? {
        if (paramNotificationMessage == null)
            return super.getIntent(context, notificationType, id, channel, hasTitle, paramNotificationMessage)
        var comment: ParamComment? = null
        if (paramNotificationMessage.entity != null)
            // This cast expects parseMessage to have already replaced the entity; any other
            // non-null type throws ClassCastException here.
            comment = paramNotificationMessage.entity as ParamComment
        val intent = Intent(context, PushNotificationBroadcastReceiver::class.java)
        // id only chooses the branch; the opinion id extra is taken from groupId.
        if (id != null) {
            intent.putExtra(ActivityOpinion.B_ARG_OPINION_ID, paramNotificationMessage.groupId)
            // Always the first entry of OpinionResources.COLORS.
            intent.putExtra(ActivityOpinion.B_ARG_COLOR, OpinionResources.COLORS[0])
            if (comment != null) {
                info { "comment 12: $comment" }
                intent.putExtra(ActivityOpinion.B_ARG_COMMENT, comment)
            }
            intent.putExtra("activity_to_start", "activity_opinion")
            // A new request code gives each notification its own PendingIntent instead of
            // FLAG_UPDATE_CURRENT overwriting another's extras.
            return PendingIntent.getBroadcast(context, nextRequestCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        } else {
            return super.getIntent(context, notificationType, id, channel, hasTitle, paramNotificationMessage)
        }
    }

}
