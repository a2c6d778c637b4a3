/*
 * Holds a crop launcher, its request and a Uri result callback as a () -> Unit value, usable
 * wherever a plain action is expected.
 */
package oms.mmc.actresult.launcher

import android.net.Uri
import androidx.activity.result.ActivityResultCallback

internal class CropPictureAction(
    private val launcher: CropPictureLauncher,
    private val request: CropPictureRequest,
    private val callback: ActivityResultCallback<Uri>
): () -> Unit {

    override fun invoke() {
        throw NullPointerException()
    }
}
