/*
 * Inflates or attaches the baziyunshi_top_banner_item layout through the default data binding
 * component. It exposes no views or variables, so whoever uses it works from the root view alone.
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

/** Data binding for baziyunshi_top_banner_item: a banner of the fate hub's top. */
public abstract class BaziyunshiTopBannerItemBinding extends ViewDataBinding {

    /**
     * The subclass passes 0 observed fields, because the layout binds nothing.
     */
    protected BaziyunshiTopBannerItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static BaziyunshiTopBannerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<BaziyunshiTopBannerItemBinding>inflateInternal(inflater, R.layout.baziyunshi_top_banner_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaziyunshiTopBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller adds the returned root
        // itself.
        return inflate(inflater, null, false);
    }

    public static BaziyunshiTopBannerItemBinding bind(@NonNull View view) {
        // The view passed in must be the root of baziyunshi_top_banner_item for the cast to hold.
        return (BaziyunshiTopBannerItemBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.baziyunshi_top_banner_item);
    }
}
