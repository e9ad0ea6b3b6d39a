/*
 * Converts an untyped payload into a ParamImage by writing it to JSON with Gson and reading it
 * back.
 */
package com.bralato.social.components.chat

import com.bralato.social.components.api.params.image.ParamImage
import com.google.gson.GsonBuilder

import org.jetbrains.anko.AnkoLogger

object ChatMessageModelCreator : AnkoLogger {

    fun image(data : Any?) : ParamImage {
        val gson = GsonBuilder().create()
        var image = ParamImage()
        // For null data or a failed conversion, an empty ParamImage is returned instead of an
        // exception.
        try {
            if (data != null) {
                image = gson.fromJson(gson.toJson(data), ParamImage::class.java)
            }
        } catch (e : Exception) {
            e.printStackTrace()
        }

        return image
    }
}
