/*
 * Shows the guide as a dialog of swipeable pages, one per item value, where each value indexes one
 * of three images. show() may record a preference flag so the guide appears once per key, then
 * adds an instance built by newInstance, which packs the item array and a boolean into the
 * arguments that onCreate reads back. onViewCreated hands the adapter to the ViewFlow, makes the
 * last page's button dismiss the dialog, and shows the dot indicator only when there is more than
 * one page.
 */
package oms.mmc.fortunetelling.independent.elrevan.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.widget.viewflow.CircleFlowIndicator;
import oms.mmc.widget.viewflow.ViewFlow;

public class GuideFragment extends DialogFragment{
	
	private static final String SHOW_ITEMS_KEY = "show_items";
	private static final String SHOW_TOP_KEY = "show_top";
	
	/**
	 * Each value in these presets is an index into mDrableRes, so the valid values run from 0 to
	 * 2.
	 */
	public static final int[] MINGPAN_POSITION = new int[]{0, 1};
	public static final int[] MINGPAN_ANALYSIS_POSITION = new int[] {2};
	public static final int[] SHOW_ALL = new int[] {0, 1, 2};

	/**
	 * Used when no arguments are set; onCreate replaces it with the array passed in.
	 */
	private int[] mShowItems = SHOW_ALL;
	private boolean isShowTop = true;

	private int[] mDrableRes = new int[] {
			R.drawable.elrevan_plug_guide_02,
			R.drawable.elrevan_plug_guide_03,
			R.drawable.elrevan_plug_guide_04 };

	/**
	 * 创建一个新的实例 GuideFragment
	 */
	public static GuideFragment newInstance(int[] showItems, boolean isShowTop) {
		GuideFragment localGuideFragment = new GuideFragment();
		Bundle localBundle = new Bundle();
		localBundle.putIntArray(SHOW_ITEMS_KEY, showItems);
		localBundle.putBoolean(SHOW_TOP_KEY, isShowTop);
		localGuideFragment.setArguments(localBundle);
		return localGuideFragment;
	}
	
	/**
	 * 显示引导对话框；key不为空时，同一个key只显示一次
	 * @return 是否显示了对话框
	 */
	public static boolean show(Context context, FragmentManager manager, String key, int[] showItems, boolean isShowTop) {
		// A null key shows the guide on every call; otherwise the flag is written before showing,
		// so a second call with the same key returns false.
		if(key != null) {
			SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
			if(p.getBoolean(key, false)) {
				return false;
			} else {
				p.edit().putBoolean(key, true).commit();
			}
		}
		GuideFragment guide = GuideFragment.newInstance(showItems, isShowTop);
		// commitAllowingStateLoss lets the add proceed even after the activity has saved its
		// state.
		manager.beginTransaction().add(guide, "guide_dialog").commitAllowingStateLoss();
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, R.style.OMSMMCGuideDialog);

		Bundle localBundle = getArguments();
		if (localBundle != null) {
			mShowItems = localBundle.getIntArray(SHOW_ITEMS_KEY);
			isShowTop = localBundle.getBoolean(SHOW_TOP_KEY);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.elrevan_plug_guide_instruction, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		ViewFlow localViewFlow = (ViewFlow) view.findViewById(R.id.viewflow);
		GuideAdapter localGuideAdapter = new GuideAdapter(getActivity());
		localViewFlow.setSideBuffer(localGuideAdapter.getCount());
		localGuideAdapter.setClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				dismiss();
			}
		});
		localViewFlow.setAdapter(localGuideAdapter);
		CircleFlowIndicator localCircleFlowIndicator = (CircleFlowIndicator) view.findViewById(R.id.viewflowindic);
		// A single page needs no position dots, so the indicator is removed from the layout.
		if(mShowItems.length > 1) {
			Drawable localDrawableOn = getResources().getDrawable(R.drawable.elrevan_plug_point_on);
			Drawable localDrawableOff = getResources().getDrawable(R.drawable.elrevan_plug_point_off);
			localCircleFlowIndicator.setIndicatorDrawables(localDrawableOn, localDrawableOff);
			localViewFlow.setFlowIndicator(localCircleFlowIndicator);
		} else {
			localCircleFlowIndicator.setVisibility(View.GONE);
		}
	}

	private class GuideAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private View.OnClickListener clickListener;

		public GuideAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public void setClickListener(View.OnClickListener clickListener) {
			this.clickListener = clickListener;
		}

		@Override
		public int getCount() {
			// Pages follow the order of mShowItems, so MINGPAN_ANALYSIS_POSITION gives one page
			// showing the third image.
			return mShowItems.length;
		}

		@Override
		public Integer getItem(int position) {
			return mShowItems[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh = null;
			View view = convertView;
			// A reused view keeps the listener it got at inflation, so setClickListener must run
			// before the adapter is attached, as onViewCreated does.
			if (view == null) {
				view = inflater.inflate(R.layout.elrevan_plug_guide_layout, null);
				vh = new ViewHolder();
				vh.image = (ImageView) view.findViewById(R.id.guide_img);
				vh.button = (Button) view.findViewById(R.id.guide_button);
				vh.button.setOnClickListener(clickListener);
				view.setTag(vh);
			} else {
				vh = (ViewHolder) view.getTag();
			}

			// The item value picks the image, e.g. value 2 gives elrevan_plug_guide_04.
			int resId = mDrableRes[getItem(position)];
			vh.image.setImageResource(resId);
			// Item value 2 gets its own background colour, and every other value shares the second
			// colour.
			if (getItem(position) == 2) {
				view.setBackgroundColor(Color.parseColor("#FAF1FE"));
			} else {
				view.setBackgroundColor(Color.parseColor("#DAD5FC"));
			}

			// 只在最后一页显示按钮
			if (position == getCount() - 1) {
				// With MINGPAN_POSITION, getCount is 2, so only position 1 shows the dismiss
				// button.
				vh.button.setVisibility(View.VISIBLE);
			} else {
				vh.button.setVisibility(View.GONE);
			}

			return view;
		}

		private class ViewHolder {
			ImageView image;
			Button button;
		}

	}

}
