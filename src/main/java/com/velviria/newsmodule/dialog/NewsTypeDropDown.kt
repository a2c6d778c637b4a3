/*
 * Shows a drop-down popup listing news tabs in a RecyclerView, highlights the tab matching
 * currentTab, and on a tap reports the chosen tab through tabSelect and closes itself. The list is
 * loaded into TypeAdapter in onCreate, while currentTab only moves the adapter's highlighted
 * index, so the two can be set in either order.
 */
package com.velviria.newsmodule.dialog

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.lxj.xpopup.impl.PartShadowPopupView
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.expansion.inflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.newsmodule.R
import com.velviria.newsmodule.bean.NewsTab
import com.velviria.newsmodule.databinding.NewsAdapterDropTypeBinding

class NewsTypeDropDown(
    context: Context,
    val list: List<NewsTab>,
    val tabSelect: (NewsTab) -> Unit,
) : PartShadowPopupView(context) {

    private var rvType: RecyclerView? = null

    override fun getImplLayoutId(): Int {
        return R.layout.news_pop_type_drop
    }

    /**
     * Lazy so that it exists whenever currentTab is set, even before onCreate; a row tap forwards
     * the tab to tabSelect and then dismisses the popup.
     */
    private val adapter: TypeAdapter by lazy {
        TypeAdapter {
            tabSelect.invoke(it)
            this.dismiss()
        }
    }

    var currentTab: NewsTab? = null
        set(value) {
            field = value
            // Highlights the first tab whose categoryId matches, and the return leaves the setter
            // at that match; with a null value or no match the previous highlight stays.
            list.forEachIndexed { index, newsTab ->
                if (value != null && newsTab.categoryId == value.categoryId) {
                    adapter.currentSelect = index
                    return
                }
            }
        }

    override fun onCreate() {
        super.onCreate()
        rvType = findViewById(R.id.rvType)
        rvType?.let {
            it.adapter = adapter
            it.addItemDecoration(GridDecoration().setSizeDp(12f, 12f).setColor(Color.TRANSPARENT))
        }
        adapter.resetNotify(list)
    }


    inner class TypeAdapter(val itemClick: (NewsTab) -> Unit) :
        BaseBindingAdapter<NewsTab, NewsAdapterDropTypeBinding>() {
        var currentSelect: Int = 0
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return NewsAdapterDropTypeBinding.inflate(parent.inflater, parent, false)
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: NewsAdapterDropTypeBinding,
            data: NewsTab,
        ) {
            binding.tvName.text = data.name
            // Compares by row position, so the highlight follows the index set through currentTab,
            // not the tab object.
            binding.tvName.isSelected = currentSelect == holder.layoutPosition
            binding.tvName.setOnClick {
                // Writes the outer currentTab, which moves the highlight before the callback
                // dismisses the popup.
                currentTab = data
                itemClick(data)
            }
        }
    }
}
