package hotyear

import android.content.Context
import java.util.Calendar

/** The flowing year the Ziwei pages offer first (the "hot" year): this year. */
class HotYearProvider private constructor() {
    fun getHotYear(context: Context?): Int = Calendar.getInstance().get(Calendar.YEAR)

    companion object {
        @JvmField
        val instance = HotYearProvider()
    }
}
