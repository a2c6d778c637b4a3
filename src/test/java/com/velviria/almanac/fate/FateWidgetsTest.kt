package com.velviria.almanac.fate

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.velviria.almanac.base.adapter.BaseRvAdapter
import com.velviria.almanac.fate.bean.FateEntryBean
import com.velviria.almanac.fate.widget.HistogramView
import com.velviria.almanac.fate.widget.OtherReportView
import org.junit.Assert.assertEquals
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

    /** Each bind of the report's holder hides its own report again; the other eight stay listed. */
    @Test
    fun hidingTheSameReportTwiceKeepsTheOthers() {
        val view = OtherReportView(context, null)
        view.removeReportItem(OtherReportView.OtherReportType.MONTH)
        view.removeReportItem(OtherReportView.OtherReportType.MONTH)
        @Suppress("UNCHECKED_CAST")
        val shown = (view.findViewById<RecyclerView>(R.id.vRvOtherReport).adapter as BaseRvAdapter<FateEntryBean>).list
        assertEquals(listOf(0, 2, 3, 4, 5, 6, 7, 8), shown.map { it.id })
    }
}
