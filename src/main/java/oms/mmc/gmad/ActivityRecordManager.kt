/*
 * Keeps activities in the order they are added so the most recent one can serve as the current
 * activity; AdManager's lifecycle callbacks add each created activity and remove it when
 * destroyed.
 */
package oms.mmc.gmad

import android.app.Activity
import java.util.ArrayList

class ActivityRecordManager private constructor() {

    private val activities = ArrayList<Activity>(1)

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    /**
     * Returns the last added activity, or null when none is recorded.
     */
    fun getCurrentActivity(): Activity? {
        if (activities.size > 0) {
            return activities[activities.size - 1]
        }
        return null
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }

    companion object {
        val instance: ActivityRecordManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ActivityRecordManager()
        }
    }
}
