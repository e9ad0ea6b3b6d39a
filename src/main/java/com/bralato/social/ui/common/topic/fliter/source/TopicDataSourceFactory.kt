/*
 * Creates a new topic data source whenever the paged list asks for one, which happens each time
 * the previous source is invalidated. It keeps the newest source in searchSource so invalidateList
 * reaches it, and posts it to mutableLiveData so observers switch to its state.
 */
package com.bralato.social.ui.common.topic.fliter.source

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.bralato.social.components.api.params.topic.ParamTopic

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.jetbrains.anko.AnkoLogger

class TopicDataSourceFactory(private val compositeDisposable: CompositeDisposable)
    : DataSource.Factory<Int, ParamTopic>(), AnkoLogger {

    lateinit var searchSource: TopicDataSource
    var mutableLiveData = MutableLiveData<TopicDataSource>()

    override fun create(): DataSource<Int, ParamTopic> {
        searchSource = TopicDataSource(compositeDisposable)
        // Uses postValue so the source can be published from whatever thread paging calls create
        // on.
        mutableLiveData.postValue(searchSource)
        return searchSource
    }
}
