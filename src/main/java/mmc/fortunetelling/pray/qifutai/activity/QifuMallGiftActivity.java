/*
 * Lets a signed-in user spend score on one of four gift bundles and adds the bought count to a
 * locally stored offering record. The layout is set at once, but views and the offer id are bound
 * 100 ms later through a main-thread Handler. Each button click stores a bundle size in mNums and
 * a price in mScore, then gotobuy checks the network, login and score before calling buyGift. On
 * success, addGongPing adds mNums to the local UserGongPing for mOfferid and shows a confirmation
 * dialog. The clickable flag is cleared once a request is sent and is set back by onFinish or by
 * either button of the success dialog.
 */
package mmc.fortunetelling.pray.qifutai.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.velviria.almanac.base.activity.BaseLingJiActivity;
import com.velviria.almanac.qifu.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import com.velviria.almanac.qifu.activity.UserScoreActivity;

import response.ApiResult;

import user.UserManager;

import com.velviria.almanac.qifu.dao.GongPing;
import com.velviria.almanac.qifu.dao.UserGongPing;
import mmc.fortunetelling.pray.qifutai.http.GodHttpClient;
import mmc.fortunetelling.pray.qifutai.http.ResponseParser;
import mmc.fortunetelling.pray.qifutai.util.AnalyticsEvents;
import mmc.fortunetelling.pray.qifutai.util.GodDataUtil;
import mmc.fortunetelling.pray.qifutai.util.LoadingDialog;
import oms.mmc.util.NetworkUtil;
import mmc.fortunetelling.pray.qifutai.util.UserPrefs;

import gift.GiftRecorder;

import oms.mmc.widget.CustomDialog;

import net.HttpCallback;
import httpclient.HttpResponse;
import httperror.HttpError;

public class QifuMallGiftActivity extends BaseLingJiActivity implements View.OnClickListener {

	private ScrollView mScrollView;

	private Button mNewYearBuyBt1;
	private Button mNewYearBuyBt2;
	private Button mNewYearBuyBt3;
	private Button mNewYearBuyBt4;
	private Dialog scoreTipsDialog;

