/*
 * Shows a heart title followed by the fude value of the host ShenFoHeartsActivity's mUserGod, or 0
 * when that god is null.
 */
package mmc.gongdebang.shenfoheart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velviria.almanac.qifu.R;

import oms.mmc.app.fragment.BaseFragment;

public class HeartsStateFragment extends BaseFragment {
    private TextView tvHeart;
    private ShenFoHeartsActivity mActivity;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a ShenFoHeartsActivity; mUserGod is read from it later.
        mActivity =(ShenFoHeartsActivity) getActivity();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.shenfo_heart_state_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first because initData writes to tvHeart.
        initView();
        initData();

    }

    private void initData() {
        if (mActivity.mUserGod == null) {
            String heart =  getString(R.string.fojing_heart_task_title) + "0";
            tvHeart.setText(heart);
            return;
        }

        // getGod_fude() is called on a non-null god and its toString() is appended to the title.
        String heart =  getString(R.string.fojing_heart_task_title) + mActivity.mUserGod.getGod_fude().toString();
        tvHeart.setText(heart);
    }

    private void initView() {
        tvHeart=(TextView) findViewById(R.id.qifu_god_heart_tv);
    }
}
