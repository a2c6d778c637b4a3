/*
 * Entry point for the calendar_block_setting_jin_fu_jing layout, whose single variable is a
 * SettingJinFuJingData. The static inflate and bind methods create or recover the binding. setData
 * passes the value to the subclass, which shows it on its next binding pass, and getData returns
 * what was last set.
 */
package com.velviria.almanac.perpetualcalendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.base.bean.SettingJinFuJingData;
import com.velviria.almanac.perpetualcalendar.R;

/**
 * Data binding for calendar_block_setting_jin_fu_jing: the calendar tab's SettingJinFuJingData block. The concrete subclass finds the views and
 * binds them; this type holds the variables.
 */
public abstract class CalendarBlockSettingJinFuJingBinding extends ViewDataBinding {

    /**
     * Last value given to setData, or null before the first call.
     */
    @Bindable
    protected SettingJinFuJingData mData;

    protected CalendarBlockSettingJinFuJingBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setData(@Nullable SettingJinFuJingData data);

    @Nullable
    public SettingJinFuJingData getData() {
        return mData;
    }

    @NonNull
    public static CalendarBlockSettingJinFuJingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the layout; root supplies layout parameters and receives the view only when
        // attachToRoot is true.
        return ViewDataBinding.<CalendarBlockSettingJinFuJingBinding>inflateInternal(inflater, R.layout.calendar_block_setting_jin_fu_jing, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CalendarBlockSettingJinFuJingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no parent layout parameters and stays detached.
        return inflate(inflater, null, false);
    }

    public static CalendarBlockSettingJinFuJingBinding bind(@NonNull View view) {
        // Finds the binding of a view already inflated from this layout; the cast expects
        // calendar_block_setting_jin_fu_jing.
        return (CalendarBlockSettingJinFuJingBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.calendar_block_setting_jin_fu_jing);
    }
}
