/*
 * Shows the goods the user holds, loaded from GoodsDataManager, in a vertical RecyclerView, and
 * swaps in an empty-state layout when there are none. The list is reloaded in both initView and
 * onResume. An adapter callback builds a ShiWuPopWindow over a dimmed window, and area extras
 * returned through onActivityResult are pushed into that pop-up. For one VIP level and a logged-in
 * user, getDaxianList fetches a name list into the adapter, and the "qifutai_daxian_update"
 * broadcast triggers the fetch again. The top-right orders button appears only when an access
 * token exists, and it opens a web order page.
 */
package com.velviria.cangbaoge.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.adapter.MyGoodsAdapter;
import com.velviria.cangbaoge.base.CbgBaseActivity;
import com.velviria.cangbaoge.model.bean.ShengPin;
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo;
import com.velviria.cangbaoge.ui.ShiWuPopWindow;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.util.ReceiverUtils;
import oms.mmc.util.ViewFinder;

import org.json.JSONArray;
import org.json.JSONObject;

import pc.AppConfig;
import pc.DialogUtil;
import pc.Navigator;
import com.velviria.almanac.base.util.ScreenUtil;
import pc.CbgRequests;
import app.promo.UmengHelper;
import pc.UserPrefs;

import com.lzy.okgo.model.Response;
import oc.GoodsDataManager;
import user.UserManager;
import com.lzy.okgo.callback.StringCallback;

/**
 * 我的宝物界面，查看我的圣品信息，以及大仙的信息
 * */
public class CbgMyGoodsActivity extends CbgBaseActivity implements View.OnClickListener {

	/**
	 * Created in initView; getDaxianList returns early while this is still null.
	 */
	public MyGoodsAdapter mMyGoodsAdapter;

	private static final int RESULT_OK = 200;

	/**
	 * These five area values are set only in onActivityResult and are copied straight into the
	 * pop-up.
	 */
	private int mAreaId;
	private String mCountryStr;
	private String mProvinceStr;
	private String mCityStr;
	private String mDistrictStr;

	private LinearLayout mNoOrderLayout;
	private Button mGotoBuyBtn;

	private RecyclerView mMyGoodsRv;

	private TextView mTopTitle;
	private TextView mTopRighit;

	/**
	 * Read once in initView to decide whether the orders button is shown; onClick reads the token
	 * again when it builds the URL.
	 */
	private String accessToken;

	private List<ShengPin> mUserGoods;

	private List<ShengPin> mUser_goods;

	/**
	 * Null until the adapter first fires onGongQingDaoJia, and replaced by a new instance on each
	 * such call.
	 */
	private ShiWuPopWindow mShiWuPopWindow;

	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private UpdateReceiver updateBroadcast;

	@Override
	public void initDatas() {

	}

