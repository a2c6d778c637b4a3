/*
 * Draws the user's VIP card and starts login when a user who is not logged in taps it. UserItem
 * carries the user, the VIP flag and the service. From the service it works out whether it is
 * long-term and whether it ends within a week. bindView uses the long-term check to choose the
 * expiry text.
 */
package ads

import android.view.LayoutInflater
import android.view.ViewGroup
import com.talvavan.pay.model.ServiceModel
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.formatMillisDate
import com.velviria.almanac.expansion.getAppString
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.feature.R
import com.velviria.almanac.feature.databinding.VipBinderUserBinding
import com.velviria.talvavan.login.http.TalvavanUserInFo
import app.almanac.adapter.ViewBindingAdapter2
import account.VipManager
import user.UserManager
import java.util.Calendar

class UserBinder : ViewBindingAdapter2<UserBinder.UserItem, VipBinderUserBinding>() {

    override fun bindView(
        binding: VipBinderUserBinding,
        data: UserItem,
        holder: RecyclerHolder
    ) {
        binding.data = data
        // With no service the text is empty. A long-term service shows a fixed string. Otherwise
        // expiredAt is read as seconds, multiplied by 1000 to get milliseconds, and shown as
        // yyyy-MM-dd.
        binding.tvExpiredAt.text = data.serviceModel?.run {
            if (data.isServiceActive)
                getAppString(R.string.vip_date_expired_long)
            else {
                val date = expiredAt.times(1000).formatMillisDate("yyyy-MM-dd")
                String.format(getAppString(R.string.vip_date_expired), date)
            }
        }.orEmpty()
        binding.root.setOnClick {
            // A logged-in user's tap does nothing.
            if (!UserManager.instance.isLogin())
                UserManager.instance.getLoginService().login(it.context)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): VipBinderUserBinding {
        return VipBinderUserBinding.inflate(inflater, parent, false)
    }

    data class UserItem(
        val loginUser: TalvavanUserInFo?,
        val isVip: Boolean,
        val serviceModel: ServiceModel?
    ) {
        val isServiceActive: Boolean
            get() = serviceModel?.run { VipManager.isLongTermService(this) } ?: false

        /**
         * True when the expiry comes before now plus seven days, so a service that has already
         * expired also counts. For example, an expiry three days away gives true, ten days away
         * gives false, and no service gives false.
         */
        val isExpiringSoon: Boolean
            get() = serviceModel?.run {
                val current = Calendar.getInstance().apply {
                    add(Calendar.DAY_OF_MONTH, 7)
                }
                expiredAt.times(1000) < current.timeInMillis
            } ?: false
    }
}
