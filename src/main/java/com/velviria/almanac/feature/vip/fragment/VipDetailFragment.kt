/*
 * Shows the VIP detail page as a list of blocks built from one shared page config, with a loading
 * view that retries on demand. The view model loads the page data. Changes to the VIP service and
 * login broadcasts are passed on to it. The adapter picks a binder for each block from a layout
 * key in the block's extend JSON, and keeps the parsed JSON on the block.
 */
package com.velviria.almanac.feature.vip.fragment

import android.text.TextUtils
import androidx.fragment.app.viewModels
import com.drakeet.multitype.MultiTypeAdapter
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.bean.createBlockAdapter
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.broadcast.BroadcastManager
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.VipFmVipDetailBinding
import com.velviria.almanac.feature.vip.activity.VipIntroActivity
import com.velviria.almanac.feature.vip.binder.VipNewUserBinder
import com.velviria.almanac.feature.vip.vm.VipDetailVM
import com.velviria.almanac.fragment.BaseBindingFragment
import ads.CourseBinder
import ads.ImageColumns2Binder
import ads.ToolsAdBlockBinder
import ads.UserBinder
import ads.WallpaperAdBlockBinder
import ads.WealAdBlockBinder
import app.json.JsonHolder
import oms.mmc.bcpage.viewbinder.BlockViewBinder
import account.VipManager
import user.UserManager
import org.json.JSONObject

class VipDetailFragment : BaseBindingFragment<VipFmVipDetailBinding>() {

    private val vipVm by viewModels<VipDetailVM>()
    /**
     * The same lazily built config goes to the block adapter and to every custom binder.
     */
    private val pageConfig by lazy { getDefaultPageConfig() }

    private fun loadData() {
        viewBinding.stateView.showLoading(getString(R.string.base_status_loading))
        vipVm.loadPageData()
    }

    override fun initViews() {
        // A back icon is shown only inside VipIntroActivity, but the click handler still finishes
        // whatever activity hosts the fragment.
        if (activity is VipIntroActivity) {
            viewBinding.actionBar.setLeftIcon(R.drawable.base_icon_back_white)
        } else {
            viewBinding.actionBar.setLeftIcon(null)
        }
        viewBinding.actionBar.setLeftIconClick { activity?.finish() }

        VipManager.instance.vipService.observe(this) { vipVm.onVipServiceModelChange(it) }

        viewBinding.stateView.setOnRetryClickListener { loadData() }

        BroadcastManager.registerLoginReceiver(this) {
            vipVm.onLoginUserChange(UserManager.getInstance().getUserInfo())
        }
        loadData()
    }

    override fun initBinding(binding: VipFmVipDetailBinding) {
        val multiTypeAdapter: MultiTypeAdapter = BaseMultiTypeAdapter()
        // UserItem goes straight onto the inner adapter, separate from the block binders added
        // below.
        multiTypeAdapter.register(UserBinder.UserItem::class.java, UserBinder())
        binding.adapter = createBlockAdapter(requireActivity(), multiTypeAdapter, pageConfig, { _, list ->
            list.add(VipNewUserBinder(pageConfig) { vipVm.updateItemList() })
            list.add(WealAdBlockBinder(pageConfig))
            list.add(CourseBinder(pageConfig))
            list.add(ToolsAdBlockBinder(pageConfig))
            list.add(WallpaperAdBlockBinder(pageConfig))
            list.add(ImageColumns2Binder(pageConfig))
        }, { it ->
            // Chooses the binder for a block from the "customize_layout" value in its extend JSON
            val block = it.json
            // A holder is created here so the parsed extend JSON has a place to be kept.
            if (block == null) {
                it.json = JsonHolder()
            }
            val extend = it.extend
            val jsonHolder = it.json
            val customLayout = if (jsonHolder != null && !TextUtils.isEmpty(extend)) try {
                // Extend is parsed only when the holder has no data yet. Later lookups reuse the
                // stored object.
                val data = jsonHolder.data ?: JSONObject(extend)
                        .also { jo -> jsonHolder.data = jo }
                // A value that is not a string throws on the cast. The catch then yields null,
                // which falls back to BlockViewBinder, as a missing key does.
                data.opt("customize_layout") as String?
            } catch (_: Exception) {
                null
            } else null
            // For example, a customize_layout of "vip_course" selects CourseBinder. Any key not
            // listed selects BlockViewBinder.
            if (customLayout != null) when (customLayout) {
                "cards_columns4" -> ToolsAdBlockBinder::class
                "image_columns3" -> WealAdBlockBinder::class
                "block_vip_welfare" -> VipNewUserBinder::class
                "image_columns2" -> ImageColumns2Binder::class
                "vip_course" -> CourseBinder::class
                "vip_wallpaper" -> WallpaperAdBlockBinder::class
                else -> BlockViewBinder::class
            } else BlockViewBinder::class
        }) as BaseMultiTypeAdapter

        binding.vm = vipVm
    }
}
