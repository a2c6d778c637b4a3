/*
 * Shows a day-by-day almanac in a flip view, with one page per day, where a page's position is the
 * number of days from a 1901 base date. The optional year, month and day arguments set mCalendar
 * in onCreate, and onViewCreated then flips to that day's position. Every lookup turns a date into
 * a position with getPosition, or a position back into a date with getCurrentPositionCalendar.
 * Broadcasts, buttons and clicks on a page move the view or read the selected day's data. Sharing
 * captures the screen on the UI thread, writes a PNG on a worker thread and then opens
 * ShareActivity.
 */
package oms.mmc.app.almanac.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.io.File;
import java.util.Calendar;
import java.util.UUID;

import oms.mmc.app.almanac.AnalysisDialog;
import oms.mmc.app.almanac.BaseSlidingActivity;
import oms.mmc.app.almanac.MainActivity;
import oms.mmc.app.almanac.SettingActivity;
import oms.mmc.app.almanac.ShareActivity;
import oms.mmc.app.almanac.ZeRiActivity;
import oms.mmc.app.almanac.data.AlmanacData;
import oms.mmc.app.almanac.data.AlmanacDataFactory;
import oms.mmc.app.almanac.data.HuangLiFactory;
import oms.mmc.app.almanac.util.RiChengUtil;
import oms.mmc.app.view.AlmanacViewsContainer;
import oms.mmc.app.view.BaseAlmanacView;
import oms.mmc.app.view.flip.FlipViewController;
import oms.mmc.fortunetelling.gmpay.almanac2.R;
import oms.mmc.numerology.LunarCalendarConvert;
import oms.mmc.util.AppConfig;
import oms.mmc.util.ActivityUtil;
import oms.mmc.util.DeviceUtils;

/**
 * Also serves as the listener for every page view, so clicks on a page are routed back here along
 * with the currently selected position.
 */
