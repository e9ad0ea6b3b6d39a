/*
 * Builds a paged list of topics for a screen and exposes its loading state. query() runs once from
 * init and creates the factory whose data sources fetch the pages. invalidateList() drops the
 * current source, and getState() follows whichever source is current. The one CompositeDisposable
 * is handed to every source and disposed in onCleared, which ends all of their pending requests.
 */
package com.bralato.social.ui.common.topic.fliter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.bralato.social.components.api.params.topic.ParamTopic
import com.bralato.social.components.api.source.DataSourceState
import com.bralato.social.ui.common.topic.fliter.source.TopicDataSource
import com.bralato.social.ui.common.topic.fliter.source.TopicDataSourceFactory

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.jetbrains.anko.AnkoLogger

class TopicListViewModel: ViewModel(), AnkoLogger {

    private lateinit var mSearchDataSourceFactory: TopicDataSourceFactory
    private val compositeDisposable = CompositeDisposable()

    var isRunningLivedata: MutableLiveData<Boolean> = MutableLiveData()
    var liveResults: LiveData<PagedList<ParamTopic>>

    /**
     * Starts as running; calling setLoading with true flips it to false.
     */
    init {
        isRunningLivedata.value = true
        liveResults = query()
    }

    private fun query(): LiveData<PagedList<ParamTopic>> {
        mSearchDataSourceFactory = TopicDataSourceFactory(compositeDisposable)
        var config = PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(TopicDataSource.PAZE_SIZE)
                .build()

        return LivePagedListBuilder(mSearchDataSourceFactory, config).build()
    }

    /**
     * Paging then calls the factory's create() again, so a fresh source restarts loading from
     * offset 0.
     */
    fun invalidateList(){
        mSearchDataSourceFactory.searchSource.invalidate()
    }

    fun setLoading(isLoaded: Boolean){
        isRunningLivedata.value = !isLoaded
    }

    /**
     * switchMap re-subscribes to each new source's state as the factory posts it, so observers
     * keep following the current source after invalidation.
     */
    fun getState(): LiveData<DataSourceState> = Transformations.switchMap<TopicDataSource,
            DataSourceState>(mSearchDataSourceFactory.mutableLiveData, TopicDataSource::state
    )

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

}
