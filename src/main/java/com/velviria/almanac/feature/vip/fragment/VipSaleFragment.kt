/*
 * Shows the VIP purchase page. On first view it asks VipSaleVM to load the sale data while a
 * loading state is shown, and it binds the VM and two adapters into the layout. The product
 * adapter stores the tapped product in selectProduct. An observer of selectProduct then relabels
 * both buy buttons. Both buy buttons start the same payment flow through the VM and differ only in
 * the analytics event they send.
 */
package com.velviria.almanac.feature.vip.fragment

import androidx.fragment.app.viewModels
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.VipFmVipSaleBinding
import com.velviria.almanac.feature.vip.bean.VipProduct
import com.velviria.almanac.feature.vip.vm.VipSaleVM
import com.velviria.almanac.fragment.BaseBindingFragment
import com.velviria.almanac.util.RemoteConfig
import ads.SaleProductBinder
import analytics2.AnalyticsEvents
import app.config.AppConfig
import web.AppExitHelper
import oms.mmc.bcpage.util.BCPageCommonHelper

class VipSaleFragment : BaseBindingFragment<VipFmVipSaleBinding>() {
    private val vipSaleVm: VipSaleVM by viewModels()

    override fun initViews() {
        AnalyticsEvents.onEventWithSource(context,"V178_vip_buy_show","会员_付费页面")
        // The request is skipped when the fragment-scoped VM already holds sale data, so only a
        // null value starts a load.
        if (vipSaleVm.vipSaleData.value == null) {
            loadData()
        }
        viewBinding.stateView.setOnRetryClickListener { loadData() }
        // A forever product gets the plain buy label, and any other product gets the 7-day free
        // trial label. The same choice is applied to both buttons.
        vipSaleVm.selectProduct.observe(this) {
            viewBinding.btnBuy.text =
                getString(if (it.isForever) R.string.vip_sale_buy else R.string.vip_free_try_7)
            viewBinding.btnVipBuy2.text =
                getString(if (it.isForever) R.string.vip_sale_buy else R.string.vip_free_try_7)
        }
        viewBinding.btnBuy.setOnClick {
            vipSaleVm.goVipPay(requireActivity())
            AnalyticsEvents.onEventWithSource(context,"V178_vip_buy_point_click_one","会员_购买按钮会员_点击1")
        }
        viewBinding.btnVipBuy2.setOnClick {
            vipSaleVm.goVipPay(requireActivity())
            AnalyticsEvents.onEventWithSource(context,"V178_vip_buy_point_click_two","会员_购买按钮会员_点击2")
        }
        viewBinding.titleBar.setLeftIconClick {
            activity?.onBackPressed()
        }
        viewBinding.btnVipProtocol.setOnClick {
            AppExitHelper.openUrl("https://protocol.example/vip.html")
        }
        viewBinding.tvManageSub.setOnClick {
            AppExitHelper.openUrl("https://support.google.com/googleplay/answer/2476088")
        }
    }

    private fun initPrice() {
    }

    /**
     * Shows loading text on the state view, then asks the VM to load using the host activity. The
     * retry button also uses this.
     */
    private fun loadData() {
        viewBinding.stateView.showLoading(getString(R.string.base_status_loading))
        vipSaleVm.loadData(requireActivity())
    }

    override fun initBinding(binding: VipFmVipSaleBinding) {
        //是否展示会员价格
        AppConfig.setEnabled(RemoteConfig.isShowVipPrice("true"))
        //产品
        val productAdapter = BaseMultiTypeAdapter()
        // Selection lives only in selectProduct and is matched by pay_point, so every product
        // sharing that pay_point renders as selected.
        productAdapter.register(VipProduct::class.java, SaleProductBinder(object :
            SaleProductBinder.SaleProductAction {
            override fun onSelect(data: VipProduct) {
                vipSaleVm.selectProduct.value = data
                AnalyticsEvents.onEventWithSource(context,"V178_vip_buy_point_click",data.title)
            }

            override fun isSelected(data: VipProduct): Boolean {
                return vipSaleVm.selectProduct.value?.pay_point == data.pay_point
            }
        }))
        //子页面
        val pageAdapter = BaseMultiTypeAdapter()
        BCPageCommonHelper.initPageAdapter(requireActivity(), pageAdapter, getDefaultPageConfig())
        // The layout reads the VM and both adapters through these binding variables.
        binding.vm = vipSaleVm
        binding.productAdapter = productAdapter
        binding.pageAdapter = pageAdapter

    }
}
