/*
 * Abstract binding for fate_holder_liunian_emotion that exposes five views of that layout: a
 * content container, a title, two lists and a FateLockBoxView. It declares no bindable variable,
 * so it works as a typed view holder, and the code holding it fills the views. Instances come from
 * inflate, which builds the layout, or from bind, which wraps a view already inflated from this
 * layout.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.velviria.almanac.fate.widget.FateLockBoxView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;

/** Data binding for fate_holder_liunian_emotion: the year's love section. */
public abstract class FateHolderLiunianEmotionBinding extends ViewDataBinding {
    @NonNull public final LinearLayout vLlContentBox;
    @NonNull public final TextView vTvTitle;
    @NonNull public final RecyclerView vRvContent;
    @NonNull public final RecyclerView vRvBothList;
    @NonNull public final FateLockBoxView vLockBox;

    /**
     * The views arrive already located by the subclass, which finds them by id.
     */
    protected FateHolderLiunianEmotionBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout vLlContentBox, TextView vTvTitle, RecyclerView vRvContent, RecyclerView vRvBothList, FateLockBoxView vLockBox) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vLlContentBox = vLlContentBox;
        this.vTvTitle = vTvTitle;
        this.vRvContent = vRvContent;
        this.vRvBothList = vRvBothList;
        this.vLockBox = vLockBox;
    }

    @NonNull
    public static FateHolderLiunianEmotionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateHolderLiunianEmotionBinding>inflateInternal(inflater, R.layout.fate_holder_liunian_emotion, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderLiunianEmotionBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the layout with no parent, so the root stays unattached.
        return inflate(inflater, null, false);
    }

    public static FateHolderLiunianEmotionBinding bind(@NonNull View view) {
        // Uses the default binding component, like the inflate factories.
        return (FateHolderLiunianEmotionBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fate_holder_liunian_emotion);
    }
}