	private LoadingDialog mLoaderDialog;
	private int mNums;
	private int mScore;
	private CustomDialog loginDialog;
	private boolean isGoLogin;
	private boolean clickable = true;
	private CustomDialog successDialog;
	private Handler handler = new Handler();
	private String userId;
	private int mOfferid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qifu_mall_gift_fragment);
		mLoaderDialog = new LoadingDialog(this);
		// Until this runnable runs, the button fields are null, no click listeners are attached
		// and mOfferid is still 0, so no purchase can start before initView and initData finish.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				initView();
				initData();
			}
		}, 100L);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// isGoLogin is set to true only by the login dialog's login button; returning to the
		// activity just resets it.
		if (isGoLogin) {
			isGoLogin = false;
		}
	}


	private void initData() {
		if (UserManager.getInstance().getUserInfo() != null) {
			userId = UserManager.getInstance().getUserId();
		}
		// mOfferid becomes 155 when the local list for 8 holds any entry, otherwise 0, and
		// addGongPing saves under that id.
		mOfferid = getNewYearGongPing();
	}


	private void initView() {
		mScrollView = (ScrollView) findViewById(R.id.scroll);
		mNewYearBuyBt1 = (Button) findViewById(R.id.lingji_qifutai_newyear_1);
		mNewYearBuyBt2 = (Button) findViewById(R.id.lingji_qifutai_newyear_2);
		mNewYearBuyBt3 = (Button) findViewById(R.id.lingji_qifutai_newyear_3);
		mNewYearBuyBt4 = (Button) findViewById(R.id.lingji_qifutai_newyear_4);

		mNewYearBuyBt1.setOnClickListener(this);
		mNewYearBuyBt2.setOnClickListener(this);
		mNewYearBuyBt3.setOnClickListener(this);
		mNewYearBuyBt4.setOnClickListener(this);
	}

	/**
	 * The dialog object is reused, but setContentView runs again on every call, so the views and
	 * listeners below are bound fresh each time.
	 */
	private void showSuccessDialog(int nums) {
		if (successDialog == null) {
			successDialog = new CustomDialog(getActivity());
		}
		successDialog.setContentView(R.layout.qifutai_score_success_dialog);
		successDialog.setCanceledOnTouchOutside(false);
		Button loginBtn = (Button) successDialog.findViewById(R.id.lingji_dialog_login);
		loginBtn.setText(R.string.qifu_qingxian_confirm_text); // 修改文字
		ImageView cancelBtn = (ImageView) successDialog.findViewById(R.id.lingji_dialog_cancel);
		TextView tv = (TextView) successDialog.findViewById(R.id.lingji_score_login_text);
		tv.setText(getString(R.string.qifu_gongfeng_dialog_text12, nums + ""));

		loginBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				successDialog.dismiss();
				// Only the confirm button also stores a false gift state; both buttons make
				// purchases clickable again.
				UserPrefs.saveGiftState(getActivity(), false);
				clickable = true;
			}
		});

		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				successDialog.dismiss();
				clickable = true;
			}
		});

		successDialog.show();
	}

	private void gotobuy(int giftId) {
		// This repeats the clickable check in onClick, so a second tap is ignored while a purchase
		// is pending.
		if (!clickable) {
			return;
		}
		if (!NetworkUtil.isNetworkAvailable(this)) {
			Toast.makeText(this, getString(R.string.qifu_netwrok_unavailable), Toast.LENGTH_LONG).show();
		} else {
			if (UserManager.getInstance().getUserInfo() == null) {
				showLoginDialog();
			} else {
				// The locally cached score is compared with the price chosen in onClick. For
				// example, the third button needs 12888, so a score of 12000 opens the score tips
				// dialog and sends no request.
				if (UserManager.getInstance().getUserInfo().getScore() < mScore) {
					showScoreTipsDialog();
				} else {
					mLoaderDialog.showLoading();
					userId = UserManager.getInstance().getUserId();
					// The offer argument sent here is the fixed value 155, not mOfferid, and
					// giftId is the bundle size passed in from onClick.
					GodHttpClient.getInstance().buyGift("0", String.valueOf(userId), String.valueOf(155), "0", giftId, new HttpCallback<String>() {

						@Override
						public void onResponse(HttpResponse response) {
						}

						@Override
						public void onSuccess(String jsonOfApiResult) {
							// The loading dialog is dismissed only after the response is parsed,
							// so the spinner stays up while parsing.
							ApiResult apiResult = ResponseParser.parseGiftResult(jsonOfApiResult);
							mLoaderDialog.dismissLoading();
							if (apiResult.isSuccess()) {
								MobclickAgent.onEvent(QifuMallGiftActivity.this, AnalyticsEvents.GIFT_BUY_RESULT, AnalyticsEvents.GIFT_BUY_SUCCESS);
								// The local count is updated and the success dialog is shown
								// before GiftRecorder records the purchase.
								addGongPing();
								if (UserManager.getInstance().getUserInfo() != null) {
									new GiftRecorder().record(QifuMallGiftActivity.this, null);
								}
							} else {
								// A server code of 21011 is handled the same way as a failed local
								// score check, and every other failure only shows a toast.
								if (apiResult.getCode() == 21011) {
									showScoreTipsDialog();
								} else {
									Toast.makeText(QifuMallGiftActivity.this, R.string.lingji_netword_unusual, Toast.LENGTH_LONG).show();
								}
							}
						}

						@Override
						public void onError(HttpError error) {
							mLoaderDialog.dismissLoading();
							Toast.makeText(QifuMallGiftActivity.this, R.string.lingji_netword_unusual, Toast.LENGTH_LONG).show();
						}

						@Override
						public void onFinish() {
							clickable = true;
						}
					});

					// This runs after buyGift returns, so clickable stays false until onFinish or
					// the success dialog's buttons set it back.
					clickable = false;
				}
			}
		}
	}

	/**
	 * The new total is the stored count plus mNums, with a missing record counting as 0. For
	 * example, 3 stored plus a 7-bundle saves 10, and the dialog reports 7.
	 */
	public void addGongPing() {
		UserGongPing userGongPing = GodDataUtil.getUserGongPing(mOfferid);
		int nums = 0;
		if (userGongPing != null) {
			nums = userGongPing.getNums();
		}
		UserGongPing gongpin = new UserGongPing();
		gongpin.setOfferid(mOfferid);
		gongpin.setNums(nums + mNums);
		GodDataUtil.saveUserGongPing(gongpin);
		showSuccessDialog(mNums);
	}

	/**
	 * Returns one of only two values, 155 or 0, depending on whether GodDataUtil returns any
	 * GongPing entries for 8.
	 */
	public int getNewYearGongPing() {
		List<GongPing> list = GodDataUtil.getGongPingList(8);
		if (list.size() > 0) {
			return 155;
		}
		return 0;
	}


	/**
	 * Reads the field through the activity passed in, so the anonymous listeners below can reach
	 * the dialog.
	 */
	private CustomDialog getLoginDialog(QifuMallGiftActivity activity) {
		return activity.loginDialog;
	}


	private void setIsGoLogin(QifuMallGiftActivity activity, boolean isGoLogin) {
		activity.isGoLogin = isGoLogin;
	}

	public void showLoginDialog() {
		MobclickAgent.onEvent(getActivity(), AnalyticsEvents.SCORE_LOGIN_DIALOG, AnalyticsEvents.SCORE_LOGIN_DIALOG_SHOW);
		if (loginDialog == null) {
			loginDialog = new CustomDialog(getActivity());
		}
		// As with the success dialog, the content is set again on each call so that fresh views
		// get new listeners.
		loginDialog.setContentView(R.layout.qifutai_score_login_dialog);
		loginDialog.setCanceledOnTouchOutside(false);
		Button loginBtn = (Button) loginDialog.findViewById(R.id.lingji_dialog_login);
		ImageView cancelBtn = (ImageView) loginDialog.findViewById(R.id.lingji_dialog_cancel);
		TextView tv = (TextView) loginDialog.findViewById(R.id.lingji_score_login_text);
		tv.setText(getString(R.string.qifu_gongfeng_dialog_text11));

		loginBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MobclickAgent.onEvent(getActivity(), AnalyticsEvents.SCORE_LOGIN_DIALOG, AnalyticsEvents.SCORE_LOGIN_DIALOG_LOGIN);
				setIsGoLogin(QifuMallGiftActivity.this, true);
				// The flag is set before the login flow starts, and onResume clears it when the
				// user comes back.
				UserManager.getInstance().getLoginProvider().goLogin(QifuMallGiftActivity.this);
				getLoginDialog(QifuMallGiftActivity.this).dismiss();
			}
		});

		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				MobclickAgent.onEvent(getActivity(), AnalyticsEvents.SCORE_LOGIN_DIALOG, AnalyticsEvents.SCORE_LOGIN_DIALOG_CANCEL);
				getLoginDialog(QifuMallGiftActivity.this).dismiss();
			}
		});
		loginDialog.show();
	}

	@Override
	public void onClick(View v) {
		// A click while a purchase is pending does nothing, including the analytics event.
		if (!clickable) {
			return;
		}
		if (v == mNewYearBuyBt1) {
			MobclickAgent.onEvent(this, AnalyticsEvents.GIFT_BUY_CLICK, AnalyticsEvents.GIFT_BUY_CLICK_1);
			mNums = 1;
			mScore = 888;
		} else if (v == mNewYearBuyBt2) {
			MobclickAgent.onEvent(this, AnalyticsEvents.GIFT_BUY_CLICK, AnalyticsEvents.GIFT_BUY_CLICK_7);
			mNums = 7;
			mScore = 5000;
		} else if (v == mNewYearBuyBt3) {
			MobclickAgent.onEvent(this, AnalyticsEvents.GIFT_BUY_CLICK, AnalyticsEvents.GIFT_BUY_CLICK_18);
			mNums = 18;
			mScore = 12888;
		} else if (v == mNewYearBuyBt4) {
			MobclickAgent.onEvent(this, AnalyticsEvents.GIFT_BUY_CLICK, AnalyticsEvents.GIFT_BUY_CLICK_50);
			mNums = 50;
			mScore = 28888;
		}
		// The bundle size doubles as the gift id. For example, the second button sends giftId 7
		// with a required score of 5000.
		gotobuy(mNums);
	}

	@Override
	public void finish() {
		super.finish();
		// Sets the exit animation for every way this screen closes.
		overridePendingTransition(R.anim.almanac_right_in, R.anim.almanac_left_out);
	}

	public void showScoreTipsDialog() {
		if (scoreTipsDialog == null) {

			scoreTipsDialog = new Dialog(this, R.style.qifu_xian_dialog);

		}
		scoreTipsDialog.setContentView(R.layout.qifu_get_score_tips_dialog);
		Button cancelBtn = (Button) scoreTipsDialog.findViewById(R.id.qifutai_score_cancelBtn);
		Button confirmBtn = (Button) scoreTipsDialog.findViewById(R.id.qifutai_score_confirmBtn);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				scoreTipsDialog.cancel();
			}
		});
		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// FLAG_ACTIVITY_NEW_TASK is set on the intent, and the tips dialog is not
				// dismissed here.
				Intent intent = new Intent(getActivity(), UserScoreActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
		scoreTipsDialog.show();
	}
}
