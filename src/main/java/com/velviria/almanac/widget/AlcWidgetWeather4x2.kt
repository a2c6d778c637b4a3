package com.velviria.almanac.widget

import android.content.Context
import com.velviria.almanac.widget.service.WeatherWidgetWorker

/** The weather and almanac widget (4x2, sign rl_hltq_m). */
class AlcWidgetWeather4x2 : AlcBaseWorkerWidget() {
    override fun enqueueUpdate(context: Context, id: Int, appWidgetId: Int) {
        WeatherWidgetWorker.startWorker(context, id, appWidgetId)
    }
}
