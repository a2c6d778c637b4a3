package com.velviria.almanac.system

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import com.velviria.almanac.system.MultiplePermissionsCheck.PermissionResult

/**
 * Asks for permissions from an activity or fragment. It registers with its owner when made, so it must be made
 * before the owner starts; each answer goes to the callback of the request that asked for it.
 */
class CityResultLauncher(caller: ActivityResultCaller) {

    private var callback: ActivityResultCallback<PermissionResult>? = null

    private val launcher = caller.registerForActivityResult(MultiplePermissionsCheck()) { result ->
        val pending = callback
        callback = null
        pending?.onActivityResult(result)
    }

    fun request(permissions: Array<String>, callback: ActivityResultCallback<PermissionResult>) {
        this.callback = callback
        launcher.launch(permissions)
    }
}
