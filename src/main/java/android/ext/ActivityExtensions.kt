/*
 * Extension helpers for reading launch-bundle values, registering, sending and unregistering
 * app-local broadcasts, building a launch route, and clipping a view to rounded corners. The
 * receiver returned by registerLocalReceiver is the one to pass to unregisterLocalReceiver later.
 */
package android.ext

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.velviria.almanac.base.ext.dp2px
import com.velviria.almanac.base.util.ActivityRouter
import com.velviria.almanac.base.util.ActivityRouter.RouteBuilder
import com.velviria.almanac.broadcast.BaseLocalBroadcast

fun <T> Activity.getIntentValue(key:String, defaultValue:T):T{
    // All values sit in one nested bundle under "intentValueKey"; when it is absent, null is
    // passed on to ActivityRouter.getBundleValue along with defaultValue.
    val bundle:Bundle? = intent.getBundleExtra("intentValueKey")
    return ActivityRouter.getBundleValue(bundle, key, defaultValue)
}

/**
 * 注册本地广播
 */
fun Context.registerLocalReceiver(needAction: List<String>, receiveCallback: (action: String, intent: Intent?) -> Unit): BaseLocalBroadcast {
    // One filter carries every action in needAction, so a single receiver handles them all.
    val intentFilter = IntentFilter()
    needAction.forEach { action ->
        intentFilter.addAction(action)
    }
    return BaseLocalBroadcast(receiveCallback).also {
        LocalBroadcastManager.getInstance(this).registerReceiver(it, intentFilter)
    }
}

fun Context.sendLocalBroadcast(action: String, intentValue: Bundle? = null) {
    val intent = Intent(action)
    intentValue?.let {
        // The whole bundle travels as one extra under "intentBroValueKey"; with a null bundle the
        // intent carries only the action.
        intent.putExtra("intentBroValueKey", it)
    }
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
}

/**
 * Both animations default to -1, which is passed to ActivityRouter.createRoute unchanged.
 */
fun Context.buildLaunchSpec(clazz: Class<*>, enterAnim:Int = -1, exitAnim: Int = -1): RouteBuilder {
    return ActivityRouter.createRoute(this, clazz, enterAnim, exitAnim)
}

fun View.setRoundedOutline(radius:Float){
    outlineProvider = object: ViewOutlineProvider(){
        override fun getOutline(view: View?, outline: Outline?) {
            view?.run {
                // radius is in dp and converted with dp2px each time the outline is requested,
                // spanning the view's current width and height.
                outline?.setRoundRect(
                    0,
                    0,
                    view.width,
                    view.height,
                    radius.dp2px().toFloat()
                )
            }
        }
    }
    // Without clipToOutline the outline would shape only shadows, not clip the content.
    clipToOutline = true
}

fun Context.unregisterLocalReceiver(receiver: BroadcastReceiver?){
    receiver?.run {
        // A null receiver is skipped, and any exception from unregistering is caught and not
        // rethrown.
        try {
            LocalBroadcastManager.getInstance(this@unregisterLocalReceiver).unregisterReceiver(receiver)
        } catch (e: Exception) {
            e.localizedMessage
        }
    }
}
