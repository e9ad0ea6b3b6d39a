/*
 * Runs a two-step flow for writing or editing an opinion: a category step, then a write step, each
 * shown in frame_content. The activity holds the chosen topic, language and text, and the step
 * fragments read and set them through its public accessors, so the draft survives moving between
 * steps. In edit mode it first loads the existing opinion by id, fills those fields, and opens the
 * write step directly; otherwise it starts at the category step. Submitting builds a request from
 * the held fields, sends a create or update call with a Firebase user token, and returns the saved
 * opinion to the caller as an activity result.
 */
package com.bralato.social.ui.components.opinion.create

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.bralato.social.R
import com.bralato.social.application.ApplicationMy
import com.bralato.social.components.api.Postman
import com.bralato.social.components.api.params.opinion.ParamOpinion
import com.bralato.social.components.api.params.topic.ParamLanguage
import com.bralato.social.components.api.params.topic.ParamTopic
import com.bralato.social.components.api.routepoints.ApiInterfaceOpinion
import com.bralato.social.components.firebase.auth.FirebaseToken
import com.bralato.social.databinding.ActivityOpinionCreateBinding
import com.bralato.social.ui.base.ActivityBase
import com.bralato.social.ui.components.opinion.create.fragments.OpinionCreateCategoryFragment
import com.bralato.social.ui.components.opinion.create.fragments.OpinionCreateWriteFragment
import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import com.bralato.social.ui.UiConstants

class ActivityOpinionCreate : ActivityBase() {

    companion object{
        /**
         * Intent extra keys: B_ARG_IS_EDITING selects edit mode, B_ARG_OPINION_ID names the
         * opinion to load, and B_RESULT_ARG_OPINION carries the saved opinion back in the result
         * Intent.
         */
        val B_ARG_OPINION_ID = "ActivityOpinionCreate" + ".arg_opinion_id"
        val B_RESULT_ARG_OPINION = "ActivityOpinionCreate" + ".arg_result_opinion"
        val B_ARG_IS_EDITING  = "ActivityOpinionCreate" + ".arg_is_editing"
    }

    /**
     * Assigned in onCreate before any view is touched; using it earlier throws.
     */
    lateinit var vBinding: ActivityOpinionCreateBinding

    /**
     * Draft state shared with the step fragments: language and topic through the properties below,
     * text through getTxt and setTxt. onSubmit reads all three.
     */
    private var mTxt: String? = null
    private var mCurrentLanguage: ParamLanguage? = null
    private var mCurrentTopic: ParamTopic? = null
    /**
     * Built by onSubmit and read inside apiEdit's flatMap, so it must be set before apiEdit runs
     * or the !! there throws.
     */
    private var mReqOpinion: ParamOpinion? = null
    /**
     * Loaded by apiDetail in edit mode; it can stay null, and then the update is sent with an
     * empty id.
     */
    private var mCurrentOpinion: ParamOpinion?  = null
    private var mCurrentOpinionId: String? = null
    private var mIsEditing: Boolean = false
    /**
     * Set by apiEdit while a request runs and cleared only on error, because success finishes the
     * activity.
     */
    private var mIsSubmitting: Boolean = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vBinding = ActivityOpinionCreateBinding.inflate(layoutInflater)
        setContentView(vBinding.root)
        initToolbar(R.drawable.ic_arrow_back, vBinding.toolbar)
        setToolbarTitle("Write a Secret")
        // Must run before the branch below, which depends on the edit flag it reads from the
        // Intent.
        initData()

