/*
 * Fills one completed-wish row with the wish text, the user name placed into the
 * qifu_wish_name_tip string, and the completion time formatted by DateUtils.formatBirthday.
 */
package com.velviria.almanac.qifu.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.almanac.base.adapter.BaseHolderAdapter;
import com.velviria.almanac.base.holder.ViewHolder;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.dao.CompleteWish;
import com.velviria.almanac.qifu.util.DateUtils;

/**
 * 完成
 */
public class CompleteWishAdapter extends BaseHolderAdapter<CompleteWish> {
	public CompleteWishAdapter(Context context, int resource) {
		super(context, resource);
		this.context = context;
	}

	@Override
	public void bindView(ViewHolder holder, CompleteWish item) {

		// Null or empty content writes an empty string rather than skipping the call, so the view
		// does not keep text it held before; the name field below follows the same rule.
		if (!TextUtils.isEmpty(item.getContent())) {
			holder.setText(R.id.qifu_endwish_content_itemtv,
					item.getContent());
		} else {
			holder.setText(R.id.qifu_endwish_content_itemtv, "");
		}
		if (!TextUtils.isEmpty((item.getUserName()))) {
			holder.setText(R.id.qifu_endwish_name_itemtv, context.getString(
					R.string.qifu_wish_name_tip, item.getUserName()));
		} else {
			holder.setText(R.id.qifu_endwish_name_itemtv, "");
		}
		holder.setText(R.id.qifu_endwish_time_itemtv, DateUtils
				.formatBirthday(context, item.getComplete_time()));
	}
}
