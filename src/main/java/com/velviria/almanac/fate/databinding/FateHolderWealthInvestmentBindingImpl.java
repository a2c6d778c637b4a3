/*
 * Renders the WealthData bean's liCaiFangShi into the four text views of
 * fate_holder_wealth_investment. The public constructor maps the layout into a 7-slot array, and
 * the private one takes the views out by slot and then calls invalidateAll. setBean, reached
 * directly or through setVariable with BR.bean, stores the bean and calls invalidateAll, which
 * marks the layout dirty and requests a rebind. executeBindings later clears the flag and rewrites
 * all four texts, so one flag bit stands for every field.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.bean.WealthData;
import com.velviria.almanac.fate.bean.WealthLiCaiFangShi;
import oms.mmc.fast.BR;

/** Pushes the bean's liCaiFangShi onto the views of fate_holder_wealth_investment; any change rebinds the whole layout. */
public class FateHolderWealthInvestmentBindingImpl extends FateHolderWealthInvestmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the two RecyclerViews are found by id, in slots 5 and 6; the text views fill slots
        // 1 to 4.
        sViewsWithIds.put(R.id.vRvGoodImg, 5);
        sViewsWithIds.put(R.id.vRvBadImg, 6);
    }
    private final TextView title, zongShu, good, bad;

    public FateHolderWealthInvestmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FateHolderWealthInvestmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[6], (RecyclerView) bindings[5]);
        title = (TextView) bindings[1];
        zongShu = (TextView) bindings[2];
        good = (TextView) bindings[3];
        bad = (TextView) bindings[4];
        // Clears the tags of slots 0 to 4 only; the RecyclerViews in slots 5 and 6 keep theirs.
        for (int i = 0; i < 5; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
        // Binds once with no bean, so the texts start as null until setBean is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // Any other id returns false, telling the caller this layout has no such variable.
        if (BR.bean == variableId) {
            setBean((WealthData) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setBean(@Nullable WealthData bean) {
        this.mBean = bean;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // A null bean or a null liCaiFangShi sets all four texts to null.
        WealthLiCaiFangShi way = mBean == null ? null : mBean.getLiCaiFangShi();
        title.setText(way == null ? null : way.getTitle());
        // Example: a zongShu with title "A" and dec "B" shows "A", then a newline, then "B".
        zongShu.setText(way == null || way.getZongShu() == null ? null : way.getZongShu().getTitle() + "\n" + way.getZongShu().getDec());
        good.setText(way == null || way.getShiHeFangShi() == null ? null : way.getShiHeFangShi().getTitle());
        bad.setText(way == null || way.getBuJianYiFangShi() == null ? null : way.getBuJianYiFangShi().getTitle());
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll narrows it to 0x1 and the first
     * bind pass to 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
