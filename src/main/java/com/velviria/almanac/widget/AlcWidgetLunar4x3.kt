package com.velviria.almanac.widget

import android.content.Context
import com.velviria.almanac.widget.service.Lunar4x3Worker

/** The lunar day widget (4x3, sign nl_4x3). */
class AlcWidgetLunar4x3 : AlcBaseWorkerWidget() {
    override fun enqueueUpdate(context: Context, id: Int, appWidgetId: Int) {
        Lunar4x3Worker.updateWidgets(context, id, appWidgetId)
    }
}
