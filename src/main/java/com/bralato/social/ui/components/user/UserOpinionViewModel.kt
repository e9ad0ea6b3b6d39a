/*
 * Pages one user's opinions into LiveData for the UI and exposes the loading state of whichever
 * data source is current. A single factory, built with userId and a CompositeDisposable the
 * ViewModel owns, is handed to LivePagedListBuilder, which asks it for sources as pages are
 * needed. onCleared disposes that composite.
 */
package com.bralato.social.ui.components.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.bralato.social.components.api.params.opinion.ParamOpinion
import com.bralato.social.components.api.source.DataSourceState
import com.bralato.social.components.api.source.opinion.OpinionUserDataSource
import com.bralato.social.components.api.source.opinion.OpinionUserDataSourceFactory
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The opinions of one user, of every topic, paged as in MyOpinionViewModel.
 */
class UserOpinionViewModel(userId: String) : ViewModel() {

    var liveResultOpinions: LiveData<PagedList<ParamOpinion>>
    private val compositeDisposable = CompositeDisposable()
    /**
     * Declared before init, so it is already built when init hands it to LivePagedListBuilder and
     * when opinionState reads its mutableLiveData.
     */
    private val mOpinionDataSourceFactory =
        OpinionUserDataSourceFactory(compositeDisposable, null, userId)

    init {
        // With placeholders off, the list holds only loaded items and grows as pages arrive.
        val config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(OpinionUserDataSource.PAZE_SIZE)
            .build()
        // The paged LiveData starts loading only once it has an active observer.
        liveResultOpinions = LivePagedListBuilder(mOpinionDataSourceFactory, config).build()
    }

    /**
     * Follows the state of whichever source the factory created last.
     */
    val opinionState: LiveData<DataSourceState> =
        Transformations.switchMap(mOpinionDataSourceFactory.mutableLiveData) { it.state }

    override fun onCleared() {
        super.onCleared()
        // dispose, unlike clear, also makes the composite drop any later add at once.
        compositeDisposable.dispose()
    }

}
