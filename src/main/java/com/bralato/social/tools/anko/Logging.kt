package com.bralato.social.tools.anko

import android.util.Log

/**
 * Logging for AnkoLogger classes. The lambda forms build their message only when the tag is
 * loggable at that level.
 */
fun AnkoLogger.info(message: Any?) {
    logAt(Log.INFO, message, null)
}

fun AnkoLogger.info(message: () -> Any?) {
    logAt(Log.INFO, message)
}

fun AnkoLogger.i(message: Any?) {
    logAt(Log.INFO, message, null)
}

/**
 * Same as the AnkoLogger member of this name, for callers that import it.
 */
fun AnkoLogger.logi(message: Any?) {
    logi(message)
}

fun AnkoLogger.logi(message: () -> Any?) {
    logi(message)
}

fun AnkoLogger.logI(message: () -> Any?) {
    logAt(Log.INFO, message)
}

fun AnkoLogger.warn(message: Any?, thr: Throwable? = null) {
    logAt(Log.WARN, message, thr)
}

fun AnkoLogger.error(message: () -> Any?) {
    logAt(Log.ERROR, message)
}

internal fun AnkoLogger.logAt(level: Int, message: Any?, thr: Throwable?) {
    val tag = loggerTag
    if (!Log.isLoggable(tag, level)) return
    val text = message?.toString() ?: "null"
    if (thr != null) {
        Log.println(level, tag, text + '\n' + Log.getStackTraceString(thr))
    } else {
        Log.println(level, tag, text)
    }
}

internal fun AnkoLogger.logAt(level: Int, message: () -> Any?) {
    val tag = loggerTag
    if (Log.isLoggable(tag, level)) {
        Log.println(level, tag, message()?.toString() ?: "null")
    }
}
