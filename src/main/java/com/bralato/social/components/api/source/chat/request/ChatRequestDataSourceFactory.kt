/*
 * Builds a new ChatRequestDataSource whenever the Paging library asks, all sharing one
 * CompositeDisposable, and posts each to mutableLiveData so observers can reach its state.
 * searchSource holds the most recent one and is unset until create first runs.
 */
package com.bralato.social.components.api.source.chat.request

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.bralato.social.components.api.params.chat.ParamChatRequest

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.jetbrains.anko.AnkoLogger

class ChatRequestDataSourceFactory(private val compositeDisposable: CompositeDisposable) : DataSource.Factory<Int, ParamChatRequest>(), AnkoLogger {

    lateinit var searchSource: ChatRequestDataSource
    var mutableLiveData: MutableLiveData<ChatRequestDataSource> = MutableLiveData()
    override fun create(): DataSource<Int, ParamChatRequest> {
        searchSource = ChatRequestDataSource(compositeDisposable)
        mutableLiveData.postValue(searchSource)
        return searchSource

    }

}
