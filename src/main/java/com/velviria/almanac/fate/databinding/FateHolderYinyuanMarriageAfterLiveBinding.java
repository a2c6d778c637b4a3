/*
 * Declares the typed binding for a card that shows one title from a BaZiYinYuanData and hosts a
 * RecyclerView. The binding fills only the title, so the list's adapter and items must be supplied
 * by whoever holds the binding.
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
import com.velviria.almanac.fate.bean.BaZiYinYuanData;

/** Data binding for fate_holder_yinyuan_marriage_after_live: life after marriage; its items go to vRvContentList. */
public abstract class FateHolderYinyuanMarriageAfterLiveBinding extends ViewDataBinding {
    /**
     * Matched by id and passed in from slot 2 of the mapped views. No binding expression touches
     * it, so its content is set only from outside.
     */
    @NonNull public final androidx.recyclerview.widget.RecyclerView vRvContentList;

    /**
     * Bindable as bean. setBean on the concrete binding stores it and schedules the title update.
     */
    @Bindable protected BaZiYinYuanData mBean;

    protected FateHolderYinyuanMarriageAfterLiveBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.recyclerview.widget.RecyclerView vRvContentList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vRvContentList = vRvContentList;
    }

    public abstract void setBean(@Nullable BaZiYinYuanData bean);

    @Nullable
    public BaZiYinYuanData getBean() {
        return mBean;
    }

    @NonNull
    public static FateHolderYinyuanMarriageAfterLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateHolderYinyuanMarriageAfterLiveBinding>inflateInternal(inflater, R.layout.fate_holder_yinyuan_marriage_after_live, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
