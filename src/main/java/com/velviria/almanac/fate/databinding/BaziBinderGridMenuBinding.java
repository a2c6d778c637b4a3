/*
 * Holds the picture and title views of bazi_binder_grid_menu, one card of an ad block, with the
 * card's model as its single variable. inflate builds it, and setData hands the model to the Impl
 * for its next bind.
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
import com.velviria.almanac.fate.R;
import oms.mmc.repository.dto.model.AdContentModel;

/** Data binding for bazi_binder_grid_menu: one card of an ad block: its picture and title. */
public abstract class BaziBinderGridMenuBinding extends ViewDataBinding {
    @NonNull public final ImageView ivIcon;
    @NonNull public final TextView tvName;

    /**
     * The card last passed to setData, null until then; getData returns it as is.
     */
    @Bindable protected AdContentModel mData;

    protected BaziBinderGridMenuBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivIcon, TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.tvName = tvName;
    }

    public abstract void setData(@Nullable AdContentModel data);

    @Nullable
    public AdContentModel getData() {
        return mData;
    }

    @NonNull
    public static BaziBinderGridMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<BaziBinderGridMenuBinding>inflateInternal(inflater, R.layout.bazi_binder_grid_menu, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and leaves the view unattached, so the caller places the view, as
     * when a list makes an item.
     */
    @NonNull
    public static BaziBinderGridMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
