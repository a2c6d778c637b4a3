/*
 * Shows a tabbed mall page, with one QifuMallFragment per type code and each fragment receiving
 * its code under TYPE_KEY. Tab titles come from a string array resource, matched to the tabs by
 * position. The launching intent can preselect a tab by type code, either through the "DATA_KEY"
 * bundle or through "qifu_newyear_id". The page also hosts a reusable login dialog that other code
 * can open, and it closes the page after a successful login.
 */
package mmc.fortunetelling.pray.qifutai.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.SlidingTabLayout;
import com.velviria.almanac.base.activity.BaseLingJiActivity;
import com.velviria.almanac.base.adapter.FragmentAdapter;
import com.velviria.almanac.qifu.R;
import com.umeng.analytics.MobclickAgent;

import user.UserManager;

import mmc.fortunetelling.pray.qifutai.dialog.LoginDialog;
import mmc.fortunetelling.pray.qifutai.fragment.QifuMallFragment;
import mmc.fortunetelling.pray.qifutai.util.AnalyticsEvents;
import mmc.fortunetelling.pray.qifutai.util.QifuPageInit;

import oms.mmc.util.AppConfig;

@Route(path = "/shenfodian/activity/taocan")
public class QifuMallActivity extends BaseLingJiActivity implements View.OnClickListener {

    public static final String TYPE_KEY = "type";
    private SlidingTabLayout mTabLayout;
    private ViewPager viewPager;
    private String userId;
    /**
     * Type codes in tab order; the array index is the tab position, so 9 is at position 3.
     */
    private int[] type = new int[]{1, 2, 3, 9, 5, 7};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QifuPageInit.init(AnalyticsEvents.mallEventId, AnalyticsEvents.mallEventLabel);
        setContentView(R.layout.qifu_mall_layout);

        // The shadow view is hidden if present; a failure is only logged and does not stop the
        // page from loading.
        try {
            findViewById(R.id.oms_mmc_top_shadowview).setVisibility(View.GONE);
        }catch (Exception e){
            AppConfig.error(e.getMessage());
        }
        initView();
        initData();

    }

    private void initView() {
        viewPager = findViewById(R.id.lingji_tab_common_viewpager);
        mTabLayout = findViewById(R.id.lingji_common_tablayout);
    }

    private void initData() {
        userId = UserManager.getInstance().getUserId();
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), getActivity());
        // Maps each type code to its tab position so setSkip can turn an incoming type into a page
        // index.
        SparseIntArray tabMap = new SparseIntArray();
        for (int i = 0; i < type.length; i++) {
            tabMap.put(type[i], i);
            Bundle bundle = new Bundle();
            bundle.putInt(TYPE_KEY, type[i]);
            // The tag follows the "android:switcher:<viewId>:<position>" format that
            // FragmentPagerAdapter uses for its fragment tags.
            adapter.addTab(makeFragmentName(viewPager.getId(), i), QifuMallFragment.class, bundle);
        }

        // Keeps one neighbouring page on each side alive while swiping.
        viewPager.setOffscreenPageLimit(1);
        adapter.getCount();
        viewPager.setAdapter(adapter);
        mTabLayout.setViewPager(viewPager, getResources().getStringArray(R.array.qifu_gongping_type));

        //跳转
        Bundle bundle = getIntent().getBundleExtra("DATA_KEY");
        if (bundle != null) {
            // The bundle is removed from the intent after it is read, so this jump is applied only
            // once.
            getIntent().putExtra("DATA_KEY", (Bundle) null);
            setSkip(tabMap, bundle.getInt("DATA_KEY"));
        }

        // Zero means the extra is absent. This jump runs after the bundle jump, so if both are
        // present this one decides the final tab.
        int id = getIntent().getIntExtra("qifu_newyear_id", 0);
        if (id != 0) {
            setSkip(tabMap, getIntent().getIntExtra("qifu_newyear_id", 0));
        }


    }


    private String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }


    /**
     * Unknown type codes map to -1 and leave the current tab unchanged; for example, type 5
     * selects position 4.
     */
    private void setSkip(SparseIntArray map, int viewType) {
        int position = map.get(viewType, -1);
        if (position != -1) {
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void setupTopTitle(TextView topTitleTv) {
        super.setupTopTitle(topTitleTv);
        topTitleTv.setText(R.string.qifu_mall_rable);
    }

    private boolean isGoLogin;

    @Override
    protected void onResume() {
        super.onResume();
        if (isGoLogin) {
            isGoLogin = false;
        }
    }


    private LoginDialog loginDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loginDialog != null) {
            loginDialog.release();
        }
    }

    /**
     * Logs two analytics events, then creates and initialises the login dialog on first use and
     * reuses it afterwards. The listener is replaced on every call, so a successful login
     * dismisses the dialog from the latest call (it may be null) and then finishes this page.
     */
    public void showLoginDialog(final Dialog dialog) {
        MobclickAgent.onEvent(getActivity(), "祈福台要求登录影响", "提示登录框展示次数");
        MobclickAgent.onEvent(getActivity(), AnalyticsEvents.loginEventId, AnalyticsEvents.loginShowLabel);
        if (loginDialog == null) {
            loginDialog = new LoginDialog(getActivity());
            loginDialog.init();
        }
        loginDialog.setListener(new LoginDialog.LoginDialogListener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onSuccess() {
                MobclickAgent.onEvent(getActivity(), AnalyticsEvents.loginEventId, AnalyticsEvents.loginSuccessLabel);
                if (dialog != null) {
                    dialog.dismiss();
                }
                finish();
            }
        });
        loginDialog.show();
    }
}
