package com.velviria.almanac.widget

import android.content.Context
import com.velviria.almanac.widget.service.Week4x2Worker

/** The week calendar widget (4x2, sign ztl_zl_mv). */
class AlcWidgetCalendar4x2 : AlcBaseWorkerWidget() {
    override fun enqueueUpdate(context: Context, id: Int, appWidgetId: Int) {
        Week4x2Worker.startWorker(context, id, appWidgetId)
    }
}
