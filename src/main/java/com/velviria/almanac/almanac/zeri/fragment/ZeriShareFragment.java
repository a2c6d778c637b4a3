/*
 * Shows a share preview for a chosen date and shares it as an image. onViewCreated reads the
 * argument bundle (zeri flag, title, timestamp, score and any of the guaxiang, jishi, fangwei,
 * liyue and xiangchong entries) into fields, builds AlmanacData for the timestamp and fills the
 * on-screen ZeriShareView. The share button's goShare redraws the same fields into a new
 * off-screen ZeriShareView and shares its bitmap, and the close button finishes the activity.
 */
package com.velviria.almanac.almanac.zeri.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.almanac.zeri.bean.ZeriDetailItemData;
import com.velviria.almanac.almanac.zeri.view.ZeriShareView;
import com.velviria.almanac.base.activity.AlcBaseActivity;
import com.velviria.almanac.base.algorithmic.AlmanacHelper;
import com.velviria.almanac.base.fragment.AlcBaseFragment;
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData;

import calendar.CalendarUtils;
import app.device.ScreenUtils2;
import share.ShareUtils;

import java.util.Calendar;

/**
 * 通用分享
 */

public class ZeriShareFragment extends AlcBaseFragment implements View.OnClickListener {

    private AlmanacData mAlmanacData; // 分享日期的黄历数据
    private int mScore; // 得分
    private ArrayMap<String, ZeriDetailItemData> mArrayMap = new ArrayMap<>();

    /**
     * Read from "ext_data" and passed as the first argument of setDetailRows, both for the preview
     * and for the shared image.
     */
    private boolean zeri = false;
    /**
     * Read from "ext_data_1"; the lucky-day checks drop its last two characters, so it must be at
     * least two characters long.
     */
    private String mTitle; // 标题

    private ZeriShareView mZeriShareView;
    private View mShareView;
    private ImageView mCloseView;

    /**
     * The caller supplies the whole bundle; onViewCreated reads the keys.
     */
    public static ZeriShareFragment newInstance(Bundle bundle) {
        ZeriShareFragment fragment = new ZeriShareFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.almanac_zeri_share_layout, container, false);
    }

    public void goShare() {
        ZeriShareView zeriShareView = new ZeriShareView(getActivity());
        int[] screen = ScreenUtils2.getScreenSize(getActivity());
        int width = screen[0];
        // Unlike the preview, the off-screen view's height leaves out the status bar.
        int height = screen[1] - ScreenUtils2.getStatusBarHeight(getActivity());
        int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        zeriShareView.setLayoutParams(new ViewGroup.LayoutParams(widthSpec, heightSpec));
        // The title loses its last two characters, so a 6-character title yields its first 4; a
        // title shorter than two characters makes substring throw.
        zeriShareView.setScore(mScore, CalendarUtils.isLuckyDay(mAlmanacData, mTitle.substring(0, mTitle.length() - 2)));
        zeriShareView.setTitleText(mTitle);
        zeriShareView.setDate(mAlmanacData);
        zeriShareView.setDetailRows(zeri,mArrayMap);
        Bitmap bitmap = zeriShareView.toBitmap();
        ShareUtils.shareBitmap(requireActivity(), bitmap);
    }

    @Override
    public void onClick(View v) {
        if (v == mShareView) {
            goShare();
        }else if (v == mCloseView) {
            // getActivity() returns null once the fragment is detached, hence the check.
            if(getActivity() != null){
                getActivity().finish();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mZeriShareView = (ZeriShareView) view.findViewById(R.id.almanac_zeri_share_view);
        mShareView = view.findViewById(R.id.almanac_zeri_share_btn);
        mCloseView = view.findViewById(R.id.almanac_zeri_share_close_btn);
        mShareView.setOnClickListener(this);
        mCloseView.setOnClickListener(this);
        // The preview takes full width and the full screen height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils2.getScreenSize(getActivity())[1]);
        mZeriShareView.setLayoutParams(params);
        // 获取传递参数
        Bundle bundle = getArguments();
        // With no arguments there is nothing to preview, so the host activity is closed.
        if (bundle == null) {
            getActivity().finish();
            return;
        }
        // Missing keys read as false, null, 0 and 0 in the order below.
        zeri = bundle.getBoolean("ext_data");
        mTitle = bundle.getString("ext_data_1");
        long timeInMillis = bundle.getLong("ext_data_2");
        mScore = bundle.getInt("ext_data_3");

        // Each detail entry goes into the map only when present; the detail screen's share button
        // sends jishi, liyue, fangwei and xiangchong but not guaxiang.
        ZeriDetailItemData guaXiang = (ZeriDetailItemData) bundle.getSerializable("guaxiang");
        if (guaXiang != null) {
            mArrayMap.put("guaxiang",guaXiang);
        }

        ZeriDetailItemData jiShi = (ZeriDetailItemData) bundle.getSerializable("jishi");
        if (jiShi != null) {
            mArrayMap.put("jishi",jiShi);
        }
        ZeriDetailItemData fangwei = (ZeriDetailItemData) bundle.getSerializable("fangwei");
        if (fangwei != null) {
            mArrayMap.put("fangwei",fangwei);
        }
        ZeriDetailItemData liyue = (ZeriDetailItemData) bundle.getSerializable("liyue");
        if (liyue != null) {
            mArrayMap.put("liyue",liyue);
        }
        ZeriDetailItemData xiangchong = (ZeriDetailItemData) bundle.getSerializable("xiangchong");
        if (xiangchong != null) {
            mArrayMap.put("xiangchong",xiangchong);
        }

        if (getActivity() instanceof AlcBaseActivity) {
            ((AlcBaseActivity) getActivity()).setShownTitle(mTitle);
        }

        // 设置日历数据
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeInMillis);
        // Built from the passed timestamp, so the preview shows the same day the sender chose.
        mAlmanacData = AlmanacHelper.getCachedAlmanacData(getActivity(), calendar);
        mZeriShareView.setDate(mAlmanacData);
        // Uses the same trimmed-title check as goShare, so the preview and the shared image show
        // the same lucky-day result.
        boolean picZeri = CalendarUtils.isLuckyDay(mAlmanacData, mTitle.substring(0, mTitle.length() - 2));
        mZeriShareView.setScore(mScore, picZeri);
        mZeriShareView.setTitleText(mTitle);
        mZeriShareView.setDetailRows(zeri,mArrayMap);
    }
}
