/*
 * Binds one of the user's saved gods: creation date, the days still needed, total days prayed, a
 * progress bar, the heart count and a lotus image chosen by getLotusDrawable. The god's picture
 * comes from QifuDatabase by god id. The wish button either opens MyWishActivity or asks the
 * hosting WishUnfinishedFragment to start a new wish, depending on is_init, and tapping the lotus
 * opens a dialog with the same total and lotus. Any failure while binding blanks the whole row and
 * removes its listeners.
 */
package com.velviria.almanac.qifu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.almanac.base.adapter.BaseHolderAdapter;
import com.velviria.almanac.base.bean.qifu.UserGod;
import com.velviria.almanac.base.holder.ViewHolder;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.activity.MyWishActivity;
import com.velviria.almanac.qifu.activity.QifuProgressActivity;
import com.velviria.almanac.qifu.dao.God;
import com.velviria.almanac.qifu.dialog.BaseDialog;
import com.velviria.almanac.qifu.fragment.WishUnfinishedFragment;
import com.velviria.almanac.qifu.util.DateUtils;
import com.velviria.almanac.qifu.util.QifuDatabase;
import com.velviria.almanac.qifu.util.QifuIconUtil;
import com.velviria.almanac.qifu.util.StatReporter;

import imageloader.FlowerLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 我的祈福
 */
public class UserGodAdapter extends BaseHolderAdapter<UserGod> {

