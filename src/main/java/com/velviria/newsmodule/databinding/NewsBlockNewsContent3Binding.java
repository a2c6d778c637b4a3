/*
 * Declares the typed view holder for the news_block_news_content3 layout: six view references,
 * three image views and three text views, plus the NewsBean it shows. Callers get an instance from
 * one of the static inflate or bind factories, all of which pass that layout id to
 * ViewDataBinding. They then call setData, and the concrete subclass decides how the bean reaches
 * the views.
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

public abstract class NewsBlockNewsContent3Binding extends ViewDataBinding {

  /**
   * Each of the six final fields is filled once by the subclass constructor from the mapped views,
   * so the references stay fixed for the binding's lifetime.
   */
  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivIcon1;

  @NonNull
  public final AppCompatImageView ivIcon2;

  @NonNull
  public final AppCompatTextView tvAuthor;

  @NonNull
  public final AppCompatTextView tvCount;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Last bean passed to setData; it is null until then, and getData returns it unchanged.
   */
  @Bindable
  protected NewsBean mData;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots this binding tracks; the view
   * arguments arrive already cast by the subclass.
   */
  protected NewsBlockNewsContent3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivIcon, AppCompatImageView ivIcon1, AppCompatImageView ivIcon2,
      AppCompatTextView tvAuthor, AppCompatTextView tvCount, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.tvAuthor = tvAuthor;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  /**
   * The subclass stores the bean and schedules a rebind rather than writing the views directly.
   */
  public abstract void setData(@Nullable NewsBean data);

  @Nullable
  public NewsBean getData() {
    return mData;
  }

  @NonNull
  public static NewsBlockNewsContent3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsBlockNewsContent3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewsBlockNewsContent3Binding>inflateInternal(inflater, R.layout.news_block_news_content3, root, attachToRoot, component);
  }

  @NonNull
  public static NewsBlockNewsContent3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewsBlockNewsContent3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent and attachToRoot false, so the inflated view gets no layout params from a
    // parent.
    return ViewDataBinding.<NewsBlockNewsContent3Binding>inflateInternal(inflater, R.layout.news_block_news_content3, null, false, component);
  }

  public static NewsBlockNewsContent3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewsBlockNewsContent3Binding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from news_block_news_content3; the cast assumes that layout id
    // resolves to this binding type.
    return (NewsBlockNewsContent3Binding)bind(component, view, R.layout.news_block_news_content3);
  }
}
