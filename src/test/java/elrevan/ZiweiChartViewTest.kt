package elrevan

import account.RecordModelCache
import android.content.Intent
import android.widget.TextView
import com.talvavan.elrevan.lib.system.ui.activity.ElreVanMingPanActivity
import com.talvavan.elrevan.lib.system.ui.fragment.ElreVanDailyPanFragment
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import org.robolectric.Robolectric
import java.util.Calendar
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import json.JsonResponseConverter
import elrevan.chart.ElreVanChartView
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDataBean
import oms.mmc.fortunetelling.independent.elrevan.net.ElreVanRequestType
import oms.mmc.fortunetelling.independent.ziwei.view.MingPanView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import testsupport.waitFor

/** The chart view draws a doushu chart and a tap on a palace's cell names that palace (counted from 子). */
@RunWith(RobolectricTestRunner::class)
class ZiweiChartViewTest {

    /**
     * Sends a down and an up at the same point, 50 ms apart in event time, straight to the view's
     * dispatchTouchEvent. No real delay or looper idling happens between them.
     */
    private fun tap(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun aTapOnACellSelectsItsPalace() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // execute() runs synchronously, and the JSON body is converted to ElreVanDataBean. The !!
        // fails the test at once if the server returns no data.
        val data = ElreVanDataApi.getInstance().getDoushuRequest("Lin", "1984020200", "male", 0, -1, "", "mingPanKan", this)
            .converter(object : JsonResponseConverter<ElreVanDataBean>() {}).adapt().execute().body().data!!
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val view = MingPanView(context)
        // Width is forced to exactly 800 and height only capped at 2000, so the view picks its own
        // height.
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, 800, view.measuredHeight)
        // The view measured itself 800 high from an 800 width, so the chart is square and fits the
        // 800x800 bitmap drawn below.
        assertEquals(800, view.height)
        val chart = ElreVanChartView(context, view, data, ElreVanRequestType.mingPanKan)
        val touched = mutableListOf<Int>()
        // Collects each reported palace index in call order, so the assertion also checks that one
        // tap yields one callback.
        chart.setGongListener { touched += it }
        view.setMingAdapter(chart)
        // The taps are dispatched only after a full draw at the measured size.
        view.draw(Canvas(Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888)))

        tap(view, 50f, 750f)   // bottom-left cell: 寅
        tap(view, 750f, 50f)   // top-right cell: 申
        tap(view, 450f, 750f)  // bottom row, third cell: 子
        assertEquals(listOf(2, 8, 0), touched)
    }

    /** The chart viewer's day tab shows the day's chart; its next button steps to tomorrow's. */
    @Test
    fun theViewersDayTabStepsToTomorrowsChart() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        // Saves the record before the activity starts, so the viewer has a person to load.
        RecordModelCache.saveRecord(RecordModelCache.createSampleRecord().apply { id = "7"; name = "Lin"; birthday = "19840202003000" })
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // Opens with extra INDEX set to 3; the test then looks only for the
        // ElreVanDailyPanFragment among the fragments.
        val viewer = Robolectric.buildActivity(ElreVanMingPanActivity::class.java,
            Intent(context, ElreVanMingPanActivity::class.java).putExtra("INDEX", 3)).setup().get()
        // A local function that looks the fragment up again on every call, giving null until it
        // has been added and has a view.
        fun day() = viewer.supportFragmentManager.fragments.filterIsInstance<ElreVanDailyPanFragment>().firstOrNull()?.view
        fun chart() = day()?.findViewById<MingPanView>(R.id.liuriView)?.mingAdapter
        // Blocks until the day page has an adapter, that is, until the first chart has loaded.
        waitFor { chart() != null }
        val today = chart()
        day()!!.findViewById<View>(R.id.tvNext).performClick()
        // Identity comparison: this waits for a new adapter object, not for different content.
        waitFor { chart() !== today }
        // Calendar.MONTH is zero-based, so 1 is added before formatting the expected date string.
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DATE, 1) }
        assertEquals(viewer.getString(R.string.elrevan_plug_day_solar_day_date, tomorrow[Calendar.YEAR], tomorrow[Calendar.MONTH] + 1,
            tomorrow[Calendar.DAY_OF_MONTH]), day()!!.findViewById<TextView>(R.id.tvDate).text.toString())
    }
}
