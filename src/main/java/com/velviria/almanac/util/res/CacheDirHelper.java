/*
 * Chooses directories for files: the app's external cache directory, or the internal cache
 * directory when the external one is unavailable, and a share_huangli folder at the root of
 * external storage.
 */
package com.velviria.almanac.util.res;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 缓存目录帮助类
 *
 */
public class CacheDirHelper {


	private static boolean shouldUseExternalCache() {
		return true;
	}

	public static File getExternalCacheDirectory(Context context) {
		if (shouldUseExternalCache()) {
			return context.getExternalCacheDir();
		}

		File rootDir;
		String cacheCir = "/Android/data/" + context.getPackageName() + "/cache/";
		rootDir = new File(Environment.getExternalStorageDirectory().getPath() + cacheCir);
		return rootDir;
	}

	public static File getCacheDirectory(Context context) {
		File appCacheDir = getExternalCacheDirectory(context);
		// getExternalCacheDir returns null when shared storage is unavailable, hence the fallback
		// to internal storage.
		if (appCacheDir == null) {
			appCacheDir = context.getCacheDir();
		}
		return appCacheDir;
	}


	public static File getShareHuangliDirectory() {
		File file = new File(Environment.getExternalStorageDirectory().
				getPath() + File.separator + "share_huangli" + File.separator);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}
}
