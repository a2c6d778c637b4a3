/*
 * Fills one lucky-day row from an AlmanacData: setItem stores the item and invalidates everything,
 * and executeBindings writes the solar date with its weekday and a lunar line. Only one dirty bit
 * is used, so any change redraws both texts.
 */
package com.velviria.almanac.almanac.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.almanac.R;
import com.velviria.almanac.modelnterface.module.almanac.data.AlmanacData;
import oms.mmc.fast.BR;

/** Binds almanac_item_zeri_other_luck_day: the day's solar date and week, its lunar date and day pillar. */
public class AlmanacItemZeriOtherLuckDayBindingImpl extends AlmanacItemZeriOtherLuckDayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 match the casts in the private constructor.
        sViewsWithIds.put(R.id.tvDate, 1);
        sViewsWithIds.put(R.id.tvLunar, 2);
    }

    public AlmanacItemZeriOtherLuckDayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root and the two text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AlmanacItemZeriOtherLuckDayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single flag stands for the whole row; no per-variable bits exist here.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the item variable is known; any other id returns false.
        if (BR.item == variableId) {
            setItem((AlmanacData) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable AlmanacData item) {
        this.mItem = item;
        // No separate item bit: invalidateAll sets the one flag and asks for a rebind.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before reading the item, so a setItem during the bind queues
            // another pass.
            mDirtyFlags = 0;
        }
        AlmanacData item = mItem;
        // A null item leaves both views showing whatever they held before.
        if (item == null) return;
        // The month is shown as solarMonth + 1, so a stored 0 appears as 1; the string resource
        // sets the order of year, month, day and weekday.
        tvDate.setText(getRoot().getContext().getString(R.string.alc_zeri_detail_solar, item.solarYear, item.solarMonth + 1, item.solarDay, item.weekCNStr));
        // Lunar year and date run together, then a space and the cyclical day with every '#'
        // removed; for example "a#b" shows as "ab".
        tvLunar.setText(item.lunarYearStr + item.lunarDateStr + " " + item.cyclicalDayStr.replace("#", ""));
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
