/*
 * Shows a tabbed explanation screen for one item. The activity reads an id from its launch intent
 * and asks BuddhaUseExplainVM for a list of content sections, with a loading indicator shown until
 * the callback returns. A null result only shows an error toast. Otherwise each section becomes
 * one ViewPager2 page, which holds a nested detail list and up to two action buttons, and the
 * section title becomes the matching tab label.
 */
package com.velviria.almanac.qifu.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.nav.ModuleNavigator
import com.google.android.material.tabs.TabLayoutMediator
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.baserainadapter.BaseRvViewHolder
import com.velviria.almanac.base.baserainadapter.BaseXRvRainAdapter
import com.velviria.almanac.base.ext.getListItem
import com.velviria.almanac.base.ext.setClickListenerBlock
import com.velviria.almanac.base.ext.showToast
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.adapter.BuddhaUseExplainDetailAdapter
import com.velviria.almanac.qifu.dao.BuddhaUseExplainContent
import com.velviria.almanac.qifu.databinding.LjPlugQfActivityBuddhaUseExplainBinding
import com.velviria.almanac.qifu.viewmodel.BuddhaUseExplainVM

class BuddhaUseExplainActivity : BindingBaseUI<LjPlugQfActivityBuddhaUseExplainBinding>() {


    private val mViewModel by viewModels<BuddhaUseExplainVM>()


    companion object {
        // A null context returns without launching anything. The id goes under the same extra key
        // that initViews reads, so the two key strings must stay identical.
        fun start(context: Context?, buddhaStrId: String?) {
            context ?: return
            context.startActivity(Intent(context, BuddhaUseExplainActivity::class.java).apply {
                putExtra("extra_key_qft_prop_id", buddhaStrId)
            })

        }
    }

    override fun initViews() {
        // The activity is handed to the view model before requestData runs, so it is already set
        // when the request starts.
        mViewModel.activity = this
        viewBinding.topView.setLeftIconClick { finish() }
        showLoading()
        // The callback gets null on failure. hideLoading runs first in both cases, so the
        // indicator never stays up.
        mViewModel.requestData(intent.getStringExtra("extra_key_qft_prop_id")) {
            hideLoading()
            if (it != null) configVP(it) else showToast(R.string.alc_data_error)
        }
    }


    private fun configVP(list: List<BuddhaUseExplainContent>) {
        val rvAdapter = object : BaseXRvRainAdapter<BuddhaUseExplainContent>() {
            override fun getLayoutViewId(position: Int): Int =
                R.layout.lj_plug_qf_adapter_buddha_use_explain

            // Binds one page per section. If a recycled holder's nested RecyclerView already has a
            // detail adapter, that adapter is refreshed in place; otherwise a new one is created,
            // filled and attached.
            override fun convertData(
                holder: BaseRvViewHolder?,
                entity: BuddhaUseExplainContent,
                position: Int
            ) {
                //rv
                holder?.getView<RecyclerView>(R.id.vRv)?.run {
                    (adapter as? BuddhaUseExplainDetailAdapter)?.upData(entity.data)
                        ?: BuddhaUseExplainDetailAdapter().also {
                            it.upData(entity.data, false)
                            adapter = it
                        }
                }
                //tv
                val actLeft = entity.act.getListItem(0)
                val actRight = entity.act.getListItem(1)
                holder?.getTextView(R.id.vATvLeft)?.run {
                    visibility = if(actLeft==null) View.GONE else View.VISIBLE
                    text = actLeft?.action_title
                    // The click passes the action as captured at bind time, and that action can be
                    // null.
                    setClickListenerBlock { ModuleNavigator.handleAction(this@BuddhaUseExplainActivity,actLeft?.action) }
                }
                holder?.getTextView(R.id.vATvRight)?.run {
                    visibility = if(actRight==null) View.GONE else View.VISIBLE
                    text = actRight?.action_title
                    setClickListenerBlock {ModuleNavigator.handleAction(this@BuddhaUseExplainActivity,actRight?.action)}
                }
            }

        }.apply {
            // The page list is filled before the adapter is attached to the ViewPager2.
            upData(list, false)
        }
        viewBinding.vVp2.adapter = rvAdapter
        // This must come after the adapter is set on vVp2, because TabLayoutMediator.attach throws
        // if the ViewPager2 has no adapter. Each tab takes its section's title by position.
        TabLayoutMediator(viewBinding.vTl, viewBinding.vVp2) { tab, position ->
            tab.text = list.getListItem(position)?.title
        }.attach()
    }
}
