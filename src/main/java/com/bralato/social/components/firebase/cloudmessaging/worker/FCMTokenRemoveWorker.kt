/*
 * Removes a device token from the server as background work. The token is read from the input
 * data, a user ID token is fetched from FirebaseToken, and the two are sent to the FCM remove
 * endpoint on the IO scheduler. The CountDownLatch passed in is counted down once on each path: on
 * the missing-token early return, on success, and on error, where isFailed is set first.
 */
package com.bralato.social.components.firebase.cloudmessaging.worker

import android.content.Context
import androidx.work.Data
import androidx.work.WorkerParameters
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.fcm.ParamReqFcmToken
import com.bralato.social.components.base.WorkerBase
import com.bralato.social.components.firebase.auth.FirebaseToken
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.CountDownLatch

class FCMTokenRemoveWorker(
    context: Context,
    workerParameters: WorkerParameters
) : WorkerBase(context, workerParameters) {

    companion object {
        /**
         * Key under which the caller must put the token string in the work input Data.
         */
        const val INPUT_TOKEN = "input.token"
    }

    override fun doWork(input: Data, latch: CountDownLatch, disposable: CompositeDisposable) {
        val token = input.getString(INPUT_TOKEN)
        // With no token there is nothing to remove, but the latch must still be counted down so
        // that anything waiting on it is released.
        if (token == null) {
            latch.countDown()
            return
        }
        // The subscription goes into the supplied CompositeDisposable so that whoever owns it can
        // cancel the request that is in flight.
        disposable.add(
            FirebaseToken.getUserIdToken()
                .subscribeOn(Schedulers.io())
                .flatMap { idToken ->
                    Postman.apiFcm()
                        .remove(idToken, ParamReqFcmToken(token!!))
                        .subscribeOn(Schedulers.io())
                }
                .subscribe(
                    { res ->
                        latch.countDown()
                    },
                    { e ->
                        isFailed = true
                        latch.countDown()
                    }
                )
        )
    }
}
