/*
 * Default navigation result callback that ignores the request code and the returned intent.
 */
package oms.mmc.actresult.router

import android.content.Intent

/**
 * 默认的跳转结果回调，不做任何处理
 */
object RouterNavigation2 : Function2<Int, Intent?, Unit> {

    override fun invoke(req: Int, intent: Intent?) {
    }

}
