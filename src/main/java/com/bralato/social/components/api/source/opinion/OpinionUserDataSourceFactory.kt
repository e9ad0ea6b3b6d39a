/*
 * Creates OpinionUserDataSource instances for the paging library and keeps the latest one
 * reachable. Each create builds a source from the current topic and user and publishes it on
 * mutableLiveData so observers can read its state or call retry. changeTopic stores the new topic
 * and invalidates the current source, which makes paging call create again with that topic.
 */
package com.bralato.social.components.api.source.opinion

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import com.bralato.social.components.api.params.opinion.ParamOpinion

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.jetbrains.anko.AnkoLogger

class OpinionUserDataSourceFactory(
    private val compositeDisposable: CompositeDisposable,
    private var topicId: String?,
    private var userId: String
) :
    DataSource.Factory<Int, ParamOpinion>(), AnkoLogger {

    /**
     * Set only by create, so calling changeTopic before the first create throws
     * UninitializedPropertyAccessException.
     */
    lateinit var searchSource: OpinionUserDataSource

    var mutableLiveData: MutableLiveData<OpinionUserDataSource> = MutableLiveData()

    fun changeTopic(pTopicId: String?) {
        topicId = pTopicId
        searchSource.invalidate()
    }

    override fun create(): DataSource<Int, ParamOpinion> {
        searchSource = OpinionUserDataSource(
            compositeDisposable = compositeDisposable, topicId = topicId, userId = userId)
        mutableLiveData.postValue(searchSource)
        return searchSource
    }
}
