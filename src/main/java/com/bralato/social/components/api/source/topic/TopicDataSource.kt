/*
 * Loads the topic list page by page for Paging, using a Firebase ID token and the language code
 * saved in LanguagePref, or "en" when none is saved. Page keys are offsets into the list that step
 * by PAZE_SIZE. Both loads subscribe without blocking and without observeOn, so callbacks run on
 * the thread the request emits on, and only the Toast is moved to the main thread. The first load
 * also sends a loading event through TbEvent, whether it succeeds or fails.
 */
package com.bralato.social.components.api.source.topic

import android.widget.Toast
import androidx.paging.PageKeyedDataSource
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.topic.ParamLanguage
import com.bralato.social.components.api.params.topic.ParamTopic
import com.bralato.social.components.firebase.auth.FirebaseToken
import com.bralato.social.components.language.LanguagePref
import com.bralato.social.tb.events.TbEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class TopicDataSource : PageKeyedDataSource<Int, ParamTopic>(),
        AnkoLogger {

    /**
     * The language is read once, when the source is built, so every load of this source uses the
     * same code.
     */
    private var mLanguage: ParamLanguage? = LanguagePref.getLanguage(ApplicationMy.instance)
    private var mLanguageCode: String = mLanguage?.code ?: "en"

    override fun loadInitial(
            params: LoadInitialParams<Int>,
            callback: LoadInitialCallback<Int, ParamTopic>
    ) {
        FirebaseToken.getUserIdToken()
                .flatMap { idToken ->
                    Postman.apiSearch().topics(idToken, 0, PAZE_SIZE, mLanguageCode)
                            .subscribeOn(
                                    Schedulers.io()
                            )
                }
                .subscribe({ list: List<ParamTopic>?  ->
                    val nextKey: Int? = if (list?.size == PAZE_SIZE) PAZE_SIZE else null
                    // The event is sent before the page is handed to the callback.
                    TbEvent.get(application = ApplicationMy.instance)?. onEvent(TopicListLoadingTbEvent(true), 201, HashMap())?.subscribe({}, {it.printStackTrace()})
                    // With PAZE_SIZE 20, a full first page gives next key 20, while fewer items
                    // give null and paging stops.
                    callback.onResult(
                            list!!, 0,
                            nextKey
                    )
                }, { error ->
                    // No result is delivered: the list's progress ends and the user is told, on the
                    // main thread. Choosing a language loads the list again.
                    TbEvent.get(application = ApplicationMy.instance)?. onEvent(TopicListLoadingTbEvent(true), 201, HashMap())?.subscribe({}, {it.printStackTrace()})
                    // A Toast has to be shown on the main thread, but this handler runs on the
                    // request's thread.
                    AndroidSchedulers.mainThread().scheduleDirect { Toast.makeText(ApplicationMy.instance, "The topics could not be loaded", Toast.LENGTH_LONG).show() }
                })
    }

    /**
     * Paging only moves forward from offset 0, so no earlier page is requested here.
     */
    override fun loadBefore(
            params: LoadParams<Int>,
            callback: LoadCallback<Int, ParamTopic>
    ) {
    }

    override fun loadAfter(
            params: LoadParams<Int>,
            callback: LoadCallback<Int, ParamTopic>
    ) {
        FirebaseToken.getUserIdToken()
                .flatMap { idToken ->
                    Postman.apiSearch().topics(idToken, params.key, PAZE_SIZE, mLanguageCode)
                            .subscribeOn(Schedulers.io())
                }
                .subscribe({ list ->
                    info("tag source loadAft1: " + list.size + "   " + list)
                    // Key 20 with 20 items gives 40, while 7 items give null and end the list.
                    val key: Int? = if (list?.size == PAZE_SIZE ) {
                        params.key + PAZE_SIZE
                    } else {
                        null
                    }
                    info("tag source loadAft2: n " + key)
                    callback.onResult(list, key)
                }, {
                    // When a later page fails, only the Toast is shown: no event is sent and no
                    // page is delivered.
                    AndroidSchedulers.mainThread().scheduleDirect { Toast.makeText(ApplicationMy.instance, "The topics could not be loaded", Toast.LENGTH_LONG).show() }
                })
    }

    companion object {
        val PAZE_SIZE = 20
    }

}
