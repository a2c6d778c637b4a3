/*
 * Abstract data binding for fate_holder_liunian_bujv, holding a title view, a remarks view and a
 * content list together with a bindable LiuNianData. FateHolderLiunianBujvBindingImpl stores the
 * bean and schedules rebinds but writes nothing to these views. Whoever holds the binding must
 * therefore fill them directly through the public fields. Instances come from the inflate
 * factories.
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
import com.velviria.almanac.fate.bean.LiuNianData;

/** Data binding for fate_holder_liunian_bujv: the year's home layout advice. */
public abstract class FateHolderLiunianBujvBinding extends ViewDataBinding {
    @NonNull public final TextView vTvTitle;
    @NonNull public final TextView vTvRemarks;
    @NonNull public final RecyclerView vRvContent;

    /**
     * Kept for getBean and for callers only; executeBindings does not read it.
     */
    @Bindable protected LiuNianData mBean;

    protected FateHolderLiunianBujvBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView vTvTitle, TextView vTvRemarks, RecyclerView vRvContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vTvTitle = vTvTitle;
        this.vTvRemarks = vTvRemarks;
        this.vRvContent = vRvContent;
    }

    public abstract void setBean(@Nullable LiuNianData bean);

    @Nullable
    public LiuNianData getBean() {
        return mBean;
    }

    @NonNull
    public static FateHolderLiunianBujvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateHolderLiunianBujvBinding>inflateInternal(inflater, R.layout.fate_holder_liunian_bujv, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderLiunianBujvBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is returned unattached.
        return inflate(inflater, null, false);
    }
}
