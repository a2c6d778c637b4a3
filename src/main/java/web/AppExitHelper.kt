package web

import android.app.Activity
import v3.RouteBuilder

/**
 * Opens what a jump names. A page named by its route path opens with the day it is for, as the
 * almanac pages take it ("ext_data", in milliseconds).
 */
object AppExitHelper {

    @JvmStatic
    fun open(name: String, date: Long) {
        RouteBuilder.build(name).withLong("ext_data", date).navigate()
    }

    @JvmStatic
    fun openForResult(activity: Activity, name: String, date: Long, requestCode: Int) {
        RouteBuilder.build(name).withLong("ext_data", date).startForResult(activity, requestCode)
    }
}
