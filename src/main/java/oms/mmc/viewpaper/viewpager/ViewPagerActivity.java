/*
 * Shows a swipeable guide, with one page inflated from guide_view_common and one indicator dot for
 * each image resource the config supplies. onPageSelected repaints the dots from mHotRes. When
 * Wi-Fi is connected, ads are enabled, isLocalOpen passes and the ad JSON is non-empty, onCreate
 * parses a GuideModel, marks the ad as shown and starts LogoLoadThread. That thread sets the logo
 * and signals mHandler, which builds an extra ad page and dot on the UI thread. Each created page
 * view reaches onCreateItemView, and only the last index shows the go button. Tapping that button
 * finishes the activity, first queuing a download of the advertised app when the ad conditions and
 * the checkbox allow it.
 */
package oms.mmc.viewpaper.viewpager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.io.IOException;
import java.net.URL;
import java.util.Calendar;

import app.basedata.BaseData;
import guide.GuideConfig;
import oms.mmc.fortunetelling.measuringtools.viewpage.R;
import oms.mmc.push.DownloadManager;
import oms.mmc.util.ActivityUtil;
import oms.mmc.util.RomDetector;
import oms.mmc.viewpaper.adapter.ViewPagerAdapter;
import oms.mmc.viewpaper.model.GuideModel;

/**
 * 新手引导页
 */
public class ViewPagerActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, ViewCreateListener {
    private static final String TAG = "[guide]";
    private ViewPagerAdapter mPagerAdapter;
    private ViewPager mViewPager;
    private LinearLayout piontLayout;
    /**
     * Read by setImageRes while onCreate builds the pages, so a change after onCreate affects only
     * pages built later.
     */
    public boolean isBg = true;
    private GuideConfig mGuideConfig;

    /**
     * Index 0 is drawn on the current page's dot and index 1 on every other dot. The field is
     * static, so a value from setHotRes or the config also applies to later instances.
     */
    private static int[] mHotRes = new int[]{R.drawable.guide_point_sel, R.drawable.guide_point_nor};

    /**
     * The 12x12 size and the 50 padding are raw pixels. The background is left unset; onCreate and
     * onPageSelected choose it.
     */
    private ImageView getPoint() {
        ImageView iv = new ImageView(this);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(12, 12);

        iv.setLayoutParams(lp);
        iv.setPadding(50, 0, 50, 0);
        return iv;
    }

    private View getView() {
        // With a null parent the root's layout_ attributes are not applied at inflation.
        return LayoutInflater.from(this).inflate(R.layout.guide_view_common, null);
    }

