/*
 * Shows a bottom dialog with a two-column grid of on/off setting items. Each toggle is written to
 * KvStore at once and posted on EventBus, so the confirm button only closes the dialog. The caller
 * fills the list through setDataList.
 */
package com.velviria.almanac.settings.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import app.util3.KvStore
import com.velviria.almanac.base.bean.RefreshWNLSettingEvent
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.fragment.BaseBindingDialog
import com.velviria.almanac.settings.R
import com.velviria.almanac.settings.databinding.SettingDialogBottomCardBinding
import de.greenrobot.event.EventBus
import oms.mmc.fast.multitype.RAdapter
import setting.SettingItems

class SettingBottomCardDialog : BaseBindingDialog<SettingDialogBottomCardBinding>() {


	private var currentSelect = 0
	// Each toggle is stored and then announced so the calendar can refresh
	private val adapter = RAdapter().apply {
		register(SettingItems.SettingItem::class.java, SettingItems {
			KvStore.putValue(it.key, it.enabled)
			EventBus.getDefault().post(RefreshWNLSettingEvent(it.key, it.enabled))
		})
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		return Dialog(requireActivity(), R.style.AlmanacDialog_Bottom).apply {
			requestWindowFeature(Window.FEATURE_NO_TITLE)
			window?.decorView?.setPadding(0, 0, 0, 0)
			// Attributes are changed and assigned back so the dialog spans the screen width at the
			// bottom. The non-null assertion holds because attributes was only reached through a
			// non-null window.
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
		// A null list leaves the current items untouched.
		list ?: return
		adapter.swapData(list)
	}

	override fun initViews(binding: SettingDialogBottomCardBinding) {
		arguments?.also {
			currentSelect = it.getInt("INDEX", 0)
		}
		binding.rvList.layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
		binding.rvList.adapter = adapter
		// dismissAllowingStateLoss lets the dialog close even after the host has saved its state.
		binding.btnConfirm.setOnClick { dismissAllowingStateLoss() }
	}

	companion object {
		fun create(): SettingBottomCardDialog {
			return SettingBottomCardDialog()
		}
	}
}
