/*
 * Finds a result launcher for a FragmentActivity in the shared ActivityResultRegistry.launchers
 * map. The key is the "activityResultApi" extra of the activity's own Intent, and launchForResult
 * converts the ActivityResult into a (resultCode, data) call.
 */
package oms.mmc.actresult.core

import android.content.Intent
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.fragment.app.FragmentActivity

fun FragmentActivity.getResultLauncher(): ResultLauncher<Intent, ActivityResult>? {
    val param = intent.getStringExtra("activityResultApi")
    // A missing or empty extra gives null, and so does a key with no entry, so launchForResult
    // then silently does nothing.
    return if (TextUtils.isEmpty(param)) {
        null
    } else {
        ActivityResultRegistry.launchers[param]
    }
}

/**
 * 通过当前 Activity 对应的启动器启动[intent]，
 * 并传入一个[onActivityResult]回调函数来接收结果；
 * 找不到启动器时不做任何处理
 */
fun FragmentActivity.launchForResult(
    intent: Intent,
    onActivityResult: (resultCode: Int, data: Intent?) -> Unit
) {
    getResultLauncher()?.launch(intent) { activityResult: ActivityResult ->
        onActivityResult(activityResult.resultCode, activityResult.data)
    }
}
