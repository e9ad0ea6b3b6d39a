/*
 * Builds a new FriendDataSource on the shared CompositeDisposable whenever the Paging library asks
 * for one, such as after invalidation. It also posts the new source through mutableLiveData, so
 * observers can follow the current source and its state.
 */
package com.bralato.social.components.api.source.friends

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.bralato.social.components.api.params.friend.ParamFriend
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.jetbrains.anko.AnkoLogger

class FriendDataSourceFactory constructor(
    private val compositeDisposable: CompositeDisposable
) : DataSource.Factory<Int, ParamFriend>(), AnkoLogger {
    var mutableLiveData: MutableLiveData<FriendDataSource> = MutableLiveData()
    lateinit var searchSource: FriendDataSource

    override fun create(): DataSource<Int, ParamFriend> {
        searchSource = FriendDataSource(compositeDisposable)
        mutableLiveData.postValue(searchSource)
        return searchSource
    }
}
