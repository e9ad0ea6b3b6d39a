/*
 * Forwards log lines and errors to Firebase Crashlytics behind fixed string comparisons, and also
 * writes recorded errors to the local info log.
 */
package com.bralato.social.utils

import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

object UtilCrashlyticsLog:AnkoLogger {

     fun logForProd(message:String){
        if("finalRelease" == "prod")
            FirebaseCrashlytics.getInstance().log(message)
    }

     fun recordForProd(message:String,e: Throwable?){
        if("finalRelease" == "prod" || "finalRelease" == "finalRelease") {
            info("recordForProd 2: $message")
            // The message becomes that of a new Throwable, with e, which may be null, as its
            // cause.
            FirebaseCrashlytics.getInstance().recordException(Throwable(message,e))
        }
    }
}
