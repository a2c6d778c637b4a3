/*
 * Abstract data binding for fate_holder_health_summary, holding a title view, a content view and
 * the bindable HealthData. FateHolderHealthSummaryBindingImpl fills both views from the bean's
 * health summary whenever setBean schedules a rebind. The inflate factories create the layout
 * together with its binding.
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
import com.velviria.almanac.fate.bean.HealthData;

/** Data binding for fate_holder_health_summary: the health summary. */
public abstract class FateHolderHealthSummaryBinding extends ViewDataBinding {
    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvContent;

    /**
     * Same HealthData type as the analysis card, but this binding reads only its summary part.
     */
    @Bindable protected HealthData mBean;

    protected FateHolderHealthSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, TextView tvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.tvContent = tvContent;
    }

    public abstract void setBean(@Nullable HealthData bean);

    @Nullable
    public HealthData getBean() {
        return mBean;
    }

    @NonNull
    public static FateHolderHealthSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateHolderHealthSummaryBinding>inflateInternal(inflater, R.layout.fate_holder_health_summary, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderHealthSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root unattached, so the caller must add it to a parent itself.
        return inflate(inflater, null, false);
    }
}
