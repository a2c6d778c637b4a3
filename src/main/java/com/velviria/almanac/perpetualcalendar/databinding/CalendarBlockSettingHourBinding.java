/*
 * Entry point for the hour block's layout, calendar_block_setting_hour, which takes two variables:
 * a SettingHourData and an RAdapter. The static inflate and bind methods produce the binding. The
 * setters pass values on for the subclass to apply on its next binding pass, and the getters
 * return whatever was last set. Either value may be null, and they may be set in either order.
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

import com.velviria.almanac.base.bean.SettingHourData;
import com.velviria.almanac.perpetualcalendar.R;
import oms.mmc.fast.multitype.RAdapter;

/**
 * Data binding for calendar_block_setting_hour: the calendar tab's SettingHourData block. The concrete subclass finds the views and
 * binds them; this type holds the variables.
 */
public abstract class CalendarBlockSettingHourBinding extends ViewDataBinding {

    /**
     * Last SettingHourData passed to setData, null until then.
     */
    @Bindable
    protected SettingHourData mData;

    /**
     * Adapter the subclass puts on the block's RecyclerView; while it is null the list has no
     * adapter and receives no data.
     */
    @Bindable
    protected RAdapter mAdapter;

    protected CalendarBlockSettingHourBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setData(@Nullable SettingHourData data);

    @Nullable
    public SettingHourData getData() {
        return mData;
    }

    public abstract void setAdapter(@Nullable RAdapter adapter);

    @Nullable
    public RAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static CalendarBlockSettingHourBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the layout; root only lends layout parameters unless attachToRoot is true, in
        // which case the view is also added to it.
        return ViewDataBinding.<CalendarBlockSettingHourBinding>inflateInternal(inflater, R.layout.calendar_block_setting_hour, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CalendarBlockSettingHourBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no parent layout parameters and the caller must attach it.
        return inflate(inflater, null, false);
    }

    public static CalendarBlockSettingHourBinding bind(@NonNull View view) {
        // Returns the binding for a view already inflated from calendar_block_setting_hour; the
        // cast expects that layout.
        return (CalendarBlockSettingHourBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.calendar_block_setting_hour);
    }
}
