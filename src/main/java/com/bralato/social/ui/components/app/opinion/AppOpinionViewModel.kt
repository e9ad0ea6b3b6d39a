/*
 * Builds two paged lists for the opinion screen: topics, and opinions filtered by the selected
 * topic id. Each list is fed by its own data source factory, and both factories share one
 * CompositeDisposable, which is disposed when the view model is cleared. Callers change the filter
 * with invalidateForTopicChange or reset it with invalidateForLanguage, and watch loading progress
 * through getTopicState and getOpinionState.
 */
package com.bralato.social.ui.components.app.opinion

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.bralato.social.components.api.params.opinion.ParamOpinion
import com.bralato.social.components.api.params.topic.ParamTopic
import com.bralato.social.components.api.source.DataSourceState
import com.bralato.social.components.api.source.opinion.OpinionDataSource
import com.bralato.social.components.api.source.opinion.OpinionDataSourceFactory
import com.bralato.social.ui.common.topic.fliter.source.TopicDataSource
import com.bralato.social.ui.common.topic.fliter.source.TopicDataSourceFactory
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class AppOpinionViewModel : ViewModel(), AnkoLogger {
    private val compositeDisposable = CompositeDisposable()
    /**
     * Property initializers run top to bottom, so this call also assigns mTopicDataSourceFactory.
     * The lateinit factories below must stay without initializers, or they would overwrite what
     * these calls set.
     */
    var liveResultTopics: LiveData<PagedList<ParamTopic>> = queryTopics()
    /**
     * mCurrentTopicId is still null when this runs, so the first opinion list has no topic filter.
     */
    var liveResultOpinions: LiveData<PagedList<ParamOpinion>> = queryOpinion()
    private lateinit var mTopicDataSourceFactory: TopicDataSourceFactory
    private lateinit var mOpinionDataSourceFactory: OpinionDataSourceFactory
    private var mCurrentTopicId: String? = null

    private fun queryTopics(): LiveData<PagedList<ParamTopic>> {
        mTopicDataSourceFactory =
            TopicDataSourceFactory(compositeDisposable)

        info { "opinion viewmodel queryTopics" }

        val pagedListConfig =
            PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(TopicDataSource.PAZE_SIZE)
                .build()

        // Pages hold PAZE_SIZE items and placeholders are off, so the list grows only as pages
        // load.
        return LivePagedListBuilder(mTopicDataSourceFactory, pagedListConfig)
            .build()
    }

    private fun invalidateTopics() {
        mTopicDataSourceFactory.searchSource.invalidate()
    }

    private fun queryOpinion(): LiveData<PagedList<ParamOpinion>> {
        mOpinionDataSourceFactory =
            OpinionDataSourceFactory(compositeDisposable, mCurrentTopicId)

        info { "opinion viewmodel queryTopics" }

        val pagedListConfig =
            PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(OpinionDataSource.PAZE_SIZE)
                .build()

        return LivePagedListBuilder(mOpinionDataSourceFactory, pagedListConfig)
            .build()
    }

    private fun changeOpinions() {
        mOpinionDataSourceFactory.changeTopic(mCurrentTopicId)
    }

    fun invalidateOpinions() {
        mOpinionDataSourceFactory.searchSource.invalidate()
    }

    /**
     * A language change clears the topic filter first, so the opinions reload with a null topic.
     */
    fun invalidateForLanguage() {
        mCurrentTopicId = null
        invalidateTopics()
        changeOpinions()
    }

    /**
     * A null topic always passes through and clears the filter. For example, with current id "a",
     * topic "a" returns early, while topic "b" or null replaces the id and reloads.
     */
    fun invalidateForTopicChange(topic: ParamTopic?) {
        // Nothing to reload when the same topic is selected again
        if (mCurrentTopicId != null) {
            if (topic != null && mCurrentTopicId == topic.id) {
                return
            }

        }
        mCurrentTopicId = topic?.id
        changeOpinions()
    }

    /**
     * switchMap follows the state of whichever data source the factory's mutableLiveData currently
     * holds, and each call returns a new LiveData.
     */
    fun getTopicState(): LiveData<DataSourceState> =
        Transformations.switchMap(mTopicDataSourceFactory.mutableLiveData, TopicDataSource::state)

    fun getOpinionState(): LiveData<DataSourceState> =
        Transformations.switchMap(mOpinionDataSourceFactory.mutableLiveData, OpinionDataSource::state)

    override fun onCleared() {
        super.onCleared()
        // Cancels the subscriptions of both factories, since they share this one container.
        compositeDisposable.dispose()
    }
}
