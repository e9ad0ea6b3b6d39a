/*
 * Creates a new LanguageDataSource on the shared CompositeDisposable each time the Paging library
 * needs one, keeps it in searchSource, and posts it through mutableLiveData. Observers can then
 * reach the current source's state and call its retry().
 */
package com.bralato.social.components.api.source.language

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.bralato.social.components.api.params.topic.ParamLanguage
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.jetbrains.anko.AnkoLogger

class LanguageDataSourceFactory constructor(
        private val compositeDisposable: CompositeDisposable
) : DataSource.Factory<Int, ParamLanguage>(), AnkoLogger {
    lateinit var searchSource: LanguageDataSource
    var mutableLiveData:MutableLiveData<LanguageDataSource> = MutableLiveData()
    override fun create(): DataSource<Int, ParamLanguage> {
        searchSource = LanguageDataSource(compositeDisposable)
        mutableLiveData.postValue(searchSource)
        return searchSource
    }

}
