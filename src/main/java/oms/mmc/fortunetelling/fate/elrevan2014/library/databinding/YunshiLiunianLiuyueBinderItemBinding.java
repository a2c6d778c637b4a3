/*
 * Abstract binding for one entry of the block. The concrete subclass passes in the title view
 * found in its root and implements setData to store the entry model in mData, which getData
 * returns. inflate creates that subclass through ViewDataBinding.inflateInternal.
 */
package oms.mmc.fortunetelling.fate.elrevan2014.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.repository.dto.model.AdContentModel;

/** Data binding for yunshi_liunian_liuyue_binder_item (one entry of the year-and-month block): its title. */
public abstract class YunshiLiunianLiuyueBinderItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;

    /**
     * The entry shown by the row. When it is null, binding writes null text, which TextView shows
     * as empty.
     */
    @Nullable
    protected AdContentModel mData;

    /**
     * The subclass looks up tvTitle in its root and passes it here, so the field never changes
     * afterwards.
     */
    protected YunshiLiunianLiuyueBinderItemBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
    }

    public abstract void setData(@Nullable AdContentModel data);

    @Nullable
    public AdContentModel getData() {
        return mData;
    }

    @NonNull
    public static YunshiLiunianLiuyueBinderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<YunshiLiunianLiuyueBinderItemBinding>inflateInternal(inflater, R.layout.yunshi_liunian_liuyue_binder_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
