/*
 * Bitmap utilities: re-encode a bitmap under a size target, decode a resource at a reduced sample
 * size, and write a PNG into the cache directory chosen by CacheDirHelper. decodeSampledResource
 * depends on calculateInSampleSize, which reads the bounds filled in by the first decode pass.
 */
package com.velviria.almanac.util.res;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Bitmap Helpers
 *
 */
public class BitmapHelper {
	
	/**
	 * 压缩位图对图片至指定大小
	 * @param size 目标大小（KB）
	 */
	public static Bitmap compressBitmapToSize(Bitmap image, float size) {
	    int quality = 100;
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    image.compress(Bitmap.CompressFormat.PNG, quality, baos);
	    // Size is bytes / 1024 compared against the KB target. Quality drops by 10 after each
	    // pass: the first pass repeats 100, and the lowest used is 30, since the loop stops once
	    // quality reaches 20.
	    while (((float)baos.toByteArray().length)/1024.f > size && quality > 20) {
	        baos.reset();
	        image.compress(Bitmap.CompressFormat.PNG, quality, baos);
	        quality -= 10;
	    }
	    ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());

	    return BitmapFactory.decodeStream(bais, null, null);
	}
	
	// 计算合适的压缩比例
	private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (width > reqWidth || height > reqHeight) {
			// 计算宽和高的压缩比（四舍五入）
			final int widthRatio = Math.round((float) height / (float) reqHeight);
			final int heightRatio = Math.round((float) width / (float) reqWidth);
			
			// 横图按高的比例，竖图按宽的比例作为压缩比例
			inSampleSize = width > height ? widthRatio : heightRatio;
			// Example: 4000x3000 for a 1000x1000 request is wider than tall, so round(3000/1000) =
			// 3 is taken; 12,000,000 / 9 ≈ 1.33M does not exceed the cap of 2,000,000, so 3 is
			// returned.
			final float totalPixels = width * height;
			final float totalReqPixelsCap = reqWidth * reqHeight * 2;
			
			// 像素数仍超过目标两倍时继续增大压缩比例
			while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
				inSampleSize++;
			}
		}
		return inSampleSize;
	}

	// 图片压缩
	public static Bitmap decodeSampledResource(Resources res, int resId, int reqWidth, int reqHeight) {
		// 设置成了true,不占用内存，只获取bitmap宽高
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);

		// 获取图片宽高，设置图片压缩比例
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		
		return BitmapFactory.decodeResource(res, resId, options);
	}
	
	/**
	 * 存储位图缓存文件
	 * @return 文件路径，失败返回 null
	 */
	public static String saveBitmapToCache(Context context, Bitmap bm, String name) {
		String dir = CacheDirHelper.getCacheDirectory(context).getAbsolutePath() + File.separator;
		File f = new File(dir + name + ".png");
		if (f.exists()) {
			// Any earlier file with the same name is deleted first, so each name keeps one copy in
			// the cache.
			f.delete();
		}
		try (FileOutputStream out = new FileOutputStream(f)) {
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			return f.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
