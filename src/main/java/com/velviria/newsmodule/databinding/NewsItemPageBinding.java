/*
 * Declares the data-binding contract for the news_item_page layout: an AppCompatImageView ivIcon,
 * the text views tvContent and tvTitle, two DrawableTextViews (tvCount and tvLikes), and one
 * bindable AdContentModel. It has the same variable type as NewsItemPageBannerBinding, but its
 * icon is an AppCompatImageView and it has no tvCesuan field. Subclasses provide setData. The
 * static inflate and bind overloads supply the default component when none is passed and select
 * the layout by R.layout.news_item_page.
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

public abstract class NewsItemPageBinding extends ViewDataBinding {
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
   * The only bindable variable: setData in a subclass stores it here, and getData returns it as
   * stored.
   */
  @Bindable
  protected AdContentModel mData;

  /**
   * A subclass must pass the views in this parameter order (icon, content, count, likes, title),
   * since each is assigned to the field of the same position.
   */
  protected NewsItemPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivIcon, AppCompatTextView tvContent, DrawableTextView tvCount,
      DrawableTextView tvLikes, AppCompatTextView tvTitle) {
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
  public static NewsItemPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static NewsItemPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsItemPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument makes inflateInternal return this binding type, so no cast is needed.
    return ViewDataBinding.<NewsItemPageBinding>inflateInternal(inflater, R.layout.news_item_page, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static NewsItemPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<NewsItemPageBinding>inflateInternal(inflater, R.layout.news_item_page, null, false, component);
  }

  public static NewsItemPageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewsItemPageBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated news_item_page. The result is cast down from
    // ViewDataBinding.
    return (NewsItemPageBinding)bind(component, view, R.layout.news_item_page);
  }
}
