/*
 * Packs a voice channel id and user id into WorkManager input data under the worker's own key
 * constants and enqueues a one-time VoiceWorkerInvalidateUser request. The call returns once the
 * request is enqueued, without waiting for the invalidation or seeing its outcome.
 */
package com.bralato.social.components.voice

import android.content.Context

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

object VoiceHelper : AnkoLogger {
    @Deprecated("use inside service")
    @JvmStatic
    fun invalidateUser(context: Context, channelId: String, uid: Int) {
        info { "invalidateUser log: $channelId $uid" }
        val data = Data.Builder()
            .putString(VoiceWorkerInvalidateUser.INPUT_VOICE_CHANNEL_ID, channelId)
            .putInt(VoiceWorkerInvalidateUser.INPUT_VOICE_CHANNEL_USER_ID, uid)
            .build()
        val worker = OneTimeWorkRequest.Builder(VoiceWorkerInvalidateUser::class.java)
            .setInputData(data)
            .build()
        WorkManager.getInstance(context).enqueue(worker)
    }
}
