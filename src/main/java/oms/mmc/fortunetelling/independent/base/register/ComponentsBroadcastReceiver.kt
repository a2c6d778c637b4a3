/*
 * Wraps a login broadcast receiver in a lifecycle observer. The receiver is built once in init,
 * registered on the first onResume and unregistered in onDestroy, with isRegister keeping the two
 * calls paired so repeated resumes never register it twice. It works only after being added as an
 * observer to a lifecycle.
 */
package oms.mmc.fortunetelling.independent.base.register

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Forwards the login type from "mmc.talvavan.login.action" broadcasts to callback while registered.
 */
class ComponentsBroadcastReceiver(var context: Context, callback: (Int) -> Unit) : DefaultLifecycleObserver {

    private var mLoginReceiver: BroadcastReceiver? = null
    private var isRegister = false

    init {
        mLoginReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                if (intent == null) {
                    return
                }
                val pkg = intent.getStringExtra("talvavan_login_pkg")
                // Only broadcasts naming this app's own package reach the callback; a missing type
                // extra gives 0.
                if (!TextUtils.isEmpty(pkg) && pkg == context.packageName) {
                    val type =
                        intent.getIntExtra("talvavan_login_type", 0)
                    callback.invoke(type)
                }
            }
        }
    }

    /**
     * Unregisters only if onResume registered it, since unregistering a receiver that is not
     * registered throws.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        if (isRegister) {
            isRegister = false
            if (mLoginReceiver != null) {
                context.unregisterReceiver(mLoginReceiver)
            }
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        if (isRegister) {
            return
        }
        isRegister = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(
                mLoginReceiver,
                IntentFilter("mmc.talvavan.login.action"),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            context.registerReceiver(
                mLoginReceiver,
                IntentFilter("mmc.talvavan.login.action")
            )
        }
    }
}
