/*
 * Shows a grid of almanac reference books and, on tap, picks the screen that explains the tapped
 * book. BookListItem holds the books and derives explanation tabs from them. Each bind stores
 * those tabs on the holder's HandBookAdapter and then hands it the books. The click handler reads
 * the stored tabs to choose between a dedicated screen, a tabbed explanation screen opened at a
 * computed index, or the generic detail screen.
 */
package com.velviria.almanac.feature.course.binder

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import app.almanac.adapter.ViewBindingAdapter2

import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.course.activity.HuangLiDataDetailActivity
import com.velviria.almanac.feature.course.activity.HuangLiTabExplainActivity
import com.velviria.almanac.feature.course.activity.ShenShaExplainActivity
import com.velviria.almanac.feature.course.activity.SixtyJiaZiActivity
import com.velviria.almanac.feature.course.bean.HuangLiBook
import com.velviria.almanac.feature.course.bean.HuangLiExplainTab
import com.velviria.almanac.feature.databinding.CourseAdapterBookBinding
import com.velviria.almanac.feature.databinding.CourseBinderHuangliDataBinding

/**
 * 黄历数据binder
 *
 */
class HuangLiDataBinder : ViewBindingAdapter2<HuangLiDataBinder.BookListItem, CourseBinderHuangliDataBinding>() {
    /**
     * books may be null, in which case no tabs are built and the adapter is handed null.
     */
    class BookListItem(
            val books: List<HuangLiBook>? = null,
    ) {

        /**
         * 从列表中搜集一些可用的
         */
        fun buildTabList(): ArrayList<HuangLiExplainTab> {
            // Tabs keep books order except nian_yue_ji_shen_zhu_shi, which is inserted at the
            // front. For example, books ri_jia_ji_shen_zhu_shi, nian_yue_xiong_shen_zhu_shi and
            // nian_yue_ji_shen_zhu_shi give tabs nian_yue_ji_shen_zhu_shi, ri_jia_ji_shen_zhu_shi
            // and nian_yue_xiong_shen_zhu_shi. Every matching book adds a tab, so repeated
            // identifiers give repeated tabs.
            val tabList = ArrayList<HuangLiExplainTab>()
            books?.forEach {
                if (it.identifier == "nian_yue_ji_shen_zhu_shi") {
                    //年月吉神做为第一项
                    tabList.add(0, HuangLiExplainTab(it.name, it.identifier))
                }
                if (it.identifier == "nian_yue_xiong_shen_zhu_shi") {
                    tabList.add(HuangLiExplainTab(it.name, it.identifier))
                }
                if (it.identifier == "ri_jia_ji_shen_zhu_shi") {
                    tabList.add(HuangLiExplainTab(it.name, it.identifier))
                }
                if (it.identifier == "ri_jia_xiong_shen_zhu_shi") {
                    tabList.add(HuangLiExplainTab(it.name, it.identifier))
                }
            }
            return tabList
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) =
            CourseBinderHuangliDataBinding.inflate(inflater, parent, false).apply {
                // The adapter and decoration are attached once per inflated holder, so rebinding
                // never stacks extra decorations.
                rvList.adapter = HandBookAdapter()
                rvList.addItemDecoration(GridDecoration().setSizeDp(10f, 10f))
            }

    /**
     * The tabs are stored before the books are reset. The click handler reads tabList only when a
     * cell is tapped, so every cell uses the tabs built from the latest bound item.
     */
    override fun bindView(binding: CourseBinderHuangliDataBinding, item: BookListItem, holder: RecyclerHolder) {
        (binding.rvList.adapter as HandBookAdapter?)?.tabList = item.buildTabList()
        (binding.rvList.adapter as HandBookAdapter?)?.resetNotify(item.books)
    }

    /**
     * 黄历数据适配器
     */
    inner class HandBookAdapter : BaseBindingAdapter<HuangLiBook, CourseAdapterBookBinding>() {

        /**
         * This stays null until the first bind. A null or empty list sends every book that lacks a
         * dedicated screen to the detail screen.
         */
        var tabList: ArrayList<HuangLiExplainTab>? = null

        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return CourseAdapterBookBinding.inflate(parent.getLayoutInflater(), parent, false)
        }

        override fun onBindViewHolder(holder: RecyclerHolder, binding: CourseAdapterBookBinding, data: HuangLiBook) {
            binding.apply {
                ivBg.setImageResource(R.drawable.alc_bg_book)
                ivBg.setColor(Color.TRANSPARENT, getBgColor(holder.layoutPosition))
                tvName.text = data.name
                // Names longer than four characters use 12sp and the rest use 14sp. A
                // five-character name gets 12sp, and a null name counts as length 0 and gets 14sp.
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, if ((data.name?.length ?: 0) > 4) 12f else 14f)
            }
            binding.root.setOnClick { jumpToDetail(holder.context, data, tabList) }
        }

