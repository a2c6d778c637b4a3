/*
 * Shows BaishiTongFragment in the base layout's home container under a gray title bar, reachable
 * through the ARouter path given in @Route.
 */
package com.velviria.almanac.discovery.activity;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velviria.almanac.base.activity.AlcBaseAdActivity;
import com.velviria.almanac.discovery.R;
import com.velviria.almanac.discovery.fragment.BaishiTongFragment;

import oms.mmc.util.ContextHelper;

/**
 * 百事通界面<br>
 */
@Route(path = "/discover/act/baishiitong")
public class BaishiTongActivity extends AlcBaseAdActivity {
    private BaishiTongFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alc_activity_base);
        getTitleBar().setBackgroundColorRes(R.color.alc_hl_color_gray_four);
        setTitleText(R.string.alc_title_lifein);
        fragment = new BaishiTongFragment();
        // commitAllowingStateLoss lets the replace go through even if the activity state has
        // already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.home,fragment).commitAllowingStateLoss();
        ContextHelper.attach(getActivityContext());
    }

}