        vBinding.activityOpinionCreatePostBtn.setOnClickListener {
            onSubmit()
        }
        // In edit mode the write step opens only after the detail load succeeds; if the load
        // fails, the activity finishes instead.
        if(mIsEditing){
            // Query detail
            apiDetail()
        }else {
            // Start fragment category
            startFragmentCategory(false)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            android.R.id.home->{
                onOptionBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The toolbar arrow follows the same rule as hardware back: in create mode the write step
     * returns to the category step. In edit mode there is no category step to return to, so the
     * activity finishes.
     */
    fun onOptionBackPressed(){
        val fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.frame_content)
        if(fragment is OpinionCreateWriteFragment && !mIsEditing){
            // Go back to the category fragment.
            startFragmentCategory(true)
        }else {
            finish()
        }
    }

    override fun onBackPressed() {
        val fragment: Fragment? = supportFragmentManager.findFragmentById(R.id.frame_content)
        if(fragment is OpinionCreateWriteFragment && !mIsEditing){
            // Go back to the category fragment.
            startFragmentCategory(true)
        }else {
            // Outside the create-mode write step, default back handling applies.
            super.onBackPressed()
        }
    }

    /**
     * Replaces the content with a new category fragment and hides the post button. isOpposite is
     * true when returning from the write step; it selects the right-sliding animation and saves
     * the write step's text first.
     */
    private fun startFragmentCategory(isOpposite: Boolean) {
        val data = Bundle()
        val fragment = OpinionCreateCategoryFragment.newInstance(UiConstants.Fragment.OPINION_CREATE_CATEGORY, data)
        var fragmentTransaction = supportFragmentManager.beginTransaction()
        if(isOpposite){
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right)
            // Back from the write step keeps its text for when that step opens again.
            (supportFragmentManager.findFragmentById(R.id.frame_content) as? OpinionCreateWriteFragment)?.let { setTxt(it.getTxt()) }
        }
        fragmentTransaction.replace(R.id.frame_content, fragment, OpinionCreateCategoryFragment::class.java.name).commit()
        updateButtonState(false)
    }

