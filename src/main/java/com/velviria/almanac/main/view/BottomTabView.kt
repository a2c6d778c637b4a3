/*
 * Draws a bottom tab bar. It holds two layouts: a default set of four tabs made of an icon and a
 * text (clTab), and an image-driven set that uses PagSvgaImageView slots (clTabPag). setButtonList
 * chooses which set is visible. Every tab click goes through setSelect. That method stores
 * currentSelect, then resetSelect reloads each animated slot's image for the new selection. Next,
 * setSelectIndex flags the matching icon and text as selected, and the listener is told.
 * currentSelect, buttonList and showCenter are shared state. The image slots only get sources
 * after setButtonList is called with isDefault false.
 */
package com.velviria.almanac.main.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.util3.DensityUtils
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.main.R
import com.velviria.almanac.main.databinding.AlcLayoutBottomTabBinding
import com.velviria.almanac.main.databinding.MainLayoutTabItemBinding
import com.velviria.almanac.util.res.getIdResId
import com.velviria.almanac.widget.PagSvgaImageView
import image.loadCircleImage
import image.loadImageWithPlaceholder

/**
 * 底部tab默认状态下使用图标+文本的情况,PAG动态资源下的情况都是图片的形式。
 */
class BottomTabView : ConstraintLayout {
    /**
     * The layout is inflated and attached here, during property initialisation. This runs before
     * the constructor body, so the bound views already exist when the listeners are set.
     */
    private val viewBinding: AlcLayoutBottomTabBinding =
        AlcLayoutBottomTabBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Gets center clicks, new selections and reselections. While it is null, these events are
     * simply dropped.
     */
    var onTabSelectListener: OnTabSelectListener? = null

    /**
     * 是否为默认状态
     */
    var isDefault: Boolean = true
    /**
     * Set by setCenterIcon to the given path, even when that path is null or blank.
     */
    private var centerUrl: String? = null

    /**
     * 当前选择的下标
     */
    private var currentSelect: Int = 0
    /**
     * Set by showCenter(). generateTabButton reads it to hide the third item when there are five
     * buttons.
     */
    private var showCenter: Boolean = false

    // tab 按钮配置数据
    private var buttonList = mutableListOf<TabButton>()

