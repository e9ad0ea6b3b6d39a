/*
 * Queues one-off WorkManager jobs that send an FCM registration token to the server or remove it.
 * Each job receives the token as input data under the key "input.token". sendTokenToServer returns
 * nothing. removeTokenFromServer returns LiveData for its job, so the caller can watch it finish.
 */
package com.bralato.social.components.firebase.cloudmessaging

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.bralato.social.components.firebase.cloudmessaging.worker.FCMTokenRemoveWorker
import com.bralato.social.components.firebase.cloudmessaging.worker.FCMTokenSendWorker

import org.jetbrains.anko.AnkoLogger

object FCMHelper : AnkoLogger{

    @JvmStatic
    fun sendTokenToServer(context: Context, token: String) {
        val data = Data.Builder().putString("input.token",token).build()
        val saveRequest = OneTimeWorkRequestBuilder<FCMTokenSendWorker>().apply {
            setInputData(data)
        }.build()

        WorkManager.getInstance(context).enqueue(saveRequest)
    }

    @JvmStatic
    fun removeTokenFromServer(token: String): LiveData<WorkInfo>{
        val data = Data.Builder().putString("input.token",token).build()
        val saveRequest = OneTimeWorkRequestBuilder<FCMTokenRemoveWorker>().apply {
            setInputData(data)
        }.build()

        WorkManager.getInstance().enqueue(saveRequest)
        // Looking the LiveData up by the request's id makes it track this particular job.
        return WorkManager.getInstance().getWorkInfoByIdLiveData(saveRequest.id)
    }

}
