/*
 * Binds an adapter and a list onto the RecyclerView of a card layout, which also exposes a title
 * and a "more" text view that carry no bound values. Setters record a dirty bit and request a
 * rebind. executeBindings installs the list decoration only after a full invalidation, but it
 * re-runs the adapter binding whenever the adapter, the data or the invalidate bit changed.
 */
package com.velviria.almanac.perpetualcalendar.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.expansion.BindingAdapters;
import com.velviria.almanac.perpetualcalendar.BindingVariableIds;
import com.velviria.almanac.perpetualcalendar.R;

import java.util.List;

import decoration.DecorationFactory;

public class CalendarBlockModeBindingImpl extends CalendarBlockModeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps tvCardTitle and tvMore to slots 2 and 3 so mapBindings places them there by id; the
     * root and the list fill slots 0 and 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.ViewIds.tvCardTitle, 2);
        sViewsWithIds.put(R.ViewIds.tvMore, 3);
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    public CalendarBlockModeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CalendarBlockModeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The list and both text views go to the superclass constructor. Only rvList and the root
        // have their tags cleared, as only they take part in binding.
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone triggers both blocks in executeBindings, because the 0x7 mask includes
                // it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariableIds.adapter == variableId) {
            setAdapter((BaseMultiTypeAdapter) variable);
        }
        else if (BindingVariableIds.data == variableId) {
            // Raw List cast: any List is accepted and its element types are not checked.
            setData((List) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAdapter(@Nullable BaseMultiTypeAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariableIds.adapter);
        super.requestRebind();
    }
    @Override
    public void setData(@Nullable List Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariableIds.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseMultiTypeAdapter adapter = mAdapter;
        List data = mData;

        // Runs only after invalidateAll, not when only the adapter or the data changes.
        // resetDecorations runs before addDecoration, and linearDecoration receives 10 as a float.
        if ((dirtyFlags & 0x4L) != 0) {
            BindingAdapters.resetDecorations(this.rvList, null);
            BindingAdapters.addDecoration(this.rvList, DecorationFactory.INSTANCE.linearDecoration((float)10));
        }
        // 0x7 covers all three bits. For example, setData alone sets 0x2, and 0x2 & 0x7 is
        // non-zero, so the list is rebound with the current adapter and data.
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdapters.bindRecyclerView(this.rvList, adapter, data, true);
        }
    }
    /**
     * Overwritten with 0x4 by invalidateAll in the constructor before any pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): data
        flag 2 (0x4L): set by invalidateAll
    flag mapping end*/
}
