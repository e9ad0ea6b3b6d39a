/*
 * Creates OpinionMyDataSource instances for the paging library and publishes each new source
 * through mutableLiveData so observers can reach its state and retry. changeTopic invalidates the
 * current source, which makes the paging library call create() again with the new topic.
 */
package com.bralato.social.components.api.source.opinion

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.bralato.social.components.api.params.opinion.ParamOpinion
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.jetbrains.anko.AnkoLogger

class OpinionMyDataSourceFactory(
    private val compositeDisposable: CompositeDisposable,
    private var topicId: String?
) : DataSource.Factory<Int, ParamOpinion>(), AnkoLogger {
    lateinit var searchSource: OpinionMyDataSource
    var mutableLiveData: MutableLiveData<OpinionMyDataSource> =
        MutableLiveData()

    fun changeTopic(pTopicId: String?) {
        topicId = pTopicId
        // This needs create() to have run first, or the lateinit searchSource access throws.
        searchSource.invalidate()
    }

    override fun create(): DataSource<Int, ParamOpinion> {
        searchSource =
            OpinionMyDataSource(compositeDisposable, topicId)
        mutableLiveData.postValue(searchSource)
        return searchSource
    }
}
