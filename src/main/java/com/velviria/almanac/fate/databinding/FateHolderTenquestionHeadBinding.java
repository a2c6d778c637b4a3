/*
 * Wraps the tvAnalysis and tvGuaTitle text views, the lock box and the vRvGua list of
 * fate_holder_tenquestion_head. It also holds a TenQuestionData variable whose setter the concrete
 * subclass implements. getBean returns whatever mBean currently holds, which is null until
 * something stores a value. Instances come from inflate, either into a given parent or standalone.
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
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.bean.TenQuestionData;
import com.velviria.almanac.fate.widget.FateLockBoxView;

/** Data binding for fate_holder_tenquestion_head: the question's chart of four pillars, its analysis and the signs of its hexagram. */
public abstract class FateHolderTenquestionHeadBinding extends ViewDataBinding {
    @NonNull public final TextView tvAnalysis;
    @NonNull public final TextView tvGuaTitle;
    @NonNull public final FateLockBoxView vLockBox;
    @NonNull public final RecyclerView vRvGua;

    @Bindable protected TenQuestionData mBean;

    /**
     * Receives the four views the subclass has already looked up; _localFieldCount is the number
     * of observable fields the binding watches.
     */
    protected FateHolderTenquestionHeadBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvAnalysis, TextView tvGuaTitle, FateLockBoxView vLockBox, RecyclerView vRvGua) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvAnalysis = tvAnalysis;
        this.tvGuaTitle = tvGuaTitle;
        this.vLockBox = vLockBox;
        this.vRvGua = vRvGua;
    }

    public abstract void setBean(@Nullable TenQuestionData bean);

    @Nullable
    public TenQuestionData getBean() {
        return mBean;
    }

    @NonNull
    public static FateHolderTenquestionHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateHolderTenquestionHeadBinding>inflateInternal(inflater, R.layout.fate_holder_tenquestion_head, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderTenquestionHeadBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout parameters are not applied and the view is
        // returned unattached.
        return inflate(inflater, null, false);
    }
}
