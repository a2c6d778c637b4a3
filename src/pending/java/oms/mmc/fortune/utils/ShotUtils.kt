/*
 * Saves bitmaps as JPEG files. saveBitmap writes the file on a background task into the given
 * folder, or into the app's own external pictures folder when none is given. It can also hand the
 * bitmap to saveImageToGallery, which inserts a second copy through MediaStore on its own
 * executor. Results go back through SaveImageListener: onStart first, then onSuccess or onError,
 * then onFinish. captureView and saveView turn a View into a bitmap and feed it to saveBitmap.
 */
package oms.mmc.fortune.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import oms.mmc.fu.FuApp
import java.io.File
import java.io.FileOutputStream

object ShotUtils {

    /**
     * True only for the exact MEDIA_MOUNTED state, so a read-only mount counts as not mounted.
     */
    private fun isExternalStorageMounted(): Boolean {
        return if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
            true
        } else {
            false
        }
    }

    // 获取app的私有文件夹
    fun getSaveDirectory(context: Context?): String {
        // Returns an empty string when storage is not mounted, context is null or
        // getExternalFilesDir yields null.
        if (isExternalStorageMounted() && context != null) {
            val fileDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            return fileDir?.absolutePath ?: ""
        }
        return ""
    }

    /**
     * 保存图片到相册
     */
    fun saveImageToGallery(name: String, bitmap: Bitmap?) {
        if (bitmap == null) return
        // The save runs as fire-and-forget: no listener is called, and failures are only printed.
        ThreadUtils.getInstance().executor.execute {
            val contentValues = ContentValues()
            try {
                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, name)
                contentValues.put(MediaStore.Images.Media.DESCRIPTION, name)
                // RELATIVE_PATH exists only from API 29; older systems keep MediaStore's default
                // location.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    contentValues.put(
                        MediaStore.Images.Media.RELATIVE_PATH,
                        Environment.DIRECTORY_PICTURES
                    )
                }
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                var contentResolver = FuApp.getInstance().getContext().getContentResolver()
                // If insert returns null, the row is not created and no image data is written.
                val uri = contentResolver?.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)

                if (uri != null) {
                    var outputStream = FuApp.getInstance().getContext().getContentResolver()
                        ?.openOutputStream(uri)
                    if (outputStream != null) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
                        outputStream.flush()
                        outputStream.close()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * After onStart, these callbacks are posted through ThreadUtils.runOnUiThread, except in the
     * null-bitmap and submit-failure paths, which call them directly on the caller's thread.
     */
    interface SaveImageListener {
        fun onSuccess(path: String) //文件保存成功了
        fun onFinish() //文件保存完毕(成功或失败)
        fun onError(err: String?) //文件保存失败了
        fun onStart() //开始执行保存
    }

    /**
     * 保存图片
     *
     * @param directory           保存目录
     * @param fileName            保存文件名
     * @param isSavePhoto         是否保存相册
     */
    fun saveBitmap(
        context: Context?,
        bitmap: Bitmap?,
        saveImageListener: SaveImageListener,
        directory: String?,
        fileName: String?,
        isSavePhoto: Boolean
    ) {
        // onStart fires on the caller's thread before any check.
        saveImageListener.onStart()
        try {
            // A null bitmap ends the call at once with onError then onFinish, and no task is
            // started.
            if (bitmap == null) {
                saveImageListener.onError("图片保存失败")
                saveImageListener.onFinish()
                return
            }
            //开启线程保存到本地和相册
            ThreadUtils.getInstance().submit(3) {
                try {
                    // A null or empty directory falls back to getSaveDirectory.
                    val filepath = if (directory.isNullOrEmpty()) {    // 为空时，保存在app的私有文件夹
                        getSaveDirectory(context)
                    } else directory
                    val dir = File(filepath)
                    // mkdir creates only the last folder. If a parent is missing, createNewFile
                    // throws, and the catch reports it through onError.
                    if (!dir.exists() && !dir.isDirectory) {
                        dir.mkdir()
                    }
                    // For example, fileName "poster" gives "poster.jpg", while null or empty gives
                    // the current millisecond count plus ".jpg".
                    val saveName = if (fileName.isNullOrEmpty()) System.currentTimeMillis()
                        .toString() + ".jpg" else "${fileName}.jpg"
                    val file = File(dir, saveName)

                    // Any file with the same name is deleted, so the new image replaces it.
                    if (file.exists()) {
                        file.delete()
                    }
                    file.createNewFile()

                    val fos = FileOutputStream(file)
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos)
                    fos.flush()
                    fos.close()

                    // onSuccess reports the file path, not a gallery entry, and fires without
                    // waiting for the gallery copy.
                    ThreadUtils.runOnUiThread(context) {
                        if (isSavePhoto) {
                            saveImageToGallery(saveName, bitmap)
                        }
                        saveImageListener.onSuccess(file.absolutePath)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ThreadUtils.runOnUiThread(context) {
                        saveImageListener.onError(e.message.toString())
                    }
                } finally {
                    // onFinish is posted in both outcomes, after the onSuccess or onError post.
                    ThreadUtils.runOnUiThread(context) { saveImageListener.onFinish() }
                }
            }
        } catch (e: Exception) {
            // This catches failures that happen while the task is being submitted, outside the
            // background block.
            saveImageListener.onError("图片保存失败")
            saveImageListener.onFinish()
            e.printStackTrace()
        }
    }

    /**
     * 截屏
     */
    fun captureView(view: View?): Bitmap? {
        if (null == view) return null
        // A null view gives null, which saveBitmap then reports as an error.
        return ViewCapture.shotMultiView(view,{})
    }

    /**
     * 截屏并保存
     * @param path 保存路径
     * @param saveImageListener 保存监听
     */
    fun saveView(context: Context?, view: View?, path: String?,saveImageListener: SaveImageListener,fileName: String?) {
        // A null path skips the gallery copy and saves to the private folder. An empty path still
        // adds the gallery copy, but the file falls back to the private folder too.
        if (path==null){
            saveBitmap(context, captureView(view) ,saveImageListener,path,fileName,false)
        }else{
            saveBitmap(context, captureView(view) ,saveImageListener,path,fileName,true)
        }
    }


}
