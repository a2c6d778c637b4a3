/*
 * Shows one finished wish: its text, the god it was made to, its start and finish dates, and its
 * prayer statistics. Cached data is shown first: the wish from QifuDatabase and the counts from a
 * JSON string stored in SpUtils under "qifu_wish_data" plus wishId. Two WishApiClient requests
 * then refresh the same views, and the count response is written back to that key. Wish text
 * longer than two lines is collapsed, and an arrow toggles it. The line count is measured 100 ms
 * after the text changes and is delivered to the UI through a handler message.
 */
package mmc.fortunetelling.pray.qifutai.activity;

import com.velviria.almanac.qifu.util.QifuDatabase;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import imageloader.ImageLoader;

import com.velviria.almanac.base.activity.BaseLingJiActivity;
import com.velviria.almanac.qifu.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import almanac.api.NoopResponseCallback;
import almanac.api.ResponseParser;
import almanac.api.WishApiClient;
import response.ApiResult;

import com.velviria.almanac.qifu.dao.CompleteWish;
import com.velviria.almanac.qifu.dao.God;
import mmc.fortunetelling.pray.qifutai.modul.WishCount;
import android.text.TextUtils;

import com.velviria.almanac.util.res.GsonUtils;

import oms.mmc.util.SpUtils;

public class WishCompletedActivity extends BaseLingJiActivity implements View.OnClickListener {

	private int wishId = 0;