    /**
     * Each plain tab container and its animated counterpart map to the same index, 0 to 3. Clicks
     * from either layout therefore reach setSelect with isClick true.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isDefault = true
        viewBinding.llTab1.setOnClickListener {
            setSelect(0)
        }
        viewBinding.llTab2.setOnClickListener {
            setSelect(1)
        }
        viewBinding.ivCenter.setOnClickListener {
            this.onTabSelectListener?.onCenterClicked()
        }
        viewBinding.llTab3.setOnClickListener {
            setSelect(2)
        }
        viewBinding.llTab4.setOnClickListener {
            setSelect(3)
        }
        viewBinding.ivSVGATab1.setOnClickListener {
            setSelect(0)
        }
        viewBinding.ivSVGATab2.setOnClickListener {
            setSelect(1)
        }
        viewBinding.ivSVGATab3.setOnClickListener {
            setSelect(2)
        }
        viewBinding.ivSVGATab4.setOnClickListener {
            setSelect(3)
        }
        viewBinding.ivBg.setScaleMode(1, ImageView.ScaleType.FIT_XY)
        viewBinding.ivCenter.setClearsAfterDetached(false)
        viewBinding.ivCenter.setOnClickListener {
            onTabSelectListener?.onCenterClicked()
        }
    }

    /**
     * Rebuilds clTab from buttonList, one item per button. A blank tabImage gives a resource icon
     * with a visible label. Otherwise a remote image is loaded and the label is hidden.
     */
    private fun generateTabButton() {
        viewBinding.clTab.removeAllViews()
        buttonList.forEachIndexed { index, tabButton ->
            val itemViewBinding = MainLayoutTabItemBinding.inflate(layoutInflater)
            itemViewBinding.tvLabel.text = tabButton.name
            if (tabButton.tabImage.isNullOrBlank()) {
                itemViewBinding.ivIcon.setImageResource(tabButton.icon)
                itemViewBinding.tvLabel.isVisible = true
            } else {
                // The URL follows currentSelect. For example, with currentSelect 1, item 1 loads
                // tabSelectImage and every other item loads tabImage.
                itemViewBinding.ivIcon.loadImageWithPlaceholder(
                    url = if (index == currentSelect) tabButton.tabSelectImage else tabButton.tabImage
                )
                itemViewBinding.tvLabel.isVisible = false
            }
            // Both colours must be present. If either is blank, the resource colour selector is
            // used, and it reacts to the isSelected flag set below. Color.parseColor throws on a
            // malformed string.
            if (tabButton.tabTextColor.isNullOrBlank() || tabButton.tabSelectedColor.isNullOrBlank()) {
                itemViewBinding.tvLabel.setTextColor(resources.getColorStateList(R.color.main_selector_tab_text_color))
            } else {
                itemViewBinding.tvLabel.setTextColor(
                    Color.parseColor(if (index == currentSelect) tabButton.tabSelectedColor else tabButton.tabTextColor)
                )
            }
            itemViewBinding.root.isSelected = index == currentSelect
            // With five buttons and the center shown, slot 2 is made invisible rather than gone,
            // so it still takes its weighted space.
            if (index == 2 && showCenter && buttonList.size == 5) {
                itemViewBinding.root.isInvisible = true
            }
            // Tapping the item that is already selected refreshes the images and reports a
            // reselection, without calling setSelect.
            itemViewBinding.root.setOnClickListener {
                if (currentSelect == index) {
                    resetSelect()
                    onTabSelectListener?.onTabReselected(index)
                } else {
                    setSelect(index)
                }
            }
            // A width of 0 with weight 1 gives each item an equal share. Four items each get a
            // quarter.
            val layoutParams =
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            viewBinding.clTab.addView(itemViewBinding.root, layoutParams)
            // The icon is 24x24 dp for resource icons and 40x54 dp for remote images.
            val imageLayoutParams =
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            if (tabButton.tabImage.isNullOrBlank()) {
                imageLayoutParams.width = DensityUtils.dpToPx(24)
                imageLayoutParams.height = DensityUtils.dpToPx(24)
            } else {
                imageLayoutParams.width = DensityUtils.dpToPx(40)
                imageLayoutParams.height = DensityUtils.dpToPx(54)
            }
            itemViewBinding.ivIcon.layoutParams = imageLayoutParams
        }
    }

    /**
     * 五个按钮时移除中间那个，并刷新各tab的图片
     */
    private fun resetSelect() {
        // An empty list leaves nothing to refresh.
        if (buttonList.isEmpty()) {
            return
        }
        // This removes the third entry from the list stored by setButtonList. Five buttons A B C D
        // E become A B D E and map to slots 1 to 4. The size is then 4, so later calls remove
        // nothing more.
        if (buttonList.size == 5) {
            buttonList.removeAt(2)
        }
        // Inside this lambda, buttonList is the single TabButton, not the field.
        buttonList.forEachIndexed { index, buttonList ->
            val isSelect = currentSelect == index
            // The id is built from the index, so index 0 looks up ivSVGATab1. If the lookup gives
            // null, ?.run skips that index.
            val ivSVGATab =
                findViewById<PagSvgaImageView>(
                    context.getIdResId(
                        "ivSVGATab${index + 1}"
                    )
                )
            ivSVGATab?.run {
                setPagLoop(true)
                setSVGALoopCount(1)
                // The selected index shows tabSelectImage. Every other index shows tabImage.
                if (!isSelect) {
                    setSourcePath(buttonList.tabImage)
                } else {
                    setSourcePath(buttonList.tabSelectImage)
                }
            }
        }
    }

