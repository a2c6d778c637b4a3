/*
 * Renders a god's prayer task inside ShenFoHeartsActivity using that activity's mUserGod: the
 * merit total, a pray count, a done/not-done icon and the pray button's look. The pray button and
 * the mall button navigate onward with the god id from this fragment's arguments. After the pray
 * button is used, onResume rebuilds the display once, so a completed offering shows when the user
 * returns.
 */
package mmc.gongdebang.shenfoheart;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.util.StatReporter;

import app.evlenix.GodPrayUtils;

import bridge.router.Navigator;

import pray.PrayCounter;

import oms.mmc.app.fragment.BaseFragment;

public class HeartsTaskFragment extends BaseFragment implements View.OnClickListener{
    private TextView tvCountPray,tvHeart;
    private ImageView ivSignPray;
    private Button btnPray,btnGoMall;
    private ShenFoHeartsActivity mActivity;
    private int mGod_id;
    /**
     * Set when the pray button opens its target and cleared on the next onResume, which then
     * refreshes the display.
     */
    private boolean isGotiLibao=false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (ShenFoHeartsActivity) getActivity();
        // Arguments must be present; a missing "shenfo_godid" key yields 0, which is then passed
        // on as the god id.
        mGod_id=getArguments().getInt("shenfo_godid",0);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.shenfo_heart_task_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        // Views are looked up in the whole activity hierarchy, not this fragment's own root, so
        // these ids must be reachable from the activity when onActivityCreated runs.
        tvHeart = (TextView) getActivity().findViewById(R.id.qifu_god_heart_tv);
        ivSignPray = (ImageView) getActivity().findViewById(R.id.qifu_task_sign1);
        tvCountPray = (TextView) getActivity().findViewById(R.id.qifu_task_count2);
        btnPray = (Button) getActivity().findViewById(R.id.qifu_gongfeng_btn);
        btnGoMall = (Button) getActivity().findViewById(R.id.qifu_go_mall_btn);
        btnGoMall.setOnClickListener(this);
        btnPray.setOnClickListener(this);
    }
    //从前一个Activity获取数据
    private void initData() {
        // With no god, the pray button shows its active style and the merit shows 0; tvCountPray
        // keeps its layout text.
        if (mActivity.mUserGod == null) {
            btnPray.setTextColor(getResources().getColor(R.color.oms_mmc_white));
            btnPray.setBackgroundResource(R.drawable.gongdebang_base_button_bg);
            btnPray.setOnClickListener(this);
            btnPray.setText(R.string.shenfo_go_pray);
            ivSignPray.setImageResource(R.drawable.shenfo_task_not_done);
            String heart =  getString(R.string.fojing_heart_task_title) + "0";
            tvHeart.setText(heart);
            return;
        }
        String heart =  getString(R.string.fojing_heart_task_title) + mActivity.mUserGod.getGod_fude().toString();
        tvHeart.setText(heart);
        // The count comes from PrayCounter and is shown as plain digits.
        tvCountPray.setText(String.valueOf(PrayCounter.count(1)));
        int complete=mActivity.mUserGod.getIs_complete();
        // When GodPrayUtils reports every prayer time done for today, the button switches to grey
        // text on a transparent background and the icon to done, skipping the active styling
        // below.
        if (GodPrayUtils.isAllTimesToday(mActivity.mUserGod))
        {
            btnPray.setText(R.string.shenfo_had_prayed);
            btnPray.setTextColor(getResources().getColor(R.color.shenfo_text_7b7b7b));
            btnPray.setBackgroundColor(getResources().getColor(R.color.oms_mmc_transparent));
            ivSignPray.setImageResource(R.drawable.shenfo_task_done);
           return;

        }
        // Same active style as the null-god branch, so a refresh after a pray round can restore
        // it; registering the same listener again only replaces it.
        btnPray.setTextColor(getResources().getColor(R.color.oms_mmc_white));
        btnPray.setBackgroundResource(R.drawable.gongdebang_base_button_bg);
        btnPray.setOnClickListener(this);
        btnPray.setText(R.string.shenfo_go_pray);
        ivSignPray.setImageResource(R.drawable.shenfo_task_not_done);

    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by view id, the same ids initView looked up.
        if (v.getId() == R.id.qifu_gongfeng_btn) {
            StatReporter.onEvent("祈福台_排行榜_神明_提交贡品：v1024_qifutai_fdb_gongpin_tijiao");
            Bundle bundle = new Bundle();
            bundle.putInt("godid", mGod_id);
            // Set before navigating so the return trip triggers the refresh in onResume.
            isGotiLibao=true;
            Navigator.navigate(getActivity(), 10, bundle);
        } else if (v.getId() == R.id.qifu_go_mall_btn) {
            StatReporter.onEvent("祈福台_排行榜_神明_换新贡品：v1024_qifutai_fdb_gongpin_huan");
            Bundle bundle = new Bundle();
            bundle.putInt("godid", mGod_id);
            bundle.putInt("DATA_KEY", 9);
            Navigator.navigate(getActivity(), 11, bundle);
        }
    }
    // 提交贡品返回后刷新界面
    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before initData, so each pray navigation causes exactly one refresh.
        if (isGotiLibao) {
            isGotiLibao=false;
            initData();
        }
    }
}
