/*
 * Reads a channel id and user id from the worker's input, fetches the signed-in user's token, and
 * sends an invalidate-user request to the voice API. The latch and composite disposable come from
 * WorkerBase; each path (missing input, success or failure) counts the latch down exactly once,
 * and the request subscription is added to the disposable.
 */
package com.bralato.social.components.voice

import android.content.Context

import androidx.work.Data
import androidx.work.WorkerParameters

import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.voice.ParamVoiceInvalidateUserReq
import com.bralato.social.components.base.WorkerBase
import com.bralato.social.components.firebase.auth.FirebaseToken

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.CountDownLatch

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class VoiceWorkerInvalidateUser(
    context: Context,
    workerParameters: WorkerParameters
) : WorkerBase(context, workerParameters), AnkoLogger {
    companion object {
        const val INPUT_VOICE_CHANNEL_ID = "input.voiceChannelId"
        const val INPUT_VOICE_CHANNEL_USER_ID = "input.voiceChannelUserId"
    }
    override fun doWork(input: Data, latch: CountDownLatch, disposable: CompositeDisposable) {
        // The -1 default marks an absent key, so a stored user id of -1 is also treated as missing
        // input.
        val uid = input.getInt(INPUT_VOICE_CHANNEL_USER_ID, -1)
        val chid = input.getString(INPUT_VOICE_CHANNEL_ID)
        if (uid == -1 || chid == null) {
            latch.countDown()
            return
        }
        disposable.add(
            FirebaseToken.getUserIdToken()
                .subscribeOn(Schedulers.io())
                .flatMap {
                    Postman.apiVoice().invalidateUser(
                        it,
                        ParamVoiceInvalidateUserReq(uid, chid!!)
                    ).subscribeOn(Schedulers.io())
                }
                .subscribe({
                    //success
                    info { "VoiceWorkerInvalidateUser: success" }
                    latch.countDown()
                }, {
                    //fail
                    info { "VoiceWorkerInvalidateUser: failure" }
                    it.printStackTrace()
                    latch.countDown()
                })
        )
    }
}
