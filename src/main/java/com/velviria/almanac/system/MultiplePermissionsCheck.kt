package com.velviria.almanac.system

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat

/** Asks for several permissions at once and answers whether all were granted. */
class MultiplePermissionsCheck : ActivityResultContract<Array<String>, MultiplePermissionsCheck.PermissionResult>() {

    private val contract = ActivityResultContracts.RequestMultiplePermissions()

    override fun createIntent(context: Context, input: Array<String>): Intent = contract.createIntent(context, input)

    override fun getSynchronousResult(context: Context, input: Array<String>): SynchronousResult<PermissionResult>? =
        contract.getSynchronousResult(context, input)?.let { SynchronousResult(PermissionResult(it.value)) }

    override fun parseResult(resultCode: Int, intent: Intent?): PermissionResult = PermissionResult(contract.parseResult(resultCode, intent))

    /** Each asked permission with whether it was granted. */
    class PermissionResult(private val grants: Map<String, Boolean>) {
        fun isGranted(): Boolean = grants.isNotEmpty() && grants.values.all { it }

        /** Whether the system would explain one of the refused permissions, i.e. the user has not refused it for good. */
        fun shouldShowRationale(activity: Activity): Boolean =
            grants.filterValues { !it }.keys.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }

        /** Tells why the permissions are asked for. */
        fun showRationale(activity: Activity, message: String) =
            android.widget.Toast.makeText(activity, message, android.widget.Toast.LENGTH_SHORT).show()
    }
}