	/**
	 * Puts the window alpha back to 1 when the pop-up closes, undoing the 0.5 dim set just before
	 * it is shown.
	 */
	class WindowDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			backgroundAlpha(1f);
		}
	}

	/**
	 * Changes the alpha of the whole activity window and adds FLAG_DIM_BEHIND each time it is
	 * called.
	 */
	private void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 2 carries area data; a missing "area" extra becomes 0.
		if (resultCode == 2) {
			mAreaId = data.getIntExtra("area", 0);
			mCountryStr = data.getStringExtra("country");
			mProvinceStr = data.getStringExtra("province");
			mCityStr = data.getStringExtra("city");
			mDistrictStr = data.getStringExtra("district");

			mShiWuPopWindow.setAreaId(mAreaId);
			mShiWuPopWindow.setCountryStr(mCountryStr);
			mShiWuPopWindow.setProvinceStr(mProvinceStr);
			mShiWuPopWindow.setCityStr(mCityStr);
			mShiWuPopWindow.setDistrictStr(mDistrictStr);
			// Called after all five setters so the pop-up redraws with the complete address at
			// once.
			mShiWuPopWindow.refresh();
		}

	}

	private void initView() {
		mNoOrderLayout = (LinearLayout) ViewFinder.findActivityView(this, R.id.cbg_order_linearlayout);
		mTopRighit = (TextView) ViewFinder.findActivityView(this, R.id.cbg_top_right);
		accessToken = UserPrefs.getAccessToken(this);
		mGotoBuyBtn = (Button) ViewFinder.findActivityView(this, R.id.cbg_mygoods_gotobuy_btn);
		mGotoBuyBtn.setOnClickListener(this);
		// A null or empty token hides the orders button, so no click listener is attached to it.
		if (accessToken != null && !accessToken.equals("")) {
			mTopRighit.setText(R.string.cbg_goods_orders);
			mTopRighit.setBackgroundResource(R.drawable.cbg_top_layout_right_bg);
			mTopRighit.setOnClickListener(this);
		} else {
			mTopRighit.setVisibility(View.GONE);
		}
		mTopTitle = (TextView) ViewFinder.findActivityView(this, R.id.cbg_top_title);
		mTopTitle.setText(R.string.cbg_main_my_treasure);

		ViewFinder.findActivityView(this, R.id.cbg_back_btn).setOnClickListener(this);

		mMyGoodsRv = (RecyclerView) ViewFinder.findActivityView(this, R.id.cbg_mygoods_rv);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
		mMyGoodsRv.setLayoutManager(linearLayoutManager);
		mMyGoodsAdapter = new MyGoodsAdapter(this);
		mMyGoodsRv.setAdapter(mMyGoodsAdapter);
		mMyGoodsAdapter.setOnGongQingDaoJiaListener(new MyGoodsAdapter.OnGongQingDaoJiaListener() {
			@Override
			public void onGongQingDaoJia(final ShengPinBaseInfo shengPinBaseInfo) {
				DialogUtil.showLoading(CbgMyGoodsActivity.this.getActivity());
				mShiWuPopWindow = new ShiWuPopWindow(CbgMyGoodsActivity.this.getActivity(), shengPinBaseInfo);
				mShiWuPopWindow.initPopWindow();
				mShiWuPopWindow.setWindowStyle(R.style.Popupwindow);
				mShiWuPopWindow.setOnDismissListener(new WindowDismissListener());
				// The window is dimmed before the pop-up is shown, and WindowDismissListener
				// restores it on close.
				backgroundAlpha(0.5f);
				// The isShowing check keeps the same pop-up from being shown twice.
				if (mShiWuPopWindow != null && !mShiWuPopWindow.isShowing()) {
					mShiWuPopWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
				}
			}
		});

		mMyGoodsAdapter.setOnLookAtShengPinListener(new MyGoodsAdapter.OnLookAtShengPinListener() {

			@Override
			public void onLookAtShengPin(ShengPinBaseInfo shengPinBaseInfo, ShengPin shengPin) {
				Navigator.openLookAtShengPin(CbgMyGoodsActivity.this.getActivity(), shengPinBaseInfo, shengPin);
			}
		});

		// Same loading logic as onResume; on first launch both run, because onResume follows
		// onCreate.
		mUserGoods = GoodsDataManager.getInstance(CbgMyGoodsActivity.this.getActivity()).getUserGoods();
		if (mUserGoods != null && mUserGoods.size() > 0) {
			mNoOrderLayout.setVisibility(View.GONE);
			mMyGoodsAdapter.setUserData(mUserGoods);
			mMyGoodsRv.setVisibility(View.VISIBLE);
		} else {
			mNoOrderLayout.setVisibility(View.VISIBLE);
			mMyGoodsRv.setVisibility(View.GONE);
		}

		// Runs last, so the adapter it needs already exists.
		getDaxianList();
	}

	/**
	 * 获取大仙列表
	 */
	private void getDaxianList() {
		// Three guards, each of which silently skips the request: the VIP level must equal the
		// string "2000", the adapter must exist, and the user must be logged in.
		final String vipLevel = AppConfig.getInstance(this).getVipLevel();
		if (!vipLevel.equals("2000")) {
			return;
		}

		if (mMyGoodsAdapter == null) {
			return;
		}

		if (!UserManager.getInstance().isLogin()) {
			return;
		}

		CbgRequests.requestDaxianList(new StringCallback() {
			@Override public void onSuccess(Response<String> response) {
				try {
					JSONObject result = new JSONObject(response.getBody());
					// Only status 1 is used; "content" holds a JSON array encoded as a string, so
					// it is parsed a second time. For example, content
					// "[{"list_id":"5","name":"a"}]" yields one DaxianItem("5","a").
					if (result.getInt("status") == 1) {
						JSONArray content = new JSONArray(result.getString("content"));
						List<DaxianItem> daxianList = new ArrayList<>();
						for (int i = 0; i < content.length(); i++) {
							JSONObject object = content.getJSONObject(i);
							daxianList.add(new DaxianItem(object.getString("list_id"), object.getString("name")));
						}
						// An empty array leaves whatever list the adapter already had; any parse
						// error is only printed.
						if (daxianList.size() > 0) {
							mMyGoodsAdapter.setDaXianList(daxianList);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Immutable pair of list id and name that is handed to the adapter.
	 */
	public class DaxianItem {
		private String listId;
		private String name;

		public DaxianItem(String listId, String name) {
			this.listId = listId;
			this.name = name;
		}

		public String getListId() {
			return listId;
		}

		public String getName() {
			return name;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.cbg_back_btn) {
			this.finish();
		} else if (v.getId() == R.id.cbg_top_right) {
			UmengHelper.onEvent(getApplicationContext(), "藏宝阁_我的_圣品订单：v1024_cbg_my_order");
			// Access token and channel are appended as query parameters to the base URL stored
			// under AppConfig.URL_KEY.
			final String ORDER = "/index.php?s=shop&c=myorder&access_token=" + UserPrefs.getAccessToken(this) + "&channel=" + UserPrefs.getChannel(this);

			String url = CbgRequests.getServerApi(this).getUrl(AppConfig.URL_KEY) + ORDER;
			DialogUtil.hideLoading(this);
			AppConfig.getInstance(this).getWebManager().openUrl(this, url);
		} else if (v.getId() == R.id.cbg_mygoods_gotobuy_btn) {
			UmengHelper.onEvent(getApplicationContext(), "藏宝阁_我的_请卡：v1024_cbg_my_qingka");
			Navigator.openBuyQingka(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cbg_mygoods_layout);
		// Status bar padding: a height above 100 gives a padding of height minus 40 (120 gives
		// 80); above 65 it gives height minus 5 (80 gives 75); at 65 or less the padding is left
		// unchanged.
		int statusHeight = ScreenUtil.getStatusBarHeight(this);
		if (statusHeight > 100) {
			findViewById(R.id.fl_content).setPadding(0, statusHeight - 40, 0, 0);
		} else if (statusHeight > 65) {
			findViewById(R.id.fl_content).setPadding(0, statusHeight - 5, 0, 0);
		}
		initView();

		// Registered after initView, so a broadcast that arrives early already finds the adapter.
		updateBroadcast = new UpdateReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("qifutai_daxian_update");
		ReceiverUtils.registerReceiver(this, updateBroadcast, filter);
	}

	@Override public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(updateBroadcast);
	}

	private class UpdateReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Every broadcast re-runs the full fetch, and all of getDaxianList's guards still
			// apply.
			getDaxianList();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Picks up changes made on other screens whenever the user comes back.
		mUserGoods = GoodsDataManager.getInstance(CbgMyGoodsActivity.this.getActivity()).getUserGoods();
		if (mUserGoods != null && mUserGoods.size() > 0) {
			mNoOrderLayout.setVisibility(View.GONE);
			mMyGoodsAdapter.setUserData(mUserGoods);
			mMyGoodsRv.setVisibility(View.VISIBLE);
		} else {
			mNoOrderLayout.setVisibility(View.VISIBLE);
			mMyGoodsRv.setVisibility(View.GONE);
		}
	}
}