public class FlipMainFragment extends BaseAlmanacFragment implements
		BaseAlmanacView.OnAlmanacListener {

	/**
	 * Bundle keys written by newInstance and read in onCreate; the month is 1-based, so 1 means
	 * January.
	 */
	static final String KEY_YEAR = "year";
	static final String KEY_MONTHOFYEAR = "monthOfYear";
	static final String KEY_DAY = "day";

	private FlipViewController mFlipViewController;
	private AlmanacAdapter mAdapter;
	private AlmanacDataFactory mFactory;
	private AnalysisDialog mAnalysisDialog;
	private Calendar mCalendar;
	/**
	 * Blocks a second share while the screenshot is still being saved; goShareView sets it and its
	 * worker thread clears it.
	 */
	private boolean isShowingDialog;

	public static FlipMainFragment newInstance(int year, int monthOfYear, int day) {
		FlipMainFragment fragment = new FlipMainFragment();
		Bundle argu = new Bundle();
		argu.putInt(KEY_YEAR, year);
		argu.putInt(KEY_MONTHOFYEAR, monthOfYear);
		argu.putInt(KEY_DAY, day);
		fragment.setArguments(argu);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestAds(false);
		super.onCreate(savedInstanceState);
		mFactory = new AlmanacDataFactory(getActivity());
		mCalendar = Calendar.getInstance();
		Bundle argu = getArguments();
		if (argu != null) {
			int year = argu.getInt(KEY_YEAR, mCalendar.get(Calendar.YEAR));
			int monthOfYear = argu.getInt(KEY_MONTHOFYEAR,
					mCalendar.get(Calendar.MONTH) + 1);
			int day = argu.getInt(KEY_DAY,
					mCalendar.get(Calendar.DAY_OF_MONTH));
			// Calendar months are 0-based, so a month of 3 from the arguments becomes index 2,
			// which is March. Any missing key falls back to today's value.
			mCalendar.set(year, monthOfYear - 1, day);
			AppConfig.d("黄历:" + year + ":" + monthOfYear + ":" + day);
		} else {
			AppConfig.d("参数为空:");
		}
		// Paired with unregister in onDestroy, so the receiver stays active for the whole life of
		// the fragment.
		register();
	}

	@Override
	public View getFragmentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.almanac_flipmain_fragment, null);
	}

	@Override
	public void onViewCreated(View mainview, Bundle savedInstanceState) {
		super.onViewCreated(mainview, savedInstanceState);
		mAdapter = new AlmanacAdapter(getActivity());

		mFlipViewController = (FlipViewController) findViewById(R.id.almanac_controller);
		// RGB_565 uses 2 bytes per pixel with no alpha, which halves the memory of the animation
		// bitmaps compared with ARGB_8888.
		mFlipViewController.setAnimationBitmapFormat(Bitmap.Config.RGB_565);
		mFlipViewController.setAdapter(mAdapter);
		// The flip view opens on the day held in mCalendar, which is either the argument date or
		// today.
		int pos = getPosition(mCalendar);
		mFlipViewController.setSelection(pos);
	}

	// /////////////黄历//////////////////

	class AlmanacAdapter extends BaseAdapter {

		@SuppressWarnings("unused")
		public AlmanacAdapter(Context context) {
		}

		/**
		 * One shared instance reused by every getItem call, so each call resets it to the base
		 * time before adding days.
		 */
		private Calendar cache_calendar = Calendar.getInstance();

		@Override
		public int getCount() {
			// one page per day, counted from the 1901 start date
			return 54421;
		}

		@Override
		public AlmanacData getItem(int position) {
			// Position 0 is the base date itself and position 31 is 31 days after it, so getItem
			// is the inverse of getPosition.
			cache_calendar.setTimeInMillis(HuangLiFactory.TIME_1901);
			cache_calendar.add(Calendar.DAY_OF_MONTH, position);
			return mFactory.getAlmanacData(cache_calendar);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AlmanacData almanac = getItem(position);
			final AlmanacViewsContainer ac;
			// A recycled container already holds both a red view and a green view, and only its
			// visibilities and data change.
			if (convertView == null) {
				ac = new AlmanacViewsContainer(getActivity(),
						FlipMainFragment.this);
			} else {
				ac = (AlmanacViewsContainer) convertView;
			}
			final BaseAlmanacView ba;
			// Holidays use the red view and other days use the green one. The unused view is
			// hidden because a recycled container may still show it from an earlier day.
			if (almanac.isHoliday()) {
				ba = ac.getRedAlmanacView();
				ac.getGreenAlmanacView().setVisibility(View.INVISIBLE);
			} else {
				ba = ac.getGreenAlmanacView();
				ac.getRedAlmanacView().setVisibility(View.INVISIBLE);
			}
			ba.setVisibility(View.VISIBLE);
			ba.setHuangLi(almanac);
			return ac;
		}
	};

	@Override
	public void showDate(int year, int monthOfYear, int dayOfMonth) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, monthOfYear - 1, dayOfMonth);
		calendar.set(Calendar.HOUR, 1);
		showDate(calendar);
	}

	public void goToday() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 1);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		// mCalendar is updated as well, so it tracks the last day jumped to by this path.
		mCalendar = calendar;
		showDate(calendar);
	}

	private void goRiCheng() {
		Calendar calendar = getCurrentPositionCalendar();
		RiChengUtil.goRiCheng(getActivity(), calendar);
	}

	private void register() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("oms.mmc.app.almanac.ACTION_BACKTODAY");
		filter.addAction("oms.mmc.app.almanac.ACTION_RICHENG");
		// The filter matches the two actions handled in mReceiver: one goes back to today and the
		// other opens the schedule for the selected day.
		getActivity().registerReceiver(mReceiver, filter);
	}

	private void unregister() {
		try {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered, so that exception is caught here.
			getActivity().unregisterReceiver(mReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("oms.mmc.app.almanac.ACTION_BACKTODAY".equals(action)) {
				goToday();
			} else if ("oms.mmc.app.almanac.ACTION_RICHENG".equals(action)) {
				goRiCheng();
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregister();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mFlipViewController != null) {
			mFlipViewController.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mFlipViewController != null) {
			mFlipViewController.onPause();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 100 is the one used when the settings screen is opened from the top-left
		// button. On RESULT_OK the pages are rebuilt so they pick up the new settings.
		if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
			mAdapter.notifyDataSetChanged();
		}
	}

	private void showDate(Calendar calendar) {
		int pos = getPosition(calendar);
		mFlipViewController.setSelection(pos);
	}

	// 跳到择日界面
	private void goZeRi() {
		Calendar calendar = getCurrentPositionCalendar();
		int year = calendar.get(Calendar.YEAR);
		int monthOfYear = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		Intent i = new Intent(getActivity(), ZeRiActivity.class);
		i.putExtra("year", year);
		i.putExtra("monthOfYear", monthOfYear);
		i.putExtra("day", day);
		startActivity(i);
	}

	public void onClickWords(BaseAlmanacView view) {
		// The data is rebuilt from the selected position, not read from the visible view, so it
		// always matches the page that is showing.
		int pos = mFlipViewController.getSelectedItemPosition();
		AlmanacData almanac = mAdapter.getItem(pos);
		String content = getString(R.string.almanac_share_content2,
				almanac.getWords());
		content += " " + getString(R.string.almanac_share_url);
		goShareView(content);
	}

	public void onClickShare(BaseAlmanacView view) {
		int pos = mFlipViewController.getSelectedItemPosition();
		AlmanacData almanac = mAdapter.getItem(pos);
		String content = getString(R.string.almanac_share_content,
				almanac.getSolarYear(), almanac.getSolarMonth(),
				almanac.getSolarDay(), almanac.getLunarDateString());
		// The yi and ji parts are added only when non-empty, giving "date,yi,ji url" or just "date
		// url" when both are empty.
		if (!"".equals(almanac.getYiStr())) {
			content += ","
					+ getString(R.string.almanac_share_yi, almanac.getYiStr());
		}
		if (!"".equals(almanac.getJiStr())) {
			content += ","
					+ getString(R.string.almanac_share_ji, almanac.getJiStr());
		}
		content += " " + getString(R.string.almanac_share_url);
		goShareView(content);
	}

	@Override
	public void onClickGrade(BaseAlmanacView view) {
		onEvent("pingfen");
		ActivityUtil.openAppMarket(getActivity());
	}

	@Override
	public void onClickYiJi(int type) {
		int pos = mFlipViewController.getSelectedItemPosition();
		AlmanacData huangli = mAdapter.getItem(pos);
		AnalysisDialog dialog = getAnalysisDialog();
		dialog.setHuangLiData(huangli, type);
		dialog.show();
	}

	public void onClickZeRi(BaseAlmanacView view) {
		goZeRi();
	}

	@Override
	public void onClickSelectDate(BaseAlmanacView view) {
		Calendar calendar = getCurrentPositionCalendar();
		int year = calendar.get(Calendar.YEAR);
		int monthOfYear = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		AppConfig.d("点击月历:" + year + ":" + monthOfYear + ":" + day);
		((MainActivity) getActivity()).showYueLi(true, year, monthOfYear, day);
	}

	// /////////////other//////////////////

	private int getPosition(Calendar c) {
		// Number of days from the 1901 base date to c, cast to int so it can serve as the adapter
		// position.
		return (int) LunarCalendarConvert.daysBetween(
				HuangLiFactory.DATE_1901, c);
	}

	private Calendar getCurrentPositionCalendar() {
		// Turns the selected position back into a date by adding that many days to the base time.
		int pos = mFlipViewController.getSelectedItemPosition();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(HuangLiFactory.TIME_1901);
		calendar.add(Calendar.DAY_OF_MONTH, pos);
		return calendar;
	}

	// /////////////重写父类//////////////////
	@Override
	protected void setupTopLeftBottom(Button leftbtn) {
		leftbtn.setBackgroundResource(R.drawable.almanac_setting_btn);
		leftbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getActivity(), SettingActivity.class);
				startActivityForResult(i, 100);
			}
		});
	}

	@Override
	protected void setupTopRightBottom(Button rightbtn) {
		rightbtn.setBackgroundResource(R.drawable.almanac_more_btn);
		rightbtn.setVisibility(View.VISIBLE);
		rightbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Activity activity = getActivity();
				if (activity instanceof BaseSlidingActivity) {
					((BaseSlidingActivity) activity).toggle();
				}
			}
		});
	}

	private AnalysisDialog getAnalysisDialog() {
		// Created lazily on first use and then reused for every yi/ji click.
		if (mAnalysisDialog == null)
			mAnalysisDialog = new AnalysisDialog(getActivity());
		return mAnalysisDialog;
	}

	public void onClickToday(BaseAlmanacView view) {
		goToday();
	}

	private void goShareView(final String content) {
		// A share started while another is still saving is ignored.
		if (isShowingDialog) {
			return;
		}

		isShowingDialog = true;

		final Dialog dialog = getWaitDialog();
		dialog.show();

		// The screenshot is drawn here on the UI thread, and only the file write and the launch
		// run on the worker thread.
		final Bitmap bitmap = shotScrean();

		new Thread(new Runnable() {
			@Override
			public void run() {
				File saveDir = new File(ShareActivity.CACHE_DIR_NAME);
				if (!saveDir.exists()) {
					saveDir.mkdirs();
				}
				// A random UUID name keeps each share's image from overwriting an earlier one in
				// the cache directory.
				String filename = UUID.randomUUID().toString() + ".png";
				File saveFile = new File(saveDir, filename);
				DeviceUtils.saveBitmap(bitmap, saveFile, Bitmap.CompressFormat.PNG, 100);
				// The bitmap is recycled after it is saved, because nothing else uses it once the
				// file is written.
				bitmap.recycle();
				dialog.dismiss();

				// The share screen is opened only while the fragment is still attached, since
				// getActivity is needed to build the intent.
				if (isAdded()) {
					Intent i = new Intent(getActivity(), ShareActivity.class);
					i.putExtra("file", saveFile.getAbsolutePath());
					i.putExtra("content", content);
					startActivity(i);

					isShowingDialog = false;
				}
			}
		}).start();
	}

	private Bitmap shotScrean() {
		AlmanacViewsContainer container = (AlmanacViewsContainer) mFlipViewController
				.getSelectedView();
		// Whichever of the red or green views is visible is the page being shown, and its ad view
		// is looked up so it can be left out of the image.
		BaseAlmanacView age = container.getRedAlmanacView();
		View adview = null;
		if (age.getVisibility() == View.VISIBLE) {
			adview = container.getRedAlmanacView()
					.findViewById(R.id.almanac_mmcadview);
		} else {
			adview = container.getGreenAlmanacView()
					.findViewById(R.id.almanac_mmcadview);
		}
		if (adview != null) {
			adview.setVisibility(View.INVISIBLE);
		}

		View view = getView();
		Bitmap bitmap = Bitmap
				.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		// Draws the whole fragment view into an RGB_565 bitmap with the ad hidden, and the ad is
		// made visible again right after.
		view.draw(canvas);

		if (adview != null) {
			adview.setVisibility(View.VISIBLE);
		}
		return bitmap;
	}

	private Dialog getWaitDialog() {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.almanac_dialog_wait_layout, null);
		Dialog dialog = new Dialog(getActivity(),
				R.style.OMSMMCTRANSLUCENTDialog);
		dialog.setContentView(view);
		// Not cancelable, so the user cannot dismiss it while the image is still being written;
		// the worker thread dismisses it once saving ends.
		dialog.setCancelable(false);

		return dialog;
	}

}
