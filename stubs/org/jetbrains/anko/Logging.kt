// Stand-in for Anko Commons (org.jetbrains.anko) logging: AnkoLogger and the info/error helpers,
// written over android.util.Log for the calls this app makes.
package org.jetbrains.anko

import android.util.Log

/** A class that logs under its own tag: [loggerTag] defaults to the class's simple name. */
interface AnkoLogger {
    val loggerTag: String
        get() = loggerTagOf(javaClass)
}

/** Log.isLoggable refuses tags longer than 23 characters on older platforms, so they are cut. */
@PublishedApi
internal fun loggerTagOf(clazz: Class<*>): String {
    val name = clazz.simpleName.ifEmpty { clazz.name.substringAfterLast('.') }
    return if (name.length <= 23) name else name.substring(0, 23)
}

fun AnkoLogger.info(message: Any?) {
    val tag = loggerTag
    if (Log.isLoggable(tag, Log.INFO)) {
        Log.i(tag, message.toString())
    }
}

/** The message is built only when the tag logs at INFO. */
inline fun AnkoLogger.info(message: () -> Any?) {
    val tag = loggerTag
    if (Log.isLoggable(tag, Log.INFO)) {
        Log.i(tag, message().toString())
    }
}

/** The message is built only when the tag logs at ERROR. */
inline fun AnkoLogger.error(message: () -> Any?) {
    val tag = loggerTag
    if (Log.isLoggable(tag, Log.ERROR)) {
        Log.e(tag, message().toString())
    }
}
