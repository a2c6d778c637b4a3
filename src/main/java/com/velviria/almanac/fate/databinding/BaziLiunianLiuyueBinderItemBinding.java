/*
 * Gives typed access to the bazi_liunian_liuyue_binder_item layout. The static inflate and bind
 * methods create or attach a binding through the default data binding component. The subclass
 * receives the title TextView and the AdContentModel variable. setData is abstract here; the
 * subclass stores the model and schedules the rebind that writes the title.
 */
package com.velviria.almanac.fate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import oms.mmc.repository.dto.model.AdContentModel;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.velviria.almanac.fate.R;

/** Data binding for bazi_liunian_liuyue_binder_item: an item of a content block: its title. */
public abstract class BaziLiunianLiuyueBinderItemBinding extends ViewDataBinding {
    @NonNull public final TextView tvTitle;
    /**
     * Read back by getData and by the subclass when it rebinds. Null until setData is called.
     */
    @Bindable protected AdContentModel mData;

    protected BaziLiunianLiuyueBinderItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
    }

    /**
     * The implementation stores the model and marks the binding dirty, so the title changes on the
     * next rebind rather than at once.
     */
    public abstract void setData(@Nullable AdContentModel data);

    @Nullable
    public AdContentModel getData() {
        return mData;
    }

    @NonNull
    public static BaziLiunianLiuyueBinderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<BaziLiunianLiuyueBinderItemBinding>inflateInternal(inflater, R.layout.bazi_liunian_liuyue_binder_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static BaziLiunianLiuyueBinderItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout's root LayoutParams are not resolved against a container, and
        // the caller must add the returned root itself.
        return inflate(inflater, null, false);
    }

    public static BaziLiunianLiuyueBinderItemBinding bind(@NonNull View view) {
        // The view passed in must be the root of bazi_liunian_liuyue_binder_item for the cast to
        // hold.
        return (BaziLiunianLiuyueBinderItemBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, R.layout.bazi_liunian_liuyue_binder_item);
    }
}