    /**
     * The no-argument Handler binds to the thread that creates the activity, so handleMessage runs
     * on the main thread. Any message builds the ad page, and the isFinishing check skips that
     * work once the user has left.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing()) {
                return;
            }

            insertAdInfo(getView());
        }
    };

    /**
     * run stores a bundled drawable as the model's logo and only then sends message 0, so the
     * handler never sees a model without a logo. It depends on mGuideModel, which onCreate assigns
     * before starting the thread.
     */
    class LogoLoadThread extends Thread {
        String imageUrl;
        public LogoLoadThread(String url) {
            this.imageUrl = url;
        }
        @Override
        public void run() {
            Drawable drawable = getResources().getDrawable(R.drawable.guide_shunli);
            mGuideModel.setDrawableLogo(drawable);
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Blocking network read, so it must run off the main thread. Any IOException yields null
     * rather than propagating.
     */
    private Drawable loadImageFromNetwork(String imageUrl) {
        Drawable drawable = null;
        try {
            drawable = Drawable.createFromStream(
                    new URL(imageUrl).openStream(), "image.jpg");
        } catch (IOException e) {
            // 加载失败时返回 null
            drawable = null;
        }
        return drawable;
    }

    /**
     * 设置点的背景。
     * array 0 为Sel, 1为nor
     */
    public static void setHotRes(int[] res) {
        if (res != null)
            mHotRes = res;
    }

    private GuideModel mGuideModel;

    /**
     * Fills the ad page and adds it and a dot to the pager. mGuideConfig, mGuideModel,
     * mPagerAdapter, mViewPager and piontLayout must already be set, which onCreate does before
     * the thread can signal.
     */
    public void insertAdInfo(View view) {
        View root = view.findViewById(R.id.guide_show_ad_logo_view);
        root.setVisibility(View.VISIBLE);
        if (mGuideConfig.getAdBackgroundRes() != 0) {
            view.setBackgroundResource(mGuideConfig.getAdBackgroundRes());
        }
        ImageView iv = (ImageView) view.findViewById(R.id.guide_show_ad_logo);
        CheckBox cb = (CheckBox) view.findViewById(R.id.guide_chexbox);
        String installText = getString(R.string.guide_install_app, mGuideModel.getAppName());
        cb.setText(installText);
        iv.setImageDrawable(mGuideModel.getDrawableLogo());
        // Download opt-in starts as true, and only the checkbox listener below can turn it off.
        // Until this method runs, the field stays false, so onClick never downloads.
        isChecked = true;
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                ViewPagerActivity.this.isChecked = isChecked;
            }
        });
        // The position passed is getCount()-1, the index of the page that is currently last.
        mPagerAdapter.addView(view, mPagerAdapter.getCount()-1);
        piontLayout.addView(getPoint());
        // Re-runs dot highlighting over the enlarged dot row. For example, with 3 guide pages and
        // page 0 showing, there are now 4 dots and dot 0 is the selected one.
        onPageSelected(mViewPager.getCurrentItem());
        piontLayout.postInvalidate();
    }

    private boolean isChecked;

    @Override
    public void onCreateItemView(View view, int index) {
        // Views and indices outside the adapter's range are ignored, so isShowGuideView never sees
        // an unknown position.
        if(view != null && mPagerAdapter != null){
            if (index >= 0 && index < mPagerAdapter.getCount()) {
                isShowGuideView(view, index);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_viewpager_layout);
        mViewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        mPagerAdapter = new ViewPagerAdapter(ViewPagerActivity.this);
        mGuideConfig = GuideConfig.getInstance();
        int[] resId = mGuideConfig.getGuideImages();
        // A non-null array from the config overrides the static dot resources for this and later
        // instances.
        if(mGuideConfig.getHotRes() != null){
            mHotRes = mGuideConfig.getHotRes();
        }

        // Wi-Fi is sampled only here, and onClick reuses this snapshot instead of checking again.
        isWifi = isWifiConnected(this);
        // The && chain short-circuits, so the meta-data in isLocalOpen is only read when Wi-Fi is
        // on and ads are enabled.
        if(isWifi && mGuideConfig.isAdEnabled()&&isLocalOpen()&&!TextUtils.isEmpty(mGuideConfig.getAdJson())){
            mGuideModel = GuideModel.newIntance(mGuideConfig.getAdJson(), 1);
            mGuideConfig.setAdShown(true);
            new LogoLoadThread(mGuideModel.getImgUrl()).start();
        }

        piontLayout = (LinearLayout) findViewById(R.id.guide_piont_group);
        for (int i = 0; i < resId.length; i++) {
            View v = getView();
            setImageRes(v, resId[i]);
            ImageView iv = getPoint();

            // Dot 0 starts selected because the pager opens on page 0, and onPageSelected is not
            // called for the initial page.
            if (i == 0)
                iv.setBackgroundResource(mHotRes[0]);
            else
                iv.setBackgroundResource(mHotRes[1]);

            piontLayout.addView(iv);
            mPagerAdapter.addView(v);
        }
        mViewPager.setAdapter(mPagerAdapter);
        // Keeps up to 4 pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

        LinearLayout ll = (LinearLayout) findViewById(R.id.guide_piont_group);
        for (int i = 0; i < ll.getChildCount(); i++) {
            if (ll.getChildAt(i) instanceof ImageView) {
                ImageView iv = (ImageView) ll.getChildAt(i);
                if (i == position) {
                    iv.setBackgroundResource(mHotRes[0]);
                } else {
                    iv.setBackgroundResource(mHotRes[1]);
                }
            }
        }
    }

    public void onCallBack(Object data) {
        // A non-BaseData argument throws ClassCastException. The overload below does nothing.
        onCallBack((BaseData) data);
    }

    public void onCallBack(BaseData data){
        //do nothing;
    }

    @Deprecated
    public void isShowGuideView(int index) {
        if (index == mPagerAdapter.getCount() - 1) {
            Button btnGo = (Button) mViewPager.getChildAt(index).findViewById(R.id.guide_btn_go);
            btnGo.setVisibility(View.VISIBLE);
            btnGo.setOnClickListener(this);
        } else {
            Button btnGo = (Button) mViewPager.getChildAt(index).findViewById(R.id.guide_btn_go);
            btnGo.setVisibility(View.GONE);
        }
    }

    public void isShowGuideView(View view, int index) {
        View btnGo = view.findViewById(R.id.guide_btn_go);
        // Only the last index shows the button. Other pages hide it and also drop the listener.
        // For example, with 3 pages index 2 shows the button, but after an ad page raises the
        // count to 4, a later call for index 2 hides it.
        if (index == mPagerAdapter.getCount() - 1) {
            btnGo.setVisibility(View.VISIBLE);
            btnGo.setOnClickListener(this);
        } else {
            btnGo.setVisibility(View.GONE);
            btnGo.setOnClickListener(null);
        }
    }
    /**
     * Wi-Fi state captured in onCreate.
     */
    private boolean isWifi;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.guide_btn_go) {
            int index = mViewPager.getCurrentItem();
            // A download needs the snapshot Wi-Fi flag, ads enabled, the last page showing and the
            // checkbox left checked. The app name is passed in two argument positions.
            if(isWifi&&mGuideConfig.isAdEnabled()&&index == mPagerAdapter.getCount() - 1 && isChecked){
                DownloadManager downloader = new DownloadManager(this);
                downloader.addDownloadTask(mGuideModel.getAppurl(), mGuideModel.getAppName(),mGuideModel.getAppName(),mGuideModel.getAppVersion());
            }

            finish();
        }
    }
    // 查看wifi是否连接
    public boolean isWifiConnected(Context context) {
        // A null context gives false. Only a connected Wi-Fi network gives true.
        if (context != null) {
            NetworkInfo networkInfo = ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null)
                return networkInfo.isConnected();
        }
        return false;
    }

    /**
     * 本地开关：两个限制时间都未配置时默认打开，否则任一条件满足即打开
     *
     * @return
     */
    public boolean isLocalOpen() {
        // These are manifest meta-data keys read through ActivityUtil.
        String limitTime1 = ActivityUtil.getMetaData(this, "MMC_GUIDE_LIMIT_TIME1");
        String limitTime2 = ActivityUtil.getMetaData(this, "MMC_GUIDE_LIMIT_TIME2");
        if (limitTime1 == null && limitTime2 == null) {
            return true;
        }
        // isOpen1 re-reads TIME1 itself, so the argument passed here does not affect the result.
        if (isOpen1(limitTime1)) {
            return true;
        }
        if (isOpen2(limitTime2)) {
            return true;
        }

        return false;
    }

    /**
     * Gives true only when TIME1 is present and does not contain today's date string from
     * RomDetector. It gives false when the key is absent or today's string appears in it.
     */
    public boolean isOpen1(String limitTime) {
        boolean bflag = false;
        String today = RomDetector.getCurrentDate();
        limitTime = ActivityUtil.getMetaData(this, "MMC_GUIDE_LIMIT_TIME1");
        if (limitTime != null) {
            if (!limitTime.contains(today)) {
                bflag = true;
            }else{
                bflag = false;
            }
        }

        return bflag;
    }
    public boolean isOpen2(String limitTime) {
        boolean bflag = false;
        if (limitTime != null) {
            // The value is expected as year-month-day separated by "-". Fewer than three parts, or
            // non-numeric parts, throw and are caught below.
            String limitday[] = limitTime.split("-");
            // 解析失败时默认打开
            bflag = true;
            try {
                int year = Integer.valueOf(limitday[0]);
                int month = Integer.valueOf(limitday[1]);
                int day = Integer.valueOf(limitday[2]);
                Calendar limitTimeCal = Calendar.getInstance();
                // clear() zeroes the time fields, so both calendars are compared at midnight and
                // only the date matters.
                limitTimeCal.clear();
                // Calendar months are 0-based, hence month - 1.
                limitTimeCal.set(year, month - 1, day);
                Calendar current = Calendar.getInstance();
                int nowYear = current.get(Calendar.YEAR);
                int nowMonth = current.get(Calendar.MONTH);
                int nowDay = current.get(Calendar.DATE);

                current.clear();
                current.set(nowYear,nowMonth,nowDay);
                //时间上当前大于设置时间广告展现
                bflag = current.getTimeInMillis() > limitTimeCal.getTimeInMillis();
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
        return bflag;
    }


    public void setImageRes(View v, int resId) {
        // When isBg is true the image becomes the background of guide_pageper_bg. Otherwise
        // guide_pageper_img is made visible and shows it.
        if (isBg) {
            v.findViewById(R.id.guide_pageper_bg).setBackgroundResource(resId);
        } else {
            ImageView iv = (ImageView) v.findViewById(R.id.guide_pageper_img);
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(resId);
        }
    }

}
