/*
 * Declares the title bar and the frame of the comparison screen layout, and inflates that layout
 * through ViewDataBinding with the default binding component, which picks the concrete class. The
 * layout has no variables, so the binding only hands back its two views.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.almanac.R;
import com.velviria.almanac.widget.AppThemeTitleBar;

/**
 * Data binding for almanac_activity_huangli_compare: the title bar and the frame that holds the
 * comparison's fragment. It binds no variable.
 */
public abstract class AlmanacActivityHuangliCompareBinding extends ViewDataBinding {
    @NonNull
    public final AppThemeTitleBar titleBar;

    /**
     * The container the comparison content is placed into; nothing in this binding fills it.
     */
    @NonNull
    public final FrameLayout frameLayout;

    /**
     * The subclass passes 0 for _localFieldCount, since nothing is observed.
     */
    protected AlmanacActivityHuangliCompareBinding(Object _bindingComponent, View _root, int _localFieldCount, AppThemeTitleBar titleBar, FrameLayout frameLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.frameLayout = frameLayout;
    }

    @NonNull
    public static AlmanacActivityHuangliCompareBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): no parent, and the layout is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlmanacActivityHuangliCompareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlmanacActivityHuangliCompareBinding>inflateInternal(inflater, R.layout.almanac_activity_huangli_compare, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
