/*
 * Binds a row of up to three god images from a God[] array, packing the non-null entries left to
 * right into slots 1, 2 and 3. Each filled slot gets its type and name text, its image and label
 * image, and a tag mark that hasTag sets from the user's saved gods in QifuDatabase. Filling a
 * slot hides the slots after it, so the visible slots match how many gods the row holds.
 */
package com.velviria.almanac.qifu.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.velviria.almanac.base.adapter.BaseHolderAdapter;
import com.velviria.almanac.base.holder.ViewHolder;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.dao.God;
import com.velviria.almanac.qifu.util.QifuDatabase;
import com.velviria.almanac.util.ImageLoadUtils;

import imageloader.FlowerLoader;

import java.util.List;

public class QiFuGodAdapter extends BaseHolderAdapter<God[]> {
	/**
	 * The one listener given to the constructor is attached to all three god image views of every
	 * row.
	 */
	private View.OnClickListener clickListener;

	public QiFuGodAdapter(Context context, List<God[]> list, int resource,
			View.OnClickListener onClickListener) {
		super(context, list, resource);
		clickListener = onClickListener;
	}

	/**
	 * 判断该神灵是否已添加到我的祈福
	 * 
	 * @param godid
	 * @return true 已添加到我的祈福中 false 没有添加到我的祈福中
	 */
	private boolean hasTag(int godid) {
		// 7、23、25 三位神灵按同一组判断
		if (godid == 7 || godid == 23 || godid == 25) {

			// Gods 7, 23 and 25 count as one group: if any of them is saved, all three report
			// true. For godid 25 with only god 7 saved, the first query already returns true.
			if (QifuDatabase.queryUserGodByGodId(7) != null) {
				return true;
			}
			if (QifuDatabase.queryUserGodByGodId(23) != null) {
				return true;
			}
			if (QifuDatabase.queryUserGodByGodId(25) != null) {
				return true;
			}
		} else {
			// Any other id is checked on its own: a non-null user-god record means it is saved.
			if (QifuDatabase.queryUserGodByGodId(godid) != null) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void bindView(ViewHolder holder, God[] list) {
		try {
			holder.setOnClickListener(R.id.qifu_god_item_1, clickListener);
			holder.setOnClickListener(R.id.qifu_god_item_2, clickListener);
			holder.setOnClickListener(R.id.qifu_god_item_3, clickListener);
			// i counts the non-null gods placed so far and picks the slot, so nulls leave no gap:
			// for {null, A, B}, A fills slot 1 and B slot 2.
			int i = 0;
			int count = list.length;
			for (int j = 0; j < count; j++) {
				God item = list[j];
				if (item != null) {
					if (i == 0) {
						// Slot 1 resets slots 2 and 3 with their tags, so a row holding one god
						// shows nothing left from the previous bind; later iterations turn their
						// own slot back on.
						holder.setShown(R.id.qifu_god_item_1, true);
						holder.setShown(R.id.qifu_god_item_type1, true);
						holder.setShown(R.id.qifu_god_item_name1, true);
						holder.setShown(R.id.qifu_god_item_2, false);
						holder.setShown(R.id.qifu_god_item_type2, false);
						holder.setShown(R.id.qifu_god_item_name2, false);
						holder.setVisible(R.id.qifu_intro_tag2_iv, false);
						holder.setShown(R.id.qifu_god_item_3, false);
						holder.setShown(R.id.qifu_god_item_type3, false);
						holder.setShown(R.id.qifu_god_item_name3, false);
						holder.setVisible(R.id.qifu_intro_tag3_iv, false);

						// All progress bars start hidden; each displayImage call below is handed
						// its own slot's bar.
						holder.setShown(R.id.qifu_god_item_pb1, false);
						holder.setShown(R.id.qifu_god_item_pb2, false);
						holder.setShown(R.id.qifu_god_item_pb3, false);
						holder.setShown(R.id.qifu_intro_name_tag1_iv, true);
						holder.setShown(R.id.qifu_intro_name_tag2_iv, false);
						holder.setShown(R.id.qifu_intro_name_tag3_iv, false);

						holder.setText(R.id.qifu_god_item_type1,
								item.getType());
						holder.setText(R.id.qifu_god_item_name1,
								item.getName());
						FlowerLoader.getInstance().displayImage(context, item.getUrl(),
								(ImageView) holder.getView(R.id.qifu_god_item_1),
								R.drawable.qifu_qingxian,
								(ProgressBar) holder.getView(R.id.qifu_god_item_pb1));
						ImageLoadUtils.loadImageInto(item.getLabel_image(),
								(ImageView) holder
										.getView(R.id.qifu_intro_name_tag1_iv),
								0);
						if (hasTag(item.getId())) {
							holder.setVisible(R.id.qifu_intro_tag1_iv, true);
						} else {
							holder.setVisible(R.id.qifu_intro_tag1_iv, false);
						}
					} else if (i == 1) {
						// Slot 2 clears only slot 3, leaving slot 1 as the first iteration set it.
						holder.setShown(R.id.qifu_god_item_2, true);
						holder.setShown(R.id.qifu_god_item_type2, true);
						holder.setShown(R.id.qifu_god_item_name2, true);
						holder.setShown(R.id.qifu_god_item_3, false);
						holder.setShown(R.id.qifu_god_item_type3, false);
						holder.setShown(R.id.qifu_god_item_name3, false);
						holder.setVisible(R.id.qifu_intro_tag3_iv, false);

						holder.setShown(R.id.qifu_intro_name_tag1_iv, true);
						holder.setShown(R.id.qifu_intro_name_tag2_iv, true);
						holder.setShown(R.id.qifu_intro_name_tag3_iv, false);
						holder.setText(R.id.qifu_god_item_type2,
								item.getType());
						holder.setText(R.id.qifu_god_item_name2,
								item.getName());
						FlowerLoader.getInstance().displayImage(context, item.getUrl(),
								(ImageView) holder.getView(R.id.qifu_god_item_2),
								R.drawable.qifu_qingxian,
								(ProgressBar) holder.getView(R.id.qifu_god_item_pb2));
						ImageLoadUtils.loadImageInto(item.getLabel_image(),
								(ImageView) holder
										.getView(R.id.qifu_intro_name_tag2_iv),
								0);
						if (hasTag(item.getId())) {
							holder.setVisible(R.id.qifu_intro_tag2_iv, true);
						} else {
							holder.setVisible(R.id.qifu_intro_tag2_iv, false);
						}
					} else {
						// Every non-null entry from the third on lands here, so with more than
						// three the last one is what slot 3 shows.
						holder.setShown(R.id.qifu_god_item_3, true);
						holder.setShown(R.id.qifu_god_item_type3, true);
						holder.setShown(R.id.qifu_god_item_name3, true);
						holder.setText(R.id.qifu_god_item_type3,
								item.getType());
						holder.setText(R.id.qifu_god_item_name3,
								item.getName());

						holder.setShown(R.id.qifu_intro_name_tag1_iv, true);
						holder.setShown(R.id.qifu_intro_name_tag2_iv, true);
						holder.setShown(R.id.qifu_intro_name_tag3_iv, true);

						FlowerLoader.getInstance().displayImage(context, item.getUrl(),
								(ImageView) holder.getView(R.id.qifu_god_item_3),
								R.drawable.qifu_qingxian,
								(ProgressBar) holder.getView(R.id.qifu_god_item_pb3));
						ImageLoadUtils.loadImageInto(item.getLabel_image(),
								(ImageView) holder
										.getView(R.id.qifu_intro_name_tag3_iv),
								0);
						if (hasTag(item.getId())) {
							holder.setVisible(R.id.qifu_intro_tag3_iv, true);
						} else {
							holder.setVisible(R.id.qifu_intro_tag3_iv, false);
						}
					}
					i++;
				}
			}

		} catch (Exception e) {
			// Any exception is printed and dropped, leaving the row with whatever was bound before
			// it was thrown.
			e.printStackTrace();
		}
	}
}
