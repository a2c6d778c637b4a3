package router

import android.content.Context
import android.ext.buildLaunchSpec
import com.velviria.almanac.base.util.ActivityRouter

/** A route to [clazz] from this context (the name the bazi navigator opens its pages by). */
fun Context.startWith(clazz: Class<*>): ActivityRouter.RouteBuilder = buildLaunchSpec(clazz)
