package com.bralato.social.components.notification

import com.bralato.social.components.notification.params.ParamNotificationMessage
import com.google.gson.Gson
import com.google.gson.GsonBuilder

object NotificationModelCreator {
    fun parseMessageString(messageString: String):ParamNotificationMessage
    {
        val gson= GsonBuilder().create()
        var parsedMessage= ParamNotificationMessage()
        try{
            parsedMessage = gson.fromJson(messageString,ParamNotificationMessage::class.java)
            // An entity that arrives as a JSON object is serialised back to a string, so callers
            // always get the entity as JSON text; a missing entity stays null.
            if (parsedMessage.entity != null && parsedMessage.entity !is String){
                parsedMessage.entity = Gson().toJson(parsedMessage.entity)
            }

        }catch (e:Exception){
            e.printStackTrace()
        }

        return parsedMessage
    }

}
