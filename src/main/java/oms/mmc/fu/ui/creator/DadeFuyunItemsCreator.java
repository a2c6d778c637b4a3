/*
 * Renders one list row of up to three charm (LingFu) slots, left, centre and right, for an
 * ItemCreator-driven list, and forwards slot clicks to an ItemActionListener. onCreateView
 * inflates the row layout, and onUpdateView looks up the five views of each slot and hands each
 * group to bindItem with its LingFu. bindItem either hides a slot whose item is null or fills in
 * its name, box image, action text and corner mark, storing the LingFu as the view tag. onClick
 * reads that tag back and calls onClick for the box or onQing for the action text. bindItem also
 * reads and clears the shared static FuDataRepository.tipFuId, so the one-time tip fires at most
 * once per assignment of that id.
 */
package oms.mmc.fu.ui.creator;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import fk.ItemCreator;

import java.io.Serializable;

import om.ColorHelper;
import om.FuDataRepository;

import oms.mmc.fu.R;
import oms.mmc.fu.module.bean.LingFu;
import oms.mmc.util.ViewFinder;

/**
 * 大的提示灵符道具Item
 */
public class DadeFuyunItemsCreator extends ItemCreator<DadeFuyunItemsCreator.LingFuWrapper> implements View.OnClickListener {

	/**
	 * One row's data: each of the three fields fills one slot, and a null field leaves that slot
	 * hidden. It is Serializable so a row can be passed inside a Bundle or Intent.
	 */
	public static class LingFuWrapper implements Serializable {
		private static final long serialVersionUID = -7337211965015140861L;
		/**
		 * left表示左边的激活灵符道具，往右依次是<code>centre</code>、<code>right</code>
		 */
		public LingFu left, centre, right;

		@Override
		public String toString() {
			return "LingFuWrapper [left=" + left + ", centre=" + centre + ", right=" + right + "]";
		}

	}

	/**
	 * 灵符的Item点击事件
	 */
	public static interface ItemActionListener {
		/**
		 * 点击激活灵符道具
		 */
		public void onClick(View v, LingFu l);

		/**
		 * 点击【加持】灵符道具
		 */
		public void onQing(View v, LingFu l);

		public void showTip(View v, LingFu l);
	}

	/**
	 * Receives every box and action-text click from every row built by this creator. It is also
	 * called from bindItem for the one-time tip.
	 */
	private ItemActionListener listener;

	public DadeFuyunItemsCreator(ItemActionListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, int position, LingFuWrapper data) {
		// The view is inflated with no parent, so its root layout params are not applied here. All
		// binding happens later in onUpdateView.
		return inflater.inflate(R.layout.fy_layout_dadefuyun_items, null);
	}

