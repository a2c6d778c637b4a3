/*
 * Creates destinations for saved pictures and copies bytes. insertImage returns a MediaStore Uri
 * on Android Q and later, or before Q a FileProvider Uri for a file under getFolderPath.
 * copyStream moves data from an input stream to an output stream.
 */
package app.util3

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.velviria.almanac.base.R
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object ImageSaver {
    private var ALBUM_FOLDER = "顺历"

    @JvmStatic
    @Throws(IOException::class)
    fun copyStream(ips: InputStream, ops: OutputStream) {
        val BUFFER_SIZE = 1024
        val buffer = ByteArray(BUFFER_SIZE)
        var count = 0
        try {
            // read gives the number of bytes filled, which may be under 1024, or -1 at the end;
            // only count bytes are written each time.
            while ((ips.read(buffer).also { count = it }) != -1) {//读出的字节数：count
                ops.write(buffer, 0, count)//从0开始写,写count各字节
            }
            ops.flush()
        } finally {
            // Both streams are closed even after an error, and the nested finally closes the
            // output even when closing the input throws.
            try {
                ips.close()
            } finally {
                ops.close()
            }
        }
    }

    fun insertImage(
        context: Context,
        fileName: String = "IMG_${System.currentTimeMillis()}.jpg",
        mine: String = "image/jpg"
    ): Uri? {
        var saveUri: Uri? = null
        // No bytes are written here: on Q and later the new MediaStore row under
        // Pictures/<app_name>/ stays empty until the caller writes to its Uri, and insert returns
        // null on failure.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis())
            val relativePath = String.format("Pictures/%s/", context.getString(R.string.app_name))
            values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath)
            values.put(MediaStore.Images.Media.MIME_TYPE, mine)
            values.put(MediaStore.Images.Media.TITLE, "Image")
            values.put(MediaStore.Images.Media.DESCRIPTION, "this is an image")
            saveUri =
                context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        } else {
            // Before Q the folder is getSaveDir()/Pictures; mkdir only adds this last level, since
            // getSaveDir already created its parent.
            val file = File(getFolderPath(context, Environment.DIRECTORY_PICTURES))
            if (!file.exists()) {
                file.mkdir()
            }
            val imageFilePath: String =
                String.format("%s/" + fileName, file.path, System.currentTimeMillis())
            // getUriForFile throws IllegalArgumentException unless a FileProvider with this
            // authority covers the folder; the file itself is not created here.
            val authority: String = context.packageName + ".provider"
            saveUri = FileProvider.getUriForFile(context, authority, File(imageFilePath))
        }
        return saveUri
    }

    fun getDefaultImageUri(context: Context): Uri? {
        return insertImage(context)
    }

    /**
     * 获得图片相册文件夹
     */
    private fun getSaveDir(): File {
        // Uses the external storage root when it is mounted, otherwise the data directory, with
        // ALBUM_FOLDER appended in both cases.
        val downloadCacheDirectory =
            if (isExternalMounted()) Environment.getExternalStorageDirectory()
                .toString() + File.separator + ALBUM_FOLDER else Environment.getDataDirectory()
                .toString() + File.separator + ALBUM_FOLDER
        val file = File(downloadCacheDirectory)
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    fun getFolderPath(context: Context, folderName: String): String {
        // 启用分区存储
        var path: String
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // On Q and later this is app-specific external storage, which needs no storage
            // permission.
            val extDir =
                context.getExternalFilesDir(folderName) // 这里获取的是：sdcard/Android/data/包名/files/folderName
            path = extDir!!.path
        } else {
            val folder = getSaveDir().path + File.separator + folderName
            path = folder
        }
        return path
    }

    /**
     * @description Check current external storage is mounted.
     */
    fun isExternalMounted(): Boolean {
        return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
    }

}
