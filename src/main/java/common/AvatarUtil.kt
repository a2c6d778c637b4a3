/*
 * A host activity calls showPicker, then must pass its own onActivityResult calls here. That
 * method ignores other request codes, cancelled picks and results without a URI. Each accepted
 * pick overwrites the same single cache file, so a listener that keeps an earlier path sees the
 * newer image. The listener is read at delivery time, so only the one set last is told.
 */
package common

import android.app.Activity
import android.content.Intent
import oms.mmc.permissionshelper.PermissionsHelper
import java.io.File

/**
 * Picks a person's picture from the device's images for a form: the picked image is copied into the app's cache and
 * its path handed to the listener.
 */
class AvatarUtil(private val activity: Activity) {
    private var listener: ImageChangedListener? = null
    private val permissions = PermissionsHelper().setActivity(activity)

    interface ImageChangedListener {
        fun onReceivedChangedImg(imgPath: String)
    }

    fun setImageChangedListener(listener: ImageChangedListener?) {
        this.listener = listener
    }

    fun permissionHelper(): PermissionsHelper = permissions

    fun showPicker() {
        val pick = Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        activity.startActivityForResult(Intent.createChooser(pick, null), REQUEST_PICK)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val uri = data?.data
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || uri == null) return
        val file = File(activity.cacheDir, "avatar_picked.img")
        // When the resolver gives no stream, this returns without calling the listener.
        activity.contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } } ?: return
        listener?.onReceivedChangedImg(file.path)
    }

    companion object {
        /**
         * Tags this class's chooser request so onActivityResult can tell its result from the
         * activity's other requests.
         */
        private const val REQUEST_PICK = 0x3A1
    }
}
