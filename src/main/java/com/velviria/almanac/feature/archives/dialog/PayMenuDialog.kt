/*
 * Shows a bottom dialog for one RecordModel and the ServiceModel items listed under it.
 * newInstance stores the record in the arguments under "Data", and initViews reads it back before
 * binding anything. initViews binds the record and an RAdapter whose ServiceModel rows are drawn
 * by ServiceItemBinder. The subtitle is the record's name followed by its formatted birthday. Each
 * row shows its 1-based position, creation time and title, plus a period suffix for "bazi_year"
 * and "bazi_month" services.
 */
package com.velviria.almanac.feature.archives.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window

import com.talvavan.pay.model.RecordModel
import com.talvavan.pay.model.ServiceModel
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.formatDate
import com.velviria.almanac.expansion.parseDate
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.ArchivesBinderUserPayMenusBinding
import com.velviria.almanac.feature.databinding.ArchivesDialogUserPayMenusBinding
import com.velviria.almanac.fragment.BaseBindingDialog

import app.almanac.adapter.ViewBindingAdapter2

import oms.mmc.fast.multitype.RAdapter

class PayMenuDialog : BaseBindingDialog<ArchivesDialogUserPayMenusBinding>() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The bottom style and the attributes below pin the dialog full-width to the bottom edge
        // with its height fitted to its content.
        val dialog = Dialog(requireActivity(), R.style.AlmanacDialog_Bottom)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges.
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog.window?.apply {
            val params = attributes
            params?.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
                // The edited attributes are assigned back to the window so the new size and
                // gravity take effect.
                dialog.window!!.attributes = this
            }
        }
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun initViews(binding: ArchivesDialogUserPayMenusBinding) {
        val data = arguments?.getSerializable("Data")
        // If the arguments are absent or "Data" is not a RecordModel, this returns before any view
        // below is bound or wired.
        val model = data as? RecordModel ?: return
        binding.data = model
        val adapter = RAdapter().apply { register(ServiceModel::class.java, ServiceItemBinder()) }
        binding.adapter = adapter
        binding.btnClose.setOnClick {
            dismiss()
        }

        binding.tvSubTitle.text = model.name
        val dateFormat =
            if (model.defaultHour()) "yyyy年MM月dd日未知时辰" else "yyyy年MM月dd日HH时"
        // The birthday is parsed as yyyyMMddHHmmss, so "19900101083000" becomes 1990-01-01 08:00,
        // and it is then reformatted with the chosen pattern.
        binding.tvSubTitle.append(model.birthday.parseDate("yyyyMMddHHmmss")?.formatDate(dateFormat))
    }

    private inner class ServiceItemBinder : ViewBindingAdapter2<ServiceModel, ArchivesBinderUserPayMenusBinding>() {

        override fun bindView(
            binding: ArchivesBinderUserPayMenusBinding, data: ServiceModel, holder: RecyclerHolder
        ) {
            binding.apply {
                // bindingAdapterPosition is 0-based, so the first row shows "1".
                tvSort.text = String.format("${holder.bindingAdapterPosition + 1}")
                tvDate.text = data.createdAt
                tvMenu.text = data.title

                // Yearly and monthly readings show their period after the menu title
                var year: String? = null
                if (data.name == "bazi_year") {
                    // Any exception raised while reading "year" is printed and leaves year null.
                    runCatching { year = data.params?.get("year")?.asString }.exceptionOrNull()
                        ?.printStackTrace()
                } else if (data.name == "bazi_month") {
                    runCatching {
                        val month = data.params?.get("month")?.asString
                        if (month != null) {
                            // Takes the first six characters, so "202403" becomes "2024年03月". A
                            // value shorter than six characters throws, and the catch leaves year
                            // null.
                            year = month.substring(0, 4) + "年" + month.substring(4, 6) + "月"
                        }
                    }.exceptionOrNull()?.printStackTrace()
                }
                // Wraps the period in parentheses after the title, giving for example
                // "(2024年03月)". A null or empty period leaves the title unchanged.
                if (!year.isNullOrEmpty()) tvMenu.append("($year)")
            }
        }

        /**
         * attachToRoot is false because the RecyclerView attaches the row itself.
         */
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ArchivesBinderUserPayMenusBinding =
            ArchivesBinderUserPayMenusBinding.inflate(inflater, parent, false)

    }

    companion object {
        /**
         * 工厂方法，用于创建 PayMenuDialog 对象。
         * @return PayMenuDialog 对象
         */
        fun newInstance(record: RecordModel): PayMenuDialog {
            // The record travels as a Serializable argument, which initViews reads back under the
            // same key.
            return PayMenuDialog().apply {
                arguments = Bundle().apply {
                    putSerializable("Data", record)
                }
            }
        }

    }
}
