/*
 * Entry point for the hour item layout, calendar_block_setting_hour_item, whose one variable is a
 * ShiChen. The static factories create a binding or look up an existing one. setData passes the
 * ShiChen to the subclass for its next pass, and getData returns the last value set.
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

import com.velviria.almanac.base.bean.ShiChen;
import com.velviria.almanac.perpetualcalendar.R;

/**
 * Data binding for calendar_block_setting_hour_item: the calendar tab's ShiChen block. The concrete subclass finds the views and
 * binds them; this type holds the variables.
 */
public abstract class CalendarBlockSettingHourItemBinding extends ViewDataBinding {

    /**
     * Last ShiChen given to setData; null until then.
     */
    @Bindable
    protected ShiChen mData;

    protected CalendarBlockSettingHourItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setData(@Nullable ShiChen data);

    @Nullable
    public ShiChen getData() {
        return mData;
    }

    @NonNull
    public static CalendarBlockSettingHourItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the layout; root only lends layout parameters unless attachToRoot is true.
        return ViewDataBinding.<CalendarBlockSettingHourItemBinding>inflateInternal(inflater, R.layout.calendar_block_setting_hour_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CalendarBlockSettingHourItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no parent layout parameters and is left unattached.
        return inflate(inflater, null, false);
    }

    public static CalendarBlockSettingHourItemBinding bind(@NonNull View view) {
        // Returns the binding for a view already inflated from calendar_block_setting_hour_item;
        // the cast expects that layout.
        return (CalendarBlockSettingHourItemBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.calendar_block_setting_hour_item);
    }
}
