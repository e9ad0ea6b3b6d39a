/*
 * Turns pages of ParamChatThread into rows of the app_chat_thread_item layout, each showing the
 * opponent's name and avatar, the last message and a time label. As a PagedListAdapter it diffs
 * successive lists with ParamChatThread.DIFF_CALLBACK and may return null for items not yet
 * loaded, which are not bound. Row taps are forwarded to the one listener set through setListener;
 * until it is set, taps do nothing.
 */
package com.bralato.social.ui.components.app.chat.thread

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bralato.social.R
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.params.chat.ParamChatThread
import com.bralato.social.components.chat.ChatHelper
import com.bralato.social.ui.UiHelper
import com.bralato.social.ui.common.avatar.AvatarResources
import com.bralato.social.utils.UtilDatePretty
import de.hdodenhof.circleimageview.CircleImageView
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class AppChatThreadAdapter : PagedListAdapter<ParamChatThread, AppChatThreadAdapter.ChatThreadHolder>(ParamChatThread.DIFF_CALLBACK), AnkoLogger {
    private var mAppChatThreadAdapterListener: AppChatThreadAdapterListener? = null

    private var mMyUserId=ApplicationMy.instance.appAccount.userId


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatThreadHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.app_chat_thread_item, parent, false)
        return ChatThreadHolder(view)
    }

    override fun onBindViewHolder(holder: ChatThreadHolder, position: Int) {
        if (position >= 0) {
            val item = getItem(position)
            if (item != null) {
                holder.bind(item)

                // Re-reads the item at click time, as the holder may have moved since binding
                holder.itemView.setOnClickListener {
                    // adapterPosition is -1 (RecyclerView.NO_POSITION) once the row is removed or
                    // while its position is pending, so such taps are dropped.
                    val adapterPosition=holder.adapterPosition
                    if(adapterPosition>=0) {
                        val clickedItem=getItem(adapterPosition)
                        if (clickedItem != null) {
                            mAppChatThreadAdapterListener?.onAppChatThreadAdapterItemClick(clickedItem)
                        }
                    }
                }
            }
        }

    }

    interface AppChatThreadAdapterListener{
        fun onAppChatThreadAdapterItemClick(chatThread: ParamChatThread)
    }


    fun setListener(listener: AppChatThreadAdapterListener) {
        mAppChatThreadAdapterListener = listener
    }

    inner class ChatThreadHolder(itemView: View) : RecyclerView.ViewHolder(itemView), AnkoLogger {
        private var vText: TextView = itemView.findViewById(R.id.chat_thread_user_name)
        var vImage: CircleImageView = itemView.findViewById(R.id.chat_thread_profile_pic)
        private var vSubText: TextView = itemView.findViewById(R.id.chat_thread_last_message)
        private var vTime: TextView = itemView.findViewById(R.id.chat_thread_last_message_time)

        fun bind(pData: ParamChatThread) {
            val lastMessage=pData.lm
            // A last message with txt shows it; one without txt is summarised by
            // ChatHelper.entityMessage; a thread with no last message gets an empty line, which
            // also clears text left by a recycled row.
            if (lastMessage!=null) {
                if(lastMessage.txt!=null){
                    vSubText.text=lastMessage.txt
                }else {
                    info { "time" }
                    vSubText.text = ChatHelper.entityMessage(lastMessage)
                }
            } else {
                vSubText.text = ""
            }

            val context= itemView.context
            // The thread's lts value and the row's context are passed to UtilDatePretty.getTimeAgo
            // to produce the time label.
            vTime.text= UtilDatePretty.getTimeAgo(pData.lts,context)

            // When getOpponent returns null, the name is set to null, which a TextView shows as
            // empty, and null avatar data is passed on to AvatarResources and bindImage.
            val opponent=  ChatHelper.getOpponent(pData.users)
            vText.text=opponent?.name
            val url=opponent?.avatarUrl
            val avatarResources=AvatarResources.getAvatarResources(opponent?.avatarRes)

            UiHelper.bindImage(context,vImage,avatarResources,url)


        }


    }
}
