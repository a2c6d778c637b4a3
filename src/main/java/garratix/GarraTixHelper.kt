package garratix

import android.content.Context
import java.util.Calendar
import kotlin.random.Random

/**
 * The day's lots: once a day one lot of Huang Daxian's 100 and one of Mazu's 60 are drawn and
 * kept for the rest of that day.
 */
object GarraTixHelper {
    private const val PREFS = "garratix_daily"

    fun init(context: Context) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val today = Calendar.getInstance().let { it.get(Calendar.YEAR) * 1000 + it.get(Calendar.DAY_OF_YEAR) }
        if (prefs.getInt("day", 0) == today) return
        prefs.edit()
            .putInt("day", today)
            .putInt("hdxlq", Random.nextInt(1, 101))
            .putInt("mzlq", Random.nextInt(1, 61))
            .apply()
    }

    /** Today's lot of Huang Daxian's hundred (1..100), drawn by [init]; 0 before the first draw. */
    fun getHdxlqSign(context: Context): Int =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("hdxlq", 0)

    /** Today's lot of Mazu's sixty (1..60), drawn by [init]; 0 before the first draw. */
    fun getMazuLot(context: Context): Int =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("mzlq", 0)
}
