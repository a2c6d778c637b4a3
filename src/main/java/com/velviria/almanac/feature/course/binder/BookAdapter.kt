/*
 * Binds MainCourse items into book-style tiles in a list. Each tile shows the name, a VIP badge
 * when the course is VIP, and a background tint chosen by list position from a repeating
 * eight-color cycle. A click hands the course's content_type and content to AdClickHandler. The
 * exception is a VIP course opened by a user who is not VIP, which goes to the VIP intro page
 * instead.
 */
package com.velviria.almanac.feature.course.binder

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.nav.AdClickHandler
import app.nav.ModuleRouter
import account.VipManager
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.course.bean.MainCourse
import com.velviria.almanac.feature.databinding.CourseAdapterBookBinding

class BookAdapter(val isPure: () -> Boolean) :
    BaseBindingAdapter<MainCourse, CourseAdapterBookBinding>() {
    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return CourseAdapterBookBinding.inflate(parent.layoutInflater, parent, false)
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: CourseAdapterBookBinding,
        item: MainCourse,
    ) {
        binding.ivVip.visibility = if (item.isVip) View.VISIBLE else View.GONE
        binding.ivBg.setImageResource(R.drawable.alc_bg_book)
        // The tint comes from layoutPosition at bind time; for example, position 10 gives 10 % 8 =
        // 2, the third color.
        binding.ivBg.setColor(Color.TRANSPARENT, getBgColor(holder.layoutPosition))
        binding.tvName.text = item.name
        // Names longer than four characters shrink to 12sp; a null name counts as length 0 and
        // keeps 14sp.
        binding.tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, if ((item.name?.length ?: 0) > 4) 12f else 14f)
        binding.root.setOnClick {
            if (!item.isVip) {
                AdClickHandler().handleAdClick(it.context, item.content_type, item.content)
            } else {
                if (VipManager.isVip()) {
                    AdClickHandler().handleAdClick(it.context, item.content_type, item.content)
                } else {
                    ModuleRouter.openVipIntro(it.context)
                }
            }
        }
    }

    /**
     * The cycle wraps every eight positions, so positions 0 and 8 share a color.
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
