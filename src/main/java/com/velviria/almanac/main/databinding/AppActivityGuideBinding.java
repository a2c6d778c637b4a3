/*
 * Gives the guide page's layout a typed binding that holds no view fields and is reached only
 * through inflate.
 */
package com.velviria.almanac.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.main.R;

/** Data binding for app_activity_guide (the first-run guide page), which the main module's DataBinderMapperImpl maps; it binds no variable. */
public abstract class AppActivityGuideBinding extends ViewDataBinding {
    protected AppActivityGuideBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Inflates app_activity_guide with the default binding component. With attachToRoot true the
     * root view is added to root; otherwise root only supplies layout parameters and may be null.
     */
    @NonNull
    public static AppActivityGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AppActivityGuideBinding>inflateInternal(inflater, R.layout.app_activity_guide, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
