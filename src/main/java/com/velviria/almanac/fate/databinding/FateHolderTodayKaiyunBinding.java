/*
 * Wraps the single RecyclerView of fate_holder_today_kaiyun as the field vRvKaiYunList. Instances
 * come from inflate, which inflates the layout fresh, or from bind, which wraps a view already
 * inflated from it. The layout id selects the concrete subclass.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;

/** Data binding for fate_holder_today_kaiyun: the day's luck-raising tips. */
public abstract class FateHolderTodayKaiyunBinding extends ViewDataBinding {
    @NonNull public final RecyclerView vRvKaiYunList;

    protected FateHolderTodayKaiyunBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView vRvKaiYunList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vRvKaiYunList = vRvKaiYunList;
    }

    @NonNull
    public static FateHolderTodayKaiyunBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateHolderTodayKaiyunBinding>inflateInternal(inflater, R.layout.fate_holder_today_kaiyun, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderTodayKaiyunBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout parameters are not applied and the view comes back
        // unattached.
        return inflate(inflater, null, false);
    }

    /**
     * The view must have been inflated from fate_holder_today_kaiyun, since that layout id picks
     * the concrete binding.
     */
    public static FateHolderTodayKaiyunBinding bind(@NonNull View view) {
        return (FateHolderTodayKaiyunBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fate_holder_today_kaiyun);
    }
}
