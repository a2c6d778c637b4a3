/*
 * Declares the binding for one row in the list of other lucky days, holding the date and lunar
 * text views and the AlmanacData item. The Impl fills both texts from the item, and inflate builds
 * the row from its layout.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.almanac.R;
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData;

/** Data binding for almanac_item_zeri_other_luck_day: one other lucky day (the variable item). The concrete subclass binds the views. */
public abstract class AlmanacItemZeriOtherLuckDayBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvLunar;

    /**
     * Read when binding; it is set through setItem so the row is redrawn.
     */
    @Bindable
    protected AlmanacData mItem;

    /**
     * The text views come from the Impl's id mapping, in the order tvDate then tvLunar.
     */
    protected AlmanacItemZeriOtherLuckDayBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvDate, TextView tvLunar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvDate = tvDate;
        this.tvLunar = tvLunar;
    }

    /**
     * Implemented by the Impl, which stores the item and invalidates the whole row.
     */
    public abstract void setItem(@Nullable AlmanacData item);

    @NonNull
    public static AlmanacItemZeriOtherLuckDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Returns the subclass that the data binding library maps to this layout, with the default
        // component.
        return ViewDataBinding.<AlmanacItemZeriOtherLuckDayBinding>inflateInternal(inflater, R.layout.almanac_item_zeri_other_luck_day, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
