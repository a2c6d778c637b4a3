/*
 * Holds the single day TextView of almanac_binder_zeri_high_month_day and inflates that layout
 * through the default binding component.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.almanac.R;

/** Data binding for almanac_binder_zeri_high_month_day: a day of the date search's month view. It has no variables. */
public abstract class AlmanacBinderZeriHighMonthDayBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvDay;

    /**
     * _localFieldCount is the number of observed fields the subclass tracks; the day's subclass
     * passes 0.
     */
    protected AlmanacBinderZeriHighMonthDayBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvDay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvDay = tvDay;
    }

    /**
     * Inflates with DataBindingUtil's default component, which picks the concrete binding for this
     * layout id; with attachToRoot true the view is added to root right away.
     */
    @NonNull
    public static AlmanacBinderZeriHighMonthDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlmanacBinderZeriHighMonthDayBinding>inflateInternal(inflater, R.layout.almanac_binder_zeri_high_month_day, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
