/*
 * Builds a new RoomChatMessageDataSource each time Paging asks for one, for example after the
 * current source is invalidated. It keeps the newest source in dataSource and posts it to
 * mutableLiveData, so observers can follow the current source.
 */
package com.bralato.social.components.api.source.roomchat.message

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.bralato.social.components.api.params.roomchat.ParamRoomChatMessage
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class RoomChatMessageDataSourceFactory(
        private val compositeDisposable: CompositeDisposable,
        var threadId: String
) : DataSource.Factory<Int, ParamRoomChatMessage>(), AnkoLogger {

    var dataSource: RoomChatMessageDataSource? = null
    var mutableLiveData: MutableLiveData<RoomChatMessageDataSource> = MutableLiveData()

    override fun create(): DataSource<Int, ParamRoomChatMessage> {
        // An earlier source only causes this log line, and it is replaced below.
        dataSource?.let { info("cratede ----------------------------------") }
        // threadId is read here, so a changed threadId applies to the next source created.
        dataSource = RoomChatMessageDataSource(compositeDisposable, threadId)
        mutableLiveData.postValue(dataSource)
        return dataSource!!
    }
}
