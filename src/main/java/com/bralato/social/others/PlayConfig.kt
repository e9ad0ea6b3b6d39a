package com.bralato.social.others

import android.content.Context
import android.net.Uri

/**
 * What RxAudioPlayer plays: a uri opened with a context. Built by PlayConfig.uri(context, uri).build().
 */
class PlayConfig private constructor(internal val context: Context, internal val uri: Uri) {

    class Builder internal constructor(private val context: Context?, private val uri: Uri?) {

        /**
         * Null when the context or the uri is missing.
         */
        fun build(): PlayConfig? {
            if (context == null || uri == null) return null
            return PlayConfig(context.applicationContext, uri)
        }
    }

    companion object {
        @JvmStatic
        fun uri(context: Context?, uri: Uri?): Builder = Builder(context, uri)
    }
}
