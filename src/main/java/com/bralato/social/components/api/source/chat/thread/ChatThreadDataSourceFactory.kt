/*
 * Builds a new ChatThreadDataSource each time the Paging library asks for one and keeps the latest
 * in dataSource, so callers can reach the source in use.
 */
package com.bralato.social.components.api.source.chat.thread

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.bralato.social.components.api.params.chat.ParamChatThread
import org.jetbrains.anko.AnkoLogger

class ChatThreadDataSourceFactory : DataSource.Factory<Int, ParamChatThread>(), AnkoLogger {
    private val mutableLiveData: MutableLiveData<ChatThreadDataSource> = MutableLiveData()
    /**
     * Only create() sets this, so reading it before the first create() throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataSource: ChatThreadDataSource

    override fun create(): DataSource<Int, ParamChatThread> {
        dataSource = ChatThreadDataSource()
        mutableLiveData.postValue(dataSource)
        return dataSource
    }
}
