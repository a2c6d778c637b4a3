/*
 * Adapts an AndroidX ActivityResultCallback into a plain two-argument function. Each
 * ActivityResult it receives is split into its result code and optional data Intent, which are
 * forwarded unchanged.
 */
package oms.mmc.actresult.core

import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * 把 [ActivityResult] 转交给 [onActivityResult] 回调
 */
class RegisterForActivityResult7<O>(
    private val onActivityResult: (Int, Intent?) -> Unit
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        onActivityResult.invoke(result.resultCode, result.data)
    }
}
