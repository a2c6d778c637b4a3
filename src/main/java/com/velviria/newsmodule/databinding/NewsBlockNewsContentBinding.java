/*
 * Declares the typed view holder for the news_block_news_content layout: one image view, three
 * text views and the NewsBean they show. Each static inflate or bind factory passes this layout id
 * to ViewDataBinding. Callers then call setData, which the concrete subclass implements by
 * scheduling a rebind.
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

import com.velviria.newsmodule.R;
import com.velviria.newsmodule.bean.NewsBean;

public abstract class NewsBlockNewsContentBinding extends ViewDataBinding {

  /**
   * The four final fields are set once by the subclass constructor and never reassigned.
   */
  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatTextView tvAuthor;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Holds the bean last given to setData; getData returns it, null before any call.
   */
  @Bindable
  protected NewsBean mData;

  /**
   * _localFieldCount is passed through to ViewDataBinding as the number of observable slots; the
   * subclass supplies the already-cast views.
   */
  protected NewsBlockNewsContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivIcon, AppCompatTextView tvAuthor, AppCompatTextView tvCount,
      AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvAuthor = tvAuthor;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  /**
   * The subclass stores the bean, marks it dirty and requests a rebind.
   */
  public abstract void setData(@Nullable NewsBean data);

  @Nullable
  public NewsBean getData() {
    return mData;
  }

  @NonNull
  public static NewsBlockNewsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsBlockNewsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewsBlockNewsContentBinding>inflateInternal(inflater, R.layout.news_block_news_content, root, attachToRoot, component);
  }

  @NonNull
  public static NewsBlockNewsContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsBlockNewsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so no parent layout params are applied.
    return ViewDataBinding.<NewsBlockNewsContentBinding>inflateInternal(inflater, R.layout.news_block_news_content, null, false, component);
  }

  public static NewsBlockNewsContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewsBlockNewsContentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from news_block_news_content for the cast to this type to hold.
    return (NewsBlockNewsContentBinding)bind(component, view, R.layout.news_block_news_content);
  }
}
