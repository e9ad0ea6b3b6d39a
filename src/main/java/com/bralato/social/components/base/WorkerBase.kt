/*
 * Runs a subclass's asynchronous job inside WorkManager's blocking doWork. The subclass starts its
 * job with the input data, the shared disposable and a latch of count one, and this thread waits
 * on the latch. An interruption gives retry and an IOException gives failure; otherwise isFailed
 * decides between retry and success. The disposable is cleared on every path.
 */
package com.bralato.social.components.base

import android.content.Context

import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters

import io.reactivex.rxjava3.disposables.CompositeDisposable

import java.io.IOException
import java.util.concurrent.CountDownLatch

abstract class WorkerBase (context : Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    var mDisposable = CompositeDisposable()

    /**
     * Set by a subclass whose call failed, before it counts the latch down: the work is retried
     * instead of being reported as done.
     */
    var isFailed = false

    @Throws(InterruptedException::class, IOException::class)
    abstract fun doWork(
        input: Data,
        latch: CountDownLatch,
        disposable: CompositeDisposable
    )

    override fun doWork(): ListenableWorker.Result {
        val latch = CountDownLatch(1)
        try {
            doWork(inputData, latch, mDisposable)
            // The subclass must count the latch down on every outcome, success or failure, or this
            // worker thread stays blocked.
            latch.await()
        } catch (e : InterruptedException) {
            e.printStackTrace()
            mDisposable.clear()
            return ListenableWorker.Result.retry()
        } catch (e : IOException) {
            e.printStackTrace()
            mDisposable.clear()
            return ListenableWorker.Result.failure()
        }

        mDisposable.clear()
        return if (isFailed) ListenableWorker.Result.retry() else ListenableWorker.Result.success()
    }

}
