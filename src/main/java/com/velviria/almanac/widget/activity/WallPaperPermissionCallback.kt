/*
 * Handles the result of the storage permission request that WallPaperPreviewActivity makes below
 * Android 10. A denial shows a toast. A grant saves the activity's loaded bitmap through
 * ImageSaver, picks the toast by whether a URI came back, and logs the download event. It does
 * nothing while the bitmap is still null.
 */
package com.velviria.almanac.widget.activity

import analytics2.AnalyticsEvents
import com.velviria.almanac.util.ImageSaver
import com.velviria.almanac.util.res.ToastUtils
import com.velviria.talvavan.login.base.BaseToast
import permission.PermissionListener

class WallPaperPermissionCallback(private val activity: WallPaperPreviewActivity) : PermissionListener {
    override fun onDenied(strings: Array<out String>) {
        BaseToast.getInstance().showText(activity, "未開啟存儲權限，無法下載")
    }

    override fun onGranted() {
        val bitmap = activity.currentBitmap
        if (bitmap != null) {
            val uri = ImageSaver.saveImage(activity, bitmap, activity.currentWallPaper?.id.toString())
            ToastUtils.show(activity, if (uri != null) "已保存至手機相冊" else "保存圖片失敗")
            AnalyticsEvents.onEvent(activity, "V570_wallpaperDetails_download")
        }
    }
}
