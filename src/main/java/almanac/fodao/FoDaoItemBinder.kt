/*
 * Binds a FoDaoItem, a Calendar date plus an optional festival name, into one list row. The date
 * cell shows the solar month and day on one line and the lunar month and day on the next, using
 * LunarUtil to convert the date. The festival text is set as given. A bottom divider appears on
 * every row but the last, based on the adapter's own getItems() size.
 */
package almanac.fodao

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.almanac.adapter.ViewBindingAdapter2
import com.velviria.alg.lunar.Lunar
import com.velviria.alg.lunar.LunarUtil
import com.velviria.almanac.almanac.databinding.AlcBinderFoDaoItemBinding
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.expansion.formatCalendarDate
import java.util.Calendar

class FoDaoItemBinder : ViewBindingAdapter2<FoDaoItemBinder.FoDaoItem, AlcBinderFoDaoItemBinding>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AlcBinderFoDaoItemBinding {
        return AlcBinderFoDaoItemBinding.inflate(inflater, parent, false)
    }

    override fun onBindView(binding: AlcBinderFoDaoItemBinding, item: FoDaoItem, holder: RecyclerHolder) {
        val lunarData = LunarUtil.solarToLunar(item.date)
        var lunarMonth = Lunar.getLunarMonthString(lunarData)
        // Only a leap-month string gets 月 appended; all other month strings from
        // getLunarMonthString are used as returned.
        if (lunarMonth.startsWith("闰")) {
            lunarMonth = "${lunarMonth}月"
        }

        binding.tvDate.text = "${formatCalendarDate(item.date, "MM月dd日")}\n${lunarMonth}${Lunar.getLunarDayString(lunarData)}"
        binding.tvFestival.text = item.festival
        binding.bottomDivider.let {
            // Compares the holder's layout position with the item count, so with 5 items only
            // position 4 hides its divider.
            val last = holder.layoutPosition == getItems().size - 1
            it.visibility = if (last) View.GONE else View.VISIBLE
        }
    }

    /**
     * festival may be null; a null sets empty text on tvFestival.
     */
    class FoDaoItem(
        val date: Calendar,
        val festival: String?
    )
}
