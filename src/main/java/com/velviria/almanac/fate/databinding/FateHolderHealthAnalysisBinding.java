/*
 * Abstract data binding for fate_holder_health_analysis, holding six views of that layout and the
 * bindable HealthData. The views are a title, a gender image, a circular percentage widget, a list
 * of element values, and the analysis and suggestion texts. FateHolderHealthAnalysisBindingImpl
 * fills only the title and the two texts from the bean, so the image, the percentage widget and
 * the list are left for code holding the binding. Instances come from the inflate factories, and
 * setBean then triggers the rebind.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.bean.HealthData;
import com.velviria.almanac.fate.widget.CirclePercentageView;

/** Data binding for fate_holder_health_analysis: the five elements of the chart and what they mean for health. */
public abstract class FateHolderHealthAnalysisBinding extends ViewDataBinding {
    @NonNull public final TextView tvTitle;
    @NonNull public final ImageView vImageGender;
    @NonNull public final CirclePercentageView vCirclePerentage;
    @NonNull public final RecyclerView vRvHealthWuXingValue;
    @NonNull public final TextView tvAnalysis;
    @NonNull public final TextView tvSuggestion;

    /**
     * Root object for executeBindings, which uses only its health analysis part.
     */
    @Bindable protected HealthData mBean;

    protected FateHolderHealthAnalysisBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, ImageView vImageGender, CirclePercentageView vCirclePerentage, RecyclerView vRvHealthWuXingValue, TextView tvAnalysis, TextView tvSuggestion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.vImageGender = vImageGender;
        this.vCirclePerentage = vCirclePerentage;
        this.vRvHealthWuXingValue = vRvHealthWuXingValue;
        this.tvAnalysis = tvAnalysis;
        this.tvSuggestion = tvSuggestion;
    }

    public abstract void setBean(@Nullable HealthData bean);

    @Nullable
    public HealthData getBean() {
        return mBean;
    }

    @NonNull
    public static FateHolderHealthAnalysisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateHolderHealthAnalysisBinding>inflateInternal(inflater, R.layout.fate_holder_health_analysis, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderHealthAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the layout without a parent, so the root's layout params are dropped until it is
        // added to one.
        return inflate(inflater, null, false);
    }
}
