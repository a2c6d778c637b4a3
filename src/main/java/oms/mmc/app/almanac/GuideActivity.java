/*
 * Shows a three-page swipeable guide with one image per page. The last page has an enter button
 * that opens MainActivity and closes the guide. The pager adapter builds the three page fragments
 * up front, each created through newInstance with its index. Each fragment picks its image and its
 * button visibility from that index.
 */
package oms.mmc.app.almanac;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.app.fragment.BaseFragment;
import oms.mmc.app.fragment.BaseFragmentActivity;
import oms.mmc.fortunetelling.gmpay.almanac2.R;
import oms.mmc.util.Util;

/**
 * 引导界面
 */
public class GuideActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.almanac_activity_guide);
		ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
		GuideFragmentPagerAdapter pagerAdapter = new GuideFragmentPagerAdapter(getSupportFragmentManager());
		viewpager.setAdapter(pagerAdapter);
	}

	public static class GuideFragment extends BaseFragment {

		/**
		 * Page index read from the arguments; it stays 0 when no arguments are set. It indexes
		 * mResource, so it must stay below mResource.length.
		 */
		private int mPostion;
		private int[] mResource = new int[] { R.drawable.almanac_guide_01, //
		R.drawable.almanac_guide_02, //
		R.drawable.almanac_guide_03//
		};

		/**
		 * Instances come from newInstance, which stores the page index in the arguments (public for the fragment manager,
		 * which makes it again from them).
		 */
		public GuideFragment() {
		}

		public static GuideFragment newInstance(int pos) {
			GuideFragment f = new GuideFragment();
			Bundle args = new Bundle();
			args.putInt("position", pos);
			f.setArguments(args);
			return f;
		}

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			Bundle args = getArguments();
			if (args != null) {
				mPostion = args.getInt("position");
			}
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			return inflater.inflate(R.layout.almanac_guide_fragment, null);
		}
		
		@Override
		public void onViewCreated(View view, Bundle savedInstanceState) {
			ImageView imageview = (ImageView) view.findViewById(R.id.guide_imageview);
			Button button = (Button) view.findViewById(R.id.guide_button);

			// 只在最后一页显示进入按钮
			if (mPostion == mResource.length - 1) {
				button.setVisibility(View.VISIBLE);
			} else {
				button.setVisibility(View.GONE);
			}
			
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					final Activity activity = getActivity();
                    final Intent intent = new Intent(activity, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    // The guide finishes right after starting MainActivity, so pressing back in
                    // MainActivity does not return to it.
                    activity.startActivity(intent);
                    if (Util.hasEclair_MR1()) {
                        // Zero animations cancel the transition when Util.hasEclair_MR1() is true;
                        // otherwise only FLAG_ACTIVITY_NO_ANIMATION applies.
                        activity.overridePendingTransition(0, 0);
                    }
                    activity.finish();
				}
			});
			imageview.setBackgroundResource(mResource[mPostion]);
		}
	}

	private class GuideFragmentPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Holds the three fragments at indexes 0 to 2, matching the three drawables in
		 * GuideFragment.
		 */
		List<Fragment> mFragment = new ArrayList<Fragment>();

		public GuideFragmentPagerAdapter(FragmentManager fm) {
			super(fm);

			// The number of pages added here must not exceed the number of guide images, or
			// onViewCreated would index past the end of mResource.
			mFragment.add(GuideFragment.newInstance(0));
			mFragment.add(GuideFragment.newInstance(1));
			mFragment.add(GuideFragment.newInstance(2));
		}

		@Override
		public Fragment getItem(int pos) {
			return mFragment.get(pos);
		}

		@Override
		public int getCount() {
			return mFragment.size();
		}

	}

}
