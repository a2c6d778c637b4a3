/*
 * Binds records to rows of a multi-select picker, with the same birthday and purchase rendering as
 * the archive list but its own gender images. A row's check mark comes from selectList rather than
 * from the cache, so selection is owned by whoever assigns selectList. Taps and long presses both
 * reach the constructor callback with a Boolean flag.
 */
package com.velviria.almanac.feature.archives.adapter

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.appendColored
import com.velviria.almanac.expansion.formatDateLocale
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.archives.dialog.PayMenuDialog
import com.velviria.almanac.feature.databinding.ArchivesItemUserBinding
import account.RecordModelCache

/**
 * 档案选择器列表adapter
 */
class ArchivesPickerAdapter(val onItemLongClick: (isLongClick: Boolean, t: RecordModel) -> Unit) :
    BaseBindingAdapter<RecordModel, ArchivesItemUserBinding>() {


    // 选中的档案id
    var selectList = mutableListOf<String>()
        set(value) {
            // Only reassigning the property rebinds rows; adding to or removing from the current
            // list in place changes no check marks until rows rebind for another reason.
            field = value
            // 更新列表
            notifyItemRangeChanged(0, itemCount)
        }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return parent.getLayoutInflater().let { ArchivesItemUserBinding.inflate(it, parent, false) }
    }

    override fun onBindViewHolder(holder: RecyclerHolder, binding: ArchivesItemUserBinding, data: RecordModel) {
        binding.tvSimple.isVisible = data.id == "example"
        // An id that appears several times in selectList checks the row the same as one that
        // appears once.
        binding.ivCheck.isSelected = selectList.contains(data.id)
        binding.tvName.text = data.name
        // Parses yyyyMMddHHmmss, e.g. 20000101083000, and shows it to the hour; a null birthday
        // leaves the text empty.
        val birthday = data.birthday?.parseDate("yyyyMMddHHmmss")?.formatDateLocale("yyyy年MM月dd日HH时")
        binding.tvBirthday.text = birthday
        if (data.isMale) {
            binding.ivAvatar.setImageResource(R.mipmap.archives_avatar_man)
            binding.ivSex.setImageResource(R.drawable.archives_sex_male)
        } else {
            binding.ivAvatar.setImageResource(R.mipmap.archives_avatar_woman)
            binding.ivSex.setImageResource(R.drawable.archives_sex_female)
        }
        // Only the last row hides its divider; invisible rather than gone keeps row heights equal.
        binding.divider.isInvisible = holder.layoutPosition == adapterItems.size - 1

        // pay services
        // check hasBuy
        val hasBuy = !RecordModelCache.isSampleRecord(data) && !data.services?.list.isNullOrEmpty()
        binding.clBuy.isVisible = hasBuy
        // 格式化购买项目文字
        val builder = SpannableStringBuilder(holder.getString(R.string.archive_buy_project))
        data.services?.list?.apply {

            // add action colors
            forEachIndexed { index, pay ->
                // add whitespace
                if (index > 0) {
                    builder.append(" ")
                }
                // Each title is appended in color after the resource prefix, with one space
                // between titles.
                builder.appendColored(pay.title, Color.parseColor("#F59B26"))
            }
        }
        // 设置文字
        binding.tvPayServices.text = builder

        // 更多(右下角三个点)
        binding.btnMenus.setOnClick {
            PayMenuDialog.newInstance(data).showNow(it)
        }
        binding.root.setOnLongClickListener {
            onItemLongClick(true, data)
            // Consuming the long press keeps the tap listener from also firing.
            return@setOnLongClickListener true
        }
        binding.root.setOnClick {
            onItemLongClick(false, data)
        }
    }
}
