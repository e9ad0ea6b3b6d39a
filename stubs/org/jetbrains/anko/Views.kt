// Stand-in for Anko Commons (org.jetbrains.anko) view helpers: find, backgroundDrawable and
// Context.runOnUiThread.
package org.jetbrains.anko

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.annotation.IdRes

/** findViewById cast to the expected type; a missing view fails the cast. */
inline fun <reified T : View> View.find(@IdRes id: Int): T = findViewById<View>(id) as T

var View.backgroundDrawable: Drawable?
    get() = background
    set(value) {
        background = value
    }

/** Runs [f] at once on the main thread, otherwise posts it to the main looper. */
fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        f()
    } else {
        Handler(Looper.getMainLooper()).post { f() }
    }
}
