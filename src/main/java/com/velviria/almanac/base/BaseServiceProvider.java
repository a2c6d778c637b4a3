package com.velviria.almanac.base;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/** The base module's provider (route /base/service/name); the module has nothing to set up when it is made. */
public class BaseServiceProvider implements IProvider {
    @Override
    public void init(Context context) {
    }
}
