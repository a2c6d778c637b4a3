/*
 * An abstract list screen that shows a row of title tabs built from AdBlockModel items and lists
 * only the block whose tab is selected. bindViewModel gets the view model, applies the subclass's
 * BCPageConfig and routes the view model's dataCallback into handleAdDataCallback. That callback
 * stores the filtered blocks, rebuilds one title view per block and selects the first. A tap calls
 * handleTypeClick, which highlights that tab, records its position and hands listView a
 * single-element list. Tab indices match positions in dataList because both count only
 * AdBlockModel entries.
 */
package oms.mmc.bcpage.base

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import fastlist.FastListConfig
import oms.mmc.bcpage.R
import oms.mmc.bcpage.config.BCPageConfig
import oms.mmc.bcpage.viewmodel.BaseBCPageCollectionViewModel
import oms.mmc.fast.multitype.RAdapter
import oms.mmc.fastlist.base.BaseFastListActivity
import oms.mmc.fastlist.view.TopBarView
import oms.mmc.repository.dto.model.AdBlockModel
import util.ResourceUtils
import java.util.Collections

/**
 * 八产页面的合集页面Activity父类
 */
abstract class BaseBCPageCollectionActivity : BaseFastListActivity() {
    protected open var llTypeView: LinearLayout? = null
    protected open var vTopBarView: TopBarView? = null
    protected open var dataList: List<Any>? = null
    /**
     * -1 means no tab is selected; it is reset on each data callback so that handleTypeClick(0) is
     * not skipped by its same-position check.
     */
    protected var currentSelectedPosition: Int = -1
    protected open var viewModel: BaseBCPageCollectionViewModel? = null

    abstract fun setupBCPageConfig(): BCPageConfig?

    protected open fun bindBCPageViewModel(): BaseBCPageCollectionViewModel {
        // viewModels scopes the instance to this activity, so repeated calls reach the same view
        // model.
        val viewModel by viewModels<BaseBCPageCollectionViewModel>()
        setupBCPageConfig()?.let { viewModel.config = it }
        return viewModel
    }

    override fun initView() {
        super.initView()
        llTypeView = findViewById(R.id.vCollectionTypeView)
        vTopBarView = findViewById(R.id.vTopBar)
        // Copies the title text from listView's own top bar into this layout's top bar, or an
        // empty string when any part of that chain is null.
        vTopBarView?.setTitle(listView?.vTopBarView?.titleView?.text?.toString() ?: "")
    }

    override fun moreConfig(config: FastListConfig) {
        config.footerEnabled = false
        config.enabled = true
    }

    protected open fun generateTitleView(title: String, index: Int): TextView {
        return TextView(this).apply {
            text = title
            setTextColor(ResourceUtils.getColor(R.color.bcpage_collection_color_title_color))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            gravity = Gravity.CENTER
            setOnClickListener {
                handleTypeClick(index)
            }
        }
    }

    protected open fun handleAdDataCallback(dataList: List<Any>) {
        // Input [AdBlockModel A, other, AdBlockModel B] gives dataList [A, B], matching the tabs 0
        // and 1 created below.
        this.dataList = dataList.filterIsInstance<AdBlockModel>()
        this.currentSelectedPosition = -1
        this.llTypeView?.removeAllViews()
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            ResourceUtils.dipToPxInt(65)
        )
        // 标题序号只对AdBlockModel计数
        var index = 0
        for (data in dataList) {
            if (data is AdBlockModel) {
                val view = generateTitleView(data.title, index)
                llTypeView?.addView(view, params)
                index++
            }
        }
        // The check is on the unfiltered input; with no AdBlockModel in it, handleTypeClick(0)
        // returns at its bounds check.
        if (dataList.isNotEmpty()) {
            handleTypeClick(0)
        }
    }

    protected open fun handleTypeClick(index: Int) {
        val dataList = this.dataList ?: return
        if (index < 0 || index >= dataList.size) return
        // Tapping the already selected tab does nothing.
        if (index == currentSelectedPosition) return
        llTypeView?.apply {
            // Child views were added in dataList order, so pos and index refer to the same block.
            for (pos in 0 until childCount) {
                val view = getChildAt(pos)
                if (pos == index) {
                    view.setBackgroundResource(R.drawable.block_title_selected)
                } else {
                    view.setBackgroundColor(Color.TRANSPARENT)
                }
            }
        }
        this.currentSelectedPosition = index
        // The list is given only the chosen block, as a one-element list.
        val data = Collections.singletonList(dataList[index])
        this.listView?.handleData(data)
    }

    override fun onItemRegister(adapter: RAdapter) {
        viewModel?.onItemRegister(this, adapter)
    }

    override fun bindViewModel(): BaseBCPageCollectionViewModel {
        val viewModel = bindBCPageViewModel()
        this.viewModel = viewModel
        // Null entries are dropped before the tabs are rebuilt.
        viewModel.dataCallback = { handleAdDataCallback(it.filterNotNull()) }
        return viewModel
    }

    override fun onInflaterViewId(): Int {
        return R.layout.fast_bc_page_collection
    }
}
