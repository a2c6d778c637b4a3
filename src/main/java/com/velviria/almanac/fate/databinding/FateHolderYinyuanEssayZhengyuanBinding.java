/*
 * Base binding for the true-match years layout. It exposes the LineChatView vLineChat, which the
 * concrete binding finds by id, and it stores one BaZiYinYuanData bean. setBean is abstract, and
 * the subclass's version requests a rebind. getBean returns the last value set.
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

/** Data binding for fate_holder_yinyuan_essay_zhengyuan: the years the true match appears, with their chart. */
public abstract class FateHolderYinyuanEssayZhengyuanBinding extends ViewDataBinding {
    /**
     * Never written by the bind pass, so the chart's data must be set on it directly.
     */
    @NonNull public final com.velviria.almanac.fate.widget.LineChatView vLineChat;

    @Bindable protected BaZiYinYuanData mBean;

    protected FateHolderYinyuanEssayZhengyuanBinding(Object _bindingComponent, View _root, int _localFieldCount, com.velviria.almanac.fate.widget.LineChatView vLineChat) {
        super(_bindingComponent, _root, _localFieldCount);
        this.vLineChat = vLineChat;
    }

    public abstract void setBean(@Nullable BaZiYinYuanData bean);

    @Nullable
    public BaZiYinYuanData getBean() {
        return mBean;
    }

    @NonNull
    public static FateHolderYinyuanEssayZhengyuanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates through the default component and returns the concrete binding. It is attached
        // to root only if attachToRoot is true.
        return ViewDataBinding.<FateHolderYinyuanEssayZhengyuanBinding>inflateInternal(inflater, R.layout.fate_holder_yinyuan_essay_zhengyuan, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
