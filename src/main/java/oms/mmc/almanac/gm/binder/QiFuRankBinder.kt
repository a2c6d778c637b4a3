/*
 * Binds a prayer (QiFu) summary card from two optional sources. The taiItem part fills the icon,
 * name, date, status, day counts and fude. The rank part fills today's and total fude and the
 * user's rank. Four tap targets route elsewhere: tvQiFu and tvMore both open the rank page,
 * tvFuDeBang opens the fude detail page, and tvJieFu goes to the VIP module only after a login
 * check. The bottom area's visibility is read from UserManager on every bind, so rebinding after a
 * login change updates it.
 */
package oms.mmc.almanac.gm.binder

import app.almanac.adapter.ViewBindingAdapter2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.bean.qifu.BaseRank
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.expansion.showAppToast
import image.loadImage
import app.nav.ModuleRouter
import oms.mmc.fortunetelling.gmpay.almanac2.R
import oms.mmc.fortunetelling.gmpay.almanac2.databinding.AlcCnBinderQifuBinding
import bridge.router.Navigator
import app.nav.ModuleNavigator
import com.velviria.almanac.base.enum_.Module
import user.UserManager

class QiFuRankBinder : ViewBindingAdapter2<QiFuRankBinder.QiFuRankItem, AlcCnBinderQifuBinding>() {

    /**
     * Either part may be null. A missing taiItem shows "--" as the date, "0天" for both day counts
     * and "0" fude.
     */
    class QiFuRankItem(
            var taiItem: QiFuTaiItem? = null,
            var rank: BaseRank? = null
    )

    /**
     * Holds the display values for the prayer item. The name can be null even though it defaults
     * to an empty string.
     */
    data class QiFuTaiItem(
            var date: String? = null,
            var name: String? = "",
            var img: String = "",
            var fuDe: Long = 0,
            var day: Int = 0,
            var totalDay: Int = 0,
            var status: String = ""
    )

    override fun bindView(binding: AlcCnBinderQifuBinding, item: QiFuRankItem, holder: RecyclerHolder) {
        binding.vIvIcon.loadImage(item.taiItem?.img)
        binding.vTvName.text = item.taiItem?.name
        binding.tvDate.text = item.taiItem?.date ?: "--"
        binding.tvStatus.text = item.taiItem?.status
        /**
         * A null item or day becomes 0 before the 天 suffix is added; for example, day 7 shows
         * "7天".
         */
        binding.tvContinueDay.text = (item.taiItem?.day ?: 0).toString() + "天"
        binding.tvTotalDay.text = (item.taiItem?.totalDay ?: 0).toString() + "天"
        binding.tvFuDe.text = (item.taiItem?.fuDe ?: 0).toString()

        /**
         * A missing rank or user_num becomes 0, which the rank line treats the same as being off
         * the list. For example, 57 shows "57", while 0 and 101 both show 未上榜.
         */
        val rank = item.rank?.user_num ?: 0
        // The bottom area is only shown to logged-in users
        binding.llBottom.isVisible = UserManager.getInstance().isLogin
        /**
         * Both fude values are formatted into string resources as text, falling back to "0" when
         * the rank data or the field is absent.
         */
        binding.tvTodayFu.text = holder.context.resources.getString(R.string.alc_today_fude, item.rank?.user_heart?.toString() ?: "0")
        binding.tvTotalFuDe.text = holder.context.resources.getString(R.string.alc_total_fude, item.rank?.hearts?.toString() ?: "0")
        // Only ranks 1..100 are shown as a number
        binding.tvRank.text = holder.context.resources.getString(R.string.alc_current_rank, if (rank > 100 || rank == 0) "未上榜" else rank.toString())

        binding.tvQiFu.setOnClick { openQiFu(holder, it) }
        binding.tvFuDeBang.setOnClick { openFuDeBang(holder, it) }
        binding.tvJieFu.setOnClick { onJieFuClick(holder, it) }
        binding.tvMore.setOnClick { openMore(holder, it) }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AlcCnBinderQifuBinding =
            AlcCnBinderQifuBinding.inflate(inflater, parent, false)



    private fun openQiFu(holder: RecyclerHolder, view: View) {
        ModuleRouter.openRankPage(holder.context)
    }

    private fun openFuDeBang(holder: RecyclerHolder, view: View) {
        Navigator.openFuDeDetail(holder.context)
    }

    /**
     * A logged-out tap shows a toast, starts the login flow and returns without opening VIP, so
     * the user must tap again after logging in.
     */
    private fun onJieFuClick(holder: RecyclerHolder, view: View) {
        if (!UserManager.getInstance().isLogin) {
            showAppToast("请先登录")
            UserManager.getInstance().loginHelper.login(holder.context)
            return
        }
        ModuleNavigator.openModule(holder.context, Module.VIP)
    }

    /**
     * This goes to the same rank page as openQiFu.
     */
    private fun openMore(holder: RecyclerHolder, view: View) {
        ModuleRouter.openRankPage(holder.context)
    }

}
