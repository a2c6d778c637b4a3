package elrevan

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import elrevan.chart.BaseChartView

/** The whole texts a chart draws on its view's canvas (a palace's name, its stem-branch, its span...). */
internal fun drawnTexts(chart: BaseChartView): List<String> {
    val texts = mutableListOf<String>()
    val canvas = object : Canvas(Bitmap.createBitmap(800, 800, Bitmap.Config.ARGB_8888)) {
        override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
            texts += text
            super.drawText(text, x, y, paint)
        }
    }
    chart.drawChart(canvas)
    return texts
}

/** The twelve palaces, as the doushu reply names them. */
internal val PALACES = setOf("命宫", "兄弟", "夫妻", "子女", "财帛", "疾厄", "迁移", "交友", "官禄", "田宅", "福德", "父母")

/** The palaces' names a chart draws (the body palace's marked after its name). */
internal fun palaceNames(chart: BaseChartView): Set<String> =
    drawnTexts(chart).map { it.substringBefore("·") }.filter { it in PALACES }.toSet()
