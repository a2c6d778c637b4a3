package elrevan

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

/** The chart view draws a doushu chart and a tap on a palace's cell names that palace (counted from 子). */
@RunWith(RobolectricTestRunner::class)
class ZiweiChartViewTest {

    private fun tap(view: View, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun aTapOnACellSelectsItsPalace() {
        System.setProperty("app.server.url", StandInServer.start().baseUrl())
        val data = ElreVanDataApi.getInstance().getDoushuRequest("Lin", "1984020200", "male", 0, -1, "", "mingPanKan", this)
            .converter(object : JsonResponseConverter<ElreVanDataBean>() {}).adapt().execute().body().data!!
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val view = MingPanView(context)
        view.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, 800, view.measuredHeight)
        assertEquals(800, view.height)
        val chart = ElreVanChartView(context, view, data, ElreVanRequestType.mingPanKan)
        val touched = mutableListOf<Int>()
        chart.setGongListener { touched += it }
        view.setMingAdapter(chart)
        view.draw(Canvas(Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888)))

        tap(view, 50f, 750f)   // bottom-left cell: 寅
        tap(view, 750f, 50f)   // top-right cell: 申
        tap(view, 450f, 750f)  // bottom row, third cell: 子
        assertEquals(listOf(2, 8, 0), touched)
    }
}
