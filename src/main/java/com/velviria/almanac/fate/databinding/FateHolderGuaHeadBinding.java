/*
 * Abstract data binding for the fate_holder_gua_head layout: it holds the three views found in
 * that layout and the bindable TenQuestionBean, and leaves pushing the bean onto the views to
 * FateHolderGuaHeadBindingImpl. Callers get an instance from inflate, which builds the layout, or
 * from bind, which wraps a view already inflated from it. They then call setBean, and the subclass
 * schedules the rebind.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;

/** Data binding for fate_holder_gua_head: the ten-question card of the fate main page (the day's question and its trigrams). */
public abstract class FateHolderGuaHeadBinding extends ViewDataBinding {
    @NonNull public final android.widget.TextView vTvQuestion;
    @NonNull public final android.widget.TextView vTvGuaOriginal;
    @NonNull public final androidx.recyclerview.widget.RecyclerView vRvGua;
    /**
     * Last bean passed to setBean, read back by getBean and by the subclass's executeBindings,
     * which tolerates null at every level.
     */
    @Bindable protected com.velviria.almanac.fate.bean.TenQuestionBean mBean;

    protected FateHolderGuaHeadBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView vTvQuestion, android.widget.TextView vTvGuaOriginal, androidx.recyclerview.widget.RecyclerView vRvGua) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vTvQuestion = vTvQuestion;
        this.vTvGuaOriginal = vTvGuaOriginal;
        this.vRvGua = vRvGua;
    }

    public abstract void setBean(@Nullable com.velviria.almanac.fate.bean.TenQuestionBean bean);

    @Nullable
    public com.velviria.almanac.fate.bean.TenQuestionBean getBean() {
        return mBean;
    }

    @NonNull
    public static FateHolderGuaHeadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateHolderGuaHeadBinding>inflateInternal(inflater, R.layout.fate_holder_gua_head, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderGuaHeadBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root's layout params are not resolved
        // until a caller adds it to a parent.
        return inflate(inflater, null, false);
    }

    public static FateHolderGuaHeadBinding bind(@NonNull View view) {
        // Wraps a view already inflated from fate_holder_gua_head, using the same default binding
        // component as the inflate factories.
        return (FateHolderGuaHeadBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fate_holder_gua_head);
    }
}
