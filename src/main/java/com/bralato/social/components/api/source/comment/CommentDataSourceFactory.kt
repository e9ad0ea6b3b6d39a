/*
 * Creates CommentDataSource instances for the Paging library from the current opinion and parent
 * comment ids, and keeps the newest in searchSource. Changing either id invalidates that source,
 * and Paging then asks create() for a replacement that reads the new id, so the list reloads from
 * offset 0. Both change methods need create() to have run first, because searchSource is lateinit.
 */
package com.bralato.social.components.api.source.comment

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.bralato.social.components.api.params.comment.ParamComment
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.jetbrains.anko.AnkoLogger

class CommentDataSourceFactory(private val compositeDisposable: CompositeDisposable, private var opinionId: String, private var parentCommnetId: String?) :
    DataSource.Factory<Int, ParamComment>(), AnkoLogger {

    var mutableLiveData: MutableLiveData<CommentDataSource> = MutableLiveData()
    lateinit var searchSource: CommentDataSource

    /**
     * Always reloads, even when the id is unchanged.
     */
    fun changeOpinion(pOpinionId: String) {
        opinionId = pOpinionId
        searchSource.invalidate()
    }

    /**
     * Returns true only when the id differed and a reload began, and passing the current value,
     * null included, leaves the list as it is.
     */
    fun changeParentComment(pParentCommentId: String?): Boolean {
        if(parentCommnetId != pParentCommentId) {
            parentCommnetId = pParentCommentId
            searchSource.invalidate()
            return true
        } else {
            return false
        }
    }

    override fun create(): DataSource<Int, ParamComment> {
        searchSource = CommentDataSource(compositeDisposable, opinionId, parentCommnetId)
        mutableLiveData.postValue(searchSource)
        return searchSource
    }
}
