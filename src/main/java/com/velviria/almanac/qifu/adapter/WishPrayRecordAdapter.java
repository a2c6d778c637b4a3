/*
 * Binds one prayer record row: a timestamp plus up to four content entries, each shown in the
 * section its paired type selects. bindView hides all four sections first, then hands each
 * non-null content to showRecordItem, which writes the text and shows the matching section.
 */
package com.velviria.almanac.qifu.adapter;

import android.content.Context;

import com.velviria.almanac.base.adapter.BaseHolderAdapter;
import com.velviria.almanac.base.holder.ViewHolder;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.bean.WishPrayProgressData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class WishPrayRecordAdapter extends BaseHolderAdapter<WishPrayProgressData> {
	/**
	 * Built once the super constructor returns, so it uses the context field as it stands then,
	 * before the constructor body assigns it again.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(context
			.getString(R.string.qifu_date_format_xinde_record), Locale.CHINA);

	public WishPrayRecordAdapter(Context context, int resource) {
		super(context, resource);
		this.context = context;

	}

	// type 决定内容显示在哪一栏
	private void showRecordItem(ViewHolder holder, int type,
			WishPrayProgressData item, String content) {

		// Types 0 to 3 map to the gongping, xinde, wish content and rewords sections; any other
		// type shows nothing.
		if (type == 0) {
			holder.setText(R.id.qifu_record_gongping_tv, content);
			holder.setVisible(R.id.qifu_record_gongping_layout, true);

		} else if (type == 1) {
			holder.setText(R.id.qifu_record_xinde_tv, content);
			holder.setVisible(R.id.qifu_record_xinde_layout, true);

		} else if (type == 2) {
			holder.setText(R.id.qifu_record_wishcontent_tv,
					content);
			holder.setVisible(R.id.qifu_record_wishcontent_layout, true);

		} else if (type == 3) {
			holder.setText(R.id.qifu_record_rewords_tv, content);
			holder.setVisible(R.id.qifu_record_rewords_layout, true);

		}
	}

	@Override
	public void bindView(ViewHolder holder, WishPrayProgressData item) {
		try {
			// Hiding every section first means only sections named by this item's types appear;
			// for content0 of type 2 with the rest null, only the wish content section shows. Two
			// entries with the same type leave the later text.
			holder.setVisible(R.id.qifu_record_gongping_layout, false);
			holder.setVisible(R.id.qifu_record_xinde_layout, false);
			holder.setVisible(R.id.qifu_record_wishcontent_layout, false);
			holder.setVisible(R.id.qifu_record_rewords_layout, false);
			long longtime = item.getCreate_time();
			String date = dateFormat.format(new Date(longtime * 1000));
			holder.setText(R.id.qifu_record_xinde_time, date);
			if (item.getContent0() != null) {
				showRecordItem(holder, item.getType0(), item, item
						.getContent0());
			}
			if (item.getContent1() != null) {
				showRecordItem(holder, item.getType1(), item, item
						.getContent1());
			}
			if (item.getContent2() != null) {
				showRecordItem(holder, item.getType2(), item, item
						.getContent2());
			}
			if (item.getContent3() != null) {
				showRecordItem(holder, item.getType3(), item, item
						.getContent3());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
