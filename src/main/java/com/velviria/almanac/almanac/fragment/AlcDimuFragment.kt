/*
 * Lists icon entries whose JSON comes from an online parameter, which also carries a built-in
 * default. Tapping an entry previews its icon URL. loadLazyData runs loadData, which parses the
 * JSON through Gson with the nested TypeToken. It then attaches the adapter, adds the parsed items
 * and wires the click handler. Last, it replaces the ad container's content with a native ad when
 * the user has not paid. All views go through the binding that onCreateView stores.
 */
package com.velviria.almanac.almanac.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.reflect.TypeToken
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.adapter.DimuRvAdapter
import com.velviria.almanac.almanac.databinding.AlcFragmentDimuBinding
import com.velviria.almanac.base.ext.previewImage
import com.velviria.almanac.base.bean.OnLineIconBean
import com.velviria.almanac.base.pay.PayHelper2
import com.velviria.almanac.modelnterface.constant.FbFullScreenAdInfo
import oms.mmc.fortunetelling.baselibrary.basemvp.BaseSuperFragment
import app.util3.JsonUtils
import app.promo.OnlineParams
import app.almanac.log.AdViewFactory

class AlcDimuFragment: BaseSuperFragment() {
    private lateinit var mainBinding : AlcFragmentDimuBinding

    private var mDimuAdapter = DimuRvAdapter()

    /**
     * Each default entry has a name and an icon URL, the two fields that OnLineIconBean is read
     * with.
     */
    private fun loadData(){
        // Online parameter with a built-in default list
        val string = OnlineParams.getInstance().getParamWithContext(context,
            "home_baisui_dimujing",
            "[{\"name\":\"2025 乙巳年\",\"icon\":\"https://img.almanac.example/image/3d3803a053f92abddb96cd0baea2fc01-750x326.png\"},{\"name\":\"2024 甲辰年\",\"icon\":\"https://img.almanac.example/image/d920334030464b4e8384c766e2f1c98f-693x368.png\"}]")
        // The `!!` throws if the parameter lookup returns null.
        val mList = JsonUtils.fromJsonList(string!!, OnLineIconListTypeToken())
        val layoutManager = LinearLayoutManager(activity)
        mainBinding.vRvDimuList.layoutManager = layoutManager
        mainBinding.vRvDimuList.adapter = mDimuAdapter
        mDimuAdapter.addItemList(mList)
        mDimuAdapter.setAdapterItemClick { _, bean, _ ->
            activity?.let { previewImage(it, bean.icon!!) }
        }
        // Clearing first keeps a repeated lazy load from adding a second ad view.
        mainBinding.vFlAdView.removeAllViews()
        val adInfo = FbFullScreenAdInfo.MATIVE_BAISUI_BOTTOM
        if (!PayHelper2.isPaid(context)) {
            val adView = AdViewFactory.createAdView(
                activity, adInfo.facebookId, adInfo.googleId
            )
            mainBinding.vFlAdView.addView(adView);
        }
    }
    override fun getLayoutId() = R.layout.alc_fragment_dimu
    override fun getPresenterList() : MutableList<Any>? = null

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun initView() {
    }

    override fun loadLazyData() {
        super.loadLazyData()
        loadData()
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = AlcFragmentDimuBinding.inflate(inflater, container, false).let {
        mainBinding = it
        it.root
    }

    /**
     * Subclassing TypeToken keeps the List<OnLineIconBean> type argument at runtime, so Gson can
     * build typed beans instead of generic maps.
     */
    class OnLineIconListTypeToken : TypeToken<List<OnLineIconBean>>()
}
