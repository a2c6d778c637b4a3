package hotyear

import android.content.Context
import java.util.Calendar

/** The flowing year the Ziwei pages offer first (the "hot" year): this year. */
class HotYearProvider private constructor() {
    fun getHotYear(context: Context?): Int = Calendar.getInstance().get(Calendar.YEAR)

    companion object {
        @JvmField
        val instance = HotYearProvider()

        /** The hot year, under the names the Ziwei home and pay page ask for it by. */
        @JvmStatic
        fun provideMainYear(context: Context?): Int = instance.getHotYear(context)

        @JvmStatic
        fun provide(context: Context?): Int = instance.getHotYear(context)
    }
}
