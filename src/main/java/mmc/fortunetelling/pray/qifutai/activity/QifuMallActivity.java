package mmc.fortunetelling.pray.qifutai.activity;

import android.os.Bundle;
import android.util.SparseIntArray;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.velviria.almanac.base.activity.BaseLingJiActivity;
import com.velviria.almanac.base.adapter.FragmentAdapter;
import com.velviria.almanac.qifu.R;

import mmc.fortunetelling.pray.qifutai.fragment.QifuMallFragment;
import user.UserManager;

/** The offering mall: one tab of offerings per kind, each listed from the prayer server. */
@Route(path = "/shenfodian/activity/taocan")
public class QifuMallActivity extends BaseLingJiActivity {

    public static final String TYPE_KEY = "type";
    private TabLayout mTabLayout;
    private ViewPager viewPager;
    /** The kind of each tab, in the order of the titles qifu_gongping_type. */
    private final int[] type = new int[]{1, 2, 3, 9, 5, 7};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qifu_mall_layout);
        viewPager = findViewById(R.id.lingji_tab_common_viewpager);
        mTabLayout = findViewById(R.id.lingji_common_tablayout);
        initData();
    }

    private void initData() {
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), this);
        SparseIntArray tabMap = new SparseIntArray();
        for (int i = 0; i < type.length; i++) {
            tabMap.put(type[i], i);
            Bundle bundle = new Bundle();
            bundle.putInt(TYPE_KEY, type[i]);
            adapter.addTab("android:switcher:" + viewPager.getId() + ":" + i, QifuMallFragment.class, bundle);
        }
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
        // the tabs' titles (the sliding tab layout of the first commit is the material tab layout here)
        mTabLayout.setupWithViewPager(viewPager);
        String[] titles = getResources().getStringArray(R.array.qifu_gongping_type);
        for (int i = 0; i < titles.length && i < mTabLayout.getTabCount(); i++) {
            mTabLayout.getTabAt(i).setText(titles[i]);
        }

        Bundle bundle = getIntent().getBundleExtra("DATA_KEY");
        if (bundle != null) {
            getIntent().putExtra("DATA_KEY", (Bundle) null);
            setSkip(tabMap, bundle.getInt("DATA_KEY"));
        }
        int id = getIntent().getIntExtra("qifu_newyear_id", 0);
        if (id != 0) {
            setSkip(tabMap, id);
        }
    }

    private void setSkip(SparseIntArray map, int viewType) {
        int position = map.get(viewType, -1);
        if (position != -1) {
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    protected void setupTopTitle(TextView topTitleTv) {
        super.setupTopTitle(topTitleTv);
        topTitleTv.setText(R.string.qifu_mall_rable);
    }

    /** A signed-out buyer is sent to the login (the first commit's LoginDialog: the app's login provider). */
    public void showLoginDialog(final android.app.Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
        UserManager.getInstance().getLoginProvider().goLogin(this);
    }
}
