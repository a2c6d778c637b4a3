/*
 * Entry point for the calendar_block_setting_peng_zu_bai_ji layout, which takes one
 * SettingPengZuData. The static factories inflate the layout or recover the binding of an existing
 * view. setData passes the value to the subclass to show on its next binding pass, and getData
 * returns the last value set.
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

import com.velviria.almanac.base.bean.SettingPengZuData;
import com.velviria.almanac.perpetualcalendar.R;

/**
 * Data binding for calendar_block_setting_peng_zu_bai_ji: the calendar tab's SettingPengZuData block. The concrete subclass finds the views and
 * binds them; this type holds the variables.
 */
public abstract class CalendarBlockSettingPengZuBaiJiBinding extends ViewDataBinding {

    /**
     * Last SettingPengZuData passed to setData; null until the first call.
     */
    @Bindable
    protected SettingPengZuData mData;

    protected CalendarBlockSettingPengZuBaiJiBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setData(@Nullable SettingPengZuData data);

    @Nullable
    public SettingPengZuData getData() {
        return mData;
    }

    @NonNull
    public static CalendarBlockSettingPengZuBaiJiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the layout; root lends layout parameters and receives the view only when
        // attachToRoot is true.
        return ViewDataBinding.<CalendarBlockSettingPengZuBaiJiBinding>inflateInternal(inflater, R.layout.calendar_block_setting_peng_zu_bai_ji, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CalendarBlockSettingPengZuBaiJiBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no parent layout parameters and must be added by the
        // caller.
        return inflate(inflater, null, false);
    }

    public static CalendarBlockSettingPengZuBaiJiBinding bind(@NonNull View view) {
        // Returns the binding of a view already inflated from this layout; the cast expects
        // calendar_block_setting_peng_zu_bai_ji.
        return (CalendarBlockSettingPengZuBaiJiBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.calendar_block_setting_peng_zu_bai_ji);
    }
}
