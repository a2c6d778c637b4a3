/*
 * Two steps share one listener and one pending request code. requestPermissions records the code
 * and asks the system only for the permissions not yet held. The activity must then pass its
 * result to onRequestPermissionsResult, which ignores any other code.
 */
package oms.mmc.permissionshelper

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import permission.PermissionListener

/**
 * Asks for runtime permissions and tells the listener the outcome: granted at once when all are
 * held, otherwise after the system's answer, which the activity hands on through
 * [onRequestPermissionsResult].
 */
class PermissionsUtils {
    private var listener: PermissionListener? = null
    private var activity: Activity? = null
    /**
     * -1 until a request is made; the code stays set after an answer, so a later result with the
     * same code is handled again.
     */
    private var requestCode = -1

    fun setPermissionListener(listener: PermissionListener?): PermissionsUtils {
        this.listener = listener
        return this
    }

    fun bindActivity(activity: Activity): PermissionsUtils {
        this.activity = activity
        return this
    }

    fun requestPermissions(activity: Activity, requestCode: Int, vararg permissions: String) {
        this.activity = activity
        this.requestCode = requestCode
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        // With nothing missing, the system is never asked and only onGranted runs; with no
        // listener set, nothing is told either way.
        if (missing.isEmpty()) listener?.onGranted()
        else ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != this.requestCode) return
        // getOrNull yields null past the end of grantResults, which counts as denied: permissions
        // [A, B] with grantResults [GRANTED] denies B, and an empty grantResults denies all.
        val denied = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
        if (denied.isEmpty()) listener?.onGranted() else listener?.onDenied(denied.toTypedArray())
    }
}
