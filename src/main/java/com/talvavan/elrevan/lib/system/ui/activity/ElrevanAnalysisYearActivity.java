/*
 * Shows one year's analysis for the current contact as a tabbed pager. The year and a login-tips
 * flag come from the intent extras, read in onGetBundle. onCreate resolves the contact, builds the
 * chart and year objects, logs page-entry events and calls initData. initData requests the year
 * data under TAG, drives the load-state view, and on success binds a LiuNianPagerAdapter to the
 * ViewPager and tab layout. After that it logs tab statistics and starts a FloatButtonTask, which
 * onDestroy cancels together with any request made under TAG.
 */
package com.talvavan.elrevan.lib.system.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.talvavan.pay.LoadStateView;
import com.talvavan.pay.MessageToast;
import com.talvavan.elrevan.lib.system.ui.adapter.LiuNianPagerAdapter;

import java.util.List;

import callback.RequestCallback;
import elrevan.ElreVanDataApi;
import com.lzy.okgo.model.Response;
import statistics.StatConstants;
import pay.PayStatistics;
import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.fortunetelling.independent.ziwei.ZiWeiBaseActionBarActivity;
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanDataBean;
import oms.mmc.fortunetelling.independent.elrevan.bean.ElreVanLiuNianXiangPiBean;
import oms.mmc.fortunetelling.independent.elrevan.bean.ElrevanContact;
import oms.mmc.fortunetelling.independent.elrevan.data.MingGongFactory;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPan;
import oms.mmc.fortunetelling.independent.elrevan.data.MingPanLiuNianComponent;
import oms.mmc.fortunetelling.independent.elrevan.net.ElreVanRequestType;
import oms.mmc.fortunetelling.independent.ziwei.util.StatisticsManager;
import oms.mmc.fortunetelling.independent.ziwei.view.FloatButtonTask;
import oms.mmc.permissionshelper.PermissionsHelper;
import cache.ContactManager;
import oms.mmc.widget.viewpager.PagerSlidingTabStrip;
import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * 命盘流年解析面板展示
 */
