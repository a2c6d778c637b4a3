/*
 * Binds each record to a list row with a sample tag, a check mark for the cache's current record,
 * birthday, gender images and purchased service titles. Taps and long presses both reach the one
 * constructor callback, told apart by its Boolean flag, and the menu button opens PayMenuDialog
 * for the row's record.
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
import com.velviria.almanac.expansion.formatDateLocale
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.archives.dialog.PayMenuDialog
import com.velviria.almanac.feature.databinding.ArchivesItemUserBinding
import account.RecordModelCache
import com.velviria.almanac.expansion.appendColored

/**
 * 档案列表adapter
 */
@Suppress("LocalVariableName")
class ArchivesAdapter(val onItemLongClick: (isLongClick: Boolean, t: RecordModel) -> Unit) :
    BaseBindingAdapter<RecordModel, ArchivesItemUserBinding>() {

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return parent.getLayoutInflater().let { ArchivesItemUserBinding.inflate(it, parent, false) }
    }

    override fun onBindViewHolder(holder: RecyclerHolder, binding: ArchivesItemUserBinding, data: RecordModel) {
        binding.tvSimple.isVisible = data.id == "example"
        // 当前选中的档案
        binding.ivCheck.isSelected = data.id == RecordModelCache.recordLiveData.value!!.id
        binding.tvName.text = data.name
        // Reads the birthday with pattern yyyyMMddHHmmss, e.g. 20000101083000, and shows it to the
        // hour; a null birthday leaves the text empty.
        val birthday = data.birthday?.parseDate("yyyyMMddHHmmss")?.formatDateLocale("yyyy年MM月dd日HH时")
        binding.tvBirthday.text = birthday
        if (data.isMale) {
            binding.ivAvatar.setImageResource(R.mipmap.archives_avatar_man)
            binding.ivSex.setImageResource(R.drawable.alc_icon_male)
        } else {
            binding.ivAvatar.setImageResource(R.mipmap.archives_avatar_woman)
            binding.ivSex.setImageResource(R.drawable.alc_icon_female)
        }
        // Only the last row hides its divider; invisible rather than gone keeps row heights equal.
        binding.divider.isInvisible = holder.layoutPosition == adapterItems.size - 1

        // pay services
        // check hasBuy
        val hasBuy = !RecordModelCache.isSampleRecord(data) && !data.services?.list.isNullOrEmpty()
        // Shown only for non-sample records with at least one service.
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
                // Titles follow the string resource prefix, separated by single spaces and each
                // colored, e.g. [A, B] gives prefix + "A B".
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
            // Returning true consumes the long press, so the tap listener below does not also
            // fire.
            return@setOnLongClickListener true
        }
        binding.root.setOnClick {
            onItemLongClick(false, data)
        }
    }
}
