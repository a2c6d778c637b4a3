/*
 * Gives callers two ways to get the Xing Yao block's binding. inflate builds the layout
 * calendar_block_setting_xing_yao, and bind wraps a view already built from it. The caller then
 * hands a SettingXingYaoData to setData, which the subclass turns into a rebind.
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

import com.velviria.almanac.base.bean.SettingXingYaoData;
import com.velviria.almanac.perpetualcalendar.R;

/**
 * Data binding for calendar_block_setting_xing_yao: the calendar tab's SettingXingYaoData block. The concrete subclass finds the views and
 * binds them; this type holds the variables.
 */
public abstract class CalendarBlockSettingXingYaoBinding extends ViewDataBinding {

    /**
     * The subclass's setData writes this and marks it dirty; a direct assignment would not mark
     * it, so nothing would be redrawn.
     */
    @Bindable
    protected SettingXingYaoData mData;

    protected CalendarBlockSettingXingYaoBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setData(@Nullable SettingXingYaoData data);

    @Nullable
    public SettingXingYaoData getData() {
        return mData;
    }

    @NonNull
    public static CalendarBlockSettingXingYaoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // A given parent supplies layout params; the view joins it only when attachToRoot is true.
        return ViewDataBinding.<CalendarBlockSettingXingYaoBinding>inflateInternal(inflater, R.layout.calendar_block_setting_xing_yao, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CalendarBlockSettingXingYaoBinding inflate(@NonNull LayoutInflater inflater) {
        // Neither parent nor attachment; the caller adds the returned root view itself.
        return inflate(inflater, null, false);
    }

    public static CalendarBlockSettingXingYaoBinding bind(@NonNull View view) {
        // Uses the default component and this layout, then casts the generic binding to this type.
        return (CalendarBlockSettingXingYaoBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.calendar_block_setting_xing_yao);
    }
}
