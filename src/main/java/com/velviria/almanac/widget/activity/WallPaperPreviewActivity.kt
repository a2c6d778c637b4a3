/*
 * Shows one wallpaper and lets the user save it to the phone or set it as home or lock screen
 * wallpaper. The WallPaper comes in the start intent, and its image loads asynchronously into
 * currentBitmap. Every save and set action reads that field, so those actions do nothing or fail
 * until loading succeeds. On Android 10 and later the image is saved at once. On older versions
 * PermissionsHelper asks first, and onRequestPermissionsResult relays the answer toward
 * WallPaperPermissionCallback. Setting the wallpaper is offered from a bottom sheet.
 */
package com.velviria.almanac.widget.activity

import analytics2.AnalyticsEvents
import android.Manifest
import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.base.bean.WallPaper
import com.velviria.almanac.expansion.setOnClick
import com.velviria.almanac.util.ImageSaver
import com.velviria.almanac.util.res.ToastUtils
import com.velviria.almanac.widget.R
import com.velviria.almanac.widget.databinding.AlcActivityWallpaperPreviewBinding
import com.velviria.almanac.widget.databinding.AlcDialogWallpaperSettingsBinding
import oms.mmc.permissionshelper.PermissionsHelper
import imageloader.ImageLoader

class WallPaperPreviewActivity : BindingBaseUI<AlcActivityWallpaperPreviewBinding>() {

    private var permissionUtils: PermissionsHelper? = null

    /**
     * Null until the image load succeeds; read here and by WallPaperPermissionCallback.
     */
    var currentBitmap: Bitmap? = null
    var currentWallPaper: WallPaper? = null


    override fun initBinding(binding: AlcActivityWallpaperPreviewBinding) {

    }

    override fun initViews() {
        permissionUtils = PermissionsHelper()
        // The "Data" key must match the one written by start; a missing extra leaves
        // currentWallPaper null, and the load is then given a null image.
        currentWallPaper = intent.getSerializableExtra("Data") as WallPaper?
        ImageLoader.getInstance().loadBitmap(this, currentWallPaper?.img, object : callback.BitmapCallback {
            override fun onSuccess(bitmap: Bitmap?) {
                currentBitmap = bitmap
                viewBinding.ivPreview.setImageBitmap(bitmap)
            }

            // On failure currentBitmap stays null, so download does nothing and setting the home
            // wallpaper shows the failure toast.
            override fun onFail() {
            }
        })
        viewBinding.ivPreview.setOnClickListener {
            finish()
        }

        viewBinding.btnDownload.setOnClick {
            val bitmap = currentBitmap
            // From Android 10 the write permission is not requested, so the save happens right
            // away.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (bitmap != null) {
                    val uri = ImageSaver.saveImage(this, bitmap, currentWallPaper?.id.toString())
                    ToastUtils.show(this, if (uri != null) "已保存至手機相冊" else "保存圖片失敗")
                    AnalyticsEvents.onEvent(this, "V570_wallpaperDetails_download")
                }
            } else {
                // Below Android 10 the storage permission is requested before saving
                permissionUtils?.setPermissionListener(WallPaperPermissionCallback(this))
                permissionUtils?.setActivity(this)
                // Request code 105 returns through onRequestPermissionsResult, which passes it
                // back to this same helper.
                permissionUtils?.requestPermissions(this, 105, arrayOf("存儲文件權限"), Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
        viewBinding.btnSetting.setOnClick {
            showBottomDialog()
        }
    }


    /**
     * Sets only the lock screen (FLAG_LOCK) with no crop hint and backup allowed; this setBitmap
     * overload needs API 24. Any exception shows the failure toast.
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun setLockWallPaper() {
        val instance = WallpaperManager.getInstance(this)
        try {
            instance.setBitmap(currentBitmap, null, true, WallpaperManager.FLAG_LOCK)
            Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "设置失败", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A null bitmap fails early with the same toast as a thrown exception.
     */
    private fun setWallpaper() {
        val instance = WallpaperManager.getInstance(this)
        val bitmap = currentBitmap
        if (bitmap == null) {
            Toast.makeText(this, "设置失败", Toast.LENGTH_SHORT).show()
            return
        }
        try {
            instance.setBitmap(bitmap)
            Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(this, "设置失败", Toast.LENGTH_SHORT).show()
        }
    }

    private fun showBottomDialog() {
        val dialog = BottomSheetDialog(this)
        val inflate = AlcDialogWallpaperSettingsBinding.inflate(layoutInflater)
        dialog.setContentView(inflate.root)
        // The lock option is hidden below Android 7 and its click is guarded too, because
        // setLockWallPaper needs API 24.
        dialog.findViewById<TextView>(R.id.tvSetLock)?.setOnClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                AnalyticsEvents.onEvent(this, "V570_wallpaperDetails_set")
                setLockWallPaper()
                dialog.dismiss()
            }
        }
        dialog.findViewById<TextView>(R.id.tvSetLock)?.visibility =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) View.VISIBLE else View.GONE
        // Both options log the same event name, so analytics does not separate lock from home.
        dialog.findViewById<TextView>(R.id.tvSetDesk)?.setOnClickListener {
            AnalyticsEvents.onEvent(this, "V570_wallpaperDetails_set")
            setWallpaper()
            dialog.dismiss()
        }
        dialog.findViewById<TextView>(R.id.tvCancel)?.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to PermissionsHelper so the listener set before requestPermissions can
        // be notified.
        permissionUtils?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    companion object {
        /**
         * A null context skips the launch silently.
         */
        fun start(context: Context?, wallPaper: WallPaper) {
            val intent = Intent(context, WallPaperPreviewActivity::class.java)
            intent.putExtra("Data", wallPaper)
            context?.startActivity(intent)
        }
    }
}
