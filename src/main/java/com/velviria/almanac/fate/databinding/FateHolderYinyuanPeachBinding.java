/*
 * Abstract binding for the fate_holder_yinyuan_peach layout. It keeps the histogram and the two
 * RecyclerViews that have ids in the layout, and the BaZiYinYuanData bean the layout reads. The
 * concrete subclass implements setBean and writes the bean's texts, while the three exposed views
 * are left for other code to fill. inflate hands the layout id and the default binding component
 * to ViewDataBinding.inflateInternal.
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

/** Data binding for fate_holder_yinyuan_peach: the peach blossoms, good and bad, with their chart. */
public abstract class FateHolderYinyuanPeachBinding extends ViewDataBinding {
    /**
     * These are final and set once in the constructor, so callers can keep them for the life of
     * the binding.
     */
    @NonNull public final com.velviria.almanac.fate.widget.HistogramView vHistogram;
    @NonNull public final androidx.recyclerview.widget.RecyclerView vRvGoodPeach;
    @NonNull public final androidx.recyclerview.widget.RecyclerView vRvBadPeach;

    /**
     * This is protected so the subclass's executeBindings can read it; getBean returns it as last
     * stored, and it is null before any setBean.
     */
    @Bindable protected BaZiYinYuanData mBean;

    protected FateHolderYinyuanPeachBinding(Object _bindingComponent, View _root, int _localFieldCount, com.velviria.almanac.fate.widget.HistogramView vHistogram, androidx.recyclerview.widget.RecyclerView vRvGoodPeach, androidx.recyclerview.widget.RecyclerView vRvBadPeach) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vHistogram = vHistogram;
        this.vRvGoodPeach = vRvGoodPeach;
        this.vRvBadPeach = vRvBadPeach;
    }

    /**
     * The subclass implements this: it stores the bean and schedules a rebind.
     */
    public abstract void setBean(@Nullable BaZiYinYuanData bean);

    @Nullable
    public BaZiYinYuanData getBean() {
        return mBean;
    }

    @NonNull
    public static FateHolderYinyuanPeachBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<FateHolderYinyuanPeachBinding>inflateInternal(inflater, R.layout.fate_holder_yinyuan_peach, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
