/*
 * Shows each MenuBean as a row with its icon and localized label and, on tap, opens the screen,
 * module or page that the item's icon selects. The icon drawable id is the only key: an icon that
 * matches no branch does nothing, and the user and privacy agreement entries have no action.
 */
package app.user.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import web.AppExitHelper
import app.nav.ModuleNavigator
import app.remind2.AlmanacNavigator
import app.setting.SettingNavigator
import com.drakeet.multitype.ItemViewBinder
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.MenuBean
import com.velviria.almanac.base.enum_.Module
import com.velviria.almanac.base.ext.localizeChineseText
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.user.R
import com.velviria.almanac.user.activity.OrderListActivity
import com.velviria.almanac.user.databinding.UserBinderAppMenuBinding

class MenuItemBinder : ItemViewBinder<MenuBean, RecyclerHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerHolder {
        return RecyclerHolder(UserBinderAppMenuBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerHolder, item: MenuBean) {
        (holder.binding as UserBinderAppMenuBinding).run {
            ivMenu.setImageResource(item.icon)
            // item.text is a string resource id, resolved through the holder's context before it
            // is localized.
            tvMenu.text = holder.context.getString(item.text).localizeChineseText()

            // Replaced on every bind so a recycled row acts on the item it now shows.
            holder.itemView.setOnClick { view ->
                handleMenuClick(item, view)
            }
        }
    }

    private companion object {
        /**
         * Kept in a private companion object so it holds no binder state and takes its Context
         * from the tapped view.
         */
        private fun handleMenuClick(item: MenuBean, view: View) {
            when (item.icon) {
                R.drawable.user_menu_setting -> SettingNavigator.open(view.context)
                R.drawable.user_menu_vip_agreement -> {
                    // Opens the VIP agreement page at a fixed address through AppExitHelper.
                    AppExitHelper.openUrl("https://protocol.example/app/vip.html")
                }

                R.drawable.user_menu_user_agreement -> {
                    // No action for this item.
                }

                R.drawable.user_menu_privacy_agreement -> {
                    // No action for this item.
                }

                R.drawable.user_menu_remind -> {
                    // Module-based entries go through ModuleNavigator with the matching Module
                    // value.
                    ModuleNavigator.openModule(view.context, Module.RemindSetting)
                }
                R.drawable.user_menu_order -> OrderListActivity.startUI(view.context)
                R.drawable.user_menu_course -> {
                    ModuleNavigator.openModule(view.context, Module.COURSE)
                }

                R.drawable.user_menu_holiday -> {
                    ModuleNavigator.openModule(view.context, Module.Festival)
                }

                R.drawable.user_menu_widget -> {
                    ModuleNavigator.openModule(view.context, Module.Widget)
                }

                R.drawable.user_menu_coupon -> {
                    ModuleNavigator.openModule(view.context, Module.MyCoupons)
                }

                R.drawable.user_menu_service -> {
                    ModuleNavigator.openModule(view.context, Module.ServiceConsultation)
                }

                R.drawable.user_menu_collect -> {
                    // view.context must be a FragmentActivity here, or the cast throws
                    // ClassCastException.
                    AlmanacNavigator.openZeriCollect(view.context as FragmentActivity)
                }
            }
        }
    }
}
