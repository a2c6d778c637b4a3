package com.velviria.cangbaoge.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

/** A page of the treasure pavilion: it reads its extras (initDatas) before it builds its views. */
public abstract class CbgBaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDatas();
    }

    /** Reads the page's extras; called at the start of onCreate. */
    public void initDatas() {
    }

    public Activity getActivity() {
        return this;
    }
}
