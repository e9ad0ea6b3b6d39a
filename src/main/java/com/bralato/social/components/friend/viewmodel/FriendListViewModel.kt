/*
 * Exposes a paged list of friends and the loading state of the data source that currently feeds
 * it. Creating the view model runs query() through the liveResults initializer, which builds the
 * factory around the shared CompositeDisposable. onCleared disposes every subscription held in
 * that container.
 */
package com.bralato.social.components.friend.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.bralato.social.components.api.params.friend.ParamFriend
import com.bralato.social.components.api.source.DataSourceState
import com.bralato.social.components.api.source.friends.FriendDataSource
import com.bralato.social.components.api.source.friends.FriendDataSourceFactory
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.jetbrains.anko.AnkoLogger

class FriendListViewModel : ViewModel(), AnkoLogger {

    private val compositeDisposable = CompositeDisposable()

    private lateinit var mDataSourceFactory: FriendDataSourceFactory

    private fun query(): LiveData<PagedList<ParamFriend>> {
        // This is set during construction, so getOpinionState never sees an uninitialized factory.
        // compositeDisposable is declared above, so it is already initialized at this point.
        mDataSourceFactory = FriendDataSourceFactory(compositeDisposable)
        val config: PagedList.Config = PagedList.Config.Builder()
            .setEnablePlaceholders(false)
            .setPageSize(FriendDataSource.LIMIT)
            .build()
        return LivePagedListBuilder(mDataSourceFactory, config).build()
    }

    fun getOpinionState(): LiveData<DataSourceState> {
        // switchMap follows the factory's latest data source and drops the state of the one before
        // it. Each call returns a new LiveData.
        return Transformations.switchMap(mDataSourceFactory.mutableLiveData) {
            it.state
        }
    }

    var liveResults: LiveData<PagedList<ParamFriend>> = query()

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }
}
