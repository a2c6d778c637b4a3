/*
 * Inflates bazi_yunshi_activity_main through the default data binding component. It exposes the
 * title bar and a FrameLayout content area as final fields, set once by the subclass. This class
 * offers no bind(View) method, so its own entry points always inflate a new view.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.widget.AppThemeTitleBar;

/** Data binding for bazi_yunshi_activity_main: the fortune hub screen: its title bar over the hub fragment. */
public abstract class BaziYunshiActivityMainBinding extends ViewDataBinding {
    @NonNull public final AppThemeTitleBar titleBar;
    /**
     * A container for content placed by other code; nothing in this binding fills it.
     */
    @NonNull public final FrameLayout content;


    /**
     * The subclass passes 0 observed fields, along with the two views found in its bindings array.
     */
    protected BaziYunshiActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount, AppThemeTitleBar titleBar, FrameLayout content) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.content = content;
    }

    @NonNull
    public static BaziYunshiActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<BaziYunshiActivityMainBinding>inflateInternal(inflater, R.layout.bazi_yunshi_activity_main, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaziYunshiActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is not attached and its XML layout params are not
        // resolved against a container.
        return inflate(inflater, null, false);
    }
}
