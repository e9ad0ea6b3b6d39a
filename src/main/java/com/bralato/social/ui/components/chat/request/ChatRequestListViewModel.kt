/*
 * Exposes a paged LiveData list of chat requests, plus loading and running flags, to the UI.
 * Construction marks loading as true and builds the paged list once. That build also creates the
 * data source factory that invalidateList and getLoadingState read, so both rely on init having
 * run. The factory shares the composite disposable, which is cleared with the ViewModel.
 */
package com.bralato.social.ui.components.chat.request

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import com.bralato.social.components.api.params.chat.ParamChatRequest
import com.bralato.social.components.api.source.DataSourceState
import com.bralato.social.components.api.source.chat.request.ChatRequestDataSource
import com.bralato.social.components.api.source.chat.request.ChatRequestDataSourceFactory

import io.reactivex.rxjava3.disposables.CompositeDisposable

import org.jetbrains.anko.AnkoLogger

class ChatRequestListViewModel : ViewModel(), AnkoLogger {
    var isLoadingLivedata = MutableLiveData<Boolean>()
    var isRunningLivedata = MutableLiveData<Boolean>()
    var liveResults: LiveData<PagedList<ParamChatRequest>>

    private val compositeDisposable = CompositeDisposable()
    private lateinit var mSearchDataSourceFactory: ChatRequestDataSourceFactory

    init {
        isLoadingLivedata.value = true  // 먼저 Loading중이게 하자
        liveResults = query()
    }

    private fun query(): LiveData<PagedList<ParamChatRequest>> {
        // 생성자
        mSearchDataSourceFactory = ChatRequestDataSourceFactory(compositeDisposable)
        // package androidx.paging ... PagedList 라이브러리에 있는! 소스 페이징 구성 추적
        val config = PagedList.Config.Builder().setEnablePlaceholders(false)
            .setPageSize(ChatRequestDataSource.PAZE_SIZE)
            .build()
        // package androidx.paging ... Builder 메소드
        // LivePagedList - 생성된 페이징리스트
        // build() - (반환) 반환된 라이브 페이지 목록은 백그라운드 스레드에서 인스턴스화되므로 View 논리에서 직접 인스턴스화를 수행
        return LivePagedListBuilder<Int, ParamChatRequest>(mSearchDataSourceFactory, config).build()
    }

    /**
     * Stores the inverse of the loaded flag, so setLoading(true) sets isLoadingLivedata to false.
     */
    fun setLoading(isLoaded: Boolean) {
        isLoadingLivedata.value = !isLoaded
    }

    fun setIsRunning(isRunning: Boolean) {
        isRunningLivedata.value = isRunning
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }

    /**
     * Invalidating the current source makes the LivePagedListBuilder ask the factory for a new
     * one, which reloads the list from the first page.
     */
    fun invalidateList() {
        mSearchDataSourceFactory.searchSource.invalidate()
    }

    /**
     * Each call returns a new switchMap that follows whichever data source the factory last
     * published and emits that source's state.
     */
    fun getLoadingState() : LiveData<DataSourceState> {
        return Transformations.switchMap(mSearchDataSourceFactory.mutableLiveData) {
            dataSource -> dataSource.state
        }
    }
}
