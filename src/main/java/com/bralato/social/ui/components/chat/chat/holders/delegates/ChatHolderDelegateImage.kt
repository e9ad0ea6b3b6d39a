/*
 * Shows an image message: it cancels whatever Glide was loading into the image view, loads the
 * message's image with its thumbnail as an early preview, and sets the time label.
 */
package com.bralato.social.ui.components.chat.chat.holders.delegates

import android.view.View
import android.widget.TextView

import com.bralato.social.R
import com.bralato.social.components.api.params.chat.ParamChatMessage
import com.bralato.social.components.api.params.image.ParamImage
import com.bralato.social.ui.components.chat.chat.base.ChatHolderDelegateBase
import com.bumptech.glide.Glide
import com.makeramen.roundedimageview.RoundedImageView

class ChatHolderDelegateImage (itemView: View) : ChatHolderDelegateBase(itemView) {
    protected var vImage: RoundedImageView

    var vMessageTime: TextView


    init {

        vImage = itemView.findViewById(R.id.chat_bubble_media_image)
        vMessageTime = itemView.findViewById(R.id.chat_bubble_media_time)
    }



    override fun bind(chatMessage: ParamChatMessage) {
        // Clearing the old request and drawable first keeps a recycled row from showing, or later
        // receiving, the previous message's image.
        Glide.with(vImage).clear(vImage)
        vImage.setImageDrawable(null)
        // Only a ParamImage in e triggers a load. Otherwise the view stays empty, but the time is
        // still set.
        if (chatMessage.e !== null && chatMessage.e is ParamImage) {
            var imageParam = chatMessage.e as ParamImage
            bindImage(imageParam)
        }
        setHourTime(chatMessage.ts, vMessageTime)
    }

    override fun bind(chatMessage: ParamChatMessage, payloads: List<Any>) {

    }

    private fun bindImage(paramImage: ParamImage) {
        var imageUrl = paramImage.url
        // A null url leaves the view cleared and loads no thumbnail either.
        if (imageUrl != null) {

            // Glide shows the thumbnail request while the full image loads and drops it once the
            // full image arrives.
            var thumbnailRequest = Glide.with(vImage)
                .load(paramImage.thumbnailUrl)

            // Glide load image and put into image-view
            Glide.with(vImage)
                .load(imageUrl)
                .thumbnail(thumbnailRequest)
                .into(vImage)


        }
    }
}