	private TextView tvWishContent;
	private ImageView ivArrow;
	private TextView godTv;
	private View vStable;
	private TextView total_daysTv;
	private TextView continue_daysTv;
	private TextView flowerTv;
	private TextView fruitTv;
	private TextView burnTv;
	private TextView tipTv;
	private TextView adwardTv;
	private TextView xindeTv;
	private ImageView godIv;
	private TextView dateTv;
	private String userId;
	private SimpleDateFormat df;
	private String strContent;
	private int lineCount;
	private final int GET_WISH_CONTENT_LINES = 1;
	private boolean spread = true; // 初始为初始状态，可以点击展开，展开后设为false

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent i = getIntent();
		// When the extra is missing, wishId stays 0. The cached display in initView is then
		// skipped, but initData still sends both requests with 0.
		wishId = i.getIntExtra("wishId", 0);
		userId = i.getStringExtra("userId");
		// The date pattern comes from a string resource and is formatted with the China locale.
		df = new SimpleDateFormat(getString(R.string.qifu_date_format), Locale.CHINA);
		initView();
		initData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The content line count is re-measured every time the activity becomes visible, not only
		// after new text arrives.
		postContentLineCheck();
	}

	private void postContentLineCheck() {
		// The delay gives the TextView time to lay out, because getLineCount returns 0 before
		// layout.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				lineCount = tvWishContent.getLineCount(); // 获取文本行数
				strContent = tvWishContent.getText().toString(); // 获取文本内容
				mHandler.sendEmptyMessage(GET_WISH_CONTENT_LINES);
			}
		}, 100);
	}

	private void initData() {
		mRequestManager.getCompleteWish(wishId, new WishDataCallback(0));
		mRequestManager.getWishCount(wishId, userId, new WishDataCallback(1));
	}

	/**
	 * The field initializer runs when the activity is constructed, before onCreate, so the client
	 * exists when initData calls it.
	 */
	private WishApiClient mRequestManager = WishApiClient.getInstance();

	private void initView() {
		setContentView(R.layout.qifu_activity_my_wish_finished);
		tvWishContent = (TextView) findViewById(R.id.qifu_wish_content);
		ivArrow = (ImageView) findViewById(R.id.qifu_wish_arrow);
		ivArrow.setOnClickListener(this);
		godTv = (TextView) findViewById(R.id.qifu_wish_godTv);
		total_daysTv = (TextView) findViewById(R.id.qifu_wish_total_days);
		continue_daysTv = (TextView) findViewById(R.id.qifu_wish_continue_days);
		flowerTv = (TextView) findViewById(R.id.qifu_wish_flower);
		fruitTv = (TextView) findViewById(R.id.qifu_wish_fruit);
		burnTv = (TextView) findViewById(R.id.qifu_wish_xiang);
		tipTv = (TextView) findViewById(R.id.qifu_wish_tip);
		adwardTv = (TextView) findViewById(R.id.qifu_wish_adward);
		xindeTv = (TextView) findViewById(R.id.qifu_wish_xinde);
		godIv = (ImageView) findViewById(R.id.qifu_wish_godIv);
		dateTv = (TextView) findViewById(R.id.qifu_wish_date);

		// When a wishId is given, cached values fill the screen before the network replies arrive.
		if (wishId != 0) {
			setWishData(QifuDatabase.queryCompleteWish(wishId));
			setQifuData((String) SpUtils.get(WishCompletedActivity.this, "qifu_wish_data" + wishId, ""));
		}
	}

	private void initContentLine(int lineCount) {
		// For example, 5 measured lines collapse to 2, show a down arrow and set spread to true.
		// With 2 or fewer lines the arrow becomes INVISIBLE, so it still keeps its space in the
		// layout.
		if (lineCount > 2) {
			tvWishContent.setLines(2);
			tvWishContent.setText(strContent);
			ivArrow.setVisibility(View.VISIBLE);
			ivArrow.setImageResource(R.drawable.qifu_xinyuan_arrow_down);
			spread = true;
		} else {
			ivArrow.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 展开或收起愿望内容
	 */
	private void spreadContent() {
		// Expanding uses the lineCount from the most recent check, so the content must have been
		// measured first.
		if (spread) {
			tvWishContent.setLines(lineCount);
			tvWishContent.setText(strContent);
			ivArrow.setImageResource(R.drawable.qifu_xinyuan_arrow_up);
		} else {
			tvWishContent.setLines(2);
			tvWishContent.setText(strContent);
			ivArrow.setImageResource(R.drawable.qifu_xinyuan_arrow_down);
		}

		spread = !spread; // 点击后状态改变
	}

	private void setQifuData(String data) {
		try {
			// Empty or unparsable data leaves the views unchanged. Any exception while filling
			// them is logged and stops the remaining fields from being set.
			if (TextUtils.isEmpty(data)) {
				return;
			}
			WishCount c = GsonUtils.fromJson(data, WishCount.class);
			if (c == null) {
				return;
			}
			// Both day counts use text16, and the five tallies use text17.
			total_daysTv.setText(getString(R.string.qifu_wish_text16, c.getTotal_days()));
			continue_daysTv.setText(getString(R.string.qifu_wish_text16, c.getContinue_days()));
			flowerTv.setText(getString(R.string.qifu_wish_text17, c.getFlower()));
			fruitTv.setText(getString(R.string.qifu_wish_text17, c.getFruit()));
			burnTv.setText(getString(R.string.qifu_wish_text17, c.getBurn()));
			tipTv.setText(getString(R.string.qifu_wish_text17, c.getTip()));
			adwardTv.setText(getString(R.string.qifu_wish_text17, c.getAdward()));
			xindeTv.setText(c.getContent());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setWishData(CompleteWish w) {
		if (w == null) {
			return;
		}
		try {
			God god = QifuDatabase.queryGodById(w.getGodid());
			tvWishContent.setText(w.getContent());
			// The line count is measured again because the new text may wrap to a different number
			// of lines.
			postContentLineCheck();
			// Any exception, such as one from the god lookup, stops the remaining fields from
			// being set, while the content text already set stays.
			godTv.setText(getString(R.string.qifu_wish_text13, god.getName(), w.getTotal_days()));
			ImageLoader.getInstance().displayImage(this, god.getUrl(), godIv,
					R.drawable.qifu_qingxian);
			// The timestamps are in seconds and are multiplied by 1000L to get milliseconds. The
			// long multiplication avoids int overflow; for example, 1700000000 seconds becomes
			// 1700000000000 ms.
			String createDate = df.format(new Date(w.getCreate_time() * 1000L));
			String completeDate = df.format(new Date(w.getComplete_time() * 1000L));
			dateTv.setText(getString(R.string.qifu_wish_text14, createDate, completeDate));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	protected void setupTopLeftBottom(Button leftButton) {
		super.setupTopLeftBottom(leftButton);
	}

	@Override
	protected void setupTopTitle(TextView title) {
		title.setText(R.string.qifu_xuyuan_text12);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.qifu_wish_arrow) {
			spreadContent();
		}
	}

	/**
	 * type selects how the payload is used: 0 parses a CompleteWish, 1 treats it as the count
	 * JSON, and any other value is ignored. Failed results are ignored as well.
	 */
	private class WishDataCallback extends NoopResponseCallback {

		// 0 complete 1 count
		private int type;

		public WishDataCallback(int type) {
			this.type = type;
		}

		@Override
		public void onSuccess(String jsonOfApiResult) {
			ApiResult result = ResponseParser.parseResponse(jsonOfApiResult);
			if (!result.isSuccess()) {
				return;
			}

			if (type == 0) {
				CompleteWish w = GsonUtils.fromJson(result.getData(), CompleteWish.class);
				if (w != null) {
					setWishData(w);
				}
			} else if (type == 1) {
				setQifuData(result.getData());
				// The raw count JSON is cached after it is displayed, so the next visit can show
				// it at once from initView.
				SpUtils.put(WishCompletedActivity.this.getActivity(), "qifu_wish_data" + wishId, result.getData());
			}
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only the content line message is handled, and it collapses or expands the text using
			// the lineCount that the runnable stored before sending the message.
			if (msg.what == GET_WISH_CONTENT_LINES) {
				initContentLine(lineCount);
			}
		}

	};

}
