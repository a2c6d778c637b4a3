package com.velviria.almanac.widget

import android.content.Context
import com.velviria.almanac.widget.service.Lunar2x3Worker

/** The lunar day widget (2x3, sign nl_2x3). */
class AlcWidgetLunar2x3 : AlcBaseWorkerWidget() {
    override fun enqueueUpdate(context: Context, id: Int, appWidgetId: Int) {
        Lunar2x3Worker.updateWidgets(context, id, appWidgetId)
    }
}