    /**
     * isClick false selects a tab in code without firing onTabSelected. If currentSelect is 1,
     * setSelect(1) reports onTabReselected(1), while setSelect(1, false) refreshes the tab
     * quietly.
     */
    fun setSelect(index: Int, isClick: Boolean = true) {
        if (currentSelect == index && isClick) {
            resetSelect()
            //确保选中
            setSelectIndex(index)
            onTabSelectListener?.onTabReselected(index)
            return
        }
        // This must be set before resetSelect, which chooses the images by currentSelect.
        currentSelect = index
        // Any exception from the view lookups or the listener is printed, and currentSelect keeps
        // the new index.
        try {
            resetSelect()
            setSelectIndex(index)
            if (isClick) {
                onTabSelectListener?.onTabSelected(index)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Marks the fixed ivTab1–4 and tvTab1–4 views. An index outside 0 to 3 leaves all of them
     * unselected.
     */
    private fun setSelectIndex(index: Int) {
        for (i in 0 until 4) {
            val isSelected = index == i
            val ivTab: ImageView = findViewById(context.getIdResId("ivTab${i + 1}"))
            ivTab.isSelected = isSelected
            val tvTab: TextView = findViewById(context.getIdResId("tvTab${i + 1}"))
            tvTab.isSelected = isSelected
        }
    }

    fun setBottomBg(resPath: String?) {
        // A blank path clears the image and paints an opaque white background. A real path gets a
        // transparent background and is loaded as the source.
        if (resPath.isNullOrBlank()) {
            viewBinding.ivBg.setImageDrawable(null)
            viewBinding.ivBg.setBackgroundColor(0xFFFFFFFF.toInt())
            return
        }
        viewBinding.ivBg.setClearAfterDetached(false)
        viewBinding.ivBg.setBackgroundColor(Color.TRANSPARENT)
        viewBinding.ivBg.setSourcePath(resPath)
    }

    /**
     * 设置Tab按钮
     */
    fun setButtonList(buttonList: MutableList<TabButton>, isDefault: Boolean) {
        // 默认状态显示clTab，否则显示clTabPag
        this.isDefault = isDefault
        // When true, only visibility changes, and buttonList and the slot images stay as they
        // were. When false, the list is stored by reference, so resetSelect may later shorten the
        // caller's list. clTab is made invisible, so it keeps its space.
        if (isDefault) {
            viewBinding.clTab.isVisible = true
            viewBinding.clTabPag.isVisible = false
        } else {
            this.buttonList = buttonList
            viewBinding.clTab.isInvisible = true
            viewBinding.clTabPag.isVisible = true
            resetSelect()
        }
    }

    /**
     * A blank path still overwrites centerUrl but keeps the image already shown.
     */
    fun setCenterIcon(path: String?) {
        centerUrl = path
        if (!path.isNullOrBlank()) {
            viewBinding.ivCenter.loadCircleImage(path, this.context.getDrawable(R.drawable.main_icon_slg_btn))
        }
    }

    /**
     * 是否显示中间按钮
     */
    fun showCenter(show: Boolean) {
        showCenter = show
        // Only an exact count of five children touches slot 2. That slot is disabled and hidden
        // while the center shows, and restored when it is hidden.
        if (viewBinding.clTab.childCount == 5) {
            viewBinding.clTab.getChildAt(2).isEnabled = !show
            viewBinding.clTab.getChildAt(2).isInvisible = show
        }
        viewBinding.ivCenter.isVisible = show
    }

    /**
     * A blank tabImage selects the icon-and-label style. Custom text colours apply only when both
     * colour strings are set.
     */
    data class TabButton(
        val name: String,// tab 标题
        @DrawableRes val icon: Int,// tab 图标
        val tabImage: String?,// tab 图标显示状态
        val tabSelectImage: String?,// tab 图标选中状态
        val tabTextColor: String?,// tab 文字颜色显示状态
        val tabSelectedColor: String?,// tab 文字颜色选中状态
    )

    /**
     * onTabSelected fires for a clicked new index. onTabReselected fires when the current index is
     * chosen again.
     */
    interface OnTabSelectListener {
        fun onCenterClicked()
        fun onTabSelected(position: Int)
        fun onTabReselected(position: Int)
    }
}
