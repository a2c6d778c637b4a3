/*
 * Binds one wish row: the creation time formatted by DateUtils.formatBirthday, the wish text, and
 * the user name inside the qifu_wish_name_tip string.
 */
package com.velviria.almanac.qifu.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.almanac.base.adapter.BaseHolderAdapter;
import com.velviria.almanac.base.holder.ViewHolder;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.dao.Wish;
import com.velviria.almanac.qifu.util.DateUtils;

public class WishAdapter extends BaseHolderAdapter<Wish> {

	/**
	 * Leaves context to the superclass constructor; bindView reads it for date formatting and
	 * string lookup.
	 */
	public WishAdapter(Context context, int resource) {
		super(context, resource);
	}

	@Override
	public void bindView(ViewHolder holder, Wish item) {
		holder.setText(R.id.qifu_backwish_time_itemtv,
				DateUtils.formatBirthday(context, item.getCreate_time()));
		String content = item.getContent();
		String name = item.getUserName();
		if (!TextUtils.isEmpty(content)) {
			holder.setText(R.id.qifu_backwish_content_itemtv, content);
		} else {
			holder.setText(R.id.qifu_backwish_content_itemtv, "");
		}
		if (!TextUtils.isEmpty(name)) {
			holder.setText(R.id.qifu_backwish_name_itemtv, context.getString(
					R.string.qifu_wish_name_tip, name));
		} else {
			// An empty name still fills the tip string with an empty argument, so the label text
			// stays, whereas CompleteWishAdapter blanks the field.
			holder.setText(R.id.qifu_backwish_name_itemtv, context.getString(
					R.string.qifu_wish_name_tip, ""));
		}
	}

}
