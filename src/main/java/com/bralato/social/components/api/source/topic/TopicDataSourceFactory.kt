/*
 * Creates a fresh TopicDataSource each time Paging asks, keeps it in searchSource and posts it to
 * mutableLiveData, so each new source reads the saved language again.
 */
package com.bralato.social.components.api.source.topic

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.bralato.social.components.api.params.topic.ParamTopic
import org.jetbrains.anko.AnkoLogger

class TopicDataSourceFactory : DataSource.Factory<Int, ParamTopic>(), AnkoLogger {

    /**
     * Because this is lateinit, reading it before the first create throws.
     */
    lateinit var searchSource: TopicDataSource
    private var mutableLiveData = MutableLiveData<TopicDataSource>()

    override fun create(): DataSource<Int, ParamTopic> {
        searchSource = TopicDataSource()
        mutableLiveData.postValue(searchSource)
        return searchSource
    }
}