	/**
	 * The five views belong to one slot, and item may be null. Each view's visibility is set on
	 * both paths, so a recycled row never keeps a previous slot's state.
	 */
	private void bindItem(ImageView ivbox, ImageView ivxianmain, TextView tvname, ImageView ivmarks, TextView tvqing, LingFu item) {
		// A null item also removes the click listener, so onClick never receives an empty slot,
		// whose tag may still hold an old LingFu.
		ivbox.setOnClickListener(item == null ? null : this);
		tvqing.setOnClickListener(item == null ? null : this);
		if (item != null) {
			boolean isGoneBian = true;

			ivbox.setVisibility(View.VISIBLE);
			tvname.setVisibility(View.VISIBLE);
			tvqing.setVisibility(View.VISIBLE);
			ivmarks.setVisibility(View.VISIBLE);
			ivxianmain.setVisibility(View.VISIBLE);

			// The tags carry the LingFu to onClick, which casts getTag() back to LingFu.
			ivbox.setTag(item);
			tvqing.setTag(item);
			tvname.setTag(item);
			tvname.setText(String.valueOf(item.fuName));// 名字设置
			// 名字Margin
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tvname.getLayoutParams();
			// getLayoutParams is null until the view has a parent. The cast
			// assumes the name sits in a FrameLayout.
			if (layoutParams == null) {
				layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			}
			// Type 7 with id 4, 3, 6, 7 or 9 gets the fff700 name colour and every other item gets
			// ffd4b1. Both branches clear the name background, set a 5dp bottom margin and add
			// 10px bottom padding to the box. Type 7 id 17 has its own box image below but takes
			// the ffd4b1 colour here.
			if (item.getType() == 7 && (item.getId() == 4 || item.getId() == 3 || item.getId() == 6 || item.getId() == 7 || item.getId() == 9)){
				tvname.setBackgroundResource(0);// 名字背景
				tvname.setTextColor(ColorHelper.INSTANCE.getColor(R.color.lj_base_color_fff700));// 名字颜色
				layoutParams.bottomMargin = (int) tvname.getContext().getResources().getDimension(oms.mmc.R.dimen.oms_mmc_dp5);
				ivbox.setPadding(0, 0, 0, 10);
			}else {
				tvname.setBackgroundResource(0);// 名字背景
				tvname.setTextColor(ColorHelper.INSTANCE.getColor(R.color.lj_base_color_ffd4b1));// 名字颜色
				layoutParams.bottomMargin = (int) tvname.getContext().getResources().getDimension(oms.mmc.R.dimen.oms_mmc_dp5);
				ivbox.setPadding(0, 0, 0, 10);
			}
			tvname.setLayoutParams(layoutParams);

			// A non-empty list switches the action text to the "more" string. An empty or null
			// list uses the plain string. Both use 14sp.
			if (item.list != null && item.list.size() != 0) {
				// tipFuId is static state shared with FuDataRepository. The tip is shown only when
				// this item matches and its list has exactly one entry. The id is then reset to -1
				// even if the list held more, so rebinding the row does not show the tip again.
				if (item.getId() == FuDataRepository.tipFuId) {
					if (item.list.size() == 1) {
						listener.showTip(tvqing, item);
					}
					FuDataRepository.tipFuId = -1;
				}

				tvqing.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				tvqing.setText(R.string.fy_dade_qing_more);
			} else {
				tvqing.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				tvqing.setText(R.string.fy_dade_qing);
			}

			// 盒子颜色根据状态
			if (item.isJiachi()) {// 加持
				// Type 7 ids 4, 3, 6, 7, 9 and 17 each map to their own box drawable, and any
				// other item falls back to fy_dade_box_status_qing. The jiachi, kaiguang, qingfu
				// and initial branches pick from the same six drawables.
				if (item.getType() == 7 && item.getId() == 4) {// 和
					ivbox.setImageResource(R.drawable.fy_dade_box_status_qing_hejia);
				} else if (item.getType() == 7 && item.getId() == 3) {// 个人
					ivbox.setImageResource(R.drawable.fy_dade_box_status_qing_geren);
				} else if (item.getType() == 7 && item.getId() == 6) {// 财运
					ivbox.setImageResource(R.drawable.fy_dade_box_status_qing_cy);
				} else if (item.getType() == 7 && item.getId() == 7) {// 路灵
					ivbox.setImageResource(R.drawable.fy_dade_box_status_qing_ll);
				} else if (item.getType() == 7 && item.getId() == 9) {// 福报
					ivbox.setImageResource(R.drawable.fy_dade_box_status_qing_fubao);
				} else if (item.getType() == 7 && item.getId() == 17){
					ivbox.setImageResource(R.drawable.fy_dade_box_status_qing_tiger);
				}  else {
					ivbox.setImageResource(R.drawable.fy_dade_box_status_qing);
				}
			} else {
				if (item.isKaiguang()) {// 开光
					if (item.getType() == 7 && item.getId() == 4) {// 和
						ivbox.setImageResource(R.drawable.fy_dade_box_status_qing_hejia);
					} else if (item.getType() == 7 && item.getId() == 3) {// 个人
						ivbox.setImageResource(R.drawable.fy_dade_box_status_qing_geren);
					} else if (item.getType() == 7 && item.getId() == 6) {// 财运
						ivbox.setImageResource(R.drawable.fy_dade_box_status_qing_cy);
					} else if (item.getType() == 7 && item.getId() == 7) {// 路灵
						ivbox.setImageResource(R.drawable.fy_dade_box_status_qing_ll);
					} else if (item.getType() == 7 && item.getId() == 9) {// 福报
						ivbox.setImageResource(R.drawable.fy_dade_box_status_qing_fubao);
					} else if (item.getType() == 7 && item.getId() == 17){
						ivbox.setImageResource(R.drawable.fy_dade_box_status_qing_tiger);
					} else {
						ivbox.setImageResource(R.drawable.fy_dade_box_status_qing);
					}
				} else {// 加载灵符
					if (item.isQingfu()) {
						if (item.getType() == 7 && item.getId() == 4) {// 和
							ivbox.setImageResource(R.drawable.fy_dade_box_status_qing_hejia);
						} else if (item.getType() == 7 && item.getId() == 3) {// 个人
							ivbox.setImageResource(R.drawable.fy_dade_box_status_qing_geren);
						} else if (item.getType() == 7 && item.getId() == 6) {// 财运
							ivbox.setImageResource(R.drawable.fy_dade_box_status_qing_cy);
						} else if (item.getType() == 7 && item.getId() == 7) {// 路灵
							ivbox.setImageResource(R.drawable.fy_dade_box_status_qing_ll);
						} else if (item.getType() == 7 && item.getId() == 9) {// 福报
							ivbox.setImageResource(R.drawable.fy_dade_box_status_qing_fubao);
						} else if (item.getType() == 7 && item.getId() == 17){
							ivbox.setImageResource(R.drawable.fy_dade_box_status_qing_tiger);
						} else {
							ivbox.setImageResource(R.drawable.fy_dade_box_status_qing);
						}
					} else {// 初始状态
						if (item.getType() == 7 && item.getId() == 4) {// 和
							ivbox.setImageResource(R.drawable.fy_dade_box_status_qing_hejia);
						} else if (item.getType() == 7 && item.getId() == 3) {// 个人
							ivbox.setImageResource(R.drawable.fy_dade_box_status_qing_geren);
						} else if (item.getType() == 7 && item.getId() == 6) {// 财运
							ivbox.setImageResource(R.drawable.fy_dade_box_status_qing_cy);
						}else if (item.getType() == 7 && item.getId() == 7) {// 路灵
							ivbox.setImageResource(R.drawable.fy_dade_box_status_qing_ll);
						} else if (item.getType() == 7 && item.getId() == 9) {// 福报
							ivbox.setImageResource(R.drawable.fy_dade_box_status_qing_fubao);
						} else if (item.getType() == 7 && item.getId() == 17){
							ivbox.setImageResource(R.drawable.fy_dade_box_status_qing_tiger);
						} else {
							ivbox.setImageResource(R.drawable.fy_dade_box_status_qing);
						}
					}
				}
			}

			// 设置new标记
			if (item.isNew()) {
				// The three mark checks run in order, each overwriting the image, so an item that
				// is new, free and hot shows the hot mark. Hot beats free, and free beats new.
				ivmarks.setImageResource(R.drawable.fy_dade_new);
				isGoneBian = false;
			}

			if (item.isFree()) {
				ivmarks.setImageResource(R.drawable.fy_dade_mian);
				isGoneBian = false;
			}

			if (item.getMaskHot()) {
				ivmarks.setImageResource(R.drawable.fy_dade_hot);
				isGoneBian = false;
			}

			// 没有任何标记时隐藏标记图
			if (isGoneBian) {
				// INVISIBLE rather than GONE keeps the mark's space, so the slot layout does not
				// shift between items with and without a mark.
				ivmarks.setVisibility(View.INVISIBLE);
			}
		} else {
			// An empty slot hides its box and line with GONE, but keeps the name, mark and action
			// text INVISIBLE so their space is still reserved.
			ivbox.setVisibility(View.GONE);
			tvname.setVisibility(View.INVISIBLE);
			ivmarks.setVisibility(View.INVISIBLE);
			tvqing.setVisibility(View.INVISIBLE);
			// 线
			ivxianmain.setVisibility(View.GONE);
		}
	}

