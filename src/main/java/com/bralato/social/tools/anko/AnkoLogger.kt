package com.bralato.social.tools.anko

import android.util.Log

/**
 * Gives a class a log tag and the logging calls of Logging.kt, all over android.util.Log.
 */
interface AnkoLogger {
    /**
     * The class's simple name, cut to the 23 characters that Log.isLoggable accepts.
     */
    val loggerTag: String
        get() = getTag(javaClass)

    /**
     * Also declared here, not only in Logging.kt, so that implementers call logi without importing
     * it.
     */
    fun logi(message: Any?) {
        logAt(Log.INFO, message, null)
    }

    fun logi(message: () -> Any?) {
        logAt(Log.INFO, message)
    }
}

private fun getTag(clazz: Class<*>): String {
    val tag = clazz.simpleName
    return if (tag.length <= 23) tag else tag.substring(0, 23)
}
