package com.velviria.almanac.widget

import android.content.Context
import com.velviria.almanac.widget.service.Calendar2x2Worker

/** The day calendar widget (2x2, sign rl_mrrl_s). */
class AlcWidgetCalendar2x2 : AlcBaseWorkerWidget() {
    override fun enqueueUpdate(context: Context, id: Int, appWidgetId: Int) {
        Calendar2x2Worker.enqueueWork(context, id, appWidgetId)
    }
}
