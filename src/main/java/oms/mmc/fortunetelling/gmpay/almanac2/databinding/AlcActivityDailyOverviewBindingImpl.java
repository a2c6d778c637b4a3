/*
 * Concrete binding of the daily overview page. The public constructor lets mapBindings collect the
 * root and three child views into an array, and the private one passes them to the abstract base
 * and clears their tags. setAdapter, called directly or through setVariable with BR.adapter,
 * stores the adapter and marks the binding dirty. executeBindings writes the page title from
 * resources and installs the adapter.
 */
package oms.mmc.fortunetelling.gmpay.almanac2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.widget.AppThemeTitleBar;

import oms.mmc.fast.BR;
import oms.mmc.fortunetelling.gmpay.almanac2.R;

/** Binds the page's title and its list's adapter. */
public class AlcActivityDailyOverviewBindingImpl extends AlcActivityDailyOverviewBinding {

    public AlcActivityDailyOverviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the number of slots mapBindings fills. Slot 0 is the root and slots 1 to 3 are the
        // title bar, the tabs and the list, in the order the private constructor reads them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }

    private AlcActivityDailyOverviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppThemeTitleBar) bindings[1], (TabLayout) bindings[2], (RecyclerView) bindings[3]);
        ((View) bindings[0]).setTag(null);
        this.titleBar.setTag(null);
        this.tabLayout.setTag(null);
        this.rvContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit stands for the whole dirty state; there is no separate flag per
            // variable.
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
        if (BR.adapter == variableId) {
            setAdapter((BaseMultiTypeAdapter) variable);
            // Returning true tells the caller that this layout accepted the variable.
            return true;
        }
        return false;
    }

    @Override
    public void setAdapter(@Nullable BaseMultiTypeAdapter adapter) {
        this.mAdapter = adapter;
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
        // The title comes from a string resource, not from a variable, so it is rewritten on every
        // rebind.
        this.titleBar.setBarTitle(getRoot().getContext().getString(R.string.alc_daily_title));
        // The adapter is set only when it differs, so a rebind with the same adapter leaves the
        // list's views in place.
        if (this.rvContent.getAdapter() != mAdapter) this.rvContent.setAdapter(mAdapter);
    }

    /**
     * Every bit is set at first, so hasPendingBindings is true until the constructor's
     * invalidateAll narrows the flags to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
