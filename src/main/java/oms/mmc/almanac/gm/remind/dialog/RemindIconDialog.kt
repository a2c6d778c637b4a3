/*
 * A bottom dialog that shows the stored reminder icons from RemindDb in a grid, followed by an add
 * entry. Tapping an icon sends a fresh RemindIcon carrying its color and icon to
 * onItemSelectListener and closes the dialog. The add entry opens AddIconDialog, and its create
 * callback reloads the list from the database and appends the add entry again. The color and icon
 * passed to newInstance travel through the arguments Bundle and mark the current choice once the
 * list is shown.
 */
package oms.mmc.almanac.gm.remind.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.divider.GridDecoration
import com.velviria.almanac.fragment.BaseBindingDialog
import app.util3.ScreenUtils2
import oms.mmc.almanac.gm.lingqian.util.RemindDb
import oms.mmc.almanac.gm.remind.R
import oms.mmc.almanac.gm.remind.adapter.RemindIconAdapter
import oms.mmc.almanac.gm.remind.bean.RemindIcon
import oms.mmc.almanac.gm.remind.databinding.RemindDialogRemindIconBinding

class RemindIconDialog : BaseBindingDialog<RemindDialogRemindIconBinding>() {
    companion object {
        /**
         * Either value may be null; initViews reads them back under the same "color" and "icon"
         * keys.
         */
        fun newInstance(color: String?, icon: String?): RemindIconDialog =
            RemindIconDialog().apply {
                arguments = Bundle().apply {
                    putString("color", color)
                    putString("icon", icon)
                }
            }
    }

    /**
     * The callback's second argument tells the add entry apart from a real icon, so only real
     * icons reach the listener.
     */
    private val iconAdapter: RemindIconAdapter by lazy {
        RemindIconAdapter(true) { icon, isAdd ->
            // 是添加按钮
            if (isAdd) {
                showAddIconDialog()
            } else {
                onItemSelectListener?.onItemSelected(
                    RemindIcon(
                        icon?.color,
                        icon?.icon
                    )
                )
                dismiss()
            }
        }
    }

    private fun getIconList(): List<RemindIcon> {
        return RemindDb.getInstance().iconDao().queryAll()
    }

    private fun showAddIconDialog() {
        // The list is rebuilt in the same order as in initViews: stored icons first, then an empty
        // RemindIcon as the add entry.
        AddIconDialog(onCreateClick = {
            iconAdapter.resetNotify(RemindDb.getInstance().iconDao().queryAll())
            iconAdapter.addNotify(RemindIcon())
        }).showNow(childFragmentManager)
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =
            Dialog(requireActivity(), R.style.AlmanacBaseDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog.window?.attributes?.apply {
            width = ScreenUtils2.screenWidth
            // The window spans the full screen width, is 400dp tall and is anchored to the bottom.
            height = 400f.dp2px()
            gravity = Gravity.BOTTOM
            dialog.window!!.attributes = this
        }
        dialog.window?.attributes?.apply {
            windowAnimations = R.style.SlideDialog
        }
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun initViews(binding: RemindDialogRemindIconBinding) {
        val icon = arguments?.getString("icon")
        val color = arguments?.getString("color")
        binding.rvIcon.adapter = iconAdapter
        binding.rvIcon.addItemDecoration(GridDecoration().setSizeDp(10f, 10f))
        iconAdapter.resetNotify(getIconList())
        // The empty RemindIcon appended last serves as the add button.
        iconAdapter.addNotify(RemindIcon())
        // setCurrent is posted to the view's queue, so it runs after the adapter data set above
        // has been applied.
        binding.rvIcon.post {
            iconAdapter.setCurrent(color, icon)
        }

        binding.ivClose.setOnClickListener { dismiss() }
    }

    var onItemSelectListener: OnItemSelectListener? = null
        /**
         * The setter's JVM name is changed because its default name would clash with the explicit
         * setOnItemSelectListener function below.
         */
        @JvmName("onItemSelectListenerValue") set

    /** The setter form its callers use. */
    fun setOnItemSelectListener(listener: OnItemSelectListener?) {
        onItemSelectListener = listener
    }
    var onDismissListener: OnDismissListener?
        get() = null
        set(value) {}

    interface OnItemSelectListener {
        fun onItemSelected(icon: RemindIcon)
    }

    interface OnDismissListener
}
