/*
 * Declares the luck-cycle reading card's title and list views with its DaYunData variable, and
 * inflates fate_holder_dayun_jiedu. The subclass passes in the two views and implements setBean.
 * getBean returns the last value set, or null.
 */
package com.velviria.almanac.fate.databinding;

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
import com.velviria.almanac.fate.R;
import com.velviria.almanac.fate.bean.DaYunData;

/** Data binding for fate_holder_dayun_jiedu: each luck cycle's reading. */
public abstract class FateHolderDayunJieduBinding extends ViewDataBinding {
    @NonNull public final TextView tvTitle;
    /**
     * The generated pass touches neither this list nor its adapter.
     */
    @NonNull public final RecyclerView vRvDaYunJieDuList;

    /**
     * Changed through setBean, and the subclass schedules a rebind on each set.
     */
    @Bindable protected DaYunData mBean;

    /**
     * _localFieldCount is forwarded unchanged to size the base class's observed-field tracking.
     */
    protected FateHolderDayunJieduBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, RecyclerView vRvDaYunJieDuList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.vRvDaYunJieDuList = vRvDaYunJieDuList;
    }

    public abstract void setBean(@Nullable DaYunData bean);

    @Nullable
    public DaYunData getBean() {
        return mBean;
    }

    @NonNull
    public static FateHolderDayunJieduBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the layout and returns its binding, using the app's default binding component.
        return ViewDataBinding.<FateHolderDayunJieduBinding>inflateInternal(inflater, R.layout.fate_holder_dayun_jiedu, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FateHolderDayunJieduBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root's layout_ attributes are not
        // applied.
        return inflate(inflater, null, false);
    }
}
