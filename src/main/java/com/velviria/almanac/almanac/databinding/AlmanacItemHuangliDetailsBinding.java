/*
 * Declares the binding type for an almanac details block: a title, a list and a description. It
 * has two bindable values, the details data and the MultiTypeAdapter that fills the list. Callers
 * either inflate a new view or attach to an existing one through bind, then set both values, and
 * the concrete subclass pushes them into the views on rebind.
 */
package com.velviria.almanac.almanac.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.almanac.R;

/**
 * Data binding for almanac_item_huangli_details. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class AlmanacItemHuangliDetailsBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * Receives both the adapter and the list from the data through BindingAdapters.setItems in the
     * subclass.
     */
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvList;

    @NonNull
    public final android.widget.TextView tvDesc;

    @androidx.databinding.Bindable
    protected com.velviria.almanac.almanac.bean.HuangLiDetailsData mData;

    /**
     * Adapter for rvList. Set it as well as the data, because the subclass hands both to setItems
     * on each rebind.
     */
    @androidx.databinding.Bindable
    protected com.drakeet.multitype.MultiTypeAdapter mAdapter;

    protected AlmanacItemHuangliDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle, androidx.recyclerview.widget.RecyclerView rvList, android.widget.TextView tvDesc) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.rvList = rvList;
        this.tvDesc = tvDesc;
    }

    public abstract void setData(@Nullable com.velviria.almanac.almanac.bean.HuangLiDetailsData data);

    @Nullable
    public com.velviria.almanac.almanac.bean.HuangLiDetailsData getData() {
        return mData;
    }

    public abstract void setAdapter(@Nullable com.drakeet.multitype.MultiTypeAdapter adapter);

    @Nullable
    public com.drakeet.multitype.MultiTypeAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static AlmanacItemHuangliDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<AlmanacItemHuangliDetailsBinding>inflateInternal(inflater, R.layout.almanac_item_huangli_details, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AlmanacItemHuangliDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, so the caller attaches the root.
        return inflate(inflater, null, false);
    }

    /**
     * Binds an already inflated view of this layout using the default component. The cast relies
     * on the view having come from almanac_item_huangli_details.
     */
    public static AlmanacItemHuangliDetailsBinding bind(@NonNull View view) {
        return (AlmanacItemHuangliDetailsBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.almanac_item_huangli_details);
    }
}