	/**
	 * Field initializers run after the super constructor returns and before the constructor body,
	 * so this reads whatever the context field holds at that point, not the assignment below.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat(context
			.getString(R.string.qifu_date_format), Locale.CHINA);

	private WishUnfinishedFragment fragment;
	private QifuProgressActivity activity;

	public UserGodAdapter(Context context, int resource,
			WishUnfinishedFragment fragment) {
		super(context, resource);
		this.context = context;
		// The context must be a QifuProgressActivity; any other Context throws ClassCastException
		// here.
		activity = (QifuProgressActivity) context;
		this.fragment = fragment;
	}

	@Override
	public void bindView(ViewHolder holder, UserGod item) {
		try {
			Integer needdays = item.getContinue_days();
			// Unboxing throws when continue_days is null, as does the total_days unboxing below,
			// which sends the bind into the catch block.
			needdays.intValue();
			Integer totaldays = item.getTotal_days();
			int lotustotaldays = totaldays;

			// create_time is multiplied by 1000, so it is treated as seconds while Date takes
			// milliseconds.
			String createTime = dateFormat.format(new Date(item.getCreate_time() * 1000));
			String needstring = "";
			needstring = context.getString(R.string.qifu_need_day_pray_finish,
					needdays);
			String lotus = context.getString(R.string.qifu_wish_text5,
					totaldays);

			String buttontext = "";
			boolean isnowish = true;
			// is_init 0 selects the back-to-wish text and later the MyWishActivity click; any
			// other value selects make-wish and fragment.gotoMakeWish.
			if ((item.getIs_init()) == 0) {
				isnowish = true;
				buttontext = activity
						.getString(R.string.qifu_go_backwish_text);

			} else {
				isnowish = false;
				buttontext = activity
						.getString(R.string.qifu_go_makewish_text);
			}

			// A missing god makes god.getUrl() throw, which also ends in the blanked row.
			God god = QifuDatabase.queryGodById(item.getGodid());
			final int latustotaldays = lotustotaldays;
			FlowerLoader.getInstance().displayImage(activity, god.getUrl(), ((ImageView) holder
							.getView(R.id.qifu_item_image)),
					QifuIconUtil.getIconRes(context, god.getId()), (callback.BitmapCallback) null);
			holder.setText(R.id.qifu_item_text1, createTime);
			holder.setText(R.id.qifu_item_text4, lotus);
			holder.setText(R.id.qifu_item_text3, needstring);
			holder.setProgress(R.id.qifu_progress, latustotaldays);
			holder.setText(R.id.qifu_wish_layout, buttontext);
			holder.setText(R.id.qifu_item_hreats,
					"" + item.getHearts());

			long lastime = item.getUpdate_time();
			String date = DateUtils.formatDate(new Date(lastime * 1000));
			// difftime is the day count DateUtils.daysBetween gives from today's date string to
			// the last update; it and date are captured by the lotus listener.
			final Integer difftime = (Integer.valueOf(DateUtils.daysBetween(
					DateUtils.currentDateString(), date)));
			// The done mark shows only when the last update falls on today.
			if (DateUtils.isToday(date)) {
				holder.setVisible(R.id.qifu_lotus_done, true);
			} else {
				holder.setVisible(R.id.qifu_lotus_done, false);
			}

			holder.setOnClickListener(R.id.qifu_lotus_image, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							final BaseDialog dialog = new BaseDialog(context,
									R.style.qifu_xian_dialog);
							dialog.setContentView(R.layout.lingji_qifu_lotus_dialog);

							String days = "" + latustotaldays;
							TextView text = (TextView) dialog.findViewById(R.id.lingji_qifutai_lotus_tv1);
							Button btn = (Button) dialog.findViewById(R.id.lingji_qifutai_lotus_btn);
							ImageView iv = (ImageView) dialog.findViewById(R.id.lingji_qifutai_lotus_iv);
							text.setText(days);
							iv.setImageResource(getLotusDrawable(
									latustotaldays, difftime, date));

							btn.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.dismiss();
										}
									});
							dialog.show();
						}
					});
			final boolean finalIsnowish = isnowish;
			holder.setOnClickListener(R.id.qifu_wish_layout, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (finalIsnowish) {
								StatReporter.onEvent("我的祈福_查看愿望：v1024_myqifu_chakanyuanwang");

								Intent intent = new Intent(context, MyWishActivity.class);
								intent.putExtra("userGodId", item.getId());
								context.startActivity(intent);
							} else {
								fragment.gotoMakeWish(item.getGodid(), item.getId());
								StatReporter.onEvent("我的祈福_前往许愿：v1024_myqifu_xuyuan_enter");
							}
						}
					});

			holder.setImageResource(R.id.qifu_lotus_image, getLotusDrawable(
							latustotaldays, difftime, date));
		} catch (Exception e) {
			// Every field the try block sets is reset, so a failed row shows no text, image or
			// click handler left from an earlier item.
			e.printStackTrace();
			holder.setText(R.id.qifu_item_text1, "");
			holder.setText(R.id.qifu_item_text3, "");
			holder.setText(R.id.qifu_item_text4, "");
			holder.setText(R.id.qifu_wish_layout, "");
			holder.setText(R.id.qifu_item_hreats, "");
			holder.setProgress(R.id.qifu_progress, 0);
			holder.setVisible(R.id.qifu_lotus_done, false);
			((ImageView) holder.getView(R.id.qifu_item_image)).setImageDrawable(null);
			((ImageView) holder.getView(R.id.qifu_lotus_image)).setImageDrawable(null);
			holder.setOnClickListener(R.id.qifu_lotus_image, (View.OnClickListener) null);
			holder.setOnClickListener(R.id.qifu_wish_layout, (View.OnClickListener) null);
		}
	}

	/**
	 * Picks the lotus stage from the total days: 0 or below gives lotus_0, 1 to 6 gives lotus_1,
	 * and each further band 7-9, 10-13, 14-20, 21-27, 28-34, 35-41, 42-48 steps up one image to
	 * lotus_8.
	 */
	private int getLotusDrawable(int totaldays, int difftime, String date) {
		int drawable = 0;
		// 莲花
		if (totaldays >= 49) {
			// From 49 days the stage also depends on the last update: today or difftime up to 3
			// gives lotus_9, 4 to 6 gives lotus_10, above 6 gives lotus_11; for example 52 days
			// with difftime 5 gives lotus_10.
			if (DateUtils.isToday(date)) {
				drawable = R.drawable.lingji_qifutai_lotus_9;
			} else {
				if (difftime > 3 && difftime <= 6) { // 3~6
					drawable = R.drawable.lingji_qifutai_lotus_10;
				} else if (difftime > 6) {
					drawable = R.drawable.lingji_qifutai_lotus_11;
				} else {
					drawable = R.drawable.lingji_qifutai_lotus_9;
				}
			}
		} else if (totaldays >= 1 && totaldays < 7) {
			drawable = R.drawable.lingji_qifutai_lotus_1;
		} else if (totaldays >= 7 && totaldays < 10) {
			drawable = R.drawable.lingji_qifutai_lotus_2;
		} else if (totaldays >= 10 && totaldays < 14) {
			drawable = R.drawable.lingji_qifutai_lotus_3;
		} else if (totaldays >= 14 && totaldays < 21) {
			drawable = R.drawable.lingji_qifutai_lotus_4;
		} else if (totaldays >= 21 && totaldays < 28) {
			drawable = R.drawable.lingji_qifutai_lotus_5;
		} else if (totaldays >= 28 && totaldays < 35) {
			drawable = R.drawable.lingji_qifutai_lotus_6;
		} else if (totaldays >= 35 && totaldays < 42) {
			drawable = R.drawable.lingji_qifutai_lotus_7;
		} else if (totaldays >= 42 && totaldays < 49) {
			drawable = R.drawable.lingji_qifutai_lotus_8;
		} else {
			drawable = R.drawable.lingji_qifutai_lotus_0;
		}
		return drawable;
	}

}
