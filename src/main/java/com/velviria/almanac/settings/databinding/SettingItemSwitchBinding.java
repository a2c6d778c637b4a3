/*
 * Declares the switch row's binding: one bindable item with a shared getter, a setter left to the
 * concrete subclass, and the inflate and bind entry points for setting_item_switch. A caller sets
 * the item, the subclass marks it dirty, and the next rebind pass writes the title and checked
 * state. The row's views are not exposed as fields here.
 */
package com.velviria.almanac.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.settings.R;
import com.velviria.almanac.settings.adapter.SettingSwitchBinder;

/**
 * Data binding for setting_item_switch: a settings row with its title and its switch. The concrete subclass
 * binds the views; this type holds the row.
 */
public abstract class SettingItemSwitchBinding extends ViewDataBinding {

    /**
     * Null until setData runs. Until then the subclass shows no title and an unchecked switch.
     */
    @Bindable
    protected SettingSwitchBinder.SwitchItem mData;

    protected SettingItemSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Implementations store the item in mData and request a rebind. A null item is allowed.
     */
    public abstract void setData(@Nullable SettingSwitchBinder.SwitchItem data);

    @Nullable
    public SettingSwitchBinder.SwitchItem getData() {
        return mData;
    }

    @NonNull
    public static SettingItemSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing the default component makes the layout lookup produce the concrete switch-row
        // subclass.
        return ViewDataBinding.<SettingItemSwitchBinding>inflateInternal(inflater, R.layout.setting_item_switch, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingItemSwitchBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate with no parent, so the caller (for example a list adapter) attaches the
        // row itself.
        return inflate(inflater, null, false);
    }

    public static SettingItemSwitchBinding bind(@NonNull View view) {
        return (SettingItemSwitchBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.setting_item_switch);
    }
}
