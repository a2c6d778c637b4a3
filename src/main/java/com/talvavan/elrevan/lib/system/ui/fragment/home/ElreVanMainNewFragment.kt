/*
 * Builds the home page's block list and its click handling. bindBCPageViewModel hands a
 * MainTabViewModel the host activity and the config from setupBCPageConfig. That config sends
 * every block or item click into handleAction. initView creates the SVGA loader, finds the
 * animation view in the top bar and remembers the bound contact's id. Each time the fragment
 * becomes visible, it replays the menu animation and reloads data if the bound contact's id has
 * changed since it was remembered.
 */
package com.talvavan.elrevan.lib.system.ui.fragment.home

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import com.talvavan.elrevan.lib.system.utils.SvgaLoader
import com.talvavan.elrevan.lib.system.viewmodel.MainTabViewModel
import com.opensource.svgaplayer.SVGAImageView
import adaction.AdActionHandler
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.bcpage.viewmodel.BaseBCPageViewModel
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.independent.base.ui.fragment.BaseBCPageAdViewFragment
import oms.mmc.fortunetelling.independent.ziwei.util.StatisticsManager
import oms.mmc.repository.dto.model.AdBlockModel
import oms.mmc.repository.dto.model.AdClickModel
import oms.mmc.repository.dto.model.AdContentModel
import com.velviria.almanac.base.ext.ExtUtils as StringResUtils
import fastlist.FastListConfig as ListConfigBuilder
import user.UserManager
import cache.ContactManager
import x2.ElreVanVipRouter

/**
 * 紫微主页新版本 (首页)UI
 */
class ElreVanMainNewFragment : BaseBCPageAdViewFragment() {
    override fun bindBCPageViewModel(): BaseBCPageViewModel {
        // The viewModels delegate is scoped to this fragment, so the same instance gets the
        // activity and config.
        val mainTabViewModel by viewModels<MainTabViewModel>()
        mainTabViewModel.activity = activity
        mainTabViewModel.config = setupBCPageConfig()
        return mainTabViewModel
    }

    var svgaPlayer: SvgaLoader? = null
    var svgaView: SVGAImageView? = null
    private var id: String? = null

    override fun initView(view: View) {
        super.initView(view)
        svgaPlayer = SvgaLoader(activity)
        if (ContactManager.getInstance()?.getUserBind() != null) {
            // id stays null when no contact is bound at this point, and then onSupportVisible
            // never triggers a reload, because it only compares when id was set.
            id = ContactManager.getInstance()?.getUserBind()?.id
        }
        svgaView =
            listView?.vTopBarView?.rightContainer?.findViewById(R.id.QianRightMenu_svgaView)
    }

    override fun isInitFullScreenAd(): Boolean {
        return false
    }

    override fun setupBCPageConfig(): BCPageConfig {
        val bcPageConfig = BCPageConfig()
        // Production mode is simply the inverse of the debug flag.
        bcPageConfig.setProduction(!BCPageConfig.isDebug)
        bcPageConfig.setUserIdProvider {
            UserManager.getInstance().getUserId()
        }
        bcPageConfig.setOnItemClickListener { block: AdBlockModel, id: Int, adClickModel: AdContentModel? ->
            // -1 means the block itself was clicked rather than one of its items
            if (id == -1) {
                // A block click passes the block itself as the click model. An item click passes
                // the item's content model, which may be null.
                handleAction(block.title, id, block)
            } else {
                handleAction(block.title, id, adClickModel)
            }
        }
        return bcPageConfig
    }

    override fun moreConfig(config: ListConfigBuilder) {
        config.setTitle(StringResUtils.getString(R.string.zi_wei1))
        config.setLayoutRes(R.layout.fragment_elrevan_home)
        config.setShowBack(false)
    }

    private fun handleAction(action: String?, id: Int, adClickModel: AdClickModel?) {
        // A null model, or one with clicking disabled, is ignored entirely: no action, no tracking
        // and no navigation.
        if (adClickModel != null && adClickModel.isEnableClick) {
            AdActionHandler.handle(
                adClickModel.content,
                adClickModel.contentType
            ) { content: String, contentType: String -> }
            val trackPoint = adClickModel.trackPoint
            // The event is recorded only when the track point is non-empty and the fragment is
            // still attached to an activity.
            if (trackPoint != null && trackPoint.isNotEmpty()) {
                val _mActivity: FragmentActivity? = activity
                if (_mActivity != null) {
                    StatisticsManager.getInstance().onEvent(_mActivity, trackPoint)
                }
            }
            // Navigation runs after the action and tracking, whether or not an event was recorded.
            ElreVanVipRouter.getInstance().navigate(activity, adClickModel)
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // The animation is loaded on every visibility, but only once initView has set both
        // objects. The view is null if the top bar has no such child.
        if (svgaView != null && svgaPlayer != null) {
            svgaPlayer!!.load(
                "yaoqian_menu_animation.svga",
                svgaView!!,
                SvgaAnimationListener()
            )
        }
        if (id != null) {
            if (ContactManager.getInstance()?.getUserBind() != null) {
                // Example: remembered id A and bound contact now B, so id becomes B and data
                // reloads once. Returning while B is still bound does nothing.
                if (id != ContactManager.getInstance()?.getUserBind()?.id) {
                    id = ContactManager.getInstance()?.getUserBind()?.id
                    registerLoginBroadcastCallback()
                }
            }
        }
    }

    fun registerLoginBroadcastCallback() {
        // Reloads the page through the bound view model, and is skipped when it is null.
        viewModel?.loadData()
    }


}
