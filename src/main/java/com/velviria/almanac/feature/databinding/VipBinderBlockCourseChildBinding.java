/*
 * Gives typed access to the image and title views of one course entry and holds the AdContentModel
 * shown there. A caller inflates the layout or binds an existing root, then passes the entry to
 * setData; getData returns that value until it is replaced.
 */
package com.velviria.almanac.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.feature.R;

/**
 * Data binding for vip_binder_block_course_child (one entry of a block). The concrete subclass binds the views; this type holds the variables.
 */
public abstract class VipBinderBlockCourseChildBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivImg;
    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * The entry currently shown; null until the subclass's setData stores one.
     */
    @Bindable
    protected oms.mmc.repository.dto.model.AdContentModel mData;

    protected VipBinderBlockCourseChildBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivImg, android.widget.TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivImg = ivImg;
        this.tvTitle = tvTitle;
    }

    public abstract void setData(@Nullable oms.mmc.repository.dto.model.AdContentModel data);

    @Nullable
    public oms.mmc.repository.dto.model.AdContentModel getData() {
        return mData;
    }

    @NonNull
    public static VipBinderBlockCourseChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates the layout with the default binding component and returns the
        // matching binding; with attachToRoot true the tree is also added to root.
        return ViewDataBinding.<VipBinderBlockCourseChildBinding>inflateInternal(inflater, R.layout.vip_binder_block_course_child, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VipBinderBlockCourseChildBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the caller adds the root to a container itself.
        return inflate(inflater, null, false);
    }

    public static VipBinderBlockCourseChildBinding bind(@NonNull View view) {
        // Wraps a root that was already inflated from vip_binder_block_course_child.
        return (VipBinderBlockCourseChildBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.vip_binder_block_course_child);
    }
}
