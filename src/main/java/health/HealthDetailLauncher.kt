package health

import android.content.Context
import com.velviria.almanac.health.bean.HealthBaseItem
import com.velviria.almanac.health.bean.TestingContact
import data.TestingDataHelper
import v3.RouteBuilder

/** Opens the health module's page of a day ("/health/act/detail"); nothing when that module is not in the app. */
object HealthDetailLauncher {

    /** The page reads the day under "ext_data_6" and finds its solar term's advice from it. */
    fun open(context: Context, timeInMillis: Long) {
        RouteBuilder.build("/health/act/detail").withLong("ext_data_6", timeInMillis).start(context)
    }

    /**
     * The page of a health category of the term [mapId]: titled by its [name], with one card of its advice
     * [items] (parted by "|"), one paragraph each, and the term's categories under it.
     */
    @JvmStatic
    fun launch(context: Context, name: String?, items: String?, mapId: String?, time: Long) {
        val cards = arrayListOf<HealthBaseItem>()
        if (!items.isNullOrEmpty()) cards.add(HealthBaseItem(name, items.split("|").joinToString("<br/><br/>")))
        RouteBuilder.build("/health/act/detail").withString("ext_data", name).withSerializable("ext_data_1", cards)
            .withString("ext_data_7", mapId).withLong("ext_data_6", time).start(context)
    }

    /** Keeps the constitution picked or found by the test as that of the person the health pages are for. */
    @JvmStatic
    fun applyResult(context: Context, result: TestingContact.TestingResult) = TestingDataHelper.getInstance(context).saveResult(result)
}
