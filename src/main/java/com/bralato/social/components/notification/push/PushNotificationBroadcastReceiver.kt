/*
 * Turns a broadcast from a tapped push notification into the screen named by its string extra
 * B_ARG_ACTIVITY_START. The receiver's caller, PushNotificationHelperInterface.getIntent, sends
 * ACTIVITY_LAUNCH by default. Each handled case clears PushNotification.shouldRefreshNotification,
 * copies only the extras the incoming intent actually carries into new intents, and first starts
 * them through the application context. If that start throws, it retries with just
 * FLAG_ACTIVITY_NEW_TASK through the receiver's own context. Chat and opinion open over
 * ActivityApp as a two-screen back stack; chat-request and voice-channel open ActivityApp alone
 * with the case key passed along.
 */
package com.bralato.social.components.notification.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.bralato.social.application.ApplicationMy
import com.bralato.social.ui.components.app.ActivityApp
import com.bralato.social.ui.components.app.chat.request.AppChatFragmentRequest
import com.bralato.social.ui.components.app.home.AppFragmentHome
import com.bralato.social.ui.components.chat.chat.ActivityChat
import com.bralato.social.ui.components.chat.request.ActivityChatRequest
import com.bralato.social.ui.components.launcher.ActivityLauncher
import com.bralato.social.ui.components.opinion.detail.ActivityOpinion
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class PushNotificationBroadcastReceiver : BroadcastReceiver(), AnkoLogger {
    companion object {
        /**
         * These values are matched against the B_ARG_ACTIVITY_START extra in onReceive; a value
         * with no matching branch falls through the when and starts nothing.
         */
        const val ACTIVITY_LAUNCH = "activity_launch"
        const val ACTIVITY_CHAT = "activity_chat"
        const val ACTIVITY_OPINION = "activity_opinion"
        const val ACTIVITY_ORDER = "activity_order"
        const val ACTIVITY_CHAT_REQUEST = "activity_chat_request"
        const val ACTIVITY_VOICE_CHANNEL = "activity_voice_change"
        const val B_ARG_ACTIVITY_START = "activity_to_start"
        /**
         * Same key as B_ARG_ACTIVITY_START, so either name reads and writes the same extra.
         */
        const val ACTIVITY_TO_START = B_ARG_ACTIVITY_START
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent == null) {
            return
        }
        // The application context is used for the first start attempt, and the nullable receiver
        // context only for the fallback; if both are null, nothing starts.
        val app = ApplicationMy.instance.applicationContext
        // A broadcast without the start extra is ignored.
        intent?.getStringExtra(B_ARG_ACTIVITY_START)?.let { activityToStart ->
            when (activityToStart) {
                ACTIVITY_CHAT -> {
                    // Every branch clears this shared flag before it starts anything.
                    PushNotification.shouldRefreshNotification = false
                    val intentActivityApp = Intent(context, ActivityApp::class.java)
                    // ActivityApp is first in the startActivities array, so its flags decide the
                    // task; NEW_TASK is needed because neither context here is an activity.
                    intentActivityApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    val intentChat = Intent(context, ActivityChat::class.java)
                    intent.getStringExtra(ActivityChat.B_ARG_THREAD_ID)?.let { threadId ->
                        intentChat.putExtra(ActivityChat.B_ARG_THREAD_ID, threadId)
                    }
                    intent.getStringExtra(ActivityChat.B_ARG_TITLE)?.let { title ->
                        intentChat.putExtra(ActivityChat.B_ARG_TITLE, title)
                    }
                    // The assignment replaces all earlier flags on intentChat; the chat sits on
                    // top of ActivityApp, so Back from the chat returns there.
                    intentChat.flags =
                        (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    try {
                        info { "here: only" }
                        // startActivities shows the last intent and places the earlier ones
                        // beneath it in the back stack.
                        app?.startActivities(
                            arrayOf(
                                intentActivityApp,
                                intentChat
                            )
                        )
                    } catch (e: Exception) {
                        // The fallback starts the chat alone, with no ActivityApp beneath it.
                        intentChat.flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
                        context?.startActivity(intentChat)
                    }
                }
                ACTIVITY_CHAT_REQUEST -> {
                    PushNotification.shouldRefreshNotification = false
                    val intentActivityApp = Intent(context, ActivityApp::class.java)
                    // Both keys are read into the same target key, so when both are present, the
                    // AppChatFragmentRequest value, copied second, wins.
                    intent.getSerializableExtra(ActivityChatRequest.B_ARG_CHAT_REQUEST)?.let { chatRequest ->
                        intentActivityApp.putExtra(
                            AppChatFragmentRequest.B_ARG_CHAT_REQUEST,
                            chatRequest
                        )
                    }
                    intent.getSerializableExtra(AppChatFragmentRequest.B_ARG_CHAT_REQUEST)?.let { chatRequest ->
                        intentActivityApp.putExtra(
                            AppChatFragmentRequest.B_ARG_CHAT_REQUEST,
                            chatRequest
                        )
                    }
                    // ActivityApp receives the case key so it can tell which notification kind
                    // opened it.
                    intentActivityApp.putExtra(B_ARG_ACTIVITY_START, activityToStart)
                    // Only ActivityApp is started here, and the clear flags replace whatever task
                    // already exists.
                    intentActivityApp.flags =
                        (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    try {
                        app?.startActivity(intentActivityApp)
                    } catch (e: Exception) {
                        intentActivityApp.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context?.startActivity(intentActivityApp)
                    }
                }
                ACTIVITY_OPINION -> {
                    PushNotification.shouldRefreshNotification = false
                    val intentActivityApp = Intent(context, ActivityApp::class.java)
                    intentActivityApp.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    val intentOpinion = Intent(context, ActivityOpinion::class.java)
                    // Absent extras are skipped, so ActivityOpinion gets only what the push
                    // carried; the comment extra is copied as a serializable.
                    intent.getStringExtra(ActivityOpinion.B_ARG_OPINION_ID)
                        ?.let { intentOpinion.putExtra(ActivityOpinion.B_ARG_OPINION_ID, it) }
                    intent.getStringExtra(ActivityOpinion.B_ARG_COLOR)
                        ?.let { intentOpinion.putExtra(ActivityOpinion.B_ARG_COLOR, it) }
                    intent.getSerializableExtra(ActivityOpinion.B_ARG_COMMENT)
                        ?.let { intentOpinion.putExtra(ActivityOpinion.B_ARG_COMMENT, it) }
                    intentOpinion.flags =
                            (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    try {
                        app?.startActivities(
                                arrayOf(
                                        intentActivityApp,
                                        intentOpinion
                                )
                        )
                    } catch (e: Exception) {
                        intentOpinion.flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
                        context?.startActivity(intentOpinion)
                    }
                }
                ACTIVITY_VOICE_CHANNEL -> {
                    PushNotification.shouldRefreshNotification = false
                    val intentActivityApp = Intent(context, ActivityApp::class.java)
                    // Channel and topic ids are copied as serializables without being converted.
                    intent.getSerializableExtra(AppFragmentHome.B_ARG_CHANNEL_ID)
                        ?.let { intentActivityApp.putExtra(AppFragmentHome.B_ARG_CHANNEL_ID, it) }
                    intent.getSerializableExtra(AppFragmentHome.B_ARG_TOPIC_ID)
                        ?.let { intentActivityApp.putExtra(AppFragmentHome.B_ARG_TOPIC_ID, it) }
                    intentActivityApp.putExtra(B_ARG_ACTIVITY_START, activityToStart)
                    intentActivityApp.flags =
                        (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
                    try {
                        app?.startActivity(intentActivityApp)
                    } catch (e: Exception) {
                        intentActivityApp.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        context?.startActivity(intentActivityApp)
                    }
                }
                ACTIVITY_LAUNCH -> {
                    PushNotification.shouldRefreshNotification = false
                    // REORDER_TO_FRONT brings an existing launcher instance forward instead of
                    // stacking a new one; if this start throws, the fallback retries with
                    // NEW_TASK.
                    val intentActivityLauncher = Intent(context, ActivityLauncher::class.java)
                    intentActivityLauncher.flags =
                            (Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                    try {
                        app?.startActivity(intentActivityLauncher)
                    } catch (e: Exception) {
                        intentActivityLauncher.flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
                        context?.startActivity(intentActivityLauncher)
                    }
                }
            }
        }
    }
}
