package oms.mmc.almanac.gm.remind.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.remind.RemindScheduler
import com.google.gson.Gson
import com.velviria.alg.lunar.Lunar
import com.velviria.almanac.mvvm.LoadingViewModel
import oms.mmc.almanac.gm.remind.bean.Calculation
import oms.mmc.almanac.gm.remind.bean.ImportFestival
import oms.mmc.almanac.gm.remind.bean.RemindBean
import user.UserManager
import java.util.Calendar

/**
 * Importing festivals as yearly reminders (ImportFestivalDialog, FestivalFragment): the festivals
 * offered, and each chosen one saved as a repeating year reminder whose calculation
 * ("year_lunar" month-day, "lastday_lunar" month, "weeks_in_month" month#nth_sunday,
 * "qingmingjie", or a solar term's name) RemindScheduler turns into its next date.
 */
class ImportViewModel : LoadingViewModel() {

    /** True when every chosen festival was saved. */
    val importResult = MutableLiveData<Boolean>()

    fun loadFestivals(context: Context): List<ImportFestival> = listOf(
        ImportFestival("春節", "year_lunar", "1-1"),
        ImportFestival("元宵節", "year_lunar", "1-15"),
        ImportFestival("清明節", "qingmingjie", ""),
        ImportFestival("端午節", "year_lunar", "5-5"),
        ImportFestival("七夕", "year_lunar", "7-7"),
        ImportFestival("中元節", "year_lunar", "7-15"),
        ImportFestival("中秋節", "year_lunar", "8-15"),
        ImportFestival("重陽節", "year_lunar", "9-9"),
        ImportFestival("臘八節", "year_lunar", "12-8"),
        ImportFestival("除夕", "lastday_lunar", "12"),
        ImportFestival("冬至", getJieQiNames()[23], ""),
        ImportFestival("母親節", "weeks_in_month", "5#2_sunday"),
        ImportFestival("父親節", "weeks_in_month", "6#3_sunday"),
        ImportFestival("元旦", SOLAR, "1-1"),
        ImportFestival("情人節", SOLAR, "2-14"),
        ImportFestival("聖誕節", SOLAR, "12-25"),
    )

    fun importFestival(list: List<ImportFestival>) {
        doUILaunch {
            val saved = doIOResult { list.map { RemindRequest.getInstance().saveRemind(toRemind(it)) } }
            importResult.value = saved is result.Result2.Success && saved.data.size == list.size
        }
    }

    /** A festival as a yearly reminder at 9:00 on its next date. */
    private fun toRemind(festival: ImportFestival): RemindBean {
        val method = festival.calc_type ?: SOLAR
        val time = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 9); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
            if (method == SOLAR) {
                val (month, day) = (festival.time ?: "1-1").split("-").map { it.toInt() }
                set(Calendar.MONTH, month - 1)
                set(Calendar.DAY_OF_MONTH, day)
            }
        }
        val now = System.currentTimeMillis()
        return RemindScheduler.updateRemindTime(RemindBean().apply {
            title = festival.title
            icon = "sl_remind_icon_jinianri"
            color = "#884E31"
            remindType = 3
            repeat = 1
            needRemind = 1
            remindWay = "0"
            remindSound = 1
            lunar = if (method.endsWith("_lunar")) 1 else 0
            calculation = if (method == SOLAR) null else Gson().toJson(Calculation(method, festival.time ?: ""))
            userId = UserManager.getInstance().userId
            remindTime = time.timeInMillis
            createdAt = now
            updatedAt = now
        })
    }

    companion object {
        /** A fixed solar date, repeated yearly with no calculation. */
        private const val SOLAR = "year_solar"

        /** The 24 solar terms in the engine's order, the order of their indexes. */
        fun getJieQiNames(): List<String> = Lunar.DATA_JIEQI.toList()
    }
}
