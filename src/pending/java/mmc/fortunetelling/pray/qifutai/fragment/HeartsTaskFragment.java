/*
 * Shows the current god's hearts total and the state of three tasks, reading the god record held
 * by the host GodHeartsActivity. initData fills the counts and styles the wish and pray buttons.
 * The wish button starts MakeWishActivity with request 99, and a result of 100 credits the wish
 * count to the hearts locally and redraws. The pray button only finishes the host activity.
 */
package mmc.fortunetelling.pray.qifutai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.almanac.base.fragment.BaseLingjiFragment;
import com.velviria.almanac.qifu.R;

import java.util.Date;

import mmc.fortunetelling.pray.qifutai.activity.GodHeartsActivity;
import mmc.fortunetelling.pray.qifutai.activity.MakeWishActivity;
import mmc.fortunetelling.pray.qifutai.util.DateUtils;
import mmc.fortunetelling.pray.qifutai.util.FudeUtils;

/**
 * 供奉 心愿 祈福
 *
 */
public class HeartsTaskFragment extends BaseLingjiFragment implements View.OnClickListener {
	private Context mContext;
	/**
	 * The host is cast in onCreate, and its mGod field supplies every value shown.
	 */
	private GodHeartsActivity mActivity;
	
	private TextView tvHeart;
	private ImageView ivSignGod;
	private ImageView ivSignWish;
	private ImageView ivSignPray;
	private TextView tvCountGod;
	private TextView tvCountWish;
	private TextView tvCountPray;
	private Button btnWish;
	private Button btnPray;
	/**
	 * Set once a wish result arrives, so the wish task shows as done and is not credited twice,
	 * even while mGod still has wishid 0.
	 */
	private boolean mWishMade;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mActivity = (GodHeartsActivity) getActivity();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.qifu_heart_task_fragment, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		initData();
	}
	
	private void initView() {
		// Views are looked up in the activity's hierarchy, not the fragment's own view. This runs
		// from onActivityCreated, after the layout is attached.
		tvHeart = (TextView) getActivity().findViewById(R.id.qifu_god_heart_tv);
		ivSignGod = (ImageView) getActivity().findViewById(R.id.qifu_task_sign1);
		ivSignWish = (ImageView) getActivity().findViewById(R.id.qifu_task_sign2);
		ivSignPray = (ImageView) getActivity().findViewById(R.id.qifu_task_sign3);
		
		tvCountGod = (TextView) getActivity().findViewById(R.id.qifu_task_count1);
		tvCountWish= (TextView) getActivity().findViewById(R.id.qifu_task_count2);
		tvCountPray = (TextView) getActivity().findViewById(R.id.qifu_task_count3);
		
		btnWish = (Button) getActivity().findViewById(R.id.qifu_wish_btn);
		btnPray = (Button) getActivity().findViewById(R.id.qifu_pray_btn);
	}
	
	private void initData() {
		// my hearts
		StringBuilder heartBuilder = new StringBuilder();
		heartBuilder.append(this.getString(R.string.qifu_god_hearts)) ;
		heartBuilder.append(mActivity.mGod.getHearts().toString()); 
		tvHeart.setText(heartBuilder.toString());
		// count
		tvCountGod.setText(String.valueOf(FudeUtils.getFudeCount(0)));
		tvCountPray.setText(String.valueOf(FudeUtils.getFudeCount(2)));
		tvCountWish.setText(String.valueOf(FudeUtils.getFudeCount(1)));
		// 心愿
		if (mActivity.mGod.getWishid() == 0 && !mWishMade) {// 没有心愿
			btnWish.setOnClickListener(this);
			ivSignWish.setImageResource(R.drawable.qifu_task_not_done);
			btnWish.setTextColor(getResources().getColor(R.color.white));
			btnWish.setBackgroundResource(R.drawable.qifu_heart_task_btn);
			btnWish.setText(R.string.qifu_go_make_wish);
		} else {// 有心愿
			ivSignWish.setImageResource(R.drawable.qifu_task_done);
			btnWish.setTextColor(getResources().getColor(R.color.qifu_text_7b7b7b));
			btnWish.setBackgroundColor(getResources().getColor(R.color.transparent));
			btnWish.setText(R.string.qifu_had_made_wish);
		}
		
		// 祈福
		String today = DateUtils.getToday();
		// update_time is in seconds, and multiplying by 1000L gives milliseconds as a long. For
		// example, 2,000,000,000 s becomes 2,000,000,000,000 ms without int overflow.
		long date = mActivity.mGod.getUpdate_time() * 1000L;// 最后供拜的日子
		// The god counts as prayed today when that day formats to the same string as
		// DateUtils.getToday. Only then does the pray button get no listener.
		if( today.equals(DateUtils.formatDate(new Date(date)))) {// 已经祈福
			btnPray.setText(R.string.qifu_had_prayed);
			btnPray.setTextColor(getResources().getColor(R.color.qifu_text_7b7b7b));
			btnPray.setBackgroundColor(getResources().getColor(R.color.transparent));
			ivSignPray.setImageResource(R.drawable.qifu_task_done);
		} else { //还没祈福过
			btnPray.setTextColor(getResources().getColor(R.color.white));
			btnPray.setBackgroundResource(R.drawable.qifu_heart_task_btn);
			btnPray.setOnClickListener(this);
			btnPray.setText(R.string.qifu_go_pray);
			ivSignPray.setImageResource(R.drawable.qifu_task_not_done);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 100 from request 99 counts, and mWishMade stops a second credit.
		if (requestCode == 99 && resultCode == 100 && !mWishMade) {
			mWishMade = true;
			// 更新本地心意
			mActivity.mGod.setHearts(mActivity.mGod.getHearts() + FudeUtils.getFudeCount(1));
			// Redraws so the wish task switches to its done style.
			initData();
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.qifu_wish_btn) { // 去许愿
			if (mActivity.mGod.getWishid() == 0 && !mWishMade) {
				Intent myIntent = new Intent(getActivity(), MakeWishActivity.class);
				myIntent.putExtra("wishType", 0);
				myIntent.putExtra("godId", mActivity.mGod.getGodid());
				myIntent.putExtra("usergodId", mActivity.mGod.getId());
				// Request code 99 matches the check in onActivityResult.
				startActivityForResult(myIntent, 99);
			} 
		} else if (v.getId() == R.id.qifu_pray_btn) { // 去祈福
			mActivity.finish();
		}
	}
	
}
