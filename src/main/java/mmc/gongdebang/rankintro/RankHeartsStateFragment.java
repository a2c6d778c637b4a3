/*
 * Shows a title followed by the user's stored merit value, read as a string from preferences with
 * "0" as the default. The text is set once the activity is created, and only when a user is logged
 * in; otherwise the layout's own text stays.
 */
package mmc.gongdebang.rankintro;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velviria.almanac.base.AlmanacApplication;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.R.ViewIds;
import com.velviria.almanac.qifu.util.LingjiPreferences;

import oms.mmc.app.fragment.BaseFragment;

import user.UserManager;

public class RankHeartsStateFragment extends BaseFragment{
	private Context mContext;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null parent means layout params declared on the root view are not
		// applied.
		return inflater.inflate(R.layout.gongdebang_rank_heart_state_fragment, null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	private String getFuDeZhi(){
		// Read through the application context; the cast needs the stored value to be a String.
		return (String) LingjiPreferences.getValue(AlmanacApplication.application, "gongdezhi_number", "0");
	}

	private void initView() {
		TextView heart = (TextView) findViewById(ViewIds.fojing_gongde_heart_tv);
		String fuDeZhi = getFuDeZhi();
		if (UserManager.getInstance().getCurrentUser() != null) {
			heart.setText(getString(R.string.gongdebang_gongde_intro_title)+fuDeZhi);
		}
	}
}