public class ElrevanAnalysisYearActivity
        extends ZiWeiBaseActionBarActivity {
    /**
     * Tag passed with every data request in initData, so onDestroy can cancel exactly those
     * requests with cancelByTag.
     */
    private static final String TAG = "ElrevanAnalysisYearActivity";
    static final String KEY_YEAR = "year";
    static final String KEY_SHOW_LOGIN_TIPS = "showLoginTips";
    public ElrevanContact mContact;
    public int mYear;
    private MingPan mingPan;
    private MingPanLiuNianComponent mLiuNian;
    private Bundle mData;
    private LoadStateView mLoadStateView;
    private boolean mShowLoginLoadign;
    private ElreVanDataBean mElreVanDataBean;

    /**
     * Builds launch extras with the year only, so onGetBundle reads KEY_SHOW_LOGIN_TIPS as its
     * default, false.
     */
    public static Bundle getArguments(int year) {
        Bundle args = new Bundle();
        args.putInt(KEY_YEAR, year);
        return args;
    }

    /**
     * Builds launch extras with both the year and the flag that makes a successful load call
     * PayStatistics.reportShow.
     */
    public static Bundle getArguments(int year, boolean showLogin) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_SHOW_LOGIN_TIPS, showLogin);
        args.putInt(KEY_YEAR, year);
        return args;
    }

    public ViewPager mViewPager;
    private PagerSlidingTabStrip mTabStrip;
    private SlidingTabLayout vTabLayout;
    PermissionsHelper mPermissionsUtils;

    private LiuNianPagerAdapter mAdapter;
    private int[] TEMP_POS = { 0, 11, 4, 8, 5, 3, 1, 9, 6, 5 };

    private boolean isShareIng = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen only when both the request code and the result code are 1; any other
        // result just passes through to the superclass.
        if (requestCode == 1 && resultCode == 1) {
            finish();
        }
    }

    private List<List<ElreVanLiuNianXiangPiBean>> mLiuNianXiangPi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.elrevan_plug_activity_liunian_detail);
        setBarTitle(getString(R.string.elrevan_plug_liunian_detail_title, mYear));
        titles = getResources().getStringArray(R.array.elrevan_plug_liu_nian_xiang_pi);
        mPermissionsUtils = new PermissionsHelper();
        mViewPager = findViewById(R.id.viewpager_layout);
        mLoadStateView = findViewById(R.id.statuView);
        vTabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewpager_layout);
        // The contact is read once here and reused by initData, including its retries, so a
        // contact changed elsewhere afterwards is not picked up.
        mContact = ContactManager.Companion.getLazyInstance().getCurrentContact();
        // Without a current contact there is nothing to build a chart from, so a toast is shown
        // and the activity ends before initData runs, leaving every data field null.
        if (mContact == null) {
            MessageToast.show(this, "\u8bf7\u9009\u62e9\u4e00\u4e2a\u7528\u6237\u6863\u6848");
            finish();
            return;
        }
        mingPan = MingGongFactory.getFactory(getActivity()).createMingPan(getActivity(), mContact.getLunar(), mContact.getGender());
        mLiuNian = MingGongFactory.getFactory(getActivity()).createLiuNian(mingPan, mYear);
        StatisticsManager.Companion.getLazyInstance().logEvent(getActivity(), StatConstants.PAGE_ENTER_EVENT, StatConstants.PAGE_ENTER_LABEL);
        StatisticsManager.Companion.getLazyInstance().logEvent(getActivity(), StatConstants.PAGE_SHOW_EVENT, StatConstants.PAGE_SHOW_LABEL);
        initData();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.liunian_daily_menu, menu);
        return true;
    }

    @Override
    protected void onGetBundle(Bundle bundle) {
        super.onGetBundle(bundle);
        mData = getIntent().getExtras();
        if (mData != null) {
            mYear = mData.getInt(KEY_YEAR);
            mShowLoginLoadign = mData.getBoolean(KEY_SHOW_LOGIN_TIPS, false);
        }
    }

    @Override
    public boolean useFragment() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar home button logs the same back event as onBackPressedSupport before closing.
        if (id == android.R.id.home) {
            StatisticsManager.Companion.getLazyInstance().logEvent(getActivity(), StatConstants.BACK_EVENT, StatConstants.BACK_LABEL);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    FloatButtonTask mFolatBtnTask;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The float-button task is cancelled only while it is still running, so a finished or
        // never-started task is left alone.
        if (mFolatBtnTask != null && mFolatBtnTask.getStatus() == AsyncTask.Status.RUNNING) {
            mFolatBtnTask.cancel(true);
        }
        ElreVanDataApi.Companion.getInstance().cancelByTag(TAG);
    }

    /**
     * May run more than once, because the retry click in setLoadStatus calls it again; each run
     * replaces the adapter on success.
     */
    private void initData() {
        // Status 1 is set before the request starts; the callbacks later move it to 4 on data, 3
        // on missing data or 2 on error.
        setLoadStatus(1);
        String birthday = mContact.getBirthday();
        // Drops the last four characters of the stored birthday, so a 12-character value becomes
        // an 8-character date. A birthday shorter than four characters throws
        // StringIndexOutOfBoundsException here.
        String birthdayDate = birthday.substring(0, birthday.length() - 4);
        // Only a gender value of exactly 1 maps to "male"; every other value, including 0 or
        // unexpected codes, is sent as "female".
        String gender = mContact.getGender() == 1 ? "male" : "female";
        ElreVanDataApi.Companion.getInstance().getDoushuRequest(mContact.getName(), birthdayDate, gender, mYear, -1, "", ElreVanRequestType.liuNianXiangPi.toString(), TAG).execute(new RequestCallback<ElreVanDataBean>() {
            @Override
            public void onSuccess(Response<ElreVanDataBean> response) {
                mElreVanDataBean = response.getData();
                // When the bean or its data is null, the view shows the same empty state as a null
                // list.
                if (mElreVanDataBean != null && mElreVanDataBean.getData() != null) {
                    mLiuNianXiangPi = mElreVanDataBean.getData().getLiuNianXiangPi();
                    if (mLiuNianXiangPi != null) {
                        // The content state is set before the adapter is attached, so the pager is
                        // visible when its pages are created.
                        setLoadStatus(4);
                        // Page titles come from the string array loaded in onCreate, and the
                        // adapter receives one list of items per page.
                        mAdapter = new LiuNianPagerAdapter(ElrevanAnalysisYearActivity.this.getSupportFragmentManager(), mLiuNianXiangPi, titles);
                        mViewPager.setAdapter(mAdapter);
                        vTabLayout.setViewPager(mViewPager);
                        // The first tab's event is logged by hand on load, and only when there is
                        // at least one page. Later tab changes are logged through the listener
                        // below.
                        if (mLiuNianXiangPi.size() > 0) {
                            postUmeng(0);
                        }
                        vTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                            @Override
                            public void onTabSelect(int position) {
                                postUmeng(position);
                            }

                            @Override
                            public void onTabReselect(int position) {

                            }
                        });

                        // The pay statistics event is reported only for launches built with the
                        // two-argument getArguments and showLogin set to true.
                        if (mShowLoginLoadign) {
                            PayStatistics.reportShow(getActivity());
                        }

                        // A new task is created on every successful load. mFolatBtnTask only keeps
                        // the newest one, and that is the one onDestroy can cancel.
                        mFolatBtnTask = new FloatButtonTask(mContact, getActivity());
                        mFolatBtnTask.execute("17_liunian");
                    } else {
                        setLoadStatus(3);
                    }
                } else {
                    setLoadStatus(3);
                }
            }

            @Override
            public void onError(Response<ElreVanDataBean> response) {
                super.onError(response);
                // Errors show status 2, whose click listener from setLoadStatus reruns initData.
                setLoadStatus(2);
            }

            @Override
            public void onCacheSuccess(Response<ElreVanDataBean> response) {
                super.onCacheSuccess(response);
                // A cached response goes through the same success path as a network one, so the
                // pager, tab listener and float-button task are set up from cached data as well.
                onSuccess(response);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to the helper so any request made through mPermissionsUtils
        // gets its answer.
        mPermissionsUtils.handleResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        StatisticsManager.Companion.getLazyInstance().logEvent(getActivity(), StatConstants.BACK_EVENT, StatConstants.BACK_LABEL);
    }

    String[] titles;

    /**
     * Returns the last successfully loaded bean, despite the name. It is null until the first
     * onSuccess and null again if a later response carries no bean.
     */
    public ElreVanDataBean getMingPanLiuNianComponent() {
        return mElreVanDataBean;
    }

    private void setLoadStatus(int status) {
        // Does nothing when the pager view is missing. Each call installs a click listener that
        // reruns initData, which is how retries work.
        if (mViewPager != null) {
            LoadStateView.setLoadState(mViewPager, mLoadStateView, status, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initData();
                }
            });
        }
    }

    /**
     * Maps a tab position to its own statistics event. Only positions 0 to 7 are logged; any
     * higher position falls through the switch and records nothing.
     */
    private void postUmeng(int position) {
        switch (position) {
            case 0:
                StatisticsManager.Companion.getLazyInstance().logEvent(getActivity(), StatConstants.LIUNIAN_TAB_EVENT_0, StatConstants.LIUNIAN_TAB_LABEL_0);
                break;
            case 1:
                StatisticsManager.Companion.getLazyInstance().logEvent(getActivity(), StatConstants.LIUNIAN_TAB_EVENT_1, StatConstants.LIUNIAN_TAB_LABEL_1);
                break;
            case 2:
                StatisticsManager.Companion.getLazyInstance().logEvent(getActivity(), StatConstants.LIUNIAN_TAB_EVENT_2, StatConstants.LIUNIAN_TAB_LABEL_2);
                break;
            case 3:
                StatisticsManager.Companion.getLazyInstance().logEvent(getActivity(), StatConstants.LIUNIAN_TAB_EVENT_3, StatConstants.LIUNIAN_TAB_LABEL_3);
                break;
            case 4:
                StatisticsManager.Companion.getLazyInstance().logEvent(getActivity(), StatConstants.LIUNIAN_TAB_EVENT_4, StatConstants.LIUNIAN_TAB_LABEL_4);
                break;
            case 5:
                StatisticsManager.Companion.getLazyInstance().logEvent(getActivity(), StatConstants.LIUNIAN_TAB_EVENT_5, StatConstants.LIUNIAN_TAB_LABEL_5);
                break;
            case 6:
                StatisticsManager.Companion.getLazyInstance().logEvent(getActivity(), StatConstants.LIUNIAN_TAB_EVENT_6, StatConstants.LIUNIAN_TAB_LABEL_6);
                break;
            case 7:
                StatisticsManager.Companion.getLazyInstance().logEvent(getActivity(), StatConstants.LIUNIAN_TAB_EVENT_7, StatConstants.LIUNIAN_TAB_LABEL_7);
                break;
        }
    }
}
