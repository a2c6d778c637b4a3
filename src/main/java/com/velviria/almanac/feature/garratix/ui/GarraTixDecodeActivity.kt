/*
 * Shows the decoded result for a sort and type taken from the launching intent, with loading,
 * decoding and unlock state held in GarraTixDecodeVm. onCreate reads the extras, wires the title
 * bar, retry and unlock buttons, and marks the content unlocked for a VIP or paid user before it
 * requests the decode. initBinding hands the view model and three adapters to the layout.
 */
package com.velviria.almanac.feature.garratix.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels

import app.nav.ModuleRouter
import account.VipManager
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.pay.PayHelper2
import com.velviria.almanac.expansion.onClick
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.GarratixUiResultBinding
import com.velviria.almanac.feature.garratix.adapter.GarraTixDecodeGodAdapter
import com.velviria.almanac.feature.garratix.adapter.GarraTixDecodeVipIntroAdapter
import com.velviria.almanac.feature.garratix.adapter.GarraTixMainNewTitleAdapter
import com.velviria.almanac.feature.garratix.vm.GarraTixDecodeVm

class GarraTixDecodeActivity : BindingBaseUI<GarratixUiResultBinding>() {

    private val detailsVm: GarraTixDecodeVm by viewModels()

    companion object {
        // A null context returns without starting anything. NEW_TASK lets a non-activity context
        // launch this screen, and CLEAR_TOP reuses an existing instance in the task, finishing the
        // activities above it.
        fun start(context: Context?, sort: Int, type: String?) {
            if (context == null) return
            val intent = Intent(context, GarraTixDecodeActivity::class.java)
            intent.putExtra("SORT", sort)
            intent.putExtra("TYPE", type)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context?.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing SORT becomes 0, and a missing TYPE stays null and is passed on to
        // decodeGarraTix.
        val mSort = intent.getIntExtra("SORT", 0)
        val mType = intent.getStringExtra("TYPE")

        viewBinding.apply {
            vTitleBar.setLeftIconClick {
                finish()
            }
            vTitleBar.setRightMenuClick {
                MyGarraTixActivity.start(it.context)
            }
            vLoadView.setOnRetryClickListener {
                // Retry shows the loading text and then repeats the first request with the same
                // sort and type.
                vLoadView.showLoading(this@GarraTixDecodeActivity.getString(R.string.base_status_loading))
                detailsVm.decodeGarraTix(mSort, mType)
            }
            btnVideoUnLock.onClick {
                detailsVm.showVideo(this@GarraTixDecodeActivity)
            }
            btnVipUnLock.onClick {
                ModuleRouter.openVipIntro(it.context)
            }
        }

        // 监听VIP变化
        VipManager.getVipService().observe(this) {
            // Only sets the flag to true, so losing VIP while the screen is open does not lock the
            // content again.
            if (VipManager.isVip()) {
                detailsVm.isUnLock.value = true
            }
        }

        // Checked once at creation, unlike the VIP state, which is observed.
        if (PayHelper2.isPaid(this)) {
            detailsVm.isUnLock.value = true
        }

        // 初始化请求数据
        detailsVm.decodeGarraTix(mSort, mType)
    }

    override fun initBinding(binding: GarratixUiResultBinding) {
        binding.vm = detailsVm
        binding.vipIntroAdapter = GarraTixDecodeVipIntroAdapter()
        binding.levelAdapter = GarraTixMainNewTitleAdapter()
        // A tapped god opens its details screen by product_id.
        binding.godsAdapter = GarraTixDecodeGodAdapter().apply {
            setItemClick { item, _ ->
                GarraTixGodDetailsActivity.start(this@GarraTixDecodeActivity, item.product_id)
            }
        }
    }

}
