/*
 * Shows the VIP purchase screen. It loads pay points and page content through ElrevanVipViewModel,
 * lets the user pick a product and pay, and displays the expiry time from VipManager. The chosen
 * product lives in viewModel.selectProduct, which the product binder both writes and reads to mark
 * the selected row. Payment results arrive over EventBus: the activity registers in initBinding
 * and unregisters in onDestroy. A PaySuccessEvent closes the loading dialog, and an
 * ElreVanVipEvent shows a success toast and finishes the screen.
 */
package com.talvavan.elrevan.lib.system.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.talvavan.elrevan.lib.system.bean.ElreVanVipEvent
import com.talvavan.elrevan.lib.system.ui.adapter.VipProductBinder
import com.talvavan.elrevan.lib.system.viewmodel.ElrevanVipViewModel
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.bean.event.PaySuccessEvent
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.base.util.ApiRequests
import com.velviria.almanac.expansion.formatMillis
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.util.res.ToastUtils
import de.greenrobot.event.EventBus
import oms.mmc.bcpage.util.BCPageCommonHelper
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanActivityVipBinding
import account.VipManager
import analytics2.AnalyticsEvents
import web.AppExitHelper

class ElreVanVipActivity : BindingBaseUI<ElrevanActivityVipBinding>() {
    companion object {
        fun start(context: Context?) {
            val intent = Intent(context, ElreVanVipActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context?.startActivity(intent)
        }
    }

    private val viewModel by viewModels<ElrevanVipViewModel>()

    private fun loadData() {
        // Shows the loading state before both requests, and the retry button runs this method
        // again.
        viewBinding.stateView.showLoading(getString(R.string.base_status_loading))
        viewModel.getPayPoints(this)
        viewModel.loadPageData()
    }

    override fun initViews() {
        AnalyticsEvents.onEvent(this, "V596_elrevan_buy_show")

        viewBinding.topView.setRightMenuBackground(R.drawable.alc_shape_tint_radius5)
        viewBinding.topView.setLeftIconClick { onBackPressed() }
        viewBinding.topView.setRightMenuClick {
            AppExitHelper.openUrl("https://protocol.vendor.example/docs/ziweirights.html?lang=${ApiRequests.getLanguageCode()}")
        }
        viewBinding.stateView.setOnRetryClickListener {
            this.loadData()
        }

        // Both buy buttons act the same way. The loading dialog they open stays up until a
        // PaySuccessEvent dismisses it.
        viewBinding.btnBuy.setOnClick {
            showLoadingDialog()
            viewModel.goVipPay(this)
        }
        viewBinding.btnBuy2.setOnClick {
            showLoadingDialog()
            viewModel.goVipPay(this)
        }
        VipManager.elrevanLive.observe(this, Observer {
            // Visibility comes from VipManager.isElrevanActive(), not from the observed value.
            viewBinding.llLimitTime.isVisible = VipManager.isElrevanActive()
            // expiredAt is multiplied by 1000 to get milliseconds, so 1700000000 becomes
            // 1700000000000. A null value or field formats as 0 ms.
            val time = formatMillis((it?.expiredAt ?: 0L) * 1000, "yyyy年MM月dd日HH時mm分")
            viewBinding.tvLimit.text = getString(R.string.elrevan_vip_time, time)
        })
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus calls onEventMainThread handlers on the main thread, so the toast and finish() run
     * there.
     */
    fun onEventMainThread(event: ElreVanVipEvent) {
        ToastUtils.show(getString(R.string.base_vip_open_success))
        finish()
    }

    override fun initBinding(binding: ElrevanActivityVipBinding) {
        EventBus.getDefault().register(this)

        val adapter = BaseMultiTypeAdapter()
        adapter.register(
            ElrevanVipViewModel.VipProduct2::class.java, VipProductBinder(
                object : VipProductBinder.ProductAction {
                    override fun select(data: ElrevanVipViewModel.VipProduct2) {
                        // Writing the selection here is what isSelected below compares each row
                        // against.
                        viewModel.selectProduct.value = data
                    }

                    override fun isSelected(data: ElrevanVipViewModel.VipProduct2): Boolean {
                        // A row counts as selected when its pay_point equals the pay_point of the
                        // current selection. With nothing selected yet, only a row whose pay_point
                        // is null matches.
                        return viewModel.selectProduct.value?.pay_point == data.pay_point
                    }

                }
            )
        )
        binding.vm = viewModel
        binding.productAdapter = adapter

        val pageAdapter = BaseMultiTypeAdapter()
        BCPageCommonHelper.initPageAdapter(
            this,
            pageAdapter,
            getDefaultPageConfig()
        )
        binding.pageAdapter = pageAdapter
    }

    fun onEventMainThread(event: PaySuccessEvent) {
        // Only closes the dialog opened by the buy buttons. Finishing the screen is left to
        // ElreVanVipEvent.
        dismissLoadingDialog()
    }
}
