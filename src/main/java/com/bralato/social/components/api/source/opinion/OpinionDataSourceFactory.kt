/*
 * Creates opinion data sources for a paged list and keeps the latest one, so a topic change can
 * invalidate it and the paging library calls create() again with the new topic.
 */
package com.bralato.social.components.api.source.opinion

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.bralato.social.components.api.params.opinion.ParamOpinion

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.jetbrains.anko.AnkoLogger

class OpinionDataSourceFactory(
    private val compositeDisposable: CompositeDisposable,
    private var topicId: String?
) : DataSource.Factory<Int, ParamOpinion>(), AnkoLogger {
    /**
     * Set only in create(), so changeTopic() must not run before the first create().
     */
    lateinit var searchSource: OpinionDataSource
    var mutableLiveData: MutableLiveData<OpinionDataSource> = MutableLiveData()

    fun changeTopic(pTopicId: String?) {
        topicId = pTopicId
        searchSource.invalidate()
    }

    override fun create(): DataSource<Int, ParamOpinion> {
        searchSource = OpinionDataSource(compositeDisposable, topicId)
        // Publishes each new source so observers can follow its state.
        mutableLiveData.postValue(searchSource)
        return searchSource
    }
}
