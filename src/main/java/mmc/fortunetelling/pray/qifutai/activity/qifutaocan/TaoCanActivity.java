/*
 * Hosts a TaoCanNewFragment for the god id read from the launching intent, and wires the charge
 * row so that a tap reports two analytics events.
 */
package mmc.fortunetelling.pray.qifutai.activity.qifutaocan;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.velviria.almanac.base.activity.BaseLingJiActivity;
import com.velviria.almanac.qifu.R;

import com.velviria.almanac.qifu.util.StatReporter;

import mmc.fortunetelling.pray.qifutai.fragment.TaoCanNewFragment;

/**
 * 套餐窗口
 */
public class TaoCanActivity extends BaseLingJiActivity implements View.OnClickListener {
	
	public static final String TAOCAN_GODID = "taocan_godid";
	public static final int REQUEST_TO_TAOCAN = 300;
	/**
	 * Holds the same key string as TAOCAN_GODID, so either constant reads the same extra.
	 */
	public static final String SHENFO_TAOCAN_GODID = "taocan_godid";
	

	/**
	 * 神灵
	 */
	private int mGodid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestTopView(false);
		// Falls back to 0 when the intent has no id. It must be read before initFragment, which
		// passes it to the fragment.
		mGodid = getIntent().getIntExtra(TAOCAN_GODID, 0);
		setContentView(R.layout.lingji_qifutai_taocan_activity);
		initFragment();
		initView();
	}



	private void initFragment() {
		FragmentManager fq = this.getSupportFragmentManager();
		TaoCanNewFragment taocanFragment = (TaoCanNewFragment) fq.findFragmentById(R.id.qifutai_taocan_contentFrame);
		
		// After recreation the fragment manager restores the existing fragment in the frame. A new
		// one is created only when none is found, so no duplicate is stacked.
		if (taocanFragment == null) {
			taocanFragment = TaoCanNewFragment.newInstance(mGodid);
			fq.beginTransaction().replace(R.id.qifutai_taocan_contentFrame, taocanFragment).commit();
		}
	}

	private void initView() {
		findViewById(R.id.ly_charge).setOnClickListener(this);
	}


	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	public void onClick(View view) {
		// Only the charge row is handled, and it does nothing but report the two events.
		if (view.getId() == R.id.ly_charge) {
            //		    充值福币
			StatReporter.onEvent("祈福台_供奉道具_充值福币：v1024_qifutai_gfdj_chongzhi");
			StatReporter.onEvent("V1014_qifutai_daojupage_chongzhi_click");
			
		}
		
	}

}
