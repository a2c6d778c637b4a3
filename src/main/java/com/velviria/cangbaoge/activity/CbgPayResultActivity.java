/*
 * Payment-success screen. It reads a "serviceid" string and a serialized ShengPinBaseInfo from the
 * launching intent, shows that goods' thumbnail and a tip with the service id formatted in, then
 * asks the server for recommended goods and lists them horizontally. initView must run before
 * initData, because the request callback uses the adapter and views that initView creates. Tapping
 * a recommendation looks up its full info by id and opens its detail page. Once setup is done, the
 * web manager, if one exists, is told the payment succeeded.
 */
package com.velviria.cangbaoge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.adapter.GoodsTuiJianAdapter;
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo;
import com.velviria.cangbaoge.model.bean.ShengPinTuiJian;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pc.AppConfig;
import pc.Navigator;
import com.velviria.almanac.base.util.ScreenUtil;
import pc.CbgRequests;

import com.lzy.okgo.model.Response;
import imageloader.ImageLoader;
import response.ApiResult;
import almanac.api.ResponseParser;
import oc.GoodsDataManager;
import com.lzy.okgo.callback.StringCallback;

public class CbgPayResultActivity extends CbgBasePayableActivity implements View.OnClickListener {

	private ImageView mResultSpImg;
	private TextView mResultTipTv;
	/**
	 * Inserted through String.valueOf into the tip text, so a missing extra shows as "null".
	 */
	private String serviceId;
	private Button mLookatBtn;
	private TextView mTopTitle;
	private GoodsTuiJianAdapter mAdapter;
	private RecyclerView mTuijianRv;
	/**
	 * Stays null until a successful response is parsed; onFinish treats null and empty the same
	 * way.
	 */
	private List<ShengPinTuiJian> mShengPinTuiJianDatas;
	private TextView mTuiJianTipTv;
	private ShengPinBaseInfo mShengpinbaseinfo;
	private int mGoodsId;

	private void initData() {
		// Recommendations are requested for the goods id of the item just paid for.
		CbgRequests.getServerApi(this).requestRecommend("recommend", mShengpinbaseinfo.getGoods_id(), new StringCallback() {
			@Override public void onSuccess(Response<String> response) {
				ApiResult apiResult = ResponseParser.parseResponse(response.getBody());
				if (apiResult.isSuccess()) {
					try {
						JSONObject dataObj = new JSONObject(apiResult.getData());
						JSONArray recommend_goods = dataObj.optJSONArray("recommend_goods");
						// A missing "recommend_goods" array counts as length 0, which leaves an
						// empty list and hides the section.
						int length = recommend_goods == null ? 0 : recommend_goods.length();
						mShengPinTuiJianDatas = new ArrayList<>();
						for (int i = 0; i < length; i++) {
							JSONObject itemObj = recommend_goods.optJSONObject(i);
							ShengPinTuiJian shengPinTuiJian = new ShengPinTuiJian();
							// Missing fields fall back to 0 and an empty string, so each item is
							// still added.
							int goods_id = itemObj.optInt("goods_id");
							String goods_name = itemObj.optString("goods_name");
							String goods_thump_pic = itemObj.optString("goods_thump_pic");

							shengPinTuiJian.setGoods_id(goods_id);
							shengPinTuiJian.setGoods_name(goods_name);
							shengPinTuiJian.setGoods_thump_pic(goods_thump_pic);
							mShengPinTuiJianDatas.add(shengPinTuiJian);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			// onFinish runs whether or not the request succeeded, so a failed call or a
			// non-success result leaves the list null and hides both the tip and the RecyclerView.
			@Override public void onFinish() {
				super.onFinish();
				if (mShengPinTuiJianDatas == null || mShengPinTuiJianDatas.size() == 0) {
					mTuiJianTipTv.setVisibility(View.GONE);
					mTuijianRv.setVisibility(View.GONE);
				} else {
					mAdapter.setShengPinTuiJianData(mShengPinTuiJianDatas);
				}
			}
		});

	}

	private void initView() {
		findViewById(R.id.cbg_back_btn).setOnClickListener(this);
		mTopTitle = findViewById(R.id.cbg_top_title);
		mTopTitle.setText(R.string.cbg_pay_success);
		mResultSpImg = (ImageView) findViewById(R.id.cbg_result_sp_img);
		mResultSpImg.setOnClickListener(this);
		// The placeholder drawable is shown until the thumbnail loads, or if it fails.
		ImageLoader.getInstance().display(this,
			mShengpinbaseinfo.getGoods_thump_pic(), mResultSpImg, R.drawable.cbg_sp_detail_default);
		mResultTipTv = (TextView) findViewById(R.id.cbg_result_tip_tv);
		mResultTipTv.setText(String.format(getString(R.string.cbg_pay_success_expire_day), String.valueOf(serviceId)));
		mLookatBtn = (Button) findViewById(R.id.cbg_result_lookat_btn);
		mLookatBtn.setOnClickListener(this);

		mTuijianRv = (RecyclerView) findViewById(R.id.cbg_tuijian_shengpin_rv);
		mTuiJianTipTv = (TextView) findViewById(R.id.cbg_result_tuijian_tip_tv);
		mAdapter = new GoodsTuiJianAdapter(this);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		mTuijianRv.setLayoutManager(linearLayoutManager);
		mTuijianRv.setAdapter(mAdapter);
		mAdapter.setOnTuiJianItemClickListener(new GoodsTuiJianAdapter.OnTuiJianItemClickListener() {
			@Override public void onTuiJianItemClick(ShengPinTuiJian shengPinTuiJian) {
				int goods_id = shengPinTuiJian.getGoods_id();
				// The tapped item holds only id, name and picture, so the full ShengPinBaseInfo is
				// fetched from GoodsDataManager before the detail page is opened.
				ShengPinBaseInfo shengPinByServiceId = GoodsDataManager.getInstance(getActivity()).getGoodsInfo(goods_id);
				Navigator.openGoodsDetail(getActivity(), shengPinByServiceId);
			}
		});

	}

	@Override
	public void onClick(View v) {
		// The back button, the look button and the image all just close this screen.
		if (v.getId() == R.id.cbg_back_btn) {
			this.finish();
		} else if (v.getId() == R.id.cbg_result_lookat_btn) {
			finish();
		} else if (v.getId() == R.id.cbg_result_sp_img) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cbg_pay_success_activity);
		// Same padding thresholds as the goods screen: above 100 the padding is height minus 40,
		// above 65 it is height minus 5.
		int statusHeight = ScreenUtil.getStatusBarHeight(this);
		if (statusHeight > 100) {
			findViewById(R.id.fl_content).setPadding(0, statusHeight - 40, 0, 0);
		} else if (statusHeight > 65) {
			findViewById(R.id.fl_content).setPadding(0, statusHeight - 5, 0, 0);
		}
		Intent intent = getIntent();
		serviceId = intent.getStringExtra("serviceid");
		mShengpinbaseinfo = (ShengPinBaseInfo) intent.getSerializableExtra("shengpinbaseinfo");
		initView();
		initData();
		// Only called when a web manager is configured, so the success notice is otherwise
		// skipped.
		if (AppConfig.getInstance(getActivity()).getWebManager() != null) {
			AppConfig.getInstance(getActivity()).getWebManager().onPaySuccess((FragmentActivity) getActivity());
		}
	}
}
