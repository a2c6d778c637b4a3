/*
 * Entry point for the calendar_block_setting_ri_lu layout, which takes one SettingRiLuData. The
 * static inflate and bind methods create the binding or recover it from an existing view. setData
 * hands the value to the subclass for its next binding pass, and getData returns the last value
 * set.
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

import com.velviria.almanac.base.bean.SettingRiLuData;
import com.velviria.almanac.perpetualcalendar.R;

/**
 * Data binding for calendar_block_setting_ri_lu: the calendar tab's SettingRiLuData block. The concrete subclass finds the views and
 * binds them; this type holds the variables.
 */
public abstract class CalendarBlockSettingRiLuBinding extends ViewDataBinding {

    /**
     * Last SettingRiLuData passed to setData, or null before any call.
     */
    @Bindable
    protected SettingRiLuData mData;

    protected CalendarBlockSettingRiLuBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setData(@Nullable SettingRiLuData data);

    @Nullable
    public SettingRiLuData getData() {
        return mData;
    }

    @NonNull
    public static CalendarBlockSettingRiLuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the layout; root supplies layout parameters and receives the view only when
        // attachToRoot is true.
        return ViewDataBinding.<CalendarBlockSettingRiLuBinding>inflateInternal(inflater, R.layout.calendar_block_setting_ri_lu, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CalendarBlockSettingRiLuBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no parent layout parameters and is left for the caller to
        // attach.
        return inflate(inflater, null, false);
    }

    public static CalendarBlockSettingRiLuBinding bind(@NonNull View view) {
        // Returns the binding of a view already inflated from this layout; the cast expects
        // calendar_block_setting_ri_lu.
        return (CalendarBlockSettingRiLuBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.calendar_block_setting_ri_lu);
    }
}
