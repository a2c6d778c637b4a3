/*
 * Holds the title, content and summary views of the pattern layout, with the BusinessData they
 * show. inflate creates the binding, and a subclass fills the three texts when setBean is called.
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
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.bean.BusinessData;

/** Data binding for fate_holder_business_pattern: the career pattern. */
public abstract class FateHolderBusinessPatternBinding extends ViewDataBinding {
    @NonNull public final TextView vTvTitle;
    @NonNull public final TextView vTvContent;
    /**
     * The subclass puts the joined description lines of the pattern's own getZongShu here,
     * separate from the content lines above.
     */
    @NonNull public final TextView vTvSummary;

    @Bindable protected BusinessData mBean;

    /**
     * Arguments arrive in the order title, content, summary, matching slots 1 to 3 of the
     * subclass's mapped array; reordering either side swaps the texts.
     */
    protected FateHolderBusinessPatternBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView vTvTitle, TextView vTvContent, TextView vTvSummary) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vTvTitle = vTvTitle;
        this.vTvContent = vTvContent;
        this.vTvSummary = vTvSummary;
    }

    public abstract void setBean(@Nullable BusinessData bean);

    @Nullable
    public BusinessData getBean() {
        return mBean;
    }

    @NonNull
    public static FateHolderBusinessPatternBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateHolderBusinessPatternBinding>inflateInternal(inflater, R.layout.fate_holder_business_pattern, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderBusinessPatternBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
