/*
 * Fills the coin total text and the ledger list from the view model's two LiveData values and runs
 * again whenever either changes. Setting the view model or the adapter marks the binding dirty and
 * asks for a rebind; executeBindings then reads both LiveData values, registering each in its
 * local field slot so later changes come back through onFieldChange. One dirty bit stands for
 * everything, so each pass rebinds the whole page.
 */
package com.velviria.almanac.qifu.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.adapter.BuddhaNumRecordAdapter;
import com.velviria.almanac.qifu.viewmodel.UserScoreRecordVM;
import com.velviria.almanac.widget.AppThemeTitleBar;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fast.BR;

/** Pushes the coin balance and the ledger rows of UserScoreRecordVM onto lj_core_activity_user_score_record. Local fields: 0 mScore, 1 mItemList. */
public class LjCoreActivityUserScoreRecordBindingImpl extends LjCoreActivityUserScoreRecordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final TextView vATvTotal;
    @NonNull
    private final RecyclerView vRvList;

    public LjCoreActivityUserScoreRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six tagged slots: the root at index 0 and five views at 1 to 5; three go to the base
        // class and two stay in this class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LjCoreActivityUserScoreRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (AppCompatTextView) bindings[5], (AppThemeTitleBar) bindings[1],
                (SmartRefreshLayout) bindings[3]);
        this.vATvTotal = (TextView) bindings[2];
        this.vRvList = (RecyclerView) bindings[4];
        // Clears the binding tags once the views are mapped, leaving the tags free for other use.
        for (int i = 0; i < 6; i++) ((View) bindings[i]).setTag(null);
        setRootTag(root);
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
        // Only the vm variable is accepted; the adapter has to be given through setMAdapter
        // directly.
        if (BR.vm == variableId) {
            setVm((UserScoreRecordVM) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setMAdapter(@Nullable BuddhaNumRecordAdapter mAdapter) {
        this.mMAdapter = mAdapter;
        invalidateAll();
    }

    @Override
    public void setVm(@Nullable UserScoreRecordVM vm) {
        this.mVm = vm;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        UserScoreRecordVM vm = mVm;
        Integer score = vm == null ? null : value(0, vm.getMScore());
        List<?> items = vm == null ? null : value(1, vm.getMItemList());
        BuddhaNumRecordAdapter adapter = mMAdapter;
        // A missing view model or score prints 0; with score 120 the text is the lj_service_fubi
        // string followed by 120.
        vATvTotal.setText(vATvTotal.getResources().getString(R.string.lj_service_fubi) + (score == null ? 0 : score));
        // The layout manager is set only when none is present, and the adapter only when it
        // differs by identity, so repeated rebinds do not replace them.
        if (vRvList.getLayoutManager() == null) vRvList.setLayoutManager(new LinearLayoutManager(vRvList.getContext()));
        if (vRvList.getAdapter() != adapter) vRvList.setAdapter(adapter);
        // Passes a fresh ArrayList copy of the items rather than the LiveData's own list; nothing
        // is pushed while the adapter or the items are null.
        if (adapter != null && items != null) adapter.upData(new ArrayList<>(items), true);
    }

    private <T> T value(int field, LiveData<T> live) {
        // Registering under the slot number ties this LiveData to onFieldChange; a null LiveData
        // yields a null value.
        updateLiveDataRegistration(field, live);
        return live == null ? null : live.getValue();
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 1 before the first
     * bind.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
