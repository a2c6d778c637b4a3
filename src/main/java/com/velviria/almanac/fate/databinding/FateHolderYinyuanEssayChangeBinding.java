/*
 * Base binding for the marriage change layout. It declares no public views and stores a single
 * BaZiYinYuanData bean for the concrete subclass to render. The subclass implements setBean and
 * requests a rebind there. getBean returns whatever was last set.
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

/** Data binding for fate_holder_yinyuan_essay_change: the changes of the marriage over the years. */
public abstract class FateHolderYinyuanEssayChangeBinding extends ViewDataBinding {

    /**
     * Null until setBean runs. It is shared with the subclass.
     */
    @Bindable protected BaZiYinYuanData mBean;

    protected FateHolderYinyuanEssayChangeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setBean(@Nullable BaZiYinYuanData bean);

    @Nullable
    public BaZiYinYuanData getBean() {
        return mBean;
    }

    @NonNull
    public static FateHolderYinyuanEssayChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates through the default component. The returned object is this layout's concrete
        // binding.
        return ViewDataBinding.<FateHolderYinyuanEssayChangeBinding>inflateInternal(inflater, R.layout.fate_holder_yinyuan_essay_change, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
