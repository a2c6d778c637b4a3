/*
 * Reports analytics events through AnalyticsAgent: click events for offering selection, offering
 * placement, buying and gift use, and view events for page exposure. Each method checks the
 * isEnabled switch and, where needed, maps a numeric offering type to a category label. It then
 * fills an event builder with $module, $title and $element_name and reports it. Every body sits in
 * a try/catch, so an Exception from analytics is printed and does not reach the calling screen.
 */
package com.velviria.almanac.qifu.util

import analytics.AnalyticsAgent
import android.util.SparseArray

object StatTracker {
    // 统计上报开关，当前始终开启
    val isEnabled: Boolean
        get() {
            return true
        }

    private val nameList = ArrayList<String>()
    private val nameMap = SparseArray<String>()

    /**
     * Category labels for offering type codes 1, 2, 3, 5, 7, 9, 10 and 11, in that order.
     */
    private const val ELEMENT_FLOWER = "花"
    private const val ELEMENT_FRUIT= "果"
    private const val ELEMENT_INCENSE = "香"
    private const val ELEMENT_CUP = "水杯"
    private const val ELEMENT_SCREEN = "屏风"
    private const val ELEMENT_CANDLE = "蜡烛"
    private const val ELEMENT_GIFT_STICK = "牲礼"
    private const val ELEMENT_GIFT_CAKE = "糕礼"

    // 供品选择页元素点击
    fun trackGoodsSelectClick(type: Int, elementName: String?) {
        try {
            if (!isEnabled) return
            var category = ""
            // Unlisted codes, such as 4 or 6, match no branch and report an empty category.
            when (type) {
                1->{ category = ELEMENT_FLOWER }
                2->{ category = ELEMENT_FRUIT }
                3->{ category = ELEMENT_INCENSE }
                5->{ category = ELEMENT_CUP }
                7->{ category = ELEMENT_SCREEN }
                9->{ category = ELEMENT_CANDLE }
                10->{ category = ELEMENT_GIFT_STICK }
                11->{ category = ELEMENT_GIFT_CAKE }
            }
            // The $ is escaped so Kotlin does not read it as a string template. The category key
            // is sent without the prefix.
            AnalyticsAgent.getInstance().clickEvent()
                .put("\$module", "qifutai_gongpinselect_click")
                .put("\$element_name", elementName) //元素名
                .put("category", category) //供奉品类别
                .put("\$title", "供品选择页元素点击")
                .build().report()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 供奉的参数
     */
    fun trackProductClick(type: Int) {
        try {
            if (!isEnabled) return
            // Unlike the selection event, the mapped label is sent as the element name itself and
            // no category key is added. Type 3, for example, reports ELEMENT_INCENSE.
            var element = ""
            //1：花； 2：果； 3：香；5：水杯；7：屏风 ;9:蜡烛 ;10:牲礼 11:糕礼
            when (type) {
                1->{ element = ELEMENT_FLOWER }
                2->{ element = ELEMENT_FRUIT }
                3->{ element = ELEMENT_INCENSE }
                5->{ element = ELEMENT_CUP }
                7->{ element = ELEMENT_SCREEN }
                9->{ element = ELEMENT_CANDLE }
                10->{ element = ELEMENT_GIFT_STICK }
                11->{ element = ELEMENT_GIFT_CAKE }
            }
            AnalyticsAgent.getInstance().clickEvent()
                .put("\$module", "qifutai_click")
                .put("\$element_name", element) //元素名
                .put("\$title", "祈福台首页元素点击")
                .build().report()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 祈福台首页曝光次数
    fun trackExposure() {
        try {
            if (!isEnabled) return
            // A view event rather than a click event, carrying only module and title.
            AnalyticsAgent.getInstance().viewEvent()
                .put("\$module", "qifutai_view")
                .put("\$title", "祈福台首页曝光")
                .build().report()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 供品详情页曝光
    fun trackGoodsDetailView(elementName: String?) {
        try {
            if (!isEnabled) return
            AnalyticsAgent.getInstance().viewEvent()
                .put("\$module", "gongpin_view")
                .put("\$title", "供品详情页")
                .put("\$element_name", elementName) //元素名
                .build().report()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 购买供品按钮点击
    fun trackBuyClick(itemType :Int?, goodsName :String?, price :String?) {
        try {
            if (!isEnabled) return
            var category = ""
            // itemType is nullable; null, like any unlisted code, leaves the category empty.
            when (itemType) {
                1->{ category = ELEMENT_FLOWER }
                2->{ category = ELEMENT_FRUIT }
                3->{ category = ELEMENT_INCENSE }
                5->{ category = ELEMENT_CUP }
                7->{ category = ELEMENT_SCREEN }
                9->{ category = ELEMENT_CANDLE }
                10->{ category = ELEMENT_GIFT_STICK }
                11->{ category = ELEMENT_GIFT_CAKE }
            }
            // The builder is kept in a variable so the optional price can be added before build.
            val event = AnalyticsAgent.getInstance().clickEvent()
            event
                .put("\$module", "qifutai_gongpin_convert_click")
                .put("\$element_name", goodsName) //元素名
                .put("category", category)//供奉品类别
                .put("\$title", "购买供品按钮点击")
            // A null or empty price omits the number key entirely instead of sending a blank
            // value.
            if (!price.isNullOrEmpty()) {
                event.put("number", price)
            }
            event.build().report()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 领取礼包 “使用”按钮点击
    fun trackGiftUseClick(elementName :String?) {
        try {
            if (!isEnabled) return
            AnalyticsAgent.getInstance().clickEvent()
                .put("\$module", "libao_use_click")
                .put("\$element_name", elementName) //元素名
                .put("\$title", "礼包使用按钮点击")
                .build().report()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
