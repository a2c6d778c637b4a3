/*
 * Declares the views and the two variables of the double-hour card, and inflates it from
 * fate_holder_day_shichen. The generated subclass receives the views from mapBindings in binding
 * order, and this constructor stores them in final fields. The subclass implements the abstract
 * setters so that each one stores its value and schedules a rebind. The getters return what was
 * last set, or null before any set.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.base.bean.NewFigure;
import com.velviria.almanac.base.bean.ShiChen;
import com.velviria.almanac.fate.R;

/** Data binding for fate_holder_day_shichen: the twelve double hours of the day: the chosen one, its luck and the reading of it. */
public abstract class FateHolderDayShichenBinding extends ViewDataBinding {
    /**
     * These views arrive in the layout's binding order and never change after construction.
     */
    @NonNull public final TextView tvHourRange;
    @NonNull public final TextView tvShiChen;
    @NonNull public final RecyclerView rvBlock;
    @NonNull public final View divider;
    @NonNull public final RecyclerView rvDesc;
    @NonNull public final TextView vLockBox;

    /**
     * The subclass setters write this value and schedule a full rebind whenever they do.
     */
    @Bindable protected NewFigure mBean;
    @Bindable protected ShiChen mShiChen;

    /**
     * _localFieldCount is forwarded unchanged to the base class, which sizes its observed-field
     * tracking from it.
     */
    protected FateHolderDayShichenBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvHourRange, TextView tvShiChen, RecyclerView rvBlock, View divider, RecyclerView rvDesc, TextView vLockBox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvHourRange = tvHourRange;
        this.tvShiChen = tvShiChen;
        this.rvBlock = rvBlock;
        this.divider = divider;
        this.rvDesc = rvDesc;
        this.vLockBox = vLockBox;
    }

    public abstract void setBean(@Nullable NewFigure bean);

    @Nullable
    public NewFigure getBean() {
        return mBean;
    }

    public abstract void setShiChen(@Nullable ShiChen shiChen);

    @Nullable
    public ShiChen getShiChen() {
        return mShiChen;
    }

    @NonNull
    public static FateHolderDayShichenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates the layout and returns the binding created for it, using the
        // app's default binding component.
        return ViewDataBinding.<FateHolderDayShichenBinding>inflateInternal(inflater, R.layout.fate_holder_day_shichen, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderDayShichenBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and attachToRoot false, so the root's layout_ attributes are not turned
        // into LayoutParams. Use the three-argument form when the parent is known.
        return inflate(inflater, null, false);
    }
}