    /**
     * Public so a step fragment can move forward. isOpposite picks the right-sliding animation
     * pair; otherwise the left-sliding pair is used. This method leaves the post button's state
     * unchanged.
     */
    fun startFragmentWrite(isOpposite: Boolean) {
        val data = Bundle()
        val fragment = OpinionCreateWriteFragment.newInstance(UiConstants.Fragment.OPINION_CREATE_WRITE, data)
        var fragmentTransaction = supportFragmentManager.beginTransaction()
        if(isOpposite){
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right)
        }else {
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left)
        }
        fragmentTransaction.replace(R.id.frame_content, fragment, OpinionCreateWriteFragment::class.java.name).commit()
    }

    /**
     * In create mode the opinion id stays null. apiDetail runs only in edit mode, so its !! holds
     * as long as the Intent carried the id.
     */
    private fun initData() {
        mIsEditing = intent.getBooleanExtra(B_ARG_IS_EDITING, false)
        if(!mIsEditing){
            return
        }
        mCurrentOpinionId = intent.getStringExtra(B_ARG_OPINION_ID)
    }

    /**
     * Logs only when INFO is enabled for loggerTag. GONE removes the button from layout rather
     * than just hiding it.
     */
    public fun updateButtonState(shouldEnable: Boolean) {
        if (Log.isLoggable(loggerTag, Log.INFO)) {
            Log.i(loggerTag, "hdak: $shouldEnable")
        }
        if(shouldEnable){
            vBinding.activityOpinionCreatePostBtn.visibility = View.VISIBLE
        }else {
            vBinding.activityOpinionCreatePostBtn.visibility = View.GONE
        }
    }

    public var topic: ParamTopic?
    get() {
        return mCurrentTopic
    }
    set(value) {
        mCurrentTopic = value
    }

    public var language: ParamLanguage?
    get() {
        return mCurrentLanguage
    }
    set(value) {
        mCurrentLanguage = value
    }

    public fun getTxt(): String? {
        return mTxt
    }

    public fun setTxt(text: String) {
        mTxt = text
    }

    private fun hideProgress(){
        vBinding.frameProgress.root.visibility =  View.GONE
    }

    private fun showProgress(){
        vBinding.frameProgress.root.visibility =  View.VISIBLE
    }

    private fun setSubmitEnabled(isEnabled: Boolean) {
        vBinding.activityOpinionCreatePostBtn.isEnabled = isEnabled
    }

    private fun onSubmit(){
        // Submit
        var frag: Fragment? = supportFragmentManager.findFragmentById(R.id.frame_content)
        if(frag is OpinionCreateWriteFragment) {
            mTxt = frag.getTxt()
        }

        // Without a language or topic the method returns silently, with the button still enabled
        // and no message shown.
        if(mCurrentLanguage==null){
            return
        }

        if(mCurrentTopic==null){
            return
        }

        // The request gets an empty id, the topic id, the current account's user id, the language
        // code and the text, with the remaining arguments zero or null. For example, a new opinion
        // with no text is sent with txt "".
        var opinion = ParamOpinion("",
            mCurrentTopic!!.id,
            ApplicationMy.getInstance().appAccount.userId,
            mCurrentLanguage!!.code,
            mTxt?: "",
            0L, 0, 0, 0, null, null, null, null)
        mReqOpinion = opinion
        // An update must carry the id, time, counters and status of the opinion loaded by
        // apiDetail. The id falls back to empty if that load returned nothing.
        if(mIsEditing){
            opinion.id = mCurrentOpinion?.id?:""
            mCurrentOpinion?.let { opinion.ts = it.ts; opinion.vScore = it.vScore; opinion.cc = it.cc; opinion.status = it.status }
        }

        // Disabled once the request is ready, so a second tap cannot start another request while
        // this one runs. It is re-enabled only by the API error handlers.
        setSubmitEnabled(false)
        apiEdit()
    }

    /**
     * Hands the server's returned opinion, not the request, back to the caller with RESULT_OK.
     */
    private fun onFinishSuccess(result: ParamOpinion) {
        val data = Intent()
        data.putExtra(ActivityOpinionCreate.B_RESULT_ARG_OPINION,  result)
        setResult(RESULT_OK, data)
        finish()
    }

    fun apiDetail() {
        showProgress()

        // The token is fetched on the io scheduler and then passed to the detail call. Results
        // arrive on the main thread, and the subscription ends at ON_DESTROY so no callback
        // reaches a destroyed activity.
        var askObservable = FirebaseToken.getUserIdToken()
            .subscribeOn(Schedulers.io())
            .flatMap {
                var apiOpinion: ApiInterfaceOpinion = Postman.apiOpinion()
                var observable = apiOpinion.detail(it, (mCurrentOpinionId!!)).subscribeOn(
                    Schedulers.io())
                return@flatMap observable
            }.observeOn( AndroidSchedulers.mainThread())
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribe( {
                hideProgress()
                mCurrentOpinion = it
                // A null result skips the copy, but the write step still opens, with whatever
                // draft state the activity already held.
                if(it!=null){
                    mCurrentLanguage = it.language
                    mCurrentTopic = it.topic
                    mTxt = it.txt
                }
                startFragmentWrite(false)
            },{
                hideProgress()
                setSubmitEnabled(true)
                it.printStackTrace()
                finish()
            })
    }

    /**
     * Handle Create and update API
     */
    fun apiEdit() {
        // Progress is shown before the guard, so a repeat call during a running request leaves
        // progress visible and returns without sending.
        showProgress()
        if(mIsSubmitting){
            return
        }
        mIsSubmitting = true


        var askObservable = FirebaseToken.getUserIdToken()
            .subscribeOn(Schedulers.io())
            .flatMap {
                // Edit mode chooses update over create; both calls take the token first and then
                // the request built by onSubmit.
                if(mIsEditing) {
                    var apiOpinion: ApiInterfaceOpinion = Postman.apiOpinion()
                    var observable = apiOpinion.update(it, mReqOpinion!!).subscribeOn(
                        Schedulers.io())
                    return@flatMap observable
                }else {
                    var apiOpinion: ApiInterfaceOpinion = Postman.apiOpinion()
                    var observable = apiOpinion.create(it, mReqOpinion!!).subscribeOn(
                        Schedulers.io())
                    return@flatMap observable
                }
            }.observeOn( AndroidSchedulers.mainThread())
            .bindUntilEvent(this, Lifecycle.Event.ON_DESTROY)
            .subscribe( {
                // On success the activity finishes, which is why mIsSubmitting is not reset here.
                hideProgress()
                onFinishSuccess(it)
            },{
                // On error the button and the flag are both reset, so the user can tap again to
                // retry with the same draft.
                hideProgress()
                setSubmitEnabled(true)
                mIsSubmitting = false
                it.printStackTrace()
            })
    }
}
