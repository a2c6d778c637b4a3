/*
 * Displays an image file and a text passed in the starting intent, and turns the top-right button
 * into a send button that forwards both to MMCUtil.goSharePhoto. The image is decoded at reduced
 * size. When the activity is destroyed, the direct entries of the external share directory are
 * deleted.
 */
package oms.mmc.app.almanac;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.fortunetelling.gmpay.almanac2.R;
import oms.mmc.util.MMCUtil;

/**
 * 分享页面
 */
public class ShareActivity extends BaseMMCActivity{

	/**
	 * A directory named share directly under the external storage root.
	 */
	public static final String CACHE_DIR_NAME = new StringBuilder()
	.append(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator)
	.append("share").toString();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.almanac_activity_share);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		File dir = new File(CACHE_DIR_NAME);
		// listFiles returns null when the directory does not exist, hence the null check.
		File[] files = dir.listFiles();
		if (files != null && files.length > 0) {
			for (File file : files) {
				file.delete();
			}
		}
	}
	
	/**
	 * 绑定视图和数据
	 */
	private void initView() {
		String file = getIntent().getStringExtra("file");
		String content = getIntent().getStringExtra("content");
		ImageView imageview = (ImageView) findViewById(R.id.share_imageview);
		TextView textview = (TextView) findViewById(R.id.share_content_textview);
		textview.setText(content);
		// Without a file extra the image view stays as laid out; a failed decode passes null,
		// which clears it.
		if (file != null) {
			Bitmap bitmap = getBitmap(file);
			imageview.setImageBitmap(bitmap);
		}
	}
	
	public static Bitmap getBitmap(String path) {
		 BitmapFactory.Options opts = new BitmapFactory.Options();
		 // The first pass only reads the image dimensions into opts; its returned bitmap is
		 // replaced below.
		 opts.inJustDecodeBounds = true;
		 Bitmap bmp = BitmapFactory.decodeFile(path, opts);
		 // Sample size 2 halves width and height, e.g. a 2000x1500 photo decodes to 1000x750, a
		 // quarter of the pixels.
		 opts.inSampleSize = 2;
		 opts.inJustDecodeBounds = false;
		 
		 try {
			 bmp = BitmapFactory.decodeFile(path, opts);
		 } catch (OutOfMemoryError err) {
			 err.printStackTrace();
			 bmp = null;
		 }return bmp;
	}
	
	@Override
	protected void setupTopRightBottom(Button button) {
		button.setVisibility(View.VISIBLE);
		button.setBackgroundColor(Color.TRANSPARENT);
		button.setText(R.string.almanac_share_send);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The "file" extra may be missing; then no photo file is passed.
				String file = getIntent().getStringExtra("file");
				String content =  getIntent().getStringExtra("content");
				File photofile =  file != null ? new File(file) : null;
				MMCUtil.goSharePhoto(ShareActivity.this, photofile, content, content, content);
			}
		});
	}
}
