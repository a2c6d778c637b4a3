package com.velviria.almanac.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.main.R;

/** Data binding for app_binder_guide (a page of the first-run guide), which the main module's DataBinderMapperImpl maps; it binds no variable. */
public abstract class AppBinderGuideBinding extends ViewDataBinding {
    protected AppBinderGuideBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static AppBinderGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AppBinderGuideBinding>inflateInternal(inflater, R.layout.app_binder_guide, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
