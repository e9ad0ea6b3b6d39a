/*
 * Shows the user's own opinions in a paged list and opens the detail screen for one when it is
 * tapped. onCreate inflates the layout, sets up the toolbar, wires the adapter's click and report
 * callbacks, then attaches to the view model. The view model's paged list feeds the adapter, and
 * its loading state toggles the progress overlay. When the detail screen returns RESULT_OK, the
 * data source is invalidated so the paged list reloads.
 */
package com.bralato.social.ui.components.opinion.my

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralato.social.R
import com.bralato.social.components.api.params.opinion.ParamOpinion
import com.bralato.social.components.api.source.DataSourceState
import com.bralato.social.databinding.ActivityMyOpinionBinding
import com.bralato.social.ui.base.ActivityBase
import com.bralato.social.ui.common.opinion.OpinionListAdapter
import com.bralato.social.ui.common.opinion.report.OpinionReportHandler
import com.bralato.social.ui.components.opinion.detail.ActivityOpinion
import com.bralato.social.ui.UiConstants

class ActivityMyOpinion : ActivityBase() {
    lateinit var vBinding : ActivityMyOpinionBinding

    private var mViewModel: MyOpinionViewModel? = null
    private val mAdapterOpinion = OpinionListAdapter()

    /**
     * 跟踪ActivityOpinion是否修改opinion
     */
    private var isChanged = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        vBinding = ActivityMyOpinionBinding.inflate(layoutInflater)
        setContentView(vBinding.root)

        initToolbar(R.drawable.ic_arrow_back, vBinding.toolbar)
        setToolbarTitle("My Secrets")

        // Must run after the binding is inflated, because it sets up vBinding.recyclerview.
        initAdapterOpinion()
        // Observers use this activity as lifecycle owner, so updates stop when it is destroyed.
        initViewModel()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a RESULT_OK from the screen started with ACTIVITY_OPINION triggers a reload; every
        // other result goes to the base class.
        if (requestCode == UiConstants.Intent.ACTIVITY_OPINION && resultCode == Activity.RESULT_OK) {//ActivityOpinion
            isChanged = true

            // The reload is posted to run 50 ms after this callback returns, not inside it.
            Handler().postDelayed({ reloadList() }, 50)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun reloadList() {
        // Invalidating makes LivePagedListBuilder create a new data source and emit a fresh list;
        // the safe call does nothing if the view model is not set yet.
        mViewModel?.invalidateOpinions()
    }

    private fun startActivityOpinion(opinion: ParamOpinion, color: String?) {
        val intent = Intent(this, ActivityOpinion::class.java)
        // The id and the whole opinion are both passed, and the colour is passed as a separate
        // extra.
        intent.putExtra(ActivityOpinion.B_ARG_OPINION_ID, opinion.id)
        intent.putExtra(ActivityOpinion.B_ARG_OPINION, opinion)//传递数据
        intent.putExtra(ActivityOpinion.B_ARG_COLOR, color)
        // The request code must match the one checked in onActivityResult, or the reload never
        // happens.
        startActivityForResult(intent, UiConstants.Intent.ACTIVITY_OPINION)
    }

    private fun initAdapterOpinion() {
        mAdapterOpinion.setAdapterListener(object : OpinionListAdapter.OnAdapterListener {
            override fun onItemClick(opinion: ParamOpinion) {
                onOpinionClicked(opinion)
            }

            override fun onItemClickReport(opinion: ParamOpinion) {
                onClickReport(opinion)
            }
        })
        vBinding.recyclerview.layoutManager = LinearLayoutManager(this)
        vBinding.recyclerview.adapter = mAdapterOpinion
    }

    private fun onOpinionClicked(opinion: ParamOpinion) {
        startActivityOpinion(opinion, opinion.color)
    }

    private fun initViewModel() {
        val factory = MyOpinionViewModelFactory()
        mViewModel = ViewModelProvider(this, factory).get(MyOpinionViewModel::class.java)

        // Only LOADING shows the overlay; any other state, including null, hides it.
        mViewModel?.getOpinionState()?.observe(this, Observer { dataSourceState: DataSourceState? ->
            if (dataSourceState === DataSourceState.LOADING) {
                vBinding.frameProgress.root.visibility = View.VISIBLE
            } else {
                vBinding.frameProgress.root.visibility = View.GONE
            }
        })

        // Each new PagedList, including those built after an invalidation, replaces the list shown
        // by the adapter.
        mViewModel?.liveResultOpinions?.observe(this, Observer { list ->
            mAdapterOpinion.submitList(list)
        })
    }

    private fun onClickReport(opinion: ParamOpinion) {
        // Reporting is delegated by opinion id only.
        OpinionReportHandler.with(this).forOpinion(opinion.id)
    }
}
