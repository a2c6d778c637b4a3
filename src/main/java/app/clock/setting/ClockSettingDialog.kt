/*
 * Shows a full-width single-choice option list anchored to the bottom of the screen. The list is
 * loaded once at construction. showWithSelection hides the keyboard, shows the dialog and then
 * marks one row. The inner adapter holds the only selection state, and each row compares its
 * position with it when bound. Tapping a row reports the bean and its position to the listener and
 * dismisses the dialog.
 */
package app.clock.setting

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.device.ImeHider
import com.velviria.almanac.base.adapter.BaseRecyclerAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.divider.LinearDecoration
import com.velviria.almanac.note.R
import model.OptionBean

/**
 * 通用单选设置弹窗.
 */
class ClockSettingDialog(context: Context, list: List<OptionBean>?,
                         val listener: OnOptionSelectedListener?) : Dialog(context, R.style.AlcDialog_Bottom) {
    /**
     * Declared before the init block, so it already exists when init attaches it to the list and
     * fills it.
     */
    private val adapter = OptionAdapter()

    /**
     * Keeps the constructor's context for the keyboard hider, rather than the dialog's own
     * context.
     */
    private val hostContext: Context = context

    init {
        val contentView = LayoutInflater.from(context)
                .inflate(R.layout.alc_dialog_clock_setting, null)
        contentView.findViewById<RecyclerView>(R.id.rvOptions).layoutManager = LinearLayoutManager(context)
        contentView.findViewById<RecyclerView>(R.id.rvOptions).addItemDecoration(
                LinearDecoration().setSizeDp(0.5f).setColor(ContextCompat.getColor(context, R.color.oms_mmc_list_divide_color))
        )
        contentView.findViewById<RecyclerView>(R.id.rvOptions).adapter = adapter
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.attributes?.let {
            it.width = WindowManager.LayoutParams.MATCH_PARENT
            it.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.gravity = Gravity.BOTTOM
            window!!.attributes = it
        }
        setContentView(contentView)
        adapter.resetNotify(list)
    }

    fun showWithSelection(selectedIndex: Int) {
        ImeHider.hideKeyboardIfActive(hostContext)
        super.show()
        // notifyDataSetChanged rebinds every row, so only the row at the index gets the check
        // image; an index outside the list leaves all rows unmarked.
        adapter.setSelectedIndex(selectedIndex)
    }

    private inner class OptionAdapter : BaseRecyclerAdapter<OptionBean>() {
        /**
         * Starts at 0, so the first row shows as selected until showWithSelection sets another
         * index.
         */
        private var selectedIndex: Int = 0

        override fun onBindViewHolder(holder: RecyclerHolder, bean: OptionBean) {
            holder.setText(R.id.list_item_select_textview, bean.label)
            if (holder.adapterPosition == selectedIndex) {
                holder.getImageView(R.id.list_item_select_imageview).setImageResource(R.drawable.almanac_selected)
            } else {
                // Resource 0 clears the image, which recycled holders need because they may still
                // show an earlier check.
                holder.getImageView(R.id.list_item_select_imageview).setImageResource(0)
            }
            holder.itemView.setOnClickListener {
                // The position is read at click time, not at bind time.
                listener?.onOptionSelected(bean, holder.adapterPosition)
                this@ClockSettingDialog.dismiss()
            }
        }

        fun setSelectedIndex(index: Int) {
            selectedIndex = index
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder {
            return RecyclerHolder(LayoutInflater.from(parent.context).inflate(R.layout.alc_setting_list_item, parent, false))
        }
    }

    interface OnOptionSelectedListener {
        fun onOptionSelected(bean: OptionBean, position: Int)
    }
}
