/*
 * Gives callers two ways to get the Tai Shen block's binding. inflate builds the layout
 * calendar_block_setting_tai_shen, and bind wraps a view already built from it. Either way the
 * caller then passes a SettingTaiShenData to setData, and the subclass shows it.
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

import com.velviria.almanac.base.bean.SettingTaiShenData;
import com.velviria.almanac.perpetualcalendar.R;

/**
 * Data binding for calendar_block_setting_tai_shen: the calendar tab's SettingTaiShenData block. The concrete subclass finds the views and
 * binds them; this type holds the variables.
 */
public abstract class CalendarBlockSettingTaiShenBinding extends ViewDataBinding {

    /**
     * The subclass's setData writes this and marks it dirty; assigning it directly would skip the
     * mark, so no rebind would be asked for.
     */
    @Bindable
    protected SettingTaiShenData mData;

    protected CalendarBlockSettingTaiShenBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setData(@Nullable SettingTaiShenData data);

    @Nullable
    public SettingTaiShenData getData() {
        return mData;
    }

    @NonNull
    public static CalendarBlockSettingTaiShenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With a parent but attachToRoot false, the parent supplies layout params and the view is
        // not added to it.
        return ViewDataBinding.<CalendarBlockSettingTaiShenBinding>inflateInternal(inflater, R.layout.calendar_block_setting_tai_shen, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CalendarBlockSettingTaiShenBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the view gets no layout params from one and is not attached.
        return inflate(inflater, null, false);
    }

    public static CalendarBlockSettingTaiShenBinding bind(@NonNull View view) {
        // Binds with the default component against this layout and casts the result to this type.
        return (CalendarBlockSettingTaiShenBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.calendar_block_setting_tai_shen);
    }
}
