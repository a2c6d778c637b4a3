/*
 * Tests the compass screens under Robolectric by sending orientation values through a shadow
 * sensor and reading back the labels the screens show. The main test opens CompassActivity the way
 * its launcher does, feeds two headings, and checks the direction, mountain and level texts. It
 * then checks that the lock button freezes those readings, that the wealth direction matches the
 * calendar engine for the same day, and that the skin list fills from the server. The other tests
 * cover the skin page, the AI compass, and CompassViewModel on its own.
 */
package com.velviria.almanac.almanac.luopan

import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.almanac.R
import com.velviria.almanac.almanac.luopan.activity.CompassAiActivity
import com.velviria.almanac.almanac.luopan.activity.CompassSkinActivity
import com.velviria.almanac.base.algorithmic.AlmanacHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import server.StandInServer
import java.util.Calendar
import testsupport.waitFor

/** The compass page as the almanac navigator opens it (CompassActivity.start), fed by the device's sensor. */
@RunWith(RobolectricTestRunner::class)
class CompassTest {
    /**
     * The application context is used for system services, launchers and plain intents in every
     * test.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun pointHostsAtStandIn() {
        // Runs before each test, so every screen built afterwards reads app.server.url as the base
        // URL of the server that StandInServer.start() returns.
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
    }

    @Test
    fun compassTurnsToTheFedHeadingAndShowsTheDaysWealthDirection() {
        val sensorManager = context.getSystemService(SensorManager::class.java)
        // The orientation sensor is added to the shadow SensorManager before the activity is
        // built, so it is already registered when the activity looks it up during setup.
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION)
        shadowOf(sensorManager).addSensor(sensor)
        // clear() resets every field first, so the day is exactly 2024-02-10 09:00:00.000 in the
        // default time zone.
        val day = Calendar.getInstance().apply { clear(); set(2024, Calendar.FEBRUARY, 10, 9, 0) }
        // start only records its intent on the shadow application. The next line takes that intent
        // back, so the activity gets the same extras its launcher sets.
        CompassActivity.start(context, day.timeInMillis, 0, "putongluopan")
        val intent = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        val activity = Robolectric.buildActivity(CompassActivity::class.java, intent).setup().get()

        // Sends one event with the values [azimuth, pitch, 0] to the listeners on this sensor. The
        // assertions that follow read the labels straight away, without idling the looper.
        fun feed(azimuth: Float, pitch: Float) = shadowOf(sensorManager).sendSensorEventToListeners(
            SensorEventBuilder.newBuilder().setSensor(sensor).setTimestamp(1L)
                .setValues(floatArrayOf(azimuth, pitch, 0f)).build()
        )
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

        // A pitch of 3 reads as level and a pitch of 12 reads as tilted, so the level threshold
        // lies somewhere between those two values.
        feed(90f, 3f)
        assertEquals("東 90°", text(R.id.tvCompassDirection))
        assertEquals("卯", text(R.id.tvCompassPosition))
        assertEquals("水平:正常", text(R.id.tvLevelHorizontal))
        feed(200.5f, 12f)
        // The fraction is kept in the label: 200.5 is shown as "200.5°", not rounded.
        assertEquals("南 200.5°", text(R.id.tvCompassDirection))
        assertEquals("丁", text(R.id.tvCompassPosition))
        assertEquals("水平:倾斜", text(R.id.tvLevelHorizontal))

        // Locked, the readings stay while the phone turns.
        Thread.sleep(310)
        activity.findViewById<View>(R.id.ivLock).performClick()
        // After the lock is pressed, a heading of 10° is fed, yet the label still shows the 200.5°
        // from before the lock.
        feed(10f, 0f)
        assertEquals("南 200.5°", text(R.id.tvCompassDirection))

        // The wealth god's direction of the chosen day, from the calendar engine.
        val wealth = AlmanacHelper.getCachedAlmanacData(context, day).caishenfwStr
        // Checking that the value is not empty makes the prefix check below compare a real
        // direction, not just the label "財神方位：".
        assertTrue(wealth.isNotEmpty())
        // Idling the main looper runs any posted UI updates before tvDirection is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(text(R.id.tvDirection).startsWith("財神方位：$wealth"))
        // The common skins come from the skin server; both are free to use.
        val list = activity.findViewById<RecyclerView>(R.id.rvCompass)
        // waitFor polls until the server's skins reach the adapter, and then the count must be
        // exactly 2.
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(2, list.adapter!!.itemCount)
    }

    @Test
    fun lockedHdSkinOpensThePurchasePage() {
        val activity = Robolectric.buildActivity(CompassSkinActivity::class.java, Intent(context, CompassSkinActivity::class.java)).setup().get()
        val hd = activity.findViewById<RecyclerView>(R.id.rvHd)
        waitFor { (hd.adapter?.itemCount ?: 0) > 0 }
        assertEquals(3, hd.adapter!!.itemCount)
        // Measuring at 720 wide (up to 1280 high) and laying out creates the row views; without
        // this, getChildAt(0) has no child to tap.
        hd.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST))
        hd.layout(0, 0, 720, 1280)
        Thread.sleep(310)
        hd.getChildAt(0).performClick()
        // The tap is checked through the intent that the skin activity started, by its component
        // class.
        assertEquals(LuoPanBuyActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun aiCompassReadsTheMountainsAndTrigramsOfTheHeading() {
        val sensorManager = context.getSystemService(SensorManager::class.java)
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION)
        shadowOf(sensorManager).addSensor(sensor)
        val activity = Robolectric.buildActivity(CompassAiActivity::class.java,
            Intent(context, CompassAiActivity::class.java).putExtra("Data", "{\"tag\":\"putongluopan\",\"title\":\"普通羅盤\"}")).setup().get()
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setTimestamp(1L)
            .setValues(floatArrayOf(90f, 0f, 0f)).build())
        shadowOf(Looper.getMainLooper()).idle()
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        // A heading of 90 gives the facing 卯向 and the sitting 酉山, which is the opposite side at 90
        // + 180 = 270.
        assertEquals(listOf("卯向", "酉山", "震卦", "西兌"), listOf(R.id.tvChaoXiang, R.id.tvZuoXiang, R.id.tvGuaXiang, R.id.tvBaGua).map(::text))
        // The readings list follows the heading; the trigram readings stay locked for non-members.
        val rows = activity.findViewById<RecyclerView>(R.id.vCompassInfoRv)
        assertEquals(4, rows.adapter!!.itemCount)
        assertEquals("卯向", rows.getChildAt(0).findViewById<TextView>(R.id.tvContent).text.toString())
        // Row 2 shows its lock button and leaves its content empty, so the trigram reading stays
        // hidden.
        assertEquals(View.VISIBLE, rows.getChildAt(2).findViewById<View>(R.id.btnLock).visibility)
        assertEquals("", rows.getChildAt(2).findViewById<TextView>(R.id.tvContent).text.toString())
    }

    @Test
    fun headingsPastASectorEdgeReadTheNextSector() {
        // The ViewModel is created directly, with no activity, so its direction functions are
        // tested as plain calls.
        val vm = com.velviria.almanac.almanac.luopan.vm.CompassViewModel()
        assertEquals("北 350°", vm.getDirection(350f))
        assertEquals("丑", vm.getFangWei(23f))
    }
}
