/*
 * Renders a grouped block of books for a MultiType list. Each ItemData, a title with its Book
 * list, is handed to a data-bound layout whose nested list uses HandBookAdapter to draw book
 * tiles. Each tile shows the name, a VIP badge and a background tint cycled by position. A click
 * opens the book's id as a page path, or opens the VIP intro page when the book is VIP and the
 * user is not.
 */
package com.velviria.almanac.feature.course.binder

import android.graphics.Color
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.nav.ModuleRouter
import account.VipManager
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.course.bean.Book
import com.velviria.almanac.feature.databinding.CourseAdapterBookBinding
import com.velviria.almanac.feature.databinding.CourseBinderHandBookBinding

/**
 * 书籍
 */
class BookBinder : ItemViewBinder<BookBinder.ItemData, RecyclerHolder>() {
    override fun onBindViewHolder(holder: RecyclerHolder, item: ItemData) {
        // Holders for this binder come from onCreateViewHolder below, which always wraps this
        // binding type, so the cast holds.
        val binding = holder.binding as CourseBinderHandBookBinding
        binding.data = item
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        val binding = CourseBinderHandBookBinding
            .inflate(inflater, parent, false)
            .apply {
                // One HandBookAdapter is created per holder, so a recycled holder reuses it for
                // whatever group it shows next.
                this.adapter =
                    HandBookAdapter()
            }
        return RecyclerHolder(binding)
    }


    class HandBookAdapter :
        BaseBindingAdapter<Book, CourseAdapterBookBinding>() {
        override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
            return CourseAdapterBookBinding.inflate(parent.layoutInflater, parent, false)
        }

        override fun onBindViewHolder(
            holder: RecyclerHolder,
            binding: CourseAdapterBookBinding,
            item: Book,
        ) {
            binding.ivVip.visibility = if (item.isVip) View.VISIBLE else View.GONE
            binding.ivBg.setImageResource(R.drawable.alc_bg_book)
            binding.ivBg.setColor(Color.TRANSPARENT, getBgColor(holder.layoutPosition))
            binding.tvName.text = item.name
            // Names over four characters use 12sp and the rest, including null, use 14sp; a
            // five-character name gets 12sp.
            binding.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, if ((item.name?.length ?: 0) > 4) 12f else 14f)
            binding.root.setOnClick {
                if (!item.isVip) {
                    ModuleRouter.openPagePath(it.context, item.id)
                } else {
                    if (VipManager.isVip()) {
                        ModuleRouter.openPagePath(it.context, item.id)
                    } else {
                        ModuleRouter.openVipIntro(it.context)
                    }
                }
            }
        }

        /**
         * Uses the same eight-step cycle by position; position 9 gives 9 % 8 = 1, the second
         * color.
         */
        private fun getBgColor(i: Int) = when (i % 8) {
            0 -> Color.parseColor("#D87802")
            1 -> Color.parseColor("#9A4E0F")
            2 -> Color.parseColor("#9A370F")
            3 -> Color.parseColor("#6F2502")
            4 -> Color.parseColor("#6F2502")
            5 -> Color.parseColor("#FFDDC1")
            6 -> Color.parseColor("#335D33")
            else -> Color.parseColor("#B58761")
        }


    }


    /**
     * 手册课程
     * 这里是分组的书籍
     */
    data class ItemData(val title: String?, val list: List<Book>?)
}
