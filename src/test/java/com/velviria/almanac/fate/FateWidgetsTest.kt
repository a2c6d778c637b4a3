package com.velviria.almanac.fate

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.fate.widget.HistogramView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.laidOut

/** The report pages' own views: the bar chart and the list of the other reports. */
@RunWith(RobolectricTestRunner::class)
class FateWidgetsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** A career report without ten-god scores gives the chart its grid rows and no bars; it still draws. */
    @Test
    fun aChartWithRowsButNoBarsDraws() {
        val chart = HistogramView(context, null)
        chart.setData(emptyList(), List(6) { HistogramView.LineData("${10 - it * 2}", Color.GRAY) }, false)
        chart.laidOut().draw(Canvas(Bitmap.createBitmap(1080, 4000, Bitmap.Config.ARGB_8888)))
    }
}
