/*
 * Shows a god in a view pair: the database record supplies the name and an optional image URL, and
 * a drawable found by naming convention is the local image.
 */
package app.evlenix;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import imageloader.FlowerLoader;

import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.dao.God;
import com.velviria.almanac.qifu.util.QifuDatabase;

public class GodViews {
	
	public static int getGodImageResId(Context context, int godId) {
		try {
			// The drawable is looked up by the name "god_" plus the id, so god 12 resolves to
			// god_12; a result of 0, or any lookup error, falls back to the default drawable.
			int resId = context.getResources().getIdentifier("god_" + godId, "drawable", context.getPackageName());
			if (resId != 0) {
				return resId;
			}
		} catch (Exception e) {
		}
		return R.drawable.qifu_qingxian;
	}
	
	public static void bindGod(Context context, ImageView imageView, TextView nameView, int godId) {
		God god = QifuDatabase.queryGodById(godId);
		
		String name = god.getName();
		if (TextUtils.isEmpty(name)) {
			// A blank database name shows this fixed label instead.
			name = "未知神仙";
		}
		nameView.setText(StringUtils.convertText(name));

		int resId = getGodImageResId(context, godId);
		String url = god.getUrl();
		if (!TextUtils.isEmpty(url)) {
			// With a URL, the local drawable is handed to the loader together with it; without
			// one, the drawable is set directly.
			FlowerLoader.getInstance().loadImage(context, url, imageView, resId);
		} else {
			imageView.setImageResource(resId);
		}
	}
}
