/*
 * Lists the user's saved widgets, with image boxes sized by the size category given to the
 * constructor. Each row has an install action and, in edit mode, a delete action. Install and
 * delete taps go back to the owner through installClick and deleteClick. A tap on the row itself
 * opens a configuration screen that jumpAction() chooses from the widget's type string. Setting
 * isEdit rebinds every row so the install and delete controls swap visibility.
 */
package com.velviria.almanac.widget.adapter

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.WidgetBean
import com.velviria.almanac.expansion.layoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.util.WidgetUtil
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.activity.WoodFishConfigActivity
import com.velviria.almanac.widget.databinding.AlcItemMyWidgetBinding
import analytics2.AnalyticsEvents
import common.DimenUtils
import service.ServiceLocator

class MyWidgetAdapter(
    val size: Int,
    val installClick: (widgetBean: WidgetBean) -> Unit,
    val deleteClick: (Int, WidgetBean) -> Unit
) : BaseBindingAdapter<WidgetBean, AlcItemMyWidgetBinding>() {

    /**
     * The setter notifies the whole data set so every bound row checks isEdit again.
     */
    var isEdit: Boolean = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** The same adapter with its row actions named as the saved-widgets page passes them. */
    constructor(size: Int, delete: (Int, WidgetBean) -> Unit, install: (widgetBean: WidgetBean) -> Unit) : this(size, install, delete)

    /** [isEdit]'s setter in the call form the saved-widgets page uses. */
    @JvmName("setEditValue")
    fun setEdit(edit: Boolean) {
        isEdit = edit
    }

    override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        val viewBinding = AlcItemMyWidgetBinding.inflate(parent.layoutInflater, parent, false)

        // Sets the image box size in dp for each category: 4 gives 100×100, 3 gives 70×95, 2 gives
        // 150×70, and any other value 70×70. It is applied once at inflation because size is fixed
        // for the adapter.
        val layoutParams = when (size) {
            4 -> LinearLayout.LayoutParams(DimenUtils.dipToPx(100), DimenUtils.dipToPx(100))
            3 -> LinearLayout.LayoutParams(DimenUtils.dipToPx(70), DimenUtils.dipToPx(95))
            2 -> LinearLayout.LayoutParams(DimenUtils.dipToPx(150), DimenUtils.dipToPx(70))
            else -> LinearLayout.LayoutParams(DimenUtils.dipToPx(70), DimenUtils.dipToPx(70))
        }
        viewBinding.ivImage.layoutParams = layoutParams

        return viewBinding
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        binding: AlcItemMyWidgetBinding,
        data: WidgetBean
    ) {

        // gj_mylq types always get the r20 background; other types get r8 for sizes 4 and 2 and
        // r12 otherwise.
        if (data.type?.contains("gj_mylq") == true) {
            binding.ivImage.setBackgroundResource(R.drawable.widget_bg_border_r20)
        }else {
            if(size == 4 || size == 2){
                binding.ivImage.setBackgroundResource(R.drawable.widget_bg_border_r8)
            }  else {
                binding.ivImage.setBackgroundResource(R.drawable.widget_bg_border_r12)
            }
        }

        val bitmap = WidgetUtil.decodeBitmap(data.icon)
        binding.ivImage.setImageBitmap(bitmap)
        binding.tvName.text = data.name

        // Install is hidden while editing and delete is shown only while editing, so a row offers
        // exactly one of the two.
        binding.tvInstall.apply {
            setOnClick {
                installClick.invoke(data)
            }
            visibility = if (isEdit) View.GONE else View.VISIBLE
        }
        binding.ivDelete.apply {
            visibility = if (isEdit) View.VISIBLE else View.GONE
            setOnClick {
                // The position is read at tap time, not at bind time, so it still points at the
                // right row after earlier rows have been removed.
                remove(holder.absoluteAdapterPosition)
                // itemCount is read after remove(), so the owner gets the count as it stands after
                // the call; with three rows and one removed, that is 2.
                deleteClick.invoke(itemCount, data)
            }
        }

        binding.root.setOnClick {
            jumpAction(holder.context, data.type, data.id)
        }
    }

    /**
     * Logs the click with the type as its source, then chooses a target class by the first key
     * found in type and launches it with ID, TYPE and FROM set to 1.
     */
    private fun jumpAction(context: Context?, type: String?, id: Int) {

        AnalyticsEvents.onEventWithSource(context, "V570_widgetMine_widget_click", type)

        // cls stays null for a null type or an unmatched one, such as the clock_ types, so those
        // rows only log the event.
        var cls: Class<*>? = null
        if (type?.contains("gj_dzmy") == true) {
            cls = WoodFishConfigActivity::class.java
        } else if (type?.contains("ys_sxyc") == true) {
            cls = ServiceLocator.getInstance().getSxycProvider().getWidgetActivity()
        } else if (type?.contains("qfky_qfmd_mv") == true) {
            cls = ServiceLocator.getInstance().getQfkyProvider().getQfmdMvActivity()
        } else if (type?.contains("qfky_qfmd_s") == true) {
            cls = ServiceLocator.getInstance().getQfkyProvider().getQfmdSActivity()
        } else if (type?.contains("qfky_ddfy_mv") == true) {
            cls = ServiceLocator.getInstance().getDdfyProvider().getDdfyMvActivity()
        } else if (type?.contains("qfky_ddfy_s") == true) {
            cls = ServiceLocator.getInstance().getDdfyProvider().getDdfySActivity()
        } else if (type?.contains("ys_bzpp") == true) {
            cls = ServiceLocator.getInstance().getBzppProvider().getWidgetActivity()
        } else if (type?.contains("ys_zwds") == true) {
            cls = ServiceLocator.getInstance().getZwdsProvider().getWidgetActivity()
        } else if (type?.contains("gj_mylq") == true) {
            cls = ServiceLocator.getInstance().getMylqProvider().getWidgetActivity()
        } else if (type?.contains("qfky_qft") == true) {
            cls = ServiceLocator.getInstance().getQfkyProvider().getQftActivity()
        } else if (type?.contains("rl_hltq_m") == true) {
            cls = ServiceLocator.getInstance().getCalendarProvider().getHltqMActivity()
        } else if (type?.contains("rl_yl_l") == true) {
            cls = ServiceLocator.getInstance().getCalendarProvider().getYlLActivity()
        } else if (type?.contains("rl_jrhl") == true) {
            cls = ServiceLocator.getInstance().getCalendarProvider().getJrhlActivity()
        } else if (type?.contains("rl_mrrl_s") == true) {
            cls = ServiceLocator.getInstance().getCalendarProvider().getMrrlSActivity()
        } else if (type?.contains("rl_jryj") == true) {
            cls = ServiceLocator.getInstance().getCalendarProvider().getJryjActivity()
        } else if (type?.contains("nl_2x3") == true) {
            cls = ServiceLocator.getInstance().getCalendarProvider().getNl2x3Activity()
        } else if (type?.contains("nl_4x3") == true) {
            cls = ServiceLocator.getInstance().getCalendarProvider().getNl4x3Activity()
        } else if (type?.contains("ztl_zl_mv") == true) {
            cls = ServiceLocator.getInstance().getCalendarProvider().getZtlZlMvActivity()
        } else if (type?.contains("tx_s_2x2") == true) {
            cls = ServiceLocator.getInstance().getTxProvider().getTxSActivity()
        } else if (type?.contains("tx_s2_2x2") == true) {
            cls = ServiceLocator.getInstance().getTxProvider().getTxS2Activity()
        } else if (type?.contains("tx_s4_4x2") == true) {
            cls = ServiceLocator.getInstance().getTxProvider().getTxS4Activity()
        } else if (type?.contains("tx_m_4x2") == true) {
            cls = ServiceLocator.getInstance().getTxProvider().getTxMActivity()
        } else if (type?.contains("tx_l_4x2") == true) {
            cls = ServiceLocator.getInstance().getTxProvider().getTxLActivity()
        } else if (type?.contains("tx_xl_4x4") == true) {
            cls = ServiceLocator.getInstance().getTxProvider().getTxXlActivity()
        }

        if (cls != null) {
            val intent = Intent(context, cls)
            intent.putExtra("ID", id)
            intent.putExtra("TYPE", type)
            intent.putExtra("FROM", 1)
            // With a null context nothing is started.
            context?.startActivity(intent)
        }
    }
}