	@Override
	public void onUpdateView(View view, int position, LingFuWrapper data) {
		// Views are looked up through ViewFinder on each update, and all three slots are rebound
		// every time, including empty ones.
		super.onUpdateView(view, position, data);

		// box
		ImageView ivbox_left = (ImageView) ViewFinder.findView(view, R.id.fy_dadefuyun_item_box_left);
		ImageView ivbox_centre = (ImageView) ViewFinder.findView(view, R.id.fy_dadefuyun_item_box_centre);
		ImageView ivbox_right = (ImageView) ViewFinder.findView(view, R.id.fy_dadefuyun_item_box_right);
		// 名字
		TextView tvbox_left = (TextView) ViewFinder.findView(view, R.id.fy_dadefuyun_item_box_name_left);
		TextView tvbox_centre = (TextView) ViewFinder.findView(view, R.id.fy_dadefuyun_item_box_name_centre);
		TextView tvbox_right = (TextView) ViewFinder.findView(view, R.id.fy_dadefuyun_item_box_name_right);
		// 状态
		ImageView ivmarks_left = (ImageView) ViewFinder.findView(view, R.id.fy_dadefuyun_marks_left);
		ImageView ivmarks_centre = (ImageView) ViewFinder.findView(view, R.id.fy_dadefuyun_marks_centre);
		ImageView ivmarks_right = (ImageView) ViewFinder.findView(view, R.id.fy_dadefuyun_marks_right);
		// 清
		TextView tvqing_left = (TextView) ViewFinder.findView(view, R.id.fy_dadefuyun_item_qing_left_text);
		TextView tvqing_centre = (TextView) ViewFinder.findView(view, R.id.fy_dadefuyun_item_qing_centre_text);
		TextView tvqing_right = (TextView) ViewFinder.findView(view, R.id.fy_dadefuyun_item_qing_right_text);
		// 线
		ImageView ivxianmain_left = (ImageView) ViewFinder.findView(view, R.id.fy_dadefuyun_xianmain_left);
		ImageView ivxianmain_centre = (ImageView) ViewFinder.findView(view, R.id.fy_dadefuyun_xianmain_center);
		ImageView ivxianmain_right = (ImageView) ViewFinder.findView(view, R.id.fy_dadefuyun_xianmain_right);

		// left
		bindItem(ivbox_left, ivxianmain_left, tvbox_left, ivmarks_left, tvqing_left, data.left);
		// centre
		bindItem(ivbox_centre, ivxianmain_centre, tvbox_centre, ivmarks_centre, tvqing_centre, data.centre);
		// right
		bindItem(ivbox_right, ivxianmain_right, tvbox_right, ivmarks_right, tvqing_right, data.right);
	}

	@Override
	public void onClick(View v) {
		// Only the three box ids and the three action-text ids are handled. Other views never get
		// this listener, since bindItem attaches it only to boxes and action texts.
		int id = v.getId();
		if (id == R.id.fy_dadefuyun_item_box_left || id == R.id.fy_dadefuyun_item_box_centre || id == R.id.fy_dadefuyun_item_box_right) {
			// The tag was set by bindItem for this same view, so it is the LingFu currently shown
			// in the slot.
			LingFu lf = (LingFu) v.getTag();
			listener.onClick(v, lf);
		} else if (id == R.id.fy_dadefuyun_item_qing_left_text || id == R.id.fy_dadefuyun_item_qing_centre_text
				|| id == R.id.fy_dadefuyun_item_qing_right_text) {
			LingFu lf = (LingFu) v.getTag();
			listener.onQing(v, lf);
		}
	}

}
