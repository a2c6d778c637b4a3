/*
 * Shows a pick list of RecordModel entries. The row at currentSelect gets a detailed card, and the
 * last row is an add button that opens the user picker through the launcher. Tapping a card or a
 * compact row stores its position in currentSelect and then passes the record to onItemClick. The
 * setter for currentSelect redraws the whole list, so the detailed layout moves to the new row.
 */
package com.velviria.almanac.fate.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.nav.ModuleRouter
import account.RecordModelCache
import com.talvavan.pay.model.RecordModel
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.ext.formatDate
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fate.R
import com.velviria.almanac.fate.databinding.FateAdapterAddUserBinding
import com.velviria.almanac.fate.databinding.FateAdapterCurrentUserBinding
import com.velviria.almanac.fate.databinding.FateAdapterUserPickBinding
import com.velviria.almanac.system.ActivityLauncher
import android.view.ViewGroup

internal class UserPickAdapter(val launcher: ActivityLauncher, val onItemClick: (RecordModel) -> Unit) :
    BaseBindingAdapter<RecordModel, FateAdapterUserPickBinding>() {

    var currentSelect: Int = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * The last position is checked first, so it stays the add button even when currentSelect
     * points at it. For example, with four items and currentSelect 1, positions 0 to 3 get types
     * 0, 1, 0 and 2.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            itemCount - 1 -> {
                2
            }

            currentSelect -> {
                1
            }

            else -> {
                0
            }
        }
    }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return when (viewType) {
            2 -> FateAdapterAddUserBinding.inflate(parent.getLayoutInflater(), parent, false)
            1 -> FateAdapterCurrentUserBinding.inflate(parent.getLayoutInflater(), parent, false)
            else -> FateAdapterUserPickBinding.inflate(parent.getLayoutInflater(), parent, false)
        }
    }

    /**
     * Items are matched by id. If no item has that id, currentSelect is left as it was and nothing
     * is redrawn.
     */
    fun setCurrentUser(user: RecordModel) {
        val index = adapterItems.indexOfFirst { it.id == user.id }
        if (index != -1) {
            currentSelect = index
        }
    }

    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val data = getData(position)
        if (getItemViewType(position) == 2) {
            holder.getView<View>(R.id.ivAdd).setOnClick {
                ModuleRouter.openUserPick(launcher)
            }
        } else if (getItemViewType(position) == 1) {
            holder.getView<TextView>(R.id.tvName).text = data.name
            holder.getView<ImageView>(R.id.ivGender)
                .setImageResource(if (data.isMale()) R.drawable.base_icon_male else R.drawable.base_icon_female)
            // The paid tag needs a service named bazi_jingsuan and is hidden for sample records,
            // which show the example tag instead.
            val hasBazi = data.services?.list?.any { it.name == "bazi_jingsuan" } == true
            holder.getView<View>(R.id.tvExample).isVisible = RecordModelCache.isSampleRecord(data)
            holder.getView<View>(R.id.tvPayed).isVisible =
                !RecordModelCache.isSampleRecord(data) && hasBazi
            // Birthday is read as yyyyMMddHHmmss. When defaultHour() is true only the date is
            // shown, otherwise the hour is added; a null birthday sets null text.
            holder.getView<TextView>(R.id.tvBirthday).text =
                data.birthday?.parseDate("yyyyMMddHHmmss")?.formatDate(
                    if (data.defaultHour()) "yyyy年MM月dd日" else "yyyy年MM月dd日HH時"
                )
            holder.getView<View>(R.id.clContainer).isSelected =
                position == currentSelect
            holder.getView<View>(R.id.clContainer).setOnClick {
                // The position is the one captured at bind time. Assigning it before the callback
                // means the list has already been redrawn with this row as the detailed card when
                // the callback runs.
                currentSelect = position
                onItemClick.invoke(data)
            }
        } else {
            holder.getView<TextView>(R.id.tvName).text = data.name
            holder.getView<View>(R.id.clContainer).isSelected = position == currentSelect
            holder.getView<View>(R.id.clContainer).setOnClick {
                currentSelect = position
                onItemClick.invoke(data)
            }
        }
    }
}
