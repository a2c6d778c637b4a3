package oms.mmc.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.umeng.analytics.MobclickAgent;

import oms.mmc.fortunetelling.gmpay.almanac2.R;

/**
 * The maker's base page: the page's view comes from getFragmentView; a view holding the title bar's buttons
 * (oms_mmc_top_left_button, oms_mmc_top_right_button) has them set up by the page.
 */
public abstract class BaseMMCFragment extends BaseFragment {

    /** Whether the page asks for the maker's ad banner; the ad library is left out of the build, so no banner shows either way. */
    public void requestAds(boolean request) {
    }

    public abstract View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getFragmentView(inflater, container, savedInstanceState);
        Button left = view.findViewById(R.id.oms_mmc_top_left_button);
        if (left != null) {
            setupTopLeftBottom(left);
        }
        Button right = view.findViewById(R.id.oms_mmc_top_right_button);
        if (right != null) {
            setupTopRightBottom(right);
        }
        return view;
    }

    protected void setupTopLeftBottom(Button button) {
    }

    protected void setupTopRightBottom(Button button) {
    }

    /** Reports a click event to the analytics SDK. */
    protected void onEvent(String eventId) {
        MobclickAgent.onEvent(getActivity(), eventId);
    }
}
