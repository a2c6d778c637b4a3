/*
 * Minimal base fragment that also implements PageLoadable, with empty or null defaults for
 * subclasses to override.
 */
package com.velviria.almanac.base.fragment;

import android.app.Activity;
import android.os.Bundle;

import app.fragment.dialog.PageLoadable;

public abstract class BaseLingjiFragment extends oms.mmc.app.fragment.BaseFragment implements PageLoadable{
    private Activity activity;




    /**
     * Returns null by default.
     */
    public String getPluginPackageName() {

        return null;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public void onLoadPage() {
    }

}
