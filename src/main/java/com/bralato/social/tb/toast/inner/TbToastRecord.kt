/*
 * Holds a toast's duration and a weak reference to its callback.
 */
package com.bralato.social.tb.toast.inner

import java.lang.ref.WeakReference

internal class TbToastRecord (var duration: Int = 0, callback: TbToastManager.Callback?) {

    var callback: WeakReference<TbToastManager.Callback>? = if (callback != null) WeakReference(callback) else null

    var paused = false

    fun isSnackbar(callback: TbToastManager.Callback?): Boolean {
        // Matches by identity; a null argument or collected callback never matches.
        return callback != null && this.callback?.get() === callback
    }
}
