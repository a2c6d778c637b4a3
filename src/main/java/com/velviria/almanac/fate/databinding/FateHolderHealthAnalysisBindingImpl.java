/*
 * Concrete binding for fate_holder_health_analysis that writes the analysis title and the joined
 * analysis and suggestion lines onto three text views. setBean stores the bean and requests a
 * rebind. executeBindings clears the single dirty bit and walks HealthData down to its analysis
 * section, showing nothing for any missing level. No observable fields are tracked, so later
 * changes inside the bean appear only after setBean or invalidateAll is called again.
 */
package com.velviria.almanac.fate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.fate.bean.HealthData;
import com.velviria.almanac.fate.widget.CirclePercentageView;
import oms.mmc.fast.BR;

/** Pushes the variables onto the views of fate_holder_health_analysis; any change rebinds the whole layout. */
public class FateHolderHealthAnalysisBindingImpl extends FateHolderHealthAnalysisBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    public FateHolderHealthAnalysisBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: slot 0 is the root, and slots 1 to 6 hold the views in the order the base
        // constructor takes them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private FateHolderHealthAnalysisBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (ImageView) bindings[2], (CirclePercentageView) bindings[3], (RecyclerView) bindings[4], (TextView) bindings[5], (TextView) bindings[6]);
        // Clears the binding tags on every slot so they no longer sit on the views after mapping.
        for (int i = 0; i < 7; i++) ((View) bindings[i]).setTag(null);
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
        if (BR.bean == variableId) {
            setBean((HealthData) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setBean(@Nullable HealthData bean) {
        this.mBean = bean;
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the binding watches no observable fields, so there is never a
        // field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        com.velviria.almanac.fate.bean.HealthAnalysisData data = mBean == null ? null : mBean.getHealthAnalysis();
        this.tvTitle.setText(data == null ? null : data.getTitle());
        // Each entry of the analysis list becomes its own line; for example, entries A and B show
        // as A, a line break, then B. A null list at any level clears the view.
        this.tvAnalysis.setText(data == null || data.getAnalysis() == null || data.getAnalysis().getDec() == null ? null : android.text.TextUtils.join("\n", data.getAnalysis().getDec()));
        this.tvSuggestion.setText(data == null || data.getSuggestion() == null || data.getSuggestion().getDec() == null ? null : android.text.TextUtils.join("\n", data.getSuggestion().getDec()));
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