        /**
         * 8种颜色循环使用
         */
        private fun getBgColor(position: Int) = when (position % 8) {
            // The position is taken modulo 8, so position 10 picks case 2. A negative position
            // such as -1 gives a negative remainder and falls to the else color.
            0 -> Color.parseColor("#D87802")
            1 -> Color.parseColor("#9A4E0F")
            2 -> Color.parseColor("#9A370F")
            3 -> Color.parseColor("#6F2502")
            4 -> Color.parseColor("#6F2502")
            5 -> Color.parseColor("#FFDDC1")
            6 -> Color.parseColor("#335D33")
            else -> Color.parseColor("#B58761")
        }

        /**
         * 跳转到手册详情界面-[HuangLiDataDetailActivity]
         */
        private fun jumpToDetail(context: Context, book: HuangLiBook, tabList: ArrayList<HuangLiExplainTab>?) {
            // These three identifiers open their own screens before any tab handling, whether or
            // not tabs exist. shishen and shensha share ShenShaExplainActivity, and shensha passes
            // 1.
            if (book.identifier == "sixty_jiazi_yiji") {
                SixtyJiaZiActivity.launchSixtyJiaZi(context)
                return
            }
            if (book.identifier == "shishen") {
                ShenShaExplainActivity.start(context)
                return
            }
            if (book.identifier == "shensha") {
                ShenShaExplainActivity.start(context, 1)
                return
            }
            if (!tabList.isNullOrEmpty()) {
                // This list follows tabList order, where nian_yue_ji_shen_zhu_shi comes first when
                // present, which matches the fixed indexes 0 and 1 below.
                val fortuneTabList = ArrayList<HuangLiExplainTab>()
                tabList.forEach { tab ->
                    if (tab.bookId == "nian_yue_ji_shen_zhu_shi" || tab.bookId == "nian_yue_xiong_shen_zhu_shi") {
                        fortuneTabList.add(tab)
                    }
                }
                if (book.identifier == "nian_yue_ji_shen_zhu_shi") {
                    HuangLiTabExplainActivity.start(context, 0, fortuneTabList)
                    return
                } else if (book.identifier == "nian_yue_xiong_shen_zhu_shi") {
                    HuangLiTabExplainActivity.start(context, 1, fortuneTabList)
                    return
                }

                // These tabs keep their order from books, so the index below is looked up by the
                // tapped book's identifier.
                val xiongijTabList = ArrayList<HuangLiExplainTab>()
                for (tab in tabList) {
                    if (tab.bookId == "ri_jia_ji_shen_zhu_shi" || tab.bookId == "ri_jia_xiong_shen_zhu_shi") {
                        xiongijTabList.add(tab)
                    }
                }
                if (book.identifier == "ri_jia_ji_shen_zhu_shi" || book.identifier == "ri_jia_xiong_shen_zhu_shi") {
                    // For example, if books list ri_jia_xiong_shen_zhu_shi before
                    // ri_jia_ji_shen_zhu_shi, tapping ri_jia_ji_shen_zhu_shi opens index 1.
                    HuangLiTabExplainActivity.start(context, xiongijTabList.indexOfFirst { it.bookId == book.identifier }, xiongijTabList)
                    return
                }
            }

            // Every other identifier ends here, and so do the four tab identifiers when tabList is
            // null or empty.
            HuangLiDataDetailActivity.start(context, book.identifier, book.name)
        }

    }

}
