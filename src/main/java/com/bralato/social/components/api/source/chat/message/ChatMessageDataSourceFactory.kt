/*
 * Builds a new ChatMessageDataSource for the stored thread ID on each create call, keeps the
 * latest one in dataSource and posts it to a private LiveData.
 */
package com.bralato.social.components.api.source.chat.message

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.bralato.social.components.api.params.chat.ParamChatMessage
import org.jetbrains.anko.AnkoLogger

class ChatMessageDataSourceFactory(paramChatThreadId: String): DataSource.Factory<Int, ParamChatMessage>(), AnkoLogger {

    var paramChatThreadId = paramChatThreadId
    private var mutableLiveData : MutableLiveData<ChatMessageDataSource> = MutableLiveData()

    /**
     * lateinit: reading it before the first create call throws.
     */
    lateinit var dataSource: ChatMessageDataSource

    override fun create(): DataSource<Int, ParamChatMessage> {
        dataSource =
            ChatMessageDataSource(paramChatThreadId)

        mutableLiveData.postValue(dataSource)
        return dataSource
    }
}
