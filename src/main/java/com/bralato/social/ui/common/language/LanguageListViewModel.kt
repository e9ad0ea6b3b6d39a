/*
 * Builds the paged language list from a data source factory and exposes the current source's
 * loading state. Subscriptions created by the sources go into one CompositeDisposable, which is
 * disposed when the view model is cleared.
 */
package com.bralato.social.ui.common.language

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.bralato.social.components.api.params.topic.ParamLanguage
import com.bralato.social.components.api.source.DataSourceState
import com.bralato.social.components.api.source.language.LanguageDataSource
import com.bralato.social.components.api.source.language.LanguageDataSourceFactory
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.jetbrains.anko.AnkoLogger

class LanguageListViewModel : ViewModel(), AnkoLogger {
    private lateinit var mDataSourceFactory: LanguageDataSourceFactory
    private val compositeDisposable = CompositeDisposable()
    /**
     * Must stay below compositeDisposable. query runs during construction, passes that disposable
     * to the factory, and initializes mDataSourceFactory, which getOpinionState needs.
     */
    var liveResults = query()

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }

    private fun query(): LiveData<PagedList<ParamLanguage>> {
        mDataSourceFactory = LanguageDataSourceFactory(compositeDisposable)
        val config = PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(LanguageDataSource.PAZE_SIZE)
                .build()

        return LivePagedListBuilder(mDataSourceFactory, config).build()
    }

    /**
     * Each call builds a new switchMap that switches to the state of every data source the factory
     * publishes.
     */
    fun getOpinionState(): LiveData<DataSourceState> {
        return Transformations.switchMap(mDataSourceFactory.mutableLiveData
        ) { source: LanguageDataSource -> source.state }
    }
}
