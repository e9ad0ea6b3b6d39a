/*
 * Pages an opinion's comments and, on demand, the replies under one chosen comment. Each is
 * exposed as LiveData of a PagedList, plus LiveData of its loading state. The comment pager is
 * built at construction. The reply pager exists only after invalidateReply is first called with a
 * non-null comment, so liveResultReplies and getRepliesState stay null until then. Both factories
 * share one CompositeDisposable, which onCleared disposes.
 */
package com.bralato.social.ui.components.opinion.detail

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.bralato.social.components.api.params.comment.ParamComment
import com.bralato.social.components.api.source.DataSourceState
import com.bralato.social.components.api.source.comment.CommentDataSourceFactory
import com.bralato.social.components.api.source.opinion.OpinionDataSource
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.jetbrains.anko.AnkoLogger

class OpinionDetailViewModel(var opinionId:String) : ViewModel(), AnkoLogger{
    private val compositeDisposable = CompositeDisposable()

    var liveResultComments:LiveData<PagedList<ParamComment>>
    private lateinit var mCommentDataSourceFactory:CommentDataSourceFactory
    var liveResultReplies:LiveData<PagedList<ParamComment>>? = null
    /**
     * Parent comment whose replies are loaded; while it is null, invalidateReply() does nothing.
     */
    private var mParentComment:ParamComment? = null
    private var mRepliesDataSourceFactory: CommentDataSourceFactory? = null

    init {
        liveResultComments = queryComment()
    }

    private fun queryComment():LiveData<PagedList<ParamComment>> {
        // Passes null as the third argument, where initReplyDataSource passes the parent comment
        // id.
        mCommentDataSourceFactory = CommentDataSourceFactory(compositeDisposable,opinionId,null)
        if(Log.isLoggable(loggerTag,Log.INFO)) Log.i(loggerTag,"opinion viewmodel queryTopics")

        val config =
            PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(OpinionDataSource.PAZE_SIZE)
                .build()

        return  LivePagedListBuilder(mCommentDataSourceFactory, config)
            .build()
    }

    fun invalidateComments(){
        // Invalidating the current source makes LivePagedListBuilder ask the factory for a new one
        // and emit a fresh list from the first page.
        mCommentDataSourceFactory.searchSource.invalidate()
    }

    fun getCommentState():LiveData<DataSourceState>{
        // Follows whichever source the factory last posted to mutableLiveData, so the state keeps
        // updating across invalidations; each call builds a new LiveData.
        return Transformations.switchMap(
            mCommentDataSourceFactory.mutableLiveData
        ) {
            it.state
        }
    }

    private fun initReplyDataSource(comment: ParamComment){
        mParentComment = comment
        mRepliesDataSourceFactory = CommentDataSourceFactory(compositeDisposable,opinionId,comment.id)
        if(Log.isLoggable(loggerTag,Log.INFO)) Log.i(loggerTag,"opinion viewmodel queryTopics")

        val config =
            PagedList.Config.Builder()
                .setEnablePlaceholders(false)
                .setPageSize(OpinionDataSource.PAZE_SIZE)
                .build()

        liveResultReplies = LivePagedListBuilder(mRepliesDataSourceFactory!!, config)
            .build()
    }

    fun invalidateReply(comment:ParamComment?){
        // The first non-null comment builds the reply pager; a null comment before that is
        // ignored.
        if(mRepliesDataSourceFactory == null){
            comment?.let {
                initReplyDataSource(it)
            }
        }else{
            // Later calls reuse the factory; a null comment here clears the parent, so the
            // following reload does nothing.
            mParentComment = comment
            invalidateReply()
        }
    }

    fun invalidateReply(){
        mParentComment?.let {
            // Reload the current source when switching the parent comment did not trigger a reload
            if(mRepliesDataSourceFactory == null || ! mRepliesDataSourceFactory!!.changeParentComment(it.id)){
                mRepliesDataSourceFactory?.searchSource?.invalidate()
            }
        }
    }

    fun getRepliesState():LiveData<DataSourceState>?{
        // Returns null until the reply factory exists.
        return  mRepliesDataSourceFactory?.let {
            if(Log.isLoggable(loggerTag,Log.INFO)) Log.i(loggerTag,"OpinionDetailViewModel: getReliesState")
            Transformations.switchMap(
                it.mutableLiveData
            ) {
                it.state
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Ends work still held by either factory's subscriptions.
        compositeDisposable.dispose()
    }
}
