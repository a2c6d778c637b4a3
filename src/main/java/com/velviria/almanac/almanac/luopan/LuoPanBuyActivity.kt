/*
 * Runs the purchase screen for compass skins. onCreate fills a looping carousel from a fixed list
 * of three skins, and selecting an item loads that skin's image into the large compass preview,
 * which starts on the first item. The buy button starts a purchase through VipManager, and the VIP
 * button opens the VIP intro. A completed payment can arrive through two paths: the PayCallback
 * methods, fed by onActivityResult via PayResultHelper, or a pay-success broadcast. Both paths
 * call initPayService and close the screen.
 */
package com.velviria.almanac.almanac.luopan

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.talvavan.pay.model.PayOrderModel
import com.talvavan.pay.PayCallback
import com.talvavan.pay.PayResultHelper
import com.velviria.almanac.activity.ThemeActionbarUI
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.databinding.ActivityLuoPanBuyBinding
import com.velviria.almanac.almanac.databinding.AlcLuopanItemGaojiSelectBinding
import com.velviria.almanac.base.adapter.BaseRecyclerAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.broadcast.BroadcastManager
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import image.loadImage
import image.loadImageWithPlaceholderDrawable
import app.nav.ModuleRouter
import account.VipManager
import analytics2.AnalyticsEvents

/**
 * 罗盘购买页
 */
@Route(
    path = "/almanac/activity/buyCompassSkin",
)
class LuoPanBuyActivity : ThemeActionbarUI(), PayCallback {

    private lateinit var viewBinding: ActivityLuoPanBuyBinding

    /**
     * 罗盘列表
     */
    private fun getLuoPanList(): List<HDLuoPan> {
        // The order matters because index 0 supplies the preview image shown before any selection.
        return listOf(
            HDLuoPan(
                "\u9ad8\u6e05\u5bb6\u5b85\u76e4",
                "https://img.cdn.example/image/cf8e8864befc30-2048x2048.png"
            ),
            HDLuoPan(
                "\u9ad8\u6e05\u4e09\u5408\u76e4",
                "https://img.cdn.example/image/9e12c4463782b9-1800x1800.png"
            ),
            HDLuoPan(
                "\u9ad8\u6e05\u4e09\u5143\u76e4",
                "https://img.cdn.example/image/1d99b81a7f4019-2048x2048.png"
            )
        )
    }

    /**
     * On success, the pay service is initialised again from the application context and the screen
     * closes, matching the broadcast path registered in onCreate.
     */
    override fun onPaySuccess(model: PayOrderModel?) {
        VipManager.instance.initPayService(applicationContext)
        finish()
    }

    /**
     * A failed payment leaves the screen open, with no message and no state change.
     */
    override fun onPayFail(model: PayOrderModel?) {
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are forwarded with this activity passed as the PayCallback, so the payment
        // outcome reaches onPaySuccess or onPayFail.
        PayResultHelper.handleActivityResult(requestCode, resultCode, data, this)
    }

    /**
     * 罗盘
     */
    private data class HDLuoPan(

        val name: String,

        val url: String
    )

    /**
     * 罗盘适配器
     */
    private inner class LuoPanAdapter2(beans: List<HDLuoPan>) :
        BaseRecyclerAdapter<HDLuoPan>(beans) {
        override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerHolder {
            return RecyclerHolder(
                AlcLuopanItemGaojiSelectBinding.inflate(
                    parent.layoutInflater,
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: RecyclerHolder, bean: HDLuoPan) {
            // This cast holds only because onCreateViewHolder always builds the holder from
            // AlcLuopanItemGaojiSelectBinding.
            val binding = holder.binding as AlcLuopanItemGaojiSelectBinding
            binding.ivLuoPan.loadImageWithPlaceholderDrawable(
                bean.url
            )
            // The name is passed through as stored in HDLuoPan, without formatting.
            binding.tvName.text = bean.name
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsEvents.onEvent(this, "V178_luopan_buy_show")
        setContentView(R.layout.activity_luo_pan_buy)
        setDayStatus()
        viewBinding = ActivityLuoPanBuyBinding.bind(findViewById(R.id.contentView))
        titleHelper?.run {
            setBackButton(true, 0)
            setTitle(true, getString(R.string.almanac_luopan_buy_title))
        }
        viewBinding.rvLuoPan.setLoop()
        viewBinding.rvLuoPan.setIntervalRatio(1.2f)
        val luoPanList = getLuoPanList()
        val adapter = LuoPanAdapter2(luoPanList)
        viewBinding.rvLuoPan.setAdapter(adapter)
        // The selected position is looked up in the adapter, and that item's url replaces the
        // preview image.
        viewBinding.rvLuoPan.setOnItemSelectedListener {
            adapter.getItem(it)!!.run {
                viewBinding.ivCompass.loadImageWithPlaceholderDrawable(
                    url
                )
            }
        }
        // Loading item 0 up front fills the preview before the first selection event and requires
        // the list to be non-empty.
        viewBinding.ivCompass.loadImageWithPlaceholderDrawable(
            adapter.getItem(0)!!.url
        )
        viewBinding.ivLuoPanAll.loadImage(
            "https://img.cdn.example/image/021851a1c22c70-632x356.png"
        )
        // The purchase flow is started from VipManager with this activity, and its outcome comes
        // back through the callback or the broadcast below.
        viewBinding.btnBuy.setOnClick { VipManager.instance.purchaseDialPackage(this) }
        viewBinding.btnVip.setOnClick {
            AnalyticsEvents.onEvent(this, "V550_luopan_buy_click")
            ModuleRouter.openVipIntro(it.context)
        }
        // The broadcast receiver repeats the onPaySuccess steps, so the screen closes whichever
        // path reports the payment first.
        BroadcastManager.registerPaySuccessReceiver(this) {
            VipManager.instance.initPayService(applicationContext)
            finish()
        }
    }
}
