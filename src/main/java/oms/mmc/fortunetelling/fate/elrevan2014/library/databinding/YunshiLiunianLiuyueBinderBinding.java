/*
 * Abstract binding for the year-and-month block. The concrete subclass passes in the title view
 * and list found in its root. Its setData and setAdapter store the block model and the adapter in
 * the protected fields that the getters return. inflate builds that subclass through
 * ViewDataBinding.inflateInternal using the layout id.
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
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;

import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.repository.dto.model.AdBlockModel;

/**
 * Data binding for yunshi_liunian_liuyue_binder (the home's year-and-month block): the block's title and its
 * entries, listed by the adapter the binder gives. The module's DataBinderMapperImpl maps it.
 */
public abstract class YunshiLiunianLiuyueBinderBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final RecyclerView rvList;

    /**
     * May be null. The subclass then shows no title and hands the adapter a null list.
     */
    @Nullable
    protected AdBlockModel mData;
    /**
     * The adapter that the subclass installs on rvList. It receives the block's entry list on
     * every rebind.
     */
    @Nullable
    protected BaseMultiTypeAdapter mAdapter;

    /**
     * The subclass finds tvTitle and rvList in its root and passes them here, so both stay fixed
     * for the binding's life.
     */
    protected YunshiLiunianLiuyueBinderBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                               TextView tvTitle, RecyclerView rvList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.rvList = rvList;
    }

    public abstract void setData(@Nullable AdBlockModel data);

    public abstract void setAdapter(@Nullable BaseMultiTypeAdapter adapter);

    @Nullable
    public AdBlockModel getData() {
        return mData;
    }

    @Nullable
    public BaseMultiTypeAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static YunshiLiunianLiuyueBinderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<YunshiLiunianLiuyueBinderBinding>inflateInternal(inflater, R.layout.yunshi_liunian_liuyue_binder, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
