/*
 * Parses an error response body as JSON into a ResError and returns its message; if reading or
 * parsing throws, it prints the stack trace and returns the default ResError's message instead.
 */
package com.bralato.social.components.api

import com.bralato.social.components.api.params.error.ResError
import com.google.gson.Gson
import okhttp3.ResponseBody

class ErrorMessageHelper {
    companion object {
        fun getMessage(body: ResponseBody): String? {
            var errorMessage = ResError()
            try {
                errorMessage = Gson().fromJson(
                    body.string(),
                    ResError::class.java
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return errorMessage.message
        }
    }
}
