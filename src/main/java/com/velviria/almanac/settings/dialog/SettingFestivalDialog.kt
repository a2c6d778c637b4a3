/*
 * Shows the same bottom card layout as a festival visibility picker for two calendar views. Each
 * toggled item's key selects one AlmanacPrefs setter. After that, a single festival-setting action
 * is broadcast whatever the key was, so listeners must reread all the flags. Saving happens per
 * toggle, and confirm only closes the dialog.
 */
package com.velviria.almanac.settings.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import com.velviria.almanac.broadcast.BroadcastManager
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.settings.R
import com.velviria.almanac.settings.databinding.SettingDialogBottomCardBinding
import com.velviria.almanac.util.res.AlmanacPrefs
import oms.mmc.fast.multitype.RAdapter
import setting.SettingItems

class SettingFestivalDialog : BaseBindingDialog<SettingDialogBottomCardBinding>() {


	private var currentSelect = 0
	// Each toggle is saved under its key and then broadcast to the calendar
	private val adapter by lazy {
		RAdapter().apply {
			register(SettingItems.SettingItem::class.java, SettingItems {
				// Keys map one to one onto setters; a key not listed saves nothing, but the
				// broadcast below is still sent.
				when (it.key) {
					"wnl_setting_native" -> AlmanacPrefs.setWnlNativeEnabled(context, it.enabled)
					"wnl_setting_traditional" -> AlmanacPrefs.setWnlTraditionalEnabled(context, it.enabled)
					"wnl_setting_internation" -> AlmanacPrefs.setWnlInternationEnabled(context, it.enabled)
					"wnl_setting_fo" -> AlmanacPrefs.setWnlFoEnabled(context, it.enabled)
					"wnl_setting_dao" -> AlmanacPrefs.setWnlDaoEnabled(context, it.enabled)
					"huangli_setting_native" -> AlmanacPrefs.setHuangliNativeEnabled(context, it.enabled)
					"huangli_setting_traditional" -> AlmanacPrefs.setHuangliTraditionalEnabled(context, it.enabled)
					"huangli_setting_internation" -> AlmanacPrefs.setHuangliInternationEnabled(context, it.enabled)
					"huangli_setting_fo" -> AlmanacPrefs.setHuangliFoEnabled(context, it.enabled)
					"huangli_setting_dao" -> AlmanacPrefs.setHuangliDaoEnabled(context, it.enabled)
				}
				BroadcastManager.sendAction("com.velviria.almanac.action.CalendarSetting.Festival")
			})
		}
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		return Dialog(requireActivity(), R.style.AlmanacDialog_Bottom).apply {
			requestWindowFeature(Window.FEATURE_NO_TITLE)
			window?.decorView?.setPadding(0, 0, 0, 0)
			// Full-width, content-height window pinned to the bottom; the attributes are assigned
			// back so the window picks up the change.
			window?.attributes?.apply {
				width = WindowManager.LayoutParams.MATCH_PARENT
				height = WindowManager.LayoutParams.WRAP_CONTENT
				gravity = Gravity.BOTTOM
				window!!.attributes = this
			}
			setCanceledOnTouchOutside(true)
		}
	}

	fun setDataList(list: List<SettingItems.SettingItem>?) {
		// Null lists are ignored, keeping whatever was shown before.
		list ?: return
		adapter.swapData(list)
	}

	override fun initViews(binding: SettingDialogBottomCardBinding) {
		arguments?.also {
			currentSelect = it.getInt("INDEX", 0)
		}
		binding.rvList.layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
		binding.rvList.adapter = adapter
		// Preferences are already saved by each toggle, so confirming only dismisses, allowing
		// state loss if the host has already saved its state.
		binding.btnConfirm.setOnClick { dismissAllowingStateLoss() }
	}

	companion object {
		fun create(): SettingFestivalDialog {
			return SettingFestivalDialog()
		}
	}


}
