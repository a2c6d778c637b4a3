/*
 * Declares the binding for the kaiyun_adapter_list row layout. It holds the row's five child views
 * and an AdContentModel variable. Its static inflate and bind methods create or look up an
 * instance of the concrete subclass through the data-binding runtime. Callers inflate or bind
 * first and then pass a model to setData. The subclass copies the model's image and title into
 * ivIcon and tvTitle on the next binding pass, while tvContent, tvCount and tvLikes are left for
 * callers to fill themselves.
 */
package com.velviria.newsmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.widget.DrawableTextView;
import com.velviria.newsmodule.R;

import oms.mmc.repository.dto.model.AdContentModel;

public abstract class KaiyunAdapterListBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView ivIcon;


    @NonNull
    public final AppCompatTextView tvContent;


    @NonNull
    public final DrawableTextView tvCount;


    @NonNull
    public final DrawableTextView tvLikes;


    @NonNull
    public final AppCompatTextView tvTitle;


    /**
     * The current row model. Only setData in the subclass writes it and getData reads it back, so
     * it stays null until the first setData call.
     */
    @Bindable
    protected AdContentModel mData;

    /**
     * Receives the child views already resolved by the subclass's mapBindings call.
     * _localFieldCount is the number of observable fields the binding watches, which the subclass
     * passes as zero.
     */
    protected KaiyunAdapterListBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView ivIcon, AppCompatTextView tvContent, DrawableTextView tvCount, DrawableTextView tvLikes, AppCompatTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.tvContent = tvContent;
        this.tvCount = tvCount;
        this.tvLikes = tvLikes;
        this.tvTitle = tvTitle;
    }

    public abstract void setData(@Nullable AdContentModel data);

    @Nullable
    public AdContentModel getData() {
        return mData;
    }

    @NonNull
    public static KaiyunAdapterListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. With attachToRoot false the row is not added to root, and
        // root only supplies layout parameters for it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static KaiyunAdapterListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<KaiyunAdapterListBinding>inflateInternal(inflater, R.layout.kaiyun_adapter_list, root, attachToRoot, component);
    }

    @NonNull
    public static KaiyunAdapterListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static KaiyunAdapterListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with false means the row has no parent and takes no layout parameters from
        // one, so the caller must add it to a container itself.
        return ViewDataBinding.<KaiyunAdapterListBinding>inflateInternal(inflater, R.layout.kaiyun_adapter_list, null, false, component);
    }

    public static KaiyunAdapterListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static KaiyunAdapterListBinding bind(@NonNull View view, @Nullable Object component) {
        // Returns the binding for a view already inflated from kaiyun_adapter_list. The cast
        // assumes the view came from that layout.
        return (KaiyunAdapterListBinding) bind(component, view, R.layout.kaiyun_adapter_list);
    }
}
