/*
 * Holds the views of wallpaper_activity_preview and its two variables, a WallpaperVm and a
 * BaseMultiTypeAdapter. The constructor looks each view up by id on the root, grouping the ivGan
 * and ivZhi images into two arrays of four. Static factories inflate the layout or bind over an
 * existing view. The subclass implements both setters, and the getters return the stored fields.
 */
package com.velviria.almanac.feature.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galravan.widget.multiple.MultipleStatusView;
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter;
import com.velviria.almanac.feature.R;
import com.velviria.almanac.feature.wallpaper.vm.WallpaperVm;

/**
 * Data binding for wallpaper_activity_preview. The concrete subclass binds the views; this type holds the variables.
 */
public abstract class WallpaperActivityPreviewBinding extends ViewDataBinding {
    /**
     * The subclass sets its background colour from the selected wallpaper.
     */
    @NonNull
    public final LinearLayout drawView;

    @NonNull
    public final TextView tvName;

    /**
     * Four images with ids ivGan0 to ivGan3; index i matches key i of the gan SparseArray the
     * subclass binds.
     */
    @NonNull
    public final ImageView[] ivGan;

    /**
     * Four images with ids ivZhi0 to ivZhi3, indexed the same way against the zhi SparseArray.
     */
    @NonNull
    public final ImageView[] ivZhi;

    @NonNull
    public final TextView btnBack;

    @NonNull
    public final RecyclerView rvList;

    @NonNull
    public final TextView btnIntro;

    @NonNull
    public final TextView btnDownload;

    @NonNull
    public final MultipleStatusView stateView;

    /**
     * Null until setVm runs; with no view model, the subclass binds empty values to every view.
     */
    @Bindable
    protected WallpaperVm mVm;

    @Bindable
    protected BaseMultiTypeAdapter mAdapter;

    /**
     * Each lookup depends on the layout containing that id, because findViewById returns null when
     * it does not.
     */
    protected WallpaperActivityPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.drawView = _root.findViewById(R.id.drawView);
        this.tvName = _root.findViewById(R.id.tvName);
        // Array order follows the id suffix 0 to 3, which the subclass indexes directly.
        this.ivGan = new ImageView[]{_root.findViewById(R.id.ivGan0), _root.findViewById(R.id.ivGan1), _root.findViewById(R.id.ivGan2), _root.findViewById(R.id.ivGan3)};
        this.ivZhi = new ImageView[]{_root.findViewById(R.id.ivZhi0), _root.findViewById(R.id.ivZhi1), _root.findViewById(R.id.ivZhi2), _root.findViewById(R.id.ivZhi3)};
        this.btnBack = _root.findViewById(R.id.btnBack);
        this.rvList = _root.findViewById(R.id.rvList);
        this.btnIntro = _root.findViewById(R.id.btnIntro);
        this.btnDownload = _root.findViewById(R.id.btnDownload);
        this.stateView = _root.findViewById(R.id.stateView);
    }

    public abstract void setVm(@Nullable WallpaperVm vm);

    @Nullable
    public WallpaperVm getVm() {
        return mVm;
    }

    public abstract void setAdapter(@Nullable BaseMultiTypeAdapter adapter);

    @Nullable
    public BaseMultiTypeAdapter getAdapter() {
        return mAdapter;
    }

    @NonNull
    public static WallpaperActivityPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates through the library with the default component.
        return ViewDataBinding.<WallpaperActivityPreviewBinding>inflateInternal(inflater, R.layout.wallpaper_activity_preview, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static WallpaperActivityPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent view.
        return inflate(inflater, null, false);
    }

    public static WallpaperActivityPreviewBinding bind(@NonNull View view) {
        // Binds a view already inflated from wallpaper_activity_preview.
        return (WallpaperActivityPreviewBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.wallpaper_activity_preview);
    }
}
