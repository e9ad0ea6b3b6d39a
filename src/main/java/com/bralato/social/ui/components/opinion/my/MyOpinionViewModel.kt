/*
 * Builds a live, paged list of the user's opinions and exposes the current data source's loading
 * state. The factory shares one CompositeDisposable, and pages have size PAZE_SIZE with no
 * placeholders. Invalidation yields a new source and list; the disposable is released on clear.
 */
package com.bralato.social.ui.components.opinion.my

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.bralato.social.components.api.params.opinion.ParamOpinion
import com.bralato.social.components.api.source.DataSourceState
import com.bralato.social.components.api.source.opinion.OpinionDataSource
import com.bralato.social.components.api.source.opinion.OpinionMyDataSource
import com.bralato.social.components.api.source.opinion.OpinionMyDataSourceFactory
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class MyOpinionViewModel: ViewModel(), AnkoLogger {

    var liveResultOpinions: LiveData<PagedList<ParamOpinion>>
    private val compositeDisposable = CompositeDisposable()
    /**
     * Assigned in queryOpinion from init, so it is set before any public method can run.
     */
    private lateinit var mOpinionDataSourceFactory: OpinionMyDataSourceFactory

    init {
        liveResultOpinions = queryOpinion()
    }

    private fun queryOpinion(): LiveData<PagedList<ParamOpinion>> {
        mOpinionDataSourceFactory =
            OpinionMyDataSourceFactory(
                compositeDisposable,
                null
            )

        info("opinion viewmodel queryTopics")

        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(OpinionDataSource.PAZE_SIZE)
            .build()

        return LivePagedListBuilder(mOpinionDataSourceFactory, config).build()
    }

    fun invalidateOpinions() {
        // Only the factory's current searchSource is invalidated; the builder then asks the
        // factory for a replacement.
        mOpinionDataSourceFactory.searchSource.invalidate()
    }

    fun getOpinionState(): LiveData<DataSourceState> {
       // switchMap follows the state of whichever source the factory last posted, so the state
       // keeps working after invalidation; each call builds a new LiveData.
       return Transformations.switchMap(mOpinionDataSourceFactory.mutableLiveData, OpinionMyDataSource::state);
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing ends any subscriptions that the data sources added to the shared container.
        compositeDisposable.dispose()
    }

}
