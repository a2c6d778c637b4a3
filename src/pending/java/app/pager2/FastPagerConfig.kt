/*
 * Collects the look and behaviour settings for a tab pager, each with a default, tied to the
 * hosting activity and an optional fragment. Sizes are converted to pixels when the object is
 * built, so text sizes hold px values although given in sp, and colours hold parsed ARGB ints.
 */
package app.pager2

import android.graphics.Color
import android.graphics.Typeface
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import listener.Callback2
import listener.PagerTabFactory
import oms.mmc.fastpager.R
import util.ResourceUtils

/**
 * Fields are internal, so only code in the same module reads or changes them; the class keeps
 * plain mutable state and checks no values.
 */
class FastPagerConfig(
    internal val activity: FragmentActivity,
    internal val fragment: Fragment? = null
) {

    internal var tabCount: Int = 0
    internal var tabOptions: Callback2? = null

    /**
     * 当前所在位置
     */
    internal var currentPosition: Int = 0

    /**
     * Defaults to -1, which is never a valid tab index, unlike currentPosition, which starts at 0.
     */
    internal var startPosition: Int = -1

    /**
     * 是否可以左右滑动
     */
    internal var scrollable: Boolean = false

    /**
     * 是否显示分割线
     */
    internal var dividerVisible: Boolean = false

    /**
     * 导航条目宽度
     */
    internal var tabWidth: Int = ResourceUtils.dipToPxInt(60)

    /**
     * 导航东西是否可以用
     */
    internal var isEnabled: Boolean = true

    /**
     * 平滑切换
     */
    internal var smoothScroll: Boolean = true

    /**
     * 预加载
     */
    internal var pageLimit: Int = 1

    /**
     * color #333333
     */
    internal var tabTextColor: Int = Color.parseColor("#333333")
    /**
     * Null by default, as is indicatorWidth, so no explicit size is stored until one is set.
     */
    internal var iconSize: Int? = null

    /**
     * pix 指示器高
     */
    internal var indicatorHeight: Int = ResourceUtils.dipToPxInt(2)

    /**
     * pix 指示器宽
     */
    internal var indicatorWidth: Int? = null
    /**
     * Layout and drawable defaults are resource ids from the fast pager library's R class.
     */
    internal var indicatorDrawable: Int = R.drawable.fast_tab_indicator

    /**
     * color #333333
     */
    internal var selectedTextColor: Int = Color.parseColor("#333333")

    /**
     * sp 选中文字大小
     */
    internal var selectedTextSize: Float = ResourceUtils.spToPx(16f)

    /**
     * color #666666
     */
    internal var unselectedTextColor: Int = Color.parseColor("#666666")

    /**
     * sp 未选中文字大小
     */
    internal var textSize: Float = ResourceUtils.spToPx(14f)

    /**
     * 是否加粗选中的字体
     */
    internal var selectedBold: Boolean = false

    /**
     * No typeface by default; bolding the selected tab is the separate selectedBold flag.
     */
    internal var typeface: Typeface? = null

    /**
     * 导航条目
     */
    @LayoutRes
    internal var layoutRes: Int = R.layout.fast_pager_view

    /**
     * 其他方式构建tab
     */
    internal var tabFactory: PagerTabFactory? = null
}
