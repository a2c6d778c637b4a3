/*
 * Declares the data-binding contract for the news_item_page_banner layout: six view fields and one
 * bindable AdContentModel. The views are exposed as final fields so callers can set the ones no
 * expression fills. NewsItemPageBannerBindingImpl binds only ivIcon and tvTitle from the model.
 * The inflate and bind overloads fall back to the default binding component and end in
 * ViewDataBinding calls keyed by this layout id.
 */
package com.velviria.newsmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.widget.DrawableTextView;
import com.velviria.newsmodule.R;

import oms.mmc.repository.dto.model.AdContentModel;

public abstract class NewsItemPageBannerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvCesuan;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final DrawableTextView tvCount;

  @NonNull
  public final DrawableTextView tvLikes;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Read through getTitle and getImg on each binding pass. Changes made inside the model after
   * setData are not observed, so they show only after setData or invalidateAll.
   */
  @Bindable
  protected AdContentModel mData;

  /**
   * NewsItemPageBannerBindingImpl passes 0 for _localFieldCount, as it watches no observable
   * fields.
   */
  protected NewsItemPageBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, TextView tvCesuan, AppCompatTextView tvContent, DrawableTextView tvCount,
      DrawableTextView tvLikes, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvCesuan = tvCesuan;
    this.tvContent = tvContent;
    this.tvCount = tvCount;
    this.tvLikes = tvLikes;
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations record the model and schedule a rebind, so the views change on a later pass,
   * not during this call.
   */
  public abstract void setData(@Nullable AdContentModel data);

  @Nullable
  public AdContentModel getData() {
    return mData;
  }

  @NonNull
  public static NewsItemPageBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_ attributes are not turned into layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewsItemPageBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsItemPageBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewsItemPageBannerBinding>inflateInternal(inflater, R.layout.news_item_page_banner, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NewsItemPageBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewsItemPageBannerBinding>inflateInternal(inflater, R.layout.news_item_page_banner, null, false, component);
  }

  public static NewsItemPageBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewsItemPageBannerBinding bind(@NonNull View view, @Nullable Object component) {
    return (NewsItemPageBannerBinding)bind(component, view, R.layout.news_item_page_banner);
  }
}
