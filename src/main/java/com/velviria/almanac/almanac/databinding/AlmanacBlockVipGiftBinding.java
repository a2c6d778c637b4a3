/*
 * Declares the title and list views and the two bindable variables of the almanac_block_vip_gift
 * layout, and leaves setData and setAdapter to a subclass that writes them to the views. inflate
 * builds the layout through the default data-binding component and returns its binding.
 */
package com.velviria.almanac.almanac.databinding;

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
import com.velviria.almanac.almanac.R;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import oms.mmc.repository.dto.model.AdBlockModel;

/** Data binding for almanac_block_vip_gift: an ad block's title over its images, one under another. */
public abstract class AlmanacBlockVipGiftBinding extends ViewDataBinding {
    /**
     * Both views come from the inflated layout and stay the same for the binding's whole life.
     */
    @NonNull public final TextView tvTitle;
    @NonNull public final RecyclerView rvList;

    /**
     * The subclass reads these on each rebind; the getters return them as they stand, null until
     * something assigns them.
     */
    @Bindable protected AdBlockModel mData;
    @Bindable protected BaseMultiTypeAdapter mAdapter;

    protected AlmanacBlockVipGiftBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, RecyclerView rvList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.rvList = rvList;
    }

    public abstract void setData(@Nullable AdBlockModel data);

    @Nullable
    public AdBlockModel getData() {
        return mData;
    }

    public abstract void setAdapter(@Nullable BaseMultiTypeAdapter adapter);

    @Nullable
    public BaseMultiTypeAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static AlmanacBlockVipGiftBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters, and the caller adds the
        // returned view itself.
        return ViewDataBinding.<AlmanacBlockVipGiftBinding>inflateInternal(inflater, R.layout.almanac_block_vip_gift, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
