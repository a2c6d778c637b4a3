package launcher

import android.content.Context
import android.ext.buildLaunchSpec
import com.velviria.almanac.base.util.ActivityRouter

/** A route to [clazz] from this context, its extras given with put (the name the fate holders use). */
fun Context.launchSpec(clazz: Class<*>): ActivityRouter.RouteBuilder = buildLaunchSpec(clazz)
