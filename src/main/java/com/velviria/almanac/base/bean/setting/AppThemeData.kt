/*
 * Describes one app theme as JSON fields mapped by their SerializedName keys, plus derived tab
 * icon lists and flags; defaultTheme builds the local fallback that isDefault recognizes by its
 * sign.
 */
package com.velviria.almanac.base.bean.setting

import com.google.gson.annotations.SerializedName
import com.velviria.almanac.base.R
import com.velviria.almanac.util.res.ResourceHelper
import java.io.Serializable

class AppThemeData : Serializable {
    var category: String? = null
    @SerializedName("theme_desc")
    var desc: String? = null
    @SerializedName("theme_image")
    var img: String? = null
    @SerializedName("splash_image")
    var splashImage: String? = null
    @SerializedName("top_bg_image")
    var topBgImage: String? = null

    @SerializedName("tab_bg_image")
    var tabBgImage: String? = null
    @SerializedName("user_bg_image")
    var userBgImage: String? = null
    @SerializedName("tab_text_color")
    var tabTextColor: String? = null
    @SerializedName("tab_selected_color")
    var tabSelectedColor: String? = null

    @SerializedName("theme_sign")
    var sign = ""
    @SerializedName("theme_name")
    var name = ""

    // 预览大图
    var preview: List<ThemeImageItem>? = null

    @SerializedName("tab_icon")
    var tabIcons: List<ThemeImageItem>? = null

    @SerializedName("tab_selected_icon")
    var tabSelectedIcons: List<ThemeImageItem>? = null

    /**
     * Maps each item to its image URL with null turned into an empty string, so positions stay
     * aligned with the tabs; e.g. images "a" and null give ["a", ""]. Null when tabIcons is null,
     * and rebuilt on every read.
     */
    val normalTabIcons: List<String>? get() = tabIcons?.map { it.image.orEmpty() }?.toMutableList()
    val selectedTabIcons: List<String>? get() = tabSelectedIcons?.map { it.image.orEmpty() }?.toMutableList()

    /**
     * True only for the sign that defaultTheme assigns.
     */
    val isDefault: Boolean get() = "default" == sign
    val isVip: Boolean get() = CATEGORY_VIP == category

    companion object {
        const val CATEGORY_HOT = "recommend"
        const val CATEGORY_VIP = "vip"
        const val CATEGORY_FREE = "limit"

        fun defaultTheme(): AppThemeData {
            val appThemeData = AppThemeData()
            appThemeData.sign = "default"
            // Only sign and name are set; all image and color fields stay null.
            appThemeData.name = ResourceHelper.getString(R.string.base_theme_default)
            return appThemeData
        }
    }
}
