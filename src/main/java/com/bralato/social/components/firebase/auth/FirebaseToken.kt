/*
 * Fetches the signed-in Firebase user's ID token and returns it prefixed with "Bearer ". There are
 * three entry points: a suspend function that forces a refresh, an Observable that accepts the
 * cached token, and an Observable that forces a refresh. The userIdToken property delegates to the
 * cached-token Observable.
 */
package com.bralato.social.components.firebase.auth

import com.google.firebase.auth.FirebaseAuth

import io.reactivex.rxjava3.core.Observable

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object FirebaseToken{

    suspend fun getToken():String?{
        // suspendCoroutine must be resumed exactly once. Success, task failure, and no signed-in
        // user each resume once, and failures resume with null instead of throwing.
        return suspendCoroutine { continuation ->
            FirebaseAuth.getInstance().currentUser?.getIdToken(true)?.addOnCompleteListener { taskResult ->
                if (taskResult.isSuccessful) {
                    continuation.resume("Bearer ${taskResult.result?.token}")
                } else {
                    continuation.resume(null)
                }
            } ?: continuation.resume(null)
        }
    }

    val userIdToken: Observable<String>
        @JvmName("userIdToken") get() = getUserIdToken()

    fun getUserIdToken(): Observable<String> {
        // Each subscription runs a new lookup. getIdToken(false) lets Firebase return the cached
        // token while it is still valid.
        return Observable.create { observale_result ->
            FirebaseAuth.getInstance().currentUser?.let { firebaseUser ->
                firebaseUser.getIdToken(false).addOnSuccessListener {taskResult ->
                    observale_result?.let{
                        // Emissions are skipped once the subscriber has disposed, because the
                        // Firebase callback can arrive later.
                        if(!it.isDisposed) {
                            it.onNext("Bearer ${taskResult.token}")
                            it.onComplete()
                        }
                    }
                }.addOnFailureListener { exception ->
                    observale_result?.let{
                        if(!it.isDisposed) {
                            it.onError(exception)
                            it.onComplete()
                        }
                    }
                }
            } ?: observale_result?.let{
                if(!it.isDisposed) {
                    // With no signed-in user the Observable fails immediately and never emits a
                    // token.
                    it.onError(Throwable("no user found"))
                    it.onComplete()
                }
            }
        }
    }

    fun getUserIdNewToken(): Observable<String> {
        // Works like getUserIdToken, but passes true to force Firebase to fetch a fresh token.
        return Observable.create { observable_result ->
            FirebaseAuth.getInstance().currentUser?.let { firebaseUser ->
                firebaseUser.getIdToken(true).addOnSuccessListener {taskResult ->
                    observable_result?.onNext("Bearer ${taskResult.token}")
                    observable_result?.onComplete()
                }.addOnFailureListener {
                    observable_result?.onError(it)
                }
            } ?:observable_result?.onError(Throwable("no user found"))
        }
    }
}
