package shengxiao

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.nav.AdClickHandler
import app.shengxiao.ui.YunShiDelegate
import com.velviria.almanac.shengxiao.R
import com.velviria.almanac.shengxiao.activity.ShengXiaoMainActivity
import oms.mmc.fast.multitype.RAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StandInServer

/** The zodiac module's target opens the zodiac page, which shows the animal asked for and its fortune. */
@RunWith(RobolectricTestRunner::class)
class ZodiacPageTest {

    @Before
    fun pointHostsAtStandIn() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
    }

    @Test
    fun theZodiacTargetOpensTheAnimalsFortune() {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdClickHandler().handle(from, "model", """{"modulename":"shengxiao","data":"2","tab":"0"}""")
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(ShengXiaoMainActivity::class.java.name, intent.component?.className)

        val page = Robolectric.buildActivity(ShengXiaoMainActivity::class.java, intent).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rvContent)
        val end = System.currentTimeMillis() + 10_000
        while ((list.adapter as? RAdapter)?.items.orEmpty().none { it is YunShiDelegate.YunShiItem } &&
            System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // the tiger (index 2) is on the card, and today's fortune of it is in the list
        assertTrue(page.findViewById<TextView>(R.id.tvName).text.endsWith("虎"))
        val score = (list.adapter as RAdapter).items.filterIsInstance<YunShiDelegate.YunShiItem>().single()
        assertTrue(score.info?.tag.orEmpty().startsWith("今日"))
    }
}
