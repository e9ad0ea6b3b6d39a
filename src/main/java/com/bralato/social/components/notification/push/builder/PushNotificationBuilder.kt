/*
 * A NotificationCompat.Builder subclass that waits until build() to apply channel-specific
 * styling. setChannel only records the channel string, and build() runs initBuild to set color,
 * priority, channel id, group and small icon before it calls the superclass. setChannel must
 * therefore be called before build().
 */
package com.bralato.social.components.notification.push.builder

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.bralato.social.R

class PushNotificationBuilder(private val context : Context) : androidx.core.app.NotificationCompat.Builder(context, "app_level"){

    @Retention(AnnotationRetention.SOURCE)
    annotation class Channel


    companion object{
        fun with(context : Context) : PushNotificationBuilder{
            return PushNotificationBuilder(context)
        }
    }
    private var channel : String? = null

    fun setChannel(@Channel channel: String): PushNotificationBuilder {
       this.channel = channel
        return this
    }


       private fun initBuild() {
        
        // Both known channels get the same color, and only "Normal_Chat" also raises priority to
        // max; any other channel value gets neither.
        if (channel == "app_level"){
            setColor(ContextCompat.getColor(context, R.color.md_black_1000))
        } else if (channel == "Normal_Chat"){
            setPriority(NotificationCompat.PRIORITY_MAX)
            setColor(ContextCompat.getColor(context, R.color.md_black_1000))
        }

        // This throws NullPointerException if setChannel was never called. The channel string is
        // also used as the group key.
        setChannelId(channel!!)
        setGroup(channel)
        setSmallIcon(R.drawable.ic_flaticon_black)

    }

    override fun build(): Notification {
        initBuild()
        return super.build()
    }

}
