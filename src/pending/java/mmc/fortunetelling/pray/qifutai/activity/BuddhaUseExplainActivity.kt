/*
 * Shows a prop's usage explanation as ViewPager2 pages with matching tabs. initViews shows loading
 * and asks the view model for content by the id passed through start. The callback hides loading,
 * then either builds the pager or toasts a data error when the list is null. Each page holds a
 * nested detail list plus up to two buttons that open router actions.
 */
package mmc.fortunetelling.pray.qifutai.activity

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayoutMediator
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.baserainadapter.BaseRvViewHolder
import com.velviria.almanac.base.baserainadapter.BaseXRvRainAdapter
import com.velviria.almanac.base.ext.ExtUtils
import com.velviria.almanac.qifu.R
import com.velviria.almanac.qifu.databinding.LjPlugQfActivityBuddhaUseExplainBinding
import router.ActionRouter
import mmc.fortunetelling.pray.qifutai.adapter.BuddhaUseExplainDetailAdapter
import mmc.fortunetelling.pray.qifutai.dao.BuddhaUseExplainContent
import mmc.fortunetelling.pray.qifutai.viewmodel.BuddhaUseExplainVM

class BuddhaUseExplainActivity : BindingBaseUI<LjPlugQfActivityBuddhaUseExplainBinding>() {
    companion object {
        /**
         * A null context makes this a no-op; the id goes under the same extra key that initViews
         * reads back, so both strings must match.
         */
        fun start(context: Context?, id: String?) {
            context?.let {
                val i = Intent(it, BuddhaUseExplainActivity::class.java)
                i.putExtra("extra_key_qft_prop_id", id)
                it.startActivity(i)
            }
        }
    }

    private val mViewModel: BuddhaUseExplainVM by viewModels()

    private fun configVP(lst: List<BuddhaUseExplainContent>) {
        val adapter = object :
            BaseXRvRainAdapter<BuddhaUseExplainContent>() {
            override fun getLayoutViewId(position: Int) = R.layout.lj_plug_qf_adapter_buddha_use_explain

            override fun convertData(holder: BaseRvViewHolder?, entity: BuddhaUseExplainContent, position: Int) {

                holder?.getView<RecyclerView>(R.id.vRv)?.apply {
                    // Pages are recycled, so an existing detail adapter is refilled rather than
                    // replaced; only the first-time fill passes false as upData's second argument.
                    if (this.adapter is BuddhaUseExplainDetailAdapter) {
                        (this.adapter as? BuddhaUseExplainDetailAdapter)?.upData(entity.data)
                    } else {

                        this.adapter = BuddhaUseExplainDetailAdapter().apply {
                            this.upData(entity.data, false)
                        }
                    }
                }
                // Only the first two actions are used; a missing one is null and hides its button,
                // e.g. a one-item act list shows only the left button.
                val actLeft = ExtUtils.getOrNull(entity.act, 0)
                val actRight = ExtUtils.getOrNull(entity.act, 1)

                val vATvLf = holder?.getTextView(R.id.vATvLeft)
                val vATvRg = holder?.getTextView(R.id.vATvRight)
                vATvLf?.visibility = if (actLeft == null) View.GONE else View.VISIBLE
                vATvRg?.visibility = if (actRight == null) View.GONE else View.VISIBLE
                vATvLf?.text = actLeft?.action_title
                vATvRg?.text = actRight?.action_title

                ExtUtils.setOnClickAction(vATvLf) {
                    ActionRouter.open(this@BuddhaUseExplainActivity, actLeft?.action)
                }
                ExtUtils.setOnClickAction(vATvRg) {
                    ActionRouter.open(this@BuddhaUseExplainActivity, actRight?.action)
                }

            }
        }
        adapter.upData(lst, false)
        getViewBinding().vVp2.adapter = adapter
        // Tab n is titled from lst[n], the same list the pager shows; attach() needs the pager
        // adapter already set, so the adapter line must come first.
        TabLayoutMediator(getViewBinding().vTl, getViewBinding().vVp2) { tab, position ->
            val title = ExtUtils.getOrNull(lst, position)?.title
            tab.text = title
        }.attach()
    }

    override fun initViews() {
        mViewModel.activity = this
        showLoading()

        // A null result means failure and shows the toast; any non-null list, even an empty one,
        // builds the pager.
        mViewModel.requestData(intent.getStringExtra("extra_key_qft_prop_id")) {
            hideLoading()
            it?.also { lst ->
                configVP(lst)
            } ?: ExtUtils.toast(R.string.alc_data_error)
        }
    }

}
