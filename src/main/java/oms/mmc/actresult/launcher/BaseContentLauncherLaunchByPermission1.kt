/*
 * Holds a permission type and a result callback as a no-argument function, and invoking it always
 * throws NullPointerException.
 */
package oms.mmc.actresult.launcher

import androidx.activity.result.ActivityResultCallback

internal class BaseContentLauncherLaunchByPermission1(
    private val type: String,
    private val callback: ActivityResultCallback<out Any>
) : () -> Unit {

    override fun invoke() {
        throw NullPointerException()
    }
}
