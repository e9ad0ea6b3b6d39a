/*
 * Wraps showing or removing app push notifications as Observables that emit a single Boolean and
 * then complete. A message is stored with addNotification; subscribing to show() saves the emitter
 * and runs execShow. execShow loads the PushNotification instance, adds the message, cleans,
 * displays, and reports true on success or false on error. The remove variants follow the same
 * path through removeNotification. Failures never reach a subscriber's onError; they always arrive
 * as false. Each subscription overwrites the stored emitter field, so only the latest subscriber
 * of a given request gets the result.
 */
package com.bralato.social.components.notification.push.internal

import android.content.Context
import com.bralato.social.components.notification.params.ParamNotificationMessage
import com.bralato.social.components.notification.push.PushNotification
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import org.jetbrains.anko.AnkoLogger

class AppPushNotificationRequest(var context: Context) : AnkoLogger {

    private var mShowEmitter: ObservableEmitter<Boolean>? = null
    private var mRemoveEmitter: ObservableEmitter<Boolean>? = null
    private var mNotificationMessage: ParamNotificationMessage? = null

    fun addNotification(notificationMessage: ParamNotificationMessage): AppPushNotificationRequest {
        mNotificationMessage = notificationMessage
        return this
    }

    fun show(): Observable<Boolean> {
        // Set when show() is called, not when its Observable is subscribed.
        PushNotification.shouldRefreshNotification = true
        return Observable.create { e ->
            mShowEmitter = e
            this@AppPushNotificationRequest.execShow()
        }
    }

    fun remove(id: String, privacy: List<String>): Observable<Boolean> {
        return Observable.create { e ->
            mRemoveEmitter = e
            this@AppPushNotificationRequest.execRemove(id, privacy)
        }
    }

    fun remove(privacy: List<String>): Observable<Boolean> {
        return Observable.create { e ->
            mRemoveEmitter = e
            this@AppPushNotificationRequest.execRemove(null, privacy)
        }
    }

    private fun execShow() {
        // With no message stored, the result is false and notifications are left untouched.
        if (mNotificationMessage == null) {
            mShowEmitter?.onNext(false)
            mShowEmitter?.onComplete()
            return
        }
        PushNotification.getInstance(context, true)
            .map { appNotifications ->
                appNotifications.addNotification(mNotificationMessage!!)
                // Cleaning runs after the add, so it also sees the new message.
                appNotifications.clean()
                appNotifications
            }
            .map { appNotification ->
                appNotification.displayNotification()
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Both branches complete the emitter, so a subscriber always receives exactly one
                // value.
                mShowEmitter?.onNext(true)
                mShowEmitter?.onComplete()
            }, {
                mShowEmitter?.onNext(false)
                mShowEmitter?.onComplete()
            })
    }

    /**
     * A null groupId comes only from remove(privacy) and is passed on unchanged to
     * removeNotification.
     */
    private fun execRemove(groupId: String?, privacy: List<String>) {
        PushNotification.getInstance(context, false)
            .map { appNotifications ->
                appNotifications.removeNotification(groupId, privacy)
                appNotifications.clean()
                appNotifications
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : Observer<PushNotification> {
                    override fun onComplete() {}
                    // The Disposable is not kept, so this inner subscription cannot be cancelled
                    // from here.
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(appNotification: PushNotification) {
                        mRemoveEmitter?.onNext(true)
                        mRemoveEmitter?.onComplete()
                    }

                    override fun onError(
                        e: Throwable) {
                        mRemoveEmitter?.onNext(false)
                        mRemoveEmitter?.onComplete()
                    }
                }
            )
    }

}
