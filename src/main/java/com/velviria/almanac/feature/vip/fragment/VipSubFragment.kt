/*
 * Shows the membership purchase screen, with a three-page image carousel, a list of products to
 * buy, and buttons for buying, the agreement and subscription management. The view model is scoped
 * to the activity. The product a user taps is stored in its selectProduct, and the item binder
 * reads that value back through isSelected to mark the chosen row. initBinding gives the adapter
 * and view model to the layout binding. initViews sends the show event, sets up the carousel and
 * requests the pay points. The state view's retry button repeats that request.
 */
package com.velviria.almanac.feature.vip.fragment

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import ads.SubProductBinder
import analytics.onEventWithSource
import app.util3.ScreenUtils2
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.VipFmVipSubBinding
import com.velviria.almanac.feature.vip.activity.VipIntroActivity
import com.velviria.almanac.feature.vip.bean.VipProduct
import com.velviria.almanac.feature.vip.vm.VipSubVM
import com.velviria.almanac.fragment.BaseBindingFragment
import com.stx.xhb.androidx.entity.LocalImageInfo
import com.stx.xhb.androidx.transformers.Transformer
import image.loadSvga
import web.AppExitHelper

/**
 * 订阅会员
 */
class VipSubFragment : BaseBindingFragment<VipFmVipSubBinding>() {

    /**
     * Scoped to the host activity, so every fragment of the same activity shares the selected
     * product and pay-point data with this one.
     */
    private val vipSaleVm by activityViewModels<VipSubVM>()

    override fun initViews() {
        onEventWithSource(context, "V178_vip_buy_show", "会员_付费页面")
        viewBinding.ivClose.apply {
            // The close button is shown only when the host is VipIntroActivity; in any other host,
            // such as the tab page, it stays hidden.
            visibility = if (activity is VipIntroActivity) View.VISIBLE else View.GONE
            setOnClickListener { activity?.onBackPressed() }
        }
        setBanner()
        loadData()
        viewBinding.stateView.setOnRetryClickListener { loadData() }
        // The purchase goes through the shared view model, together with a click event.
        viewBinding.btnBuy.setOnClick {
            vipSaleVm.goVipPay(requireActivity())
            onEventWithSource(context, "V178_vip_buy_point_click_one", "会员_购买按钮会员_点击1")
        }
        viewBinding.btnVipProtocol.setOnClick {
            AppExitHelper.openUrl("https://protocol.app.example/vip.html")
        }
        viewBinding.tvManageSub.setOnClick {
            AppExitHelper.openUrl("https://support.google.com/googleplay/answer/2476088")
        }
    }


    override fun initBinding(binding: VipFmVipSubBinding) {
        val mAdapter = BaseMultiTypeAdapter().apply {
            // VipProduct items are rendered by SubProductBinder, whose callbacks keep the
            // selection in the view model instead of in the adapter.
            register(VipProduct::class.java, SubProductBinder(object : SubProductBinder.SubProductAction {

                override fun onSelect(productData: VipProduct) {
                    vipSaleVm.selectProduct.value = productData
                    onEventWithSource(context, "V178_vip_buy_point_click", productData.title)
                }

                override fun isSelected(productData: VipProduct): Boolean {
                    // Products are matched by pay_point rather than by object identity, so an
                    // equal product from a later load still shows as selected.
                    return vipSaleVm.selectProduct.value?.pay_point == productData.pay_point
                }
            }))
        }
        binding.apply {
            vm = vipSaleVm
            productAdapter = mAdapter
        }
    }

    private fun loadData() {
        vipSaleVm.getPayPoints(requireActivity())
        // Each payPoints emission only resets the description to the fixed string resource; the
        // emitted value itself is not read.
        vipSaleVm.payPoints.observe(this) {
            viewBinding.tvDesc.text = getString(R.string.vip_sub_desc)
        }
    }

    private fun setBanner() {
        val data = ArrayList<LocalImageInfo>().apply {
            add(LocalImageInfo(R.drawable.vip_icon_item1))
            add(LocalImageInfo(R.drawable.vip_icon_item2))
            add(LocalImageInfo(R.drawable.vip_icon_item3))
        }
        viewBinding.banner.loadImage { _, model, view, _ ->
            val iv = view as ImageView
            iv.scaleType = ImageView.ScaleType.FIT_XY
            // The cast relies on the banner data holding only LocalImageInfo entries, as built
            // above.
            val item = model as LocalImageInfo
            iv.setImageResource(item.xBannerUrl)
        }
        viewBinding.banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Pages 0 to 2 each play their own SVGA animation on ivVipIcon; any other position
                // leaves the current animation in place.
                when (position) {
                    0 -> viewBinding.ivVipIcon.loadSvga("vip_tools.svga")
                    1 -> viewBinding.ivVipIcon.loadSvga("vip_huangli.svga")
                    2 -> viewBinding.ivVipIcon.loadSvga("vip_luopan.svga")
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })


        // Tapping a side page moves it to the centre.
        viewBinding.banner.setOnItemClickListener { banner, _, _, position ->
            banner.setBannerCurrentItem(position)
        }
        // The side margin is 32% of the screen width on each side: on a 1080 px screen that is 345
        // px (345.6 truncated), leaving a 390 px centre page with its neighbours showing at the
        // edges.
        val margin: Int = (ScreenUtils2.getScreenWidth() * 0.32).toInt()
        viewBinding.banner.setClipChildrenLeftRightMargin(margin, margin)
        viewBinding.banner.setBannerData(data)
        // The Scale transformer shrinks the pages that are off centre.
        viewBinding.banner.setPageTransformer(Transformer.Scale)
    }
}
