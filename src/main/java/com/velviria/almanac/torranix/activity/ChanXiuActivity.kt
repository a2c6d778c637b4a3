/*
 * Shows a summary screen whose three counters and bottom ad grid are both filled from LiveData in
 * ChanXiuViewModel. The observers are registered once in initViews, but the counter data is
 * requested again on every onResume. That refresh means the figures can update after the user
 * comes back from ZuoChanActivity, which ivIcon opens.
 */
package com.velviria.almanac.torranix.activity

import android.content.Intent
import androidx.activity.viewModels
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.torranix.adapter.BottomAdAdapter
import com.velviria.almanac.torranix.databinding.SlgActivityChanxiuBinding
import com.velviria.almanac.torranix.vm.ChanXiuViewModel
import oms.mmc.repository.dto.model.AdContentModel

class ChanXiuActivity : BindingBaseUI<SlgActivityChanxiuBinding>() {

    private val viewModel: ChanXiuViewModel by viewModels()

    override fun initBinding(binding: SlgActivityChanxiuBinding) {

    }

    override fun initViews() {
        viewBinding.run {
            actionBar.setLeftIconClick { onBackPressed() }
            ivIcon.setOnClickListener {
                startActivity(Intent(this@ChanXiuActivity, ZuoChanActivity::class.java))
            }

            rvMore.addItemDecoration(GridDecoration().setSizeDp(0f, 10f))
            val adapter = BottomAdAdapter()
            rvMore.adapter = adapter
            // A null page or a null adList gives an empty list, so resetNotify then clears any ads
            // shown before.
            viewModel.pageBottomData.observe(this@ChanXiuActivity) {
                val adList: ArrayList<AdContentModel> = ArrayList()
                it?.adList?.forEach {
                    adList.add(it)
                }
                adapter.resetNotify(adList)
            }

            viewModel.zuoChanData.observe(this@ChanXiuActivity) {
                // Each counter shows 0 when the data or its field is null, so the fields never
                // display "null".
                tvMinute.text = (it?.total_minute ?: 0).toString()
                tvDay.text = (it?.total_day ?: 0).toString()
                tvDays.text = (it?.continue_days ?: 0).toString()
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on the first start and on every return to this screen, and each call lets
        // zuoChanData emit again into the observer above.
        viewModel.requestZuoChanData()
    }
}
