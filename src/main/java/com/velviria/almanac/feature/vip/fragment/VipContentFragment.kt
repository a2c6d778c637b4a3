/*
 * Shows the VIP page, with the member's expiry date above a list of content blocks. initBinding
 * builds a multi-type adapter and hands it, with the view model, to the layout. That adapter picks
 * a block binder for each AdBlockModel from the customize_layout value in the block's extend JSON.
 * initViews keeps the expiry text in step with VipManager's vipService and starts the first load.
 * The retry button repeats that load.
 */
package com.velviria.almanac.feature.vip.fragment

import android.text.TextUtils
import androidx.fragment.app.viewModels
import account.VipManager
import ads.CourseBinder
import ads.ImageColumns2Binder
import ads.ToolsAdBlockBinder
import ads.WallpaperAdBlockBinder
import ads.WealAdBlockBinder
import app.json.JsonHolder
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.bean.getDefaultPageConfig
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.VipFmVipContentBinding
import com.velviria.almanac.feature.vip.vm.VipContentVM
import com.velviria.almanac.fragment.BaseBindingFragment
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.bcpage.util.BCPageCommonHelper
import oms.mmc.bcpage.viewbinder.BlockViewBinder
import oms.mmc.repository.dto.model.AdBlockModel
import org.json.JSONObject

/**
 * 会员
 */
class VipContentFragment : BaseBindingFragment<VipFmVipContentBinding>() {
    /**
     * Scoped to this fragment; it formats the expiry date and loads the page blocks.
     */
    private val vipVm: VipContentVM by viewModels()
    /**
     * Created on first use; the same config is given to every custom binder and to the adapter
     * setup.
     */
    private val pageConfig: BCPageConfig by lazy { getDefaultPageConfig() }

    override fun initViews() {
        // Observed with the fragment as owner, and each change reformats the expiry text from the
        // current value.
        VipManager.vipService.observe(this) {
            viewBinding.tvExpiredAt.text =
                vipVm.formatVipDate(VipManager.vipService.value)
        }

        // Retry runs the same path as the first load, including the loading state.
        viewBinding.stateView.setOnRetryClickListener { loadData() }
        loadData()
    }

    override fun initBinding(binding: VipFmVipContentBinding) {
        val adapter = BaseMultiTypeAdapter()
        // handlerContent registers the custom binders, and handlerViewBinder chooses which one
        // renders each block.
        BCPageCommonHelper.initAdapter(activity = requireActivity(), adapter = adapter, pageConfig = pageConfig,
            handlerContent = { _, items ->
                items.add(WealAdBlockBinder(pageConfig))
                items.add(CourseBinder(pageConfig))
                items.add(ToolsAdBlockBinder(pageConfig))
                items.add(WallpaperAdBlockBinder(pageConfig)) //壁纸
                items.add(ImageColumns2Binder(pageConfig))
            },
            handlerViewBinder = { it: AdBlockModel ->
                if (it.json == null) it.json = JsonHolder()
                val style = it.json?.let { json ->
                    val extend = it.extend
                    // The extend string is parsed into json.data only while that is null, so each
                    // model is parsed once. For example, {"customize_layout":"vip_course"} selects
                    // CourseBinder, and an empty extend gives the default binder.
                    if (!TextUtils.isEmpty(extend)) {
                        try {
                            if (json.data == null) json.data = JSONObject(extend)
                            json.data?.opt("customize_layout") as String?
                        } catch (e: Exception) {
                            // Malformed JSON, or a customize_layout that is not a string, gives
                            // null here, so the block falls back to BlockViewBinder.
                            e.message
                            null
                        }
                    } else {
                        null
                    }
                }
                when (style) {
                    "vip_course" -> CourseBinder::class
                    "cards_columns4" -> ToolsAdBlockBinder::class
                    "vip_wallpaper" -> WallpaperAdBlockBinder::class
                    "image_columns2" -> ImageColumns2Binder::class
                    "image_columns3" -> WealAdBlockBinder::class
                    else -> BlockViewBinder::class
                }
            }
        )
        // The layout receives the view model and the adapter through data binding variables.
        binding.vm = vipVm
        binding.adapter = adapter
    }

    private fun loadData() {
        // The loading state is shown before each request, including retries.
        viewBinding.stateView.showLoading(getString(R.string.base_status_loading))
        vipVm.loadPageData()
    }
}
