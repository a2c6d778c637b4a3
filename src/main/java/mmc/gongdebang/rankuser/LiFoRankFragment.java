/*
 * Shows a two-tab ranking screen: a ViewPager holds two BaseLiFoRankFragment pages, one per
 * ImmortalType, and a pair of buttons both follow and drive the selected page. On creation it
 * compares the current user id with the last id stored in preferences and wipes the locally cached
 * user gods and offerings when they differ. If no gods are then cached, it fetches them from the
 * server and resets every offering slot of each god to id -1 and time 0. It refills those slots
 * from the god's offer list, stores the result and sends a broadcast.
 */
package mmc.gongdebang.rankuser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.velviria.almanac.base.adapter.FragmentAdapter;
import com.velviria.almanac.base.bean.qifu.Offer;
import com.velviria.almanac.base.bean.qifu.UserGod;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.dao.TaoCanGongPing;
import com.velviria.almanac.qifu.util.BroadcastController;
import com.velviria.almanac.qifu.util.GongPingListParser;
import com.velviria.almanac.qifu.util.LingjiPreferences;
import com.velviria.almanac.qifu.util.QifuDatabase;
import com.velviria.almanac.qifu.util.StatReporter;

import error.ErrorInfo;

import almanac.api.NoopResponseCallback;
import almanac.api.ResponseParser;
import almanac.api.WishApiClient;

import response.ApiResult;

import util2.StringUtils;

import java.util.List;

import mmc.gongdebang.BaseStaticFragment;

import user.UserManager;

public class LiFoRankFragment extends BaseStaticFragment implements View.OnClickListener {

	private ViewPager mViewPage;
	private Button mBtnLeft;
	private Button mBtnRight;
	/**
	 * Shared singleton client, taken in onCreate and used only by initUserGod.
	 */
	private WishApiClient mRequestManager;
	/**
	 * Read once in onCreate and may be null; checkUserChanged and initUserGod both depend on it.
	 */
	private String mUserId;

