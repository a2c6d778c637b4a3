/*
 * Extends BaseResultLauncher with permission helpers: checking whether permissions are granted,
 * turning permission names into localized labels, and showing confirm dialogs. Labels are chosen
 * by SDK level, joined into one phrase by buildPermissionMessage and put into a string template.
 * The overridable onDefaultDenied and onDefaultExplainRequest hooks, and showRemindDialog, all go
 * through confirmDialog. Its confirm button runs the supplied action, such as launching settings
 * or requesting the permissions again.
 */
package oms.mmc.actresult.launcher

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.BLUETOOTH
import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.READ_MEDIA_AUDIO
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import oms.mmc.actresult.R

open class BaseRequestPermissionLauncher<I, O>(
    caller: ActivityResultCaller,
    contract: ActivityResultContract<I, O>
) : BaseResultLauncher<I, O>(caller, contract) {
    companion object {

    }

    /**
     * These are the labels used below Android 13. The storage pair and the location pair each
     * share one label, and any permission not listed falls back to actresult_system.
     */
    private val permissionLabels = hashMapOf(
        CAMERA to R.string.actresult_camera,
        READ_EXTERNAL_STORAGE to R.string.actresult_external_storage,
        WRITE_EXTERNAL_STORAGE to R.string.actresult_external_storage,
        BLUETOOTH to R.string.actresult_bluetooth,
        ACCESS_FINE_LOCATION to R.string.actresult_location,
        ACCESS_COARSE_LOCATION to R.string.actresult_location,
        RECORD_AUDIO to R.string.actresult_record_audio,
    )
    /**
     * From Android 13 on, this map replaces permissionLabels and holds only the three media
     * permissions. On those versions CAMERA, RECORD_AUDIO, location and the rest resolve to the
     * generic actresult_system label.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    private val mediaPermissionLabels = hashMapOf(
        READ_MEDIA_IMAGES to R.string.actresult_images,
        READ_MEDIA_AUDIO to R.string.actresult_audio,
        READ_MEDIA_VIDEO to R.string.actresult_video,
    )

    // 按原顺序拼接权限名称，例如 "A、B和C"，再填入模板中的 %s
    private fun buildPermissionMessage(permissions: List<String>, template: String): String {
        var system = ""
        // Walks from the last permission backwards and prepends each label. For [A, B, C] the
        // steps give "C", then "B" + actresult_and + "C", then "A、B" + actresult_and + "C".
        // Permissions that share a label, such as READ and WRITE_EXTERNAL_STORAGE, show that label
        // twice.
        permissions.reversed().forEachIndexed { index, item ->
            system = when (index) {
                0 -> "${system}${getPermissionLabel(item)}"
                1 -> "${getPermissionLabel(item)}${getContext().getString(R.string.actresult_and)}${system}"
                else -> "${getPermissionLabel(item)}、${system}"
            }
        }
        // Every %s is replaced literally rather than through String.format, so any other format
        // specifiers in the template stay as written.
        return template.replace("%s", system)
    }

    /**
     * A permission missing from the map for the current SDK gets the generic actresult_system
     * string instead of failing.
     */
    private fun getPermissionLabel(permission: String) =
        getContext().getString(
            (if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                permissionLabels
            } else {
                mediaPermissionLabels
            }[permission] ?: R.string.actresult_system)
        )

    /**
     * Every prompt here uses this dialog. Cancel only dismisses it, while confirm runs onClick
     * first and then dismisses.
     */
    private var confirmDialog: (String, String, () -> Unit) -> Unit =
        { title, message, onClick ->
            AlertDialog.Builder(getContext())
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(getContext().getString(R.string.actresult_cancel)) { dialog, _ -> dialog.dismiss() }
                .setPositiveButton(getContext().getString(R.string.actresult_confirm)) { dialog, _ ->
                    onClick()
                    dialog.dismiss()
                }
                .create()
                .show()
        }

    /**
     * areAllGranted goes through this open method, so an override changes its result too.
     */
    open fun isPermissionGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    open fun areAllGranted(vararg permission: String): Boolean {
        // An empty list counts as not granted rather than as granted.
        if (permission.isEmpty()) return false

        var allGranted = true
        // The loop does not stop at the first denial; every permission is still checked before it
        // returns.
        for (item in permission) {
            if (!isPermissionGranted(getContext(), item)) {
                allGranted = false
            }
        }

        return allGranted
    }

    /**
     * Hook for permissions the user denied. The message lists them, and confirming calls
     * settingsLauncher.launch(); subclasses may override it.
     */
    protected open var onDefaultDenied: (List<String>, SettingsLauncher) -> Unit =
        { list, settingsLauncher ->
            confirmDialog(
                getContext().getString(R.string.actresult_denied_permission),
                buildPermissionMessage(list, getContext().getString(R.string.actresult_denied_msg))
            ) {
                settingsLauncher.launch()
            }
        }

    /**
     * Hook for explaining permissions before asking again. Confirming invokes the passed request
     * function, while cancelling drops the request without calling it.
     */
    protected open var onDefaultExplainRequest: (List<String>, () -> Unit) -> Unit =
        { list, requestMultiplePermissions ->
            confirmDialog(
                getContext().getString(R.string.actresult_remind),
                buildPermissionMessage(list, getContext().getString(R.string.actresult_explain_msg))
            ) {
                requestMultiplePermissions()
            }
        }

    /**
     * Public variant that takes the template as msg. The joined labels go where msg has %s, and if
     * it has none they are simply left out.
     */
    fun showRemindDialog(
        permissions: Array<String>,
        msg: String,
        callback: () -> Unit
    ) {
        confirmDialog(
            getContext().getString(R.string.actresult_remind),
            buildPermissionMessage(listOf(*permissions), msg)
        ) {
            callback()
        }
    }
}
