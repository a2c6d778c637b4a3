/*
 * Binds one home-screen list item that shows the month-fortune time text and four tappable
 * entries. The text comes from the item's ext bean. Each entry opens a navigator route by its
 * string key, then reports the tap to StatisticsManager and AnalyticsUtil. The click listeners are
 * attached again on every bind, and each one uses the activity given to the constructor.
 */
package com.talvavan.elrevan.lib.system.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity

import com.talvavan.elrevan.lib.system.bean.ElreVanHomeViewBean
import com.talvavan.elrevan.lib.system.utils.AnalyticsUtil

import oms.mmc.fast.multitype.BaseBindingItemBinder as BaseBindingItemViewBinder
import oms.mmc.fast.multitype.RViewHolder
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanHomeLiuyueItemBinding
import oms.mmc.fortunetelling.independent.ziwei.util.StatisticsManager
import oms.mmc.fortunetelling.independent.ziwei.util.ElreVanPageIds
import oms.mmc.repository.dto.model.AdBlockModel

import app.elrevan.navigation.ElreVanNavigator as ModuleRouter
import statistics.HomePageEvents
import com.velviria.almanac.base.ext.click

/**
 * The activity is the context for every navigation call and every analytics call made by the four
 * listeners, so the binder keeps it for as long as the binder lives.
 */
class ElreVanLiuYueBinder(val activity: FragmentActivity) :
    BaseBindingItemViewBinder<AdBlockModel, ElrevanHomeLiuyueItemBinding>() {

    /**
     * This layout must be the same one that ElrevanHomeLiuyueItemBinding inflates in
     * onCreateBinding, so keep the two in step when either changes.
     */
    override fun getLayoutId(): Int {
        return R.layout.elrevan_home_liuyue_item
    }

    /**
     * attachToParent is false because the RecyclerView adds the item view to the parent itself.
     */
    override fun onCreateBinding(inflater: LayoutInflater, parent: ViewGroup): ElrevanHomeLiuyueItemBinding =
        ElrevanHomeLiuyueItemBinding.inflate(inflater, parent, false)

    /**
     * When binding is null, the whole block after ?. is skipped, so no text is set and no listener
     * is attached.
     */
    override fun onBindViewHolder(binding: ElrevanHomeLiuyueItemBinding?, item: AdBlockModel, holder: RViewHolder) {
        binding?.apply {
            // The unchecked cast needs item.ext to be a ElreVanHomeViewBean, or binding throws
            // ClassCastException.
            val model = item.ext as ElreVanHomeViewBean
            // liuyueTime is the only value read from the bean; the other content of the item comes
            // from the layout.
            liuyueCurrentTimeLimit.text = model.liuyueTime
            binding.elrevanMainMingpanZhitianming.click {
                // Route keys are plain strings passed through unchanged, so a misspelled key is
                // not caught when the code compiles.
                ModuleRouter.open(activity, "mingpan_menu", true)
                // This handler logs two AnalyticsUtil events, one with a literal id and one with
                // the AnalyticsUtil.ZHI_TIAN_MING constant, plus two StatisticsManager events.
                AnalyticsUtil.onEvent(activity, "sy_zhitianming", "首页-知天命")
                StatisticsManager.getInstance().trackEvent(
                    activity,
                    ElreVanPageIds.ID_5,
                    ElreVanPageIds.ZHI_TIAN_MING_TYPE
                )
                StatisticsManager.getInstance().trackEvent(
                    activity,
                    HomePageEvents.HOME_PAGE_ZHI_TI_AN_MING,
                    HomePageEvents.HOME_PAGE_ZHI_TI_AN_MING_DESC
                )
                AnalyticsUtil.onEvent(
                    activity,
                    AnalyticsUtil.ZHI_TIAN_MING,
                    "V530_首页_知天命_点击"
                )
            }
            // Unlike the other three entries, this one reports only one StatisticsManager event,
            // with the ID_2 page id and no HomePageEvents entry.
            binding.elrevanMainMingpanLiunian.click {
                ModuleRouter.open(activity, "action_liunian", true)
                StatisticsManager.getInstance().trackEvent(
                    activity,
                    ElreVanPageIds.ID_2,
                    ElreVanPageIds.LIU_NIAN_TYPE
                )
                AnalyticsUtil.onEvent(
                    activity,
                    AnalyticsUtil.LIU_NIAN,
                    "V530_首页_流年运势_点击"
                )
                AnalyticsUtil.onEvent(activity, "sy_liunianyunshi", "首页-流年运势")
            }
            // This handler opens the "17_liuyue" route and logs two StatisticsManager events
            // followed by two AnalyticsUtil events.
            binding.elrevanMainMingpanLiuyue.click {
                ModuleRouter.open(activity, "17_liuyue", true)
                StatisticsManager.getInstance().trackEvent(
                    activity,
                    ElreVanPageIds.ID_24,
                    ElreVanPageIds.LIU_YUE_TYPE
                )
                StatisticsManager.getInstance().trackEvent(
                    activity,
                    HomePageEvents.HOME_PAGE_MONTH_FLOW,
                    HomePageEvents.HOME_PAGE_MONTH_FLOW_DESC
                )
                AnalyticsUtil.onEvent(activity, "sy_liuyueyunshi", "首页-流月运势")
                AnalyticsUtil.onEvent(activity, AnalyticsUtil.LIU_YUE, "V530_首页_流月运势_点击")
            }
            // Here the HomePageEvents tracking call comes last, after both AnalyticsUtil calls,
            // which differs from the order used in the other handlers.
            binding.elrevanMainMingpanKan.click {
                ModuleRouter.open(activity, "mingpan_main", true)
                StatisticsManager.getInstance().trackEvent(
                    activity,
                    ElreVanPageIds.ID_19,
                    ElreVanPageIds.TIAN_PAN_TYPE
                )
                AnalyticsUtil.onEvent(activity, "sy_chakanmingpan", "首页-查看命盘")
                AnalyticsUtil.onEvent(
                    activity,
                    AnalyticsUtil.MING_PAN,
                    "V530_首页_查看命盘_点击"
                )
                StatisticsManager.getInstance().trackEvent(
                    activity,
                    HomePageEvents.HOME_PAGE_TIAN_PAN,
                    HomePageEvents.HOME_PAGE_TIAN_PAN_DESC
                )
            }
        }

    }
}