	@Override
	protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.gongdebang_ranking_lifo_fragment, container, false);
	}

	@Override
	protected void onFindViews(View view) {
		initView(view);
	}

	@Override
	protected void onBindContent() {
		initData();
	}

	@Override
	public void onClick(View v) {
		// Styling is applied here directly because setCurrentItem on the page already shown does
		// not fire onPageSelected; when the page does change, mPageListener restyles again with
		// the same result.
		if (v == mBtnLeft) {
			setClickLeft();
			// Page 0 is the Daojiao tab, because initData adds it first.
			mViewPage.setCurrentItem(0);
			StatReporter.reportEvent("V550_qifu_fudebang_neirong_click","礼拜榜-道教神仙点击");
		} else if (v == mBtnRight) {
			setClickRight();
			mViewPage.setCurrentItem(1);
			StatReporter.reportEvent("V550_qifu_fudebang_neirong_click","礼拜榜-佛教菩萨点击");
		}
	}
	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Marks the left button as selected with white text and the select drawable, and resets the
	 * right one; setClickRight is the exact mirror.
	 */
	private void setClickLeft() {
		mBtnLeft.setBackgroundResource(R.drawable.gongdebang_rank_left_button_select);
		mBtnLeft.setTextColor(getResources().getColor(R.color.oms_mmc_white));
		mBtnRight.setBackgroundResource(R.drawable.gongdebang_rank_right_button_unselect);
		mBtnRight.setTextColor(getResources().getColor(R.color.fojing_base_text_c25d30));
	}

	private void setClickRight() {
		mBtnLeft.setBackgroundResource(R.drawable.gongdebang_rank_left_button_unselect);
		mBtnLeft.setTextColor(getResources().getColor(R.color.fojing_base_text_c25d30));
		mBtnRight.setBackgroundResource(R.drawable.gongdebang_rank_right_button_select);
		mBtnRight.setTextColor(getResources().getColor(R.color.oms_mmc_white));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mRequestManager = WishApiClient.getInstance();
		// mUserId must be set before the next two calls, because both read it.
		mUserId = UserManager.getInstance().getUserId();
		// Runs before initUserGod so that gods cached for a previous user are cleared before the
		// emptiness check decides whether to fetch.
		checkUserChanged();
		initUserGod();
	}

	/**
	 * 判斷使用者是否改變
	 */
	private void checkUserChanged() {
		// The default "" means that on the first run with a non-null user id, the id counts as
		// changed. A null mUserId never clears anything and leaves the stored id as it was.
		String lastId = (String) LingjiPreferences.getValue(getContext(), "qifutai_last_user_id", "");
		if (null != mUserId && mUserId.equals(lastId) == false) {
			QifuDatabase.clearUserGods();
			QifuDatabase.clearUserGongPings();
			LingjiPreferences.putValue(getContext(), "qifutai_last_user_id", mUserId);
		}
	}

	/**
	 * 取得用戶供奉信息
	 */
	private void initUserGod() {
		// The server is asked only when nothing is cached; an existing non-empty list is kept as
		// is and not refreshed here.
		List<UserGod> ll = QifuDatabase.queryUserGods();
		if (null == ll || ll.size() <= 0) {
			// A null user id is sent as an empty string.
			mRequestManager.fetchContent(null == mUserId ? "" : mUserId, new NoopResponseCallback() {

				@Override
				public void onSuccess(String content) {
					ApiResult ret = ResponseParser.parseDataResponse(content);
					// A response that is not a success stores nothing and sends no broadcast.
					if (ret.isSuccess()) {
						GongPingListParser parser = GongPingListParser.getInstance();
						List<UserGod> uGs = parser.parseJsonList(UserGod.class, ret.getData());
						// Every slot is reset first, so a slot type missing from the god's
						// offerings reads as id -1 and time 0 rather than whatever the parser
						// filled in.
						for (UserGod uG : uGs) {
							uG.setFlowerId(-1);
							uG.setFlowerTime(0L);
							uG.setFriutId(-1);
							uG.setFriutTime(0L);
							uG.setXiangId(-1);
							uG.setXiangTime(0L);
							uG.setCupId(-1);
							uG.setCupTime(0L);
							uG.setWallId(-1);
							uG.setWallTime(0L);
							uG.setLazhuId(-1);
							uG.setLazhuTime(0L);
							uG.setTaocanId(-1);
							uG.setTaocanTime(0L);
							List<Offer> offerList = uG.getOffering();
							// Offers are applied in list order, so when two offers share a type,
							// the later one overwrites the earlier.
							for (Offer offer : offerList) {
								setNormalUserGod(offer, uG);
							}
						}
						// An empty result leaves the stored gods untouched instead of clearing
						// them, but the broadcast below is still sent.
						if (uGs.size() > 0) {
							QifuDatabase.clearUserGods();
							QifuDatabase.saveUserGods(uGs);
							QifuDatabase.queryUserGods();
						}
					 	// Sent after every successful response, whether or not anything was saved.
					 	BroadcastController.sendGongdexianBroadcast(getContext());
					}

				}

				// Errors are ignored; the table stays empty, so the next creation of this fragment
				// fetches again.
				@Override
				public void onError(ErrorInfo error) {

				}
			});
		}
	}



	/**
	 * Both tabs use the same BaseLiFoRankFragment class and differ only in the "type" argument,
	 * which carries an ImmortalType.
	 */
	private void initData() {
		FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), getActivity());

		Bundle daojiao = new Bundle();
		daojiao.putSerializable("type", ImmortalType.DAOJIAO);
		Bundle fojiao = new Bundle();
		fojiao.putSerializable("type", ImmortalType.FOJIAO);

		// Tags follow the android:switcher:viewId:index pattern; for example, a pager id of 100
		// gives android:switcher:100:0 here and android:switcher:100:1 on the next line.
		adapter.addTab(this.makeFragmentName(mViewPage.getId(), 0), BaseLiFoRankFragment.class, daojiao);
		adapter.addTab(this.makeFragmentName(mViewPage.getId(), 1), BaseLiFoRankFragment.class, fojiao);

		mViewPage.setAdapter(adapter);
		// Keeps the buttons in step when the user swipes instead of tapping.
		mViewPage.addOnPageChangeListener(mPageListener);
	}

	private String makeFragmentName(int viewId, long index) {
		return "android:switcher:" + viewId + ":" + index;
	}

	private ViewPager.OnPageChangeListener mPageListener = new ViewPager.OnPageChangeListener() {
		/**
		 * This method will be invoked when a new page becomes selected. Animation is not
		 * necessarily complete.
		 *
		 * @param position Position index of the new selected page.
		 */
		@Override
		public void onPageSelected(int position) {
			// Only two pages exist, so any position other than 0 is the Fojiao tab.
			if (position == 0) {
				setClickLeft();
			} else {
				setClickRight();
			}
		}

		/**
		 * This method will be invoked when the current page is scrolled, either as part
		 * of a programmatically initiated smooth scroll or a user initiated touch scroll.
		 * <p/>
		 * <p>This callback will always be paired with {@link #onPageScrollStateChanged(int)}.
		 *
		 * @param position             Position index of the first page currently being displayed.
		 *                             Page position+1 will be visible if positionOffset is nonzero.
		 * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
		 * @param positionOffsetPixels Value in pixels indicating the offset from position.
		 */
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		/**
		 * Called when the scroll state changes. Useful for discovering when the user
		 * begins dragging, when the pager is automatically settling to the current page,
		 * or when it is fully stopped/idle.
		 *
		 * @param state The new scroll state.
		 * @see ViewPager#SCROLL_STATE_IDLE
		 * @see ViewPager#SCROLL_STATE_DRAGGING
		 * @see ViewPager#SCROLL_STATE_SETTLING
		 */
		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	/**
	 * initData reads mViewPage, so this lookup must already have run when the content is bound.
	 */
	private void initView(View view) {
		mViewPage = (ViewPager) view.findViewById(R.id.rank_gongde_viewpage);
		mBtnLeft = (Button) view.findViewById(R.id.rank_btn_left);
		mBtnRight = (Button) view.findViewById(R.id.rank_btn_right);

		mBtnLeft.setOnClickListener(this);
		mBtnRight.setOnClickListener(this);
	}


	/**
	 * 道教，佛教
	 */
	public enum ImmortalType {
		/**
		 * 道教
		 */
		DAOJIAO(1),
		/**
		 * 佛教
		 */
		FOJIAO(2);
		/**
		 * Numeric code for the type: 1 for DAOJIAO, 2 for FOJIAO.
		 */
		int IntType;

		ImmortalType(int type) {
			IntType = type;
		}

		public int getIntType() {
			return IntType;
		}
	}

	 /**
	 * 辅助方法，设置普通商品 userGod
	 */
	private void setNormalUserGod(Offer offer, UserGod out) {
		// Types 1, 2, 3 and 9 go through the package check, while types 5 and 7 store the offer id
		// directly. Any other type leaves the god unchanged. Each time field is copied only when
		// the offer's create time is non-null.
		if (offer.getType() == 1) {//花
			if (offer.getOfferid() != null) {
				// Example: for a flower offer with id 30 whose package list holds a type-1 entry
				// with offerid 12, isTaCan returns 12, so flowerId becomes 12 and taocanId becomes
				// 30. Without such an entry, flowerId becomes 30.
				int taocanId = isTaoCan(offer.getOfferid(), 1);
				if (taocanId > 0) {
					out.setFlowerId(taocanId);
					out.setTaocanId(offer.getOfferid());
				} else {
					out.setFlowerId(offer.getOfferid());
				}
			}
			if (offer.getCreate_time() != null) {
				out.setFlowerTime(offer.getCreate_time());
			}
		} else if (offer.getType() == 2) {//水果
			if (offer.getOfferid() != null) {
				int taocanId = isTaoCan(offer.getOfferid(), 2);
				if (taocanId > 0) {
					out.setFriutId(taocanId);
					out.setTaocanId(offer.getOfferid());
				} else {
					out.setFriutId(offer.getOfferid());
				}
			}
			if (offer.getCreate_time() != null) {
				out.setFriutTime(offer.getCreate_time());
			}
		} else if (offer.getType() == 3) { // 香
			if (offer.getOfferid() != null) {
				int taocanId = isTaoCan(offer.getOfferid(), 3);
				if (taocanId > 0) {
					out.setXiangId(taocanId);
					out.setTaocanId(offer.getOfferid());
				} else {
					out.setXiangId(offer.getOfferid());
				}
			}
			if (offer.getCreate_time() != null) {
				out.setXiangTime(offer.getCreate_time());
			}
		} else if (offer.getType() == 5) {
			if (offer.getOfferid() != null) {
				out.setCupId(offer.getOfferid());
			}
			if (offer.getCreate_time() != null) {
				out.setCupTime(offer.getCreate_time());
			}
		} else if (offer.getType() == 7) {
			if (offer.getOfferid() != null) {
				out.setWallId(offer.getOfferid());
			}
			if (offer.getCreate_time() != null) {
				out.setWallTime(offer.getCreate_time());
			}
		} else if (offer.getType() == 9) {//烛
			if (offer.getOfferid() != null) {
				// Candles use type 9 both for the offer and for the lookup inside the package
				// list.
				int taocanId = isTaoCan(offer.getOfferid(), 9);
				if (taocanId > 0) {
					out.setLazhuId(taocanId);
					out.setTaocanId(offer.getOfferid());
				} else {
					out.setLazhuId(offer.getOfferid());
				}
			}
			if (offer.getCreate_time() != null) {
				out.setLazhuTime(offer.getCreate_time());
			}
		}
	}

	/**
	 * 判断是否为套餐类型商品
	 *
	 * @param offerId 商品id
	 * @param type    商品类型
	 * @return -1 代表非套餐 ， 否则 为商品套餐提供商品id
	 */
	private int isTaoCan(Integer offerId, int type) {
		// Looks up the stored offering by id and parses its packages_list JSON into TaoCanGongPing
		// entries. An empty list string returns -1 before any parsing.
		String packages_list = QifuDatabase.queryGongPingById(offerId).getPackages_list();
		if (StringUtils.isEmpty(packages_list)) {//无套餐内容则非套餐
			return -1;
		}
		GongPingListParser parser = GongPingListParser.getInstance();
		List<TaoCanGongPing> list = parser.parseJsonList(TaoCanGongPing.class, packages_list);
		for (TaoCanGongPing tc : list) {
			// The first entry whose type matches wins. Callers treat only a result above 0 as a
			// package, so a matched offerid of 0 counts as not a package.
			if (tc.getType() == type) {
				return tc.getOfferid();
			}
		}
		return -1;
	}
}
