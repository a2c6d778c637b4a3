/*
 * Gives callers a typed entry point to the direction block's layout. The static inflate and bind
 * methods produce a binding for calendar_block_setting_direction, and setData hands it a
 * SettingDirectionData. The value sits in mData and getData returns it. The subclass pushes it
 * onto the views only when a binding pass runs, so a value set here is not on screen until then.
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

import com.velviria.almanac.base.bean.SettingDirectionData;
import com.velviria.almanac.perpetualcalendar.R;

/**
 * Data binding for calendar_block_setting_direction: the calendar tab's SettingDirectionData block. The concrete subclass finds the views and
 * binds them; this type holds the variables.
 */
public abstract class CalendarBlockSettingDirectionBinding extends ViewDataBinding {

    /**
     * Last value passed to setData, or null before any call; the subclass reads it on every
     * binding pass.
     */
    @Bindable
    protected SettingDirectionData mData;

    protected CalendarBlockSettingDirectionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setData(@Nullable SettingDirectionData data);

    @Nullable
    public SettingDirectionData getData() {
        return mData;
    }

    @NonNull
    public static CalendarBlockSettingDirectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the layout and returns its binding; root only supplies layout parameters unless
        // attachToRoot is true, and otherwise the caller must add the returned root view itself.
        return ViewDataBinding.<CalendarBlockSettingDirectionBinding>inflateInternal(inflater, R.layout.calendar_block_setting_direction, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CalendarBlockSettingDirectionBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflated root gets no parent layout parameters and stays unattached.
        return inflate(inflater, null, false);
    }

    public static CalendarBlockSettingDirectionBinding bind(@NonNull View view) {
        // Looks up the binding for a view already inflated from this layout; the cast expects that
        // view to come from calendar_block_setting_direction.
        return (CalendarBlockSettingDirectionBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.calendar_block_setting_direction);
    }
}
