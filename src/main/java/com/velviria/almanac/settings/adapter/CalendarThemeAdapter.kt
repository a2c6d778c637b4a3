/*
 * Drives a list of calendar display modes in settings, with one card per CalendarModeData. Each
 * bind works out two flags: whether the row is the selected mode, and whether it is VIP-only for a
 * non-VIP user. Together they choose which buttons show and what clicks do. Choosing a mode sets
 * currentSelect, which rebinds every row so the old and new selection both redraw, and then hands
 * the item to onThemePick. Tapping the card itself asks the calendar service, when there is one,
 * to show the mode at that position.
 */
package com.velviria.almanac.settings.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import account.VipManager
import app.nav.ModuleRouter
import com.velviria.almanac.base.adapter.BaseBindingAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.setting.CalendarModeData
import com.velviria.almanac.calendar.CalendarMode
import com.velviria.almanac.expansion.getLayoutInflater
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.settings.R
import com.velviria.almanac.settings.databinding.SettingItemModePickerBinding
import com.velviria.almanac.utils.Utils
import service.ServiceLocator

class CalendarThemeAdapter(val onThemePick: ((CalendarModeData) -> Unit)) :
	BaseBindingAdapter<CalendarModeData, SettingItemModePickerBinding>() {

	/**
	 * Mode shown as in use; null means no row is marked current. Every assignment rebinds all
	 * rows, because both the previously and the newly selected rows must change their look.
	 */
	var currentSelect: CalendarMode? = null
		set(value) {
			field = value
			notifyItemRangeChanged(0, itemCount)
		}

	override fun onCreateViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
		return SettingItemModePickerBinding.inflate(parent.getLayoutInflater(), parent, false)
	}

	override fun onBindViewHolder(
		holder: RecyclerHolder,
		binding: SettingItemModePickerBinding,
		data: CalendarModeData
	) {
		// Both flags are read once per bind and captured by the click lambdas below; the rebind
		// triggered by the currentSelect setter keeps them up to date.
		val isCurrent = currentSelect == data.mode
		val isLocked = data.mode.isVip && !VipManager.isVip()
		binding.ivImage.setImageResource(data.img)
		binding.ivBgImage.setImageResource(data.bgImg)
		binding.tvName.text = getCalendarModeName(holder.context, data.mode)
		binding.btnLock.setVisibility(if (isLocked) View.VISIBLE else View.GONE)
		binding.root.setOnClick {
			// Uses layoutPosition so the index matches the row as it is laid out now; if the
			// calendar service is null the tap does nothing.
			ServiceLocator.getInstance().calendar?.showCalendarMode(holder.context, holder.layoutPosition)
		}
		// A locked mode leads to the VIP page; the current mode ignores the click
		binding.btnButton.setOnClick {
			if (isLocked) {
				ModuleRouter.openVipIntro(holder.context)
				return@setOnClick
			}
			if (isCurrent) {
				return@setOnClick
			}
			// Set before the callback, so the rows already reflect the new choice when onThemePick
			// runs.
			currentSelect = data.mode
			onThemePick.invoke(data)
		}
		binding.btnUnlock.setOnClick {
			if (isLocked) {
				ModuleRouter.openVipIntro(Utils.getAppContext())
			}
		}
		// Locked rows swap the main button for unlock and preview. Unlocked rows show it either as
		// the current marker, with white text on the in-use background, or as a change button
		// tinted with the item's text colour.
		if (isLocked) {//lock
			binding.btnButton.setVisibility(View.GONE)
			binding.btnUnlock.setVisibility(View.VISIBLE)
			binding.btnPreview.setVisibility(View.VISIBLE)
		} else {
			binding.btnButton.setVisibility(View.VISIBLE)
			binding.btnUnlock.setVisibility(View.GONE)
			binding.btnPreview.setVisibility(View.GONE)
			if (isCurrent) {
				binding.btnButton.setText(holder.context.getString(R.string.setting_mode_current))
				binding.btnButton.setTextColor(Color.WHITE)
				binding.btnButton.setBackgroundResource(R.drawable.setting_button_using)
			} else {
				binding.btnButton.setText(holder.context.getString(R.string.setting_mode_change))
				binding.btnButton.setTextColor(data.textColor)
				binding.btnButton.setBackgroundResource(R.drawable.base_shape_tint_radius25)
			}
		}
	}

	/**
	 * Any mode not listed here falls back to the traditional name.
	 */
	private fun getCalendarModeName(context: Context, mode: CalendarMode): String {
		return when (mode) {
			CalendarMode.HorseMode -> context.getString(R.string.base_calendar_mode_horse)
			CalendarMode.DaoMode -> context.getString(R.string.base_calendar_mode_dao)
			CalendarMode.FoMode -> context.getString(R.string.base_calendar_mode_fo)
			CalendarMode.LuckDayMode -> context.getString(R.string.base_calendar_mode_luck_day)
			CalendarMode.DirectionMode -> context.getString(R.string.base_calendar_mode_direction)

			CalendarMode.WeatherMode -> context.getString(R.string.base_calendar_mode_weather)
			CalendarMode.FestivalMode -> context.getString(R.string.base_calendar_mode_festival)
			else -> context.getString(R.string.base_calendar_mode_traditional)
		}
	}
}
