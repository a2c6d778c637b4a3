package com.velviria.almanac.widget

import android.content.Context
import com.velviria.almanac.widget.service.YiJi2x2Worker

/** The day's yi/ji widget (2x2, sign rl_jryj). */
class AlcWidgetYiJi2x2 : AlcBaseWorkerWidget() {
    override fun enqueueUpdate(context: Context, id: Int, appWidgetId: Int) {
        YiJi2x2Worker.startWork(context, id, appWidgetId)
    }
}
