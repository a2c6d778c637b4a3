/*
 * Gives typed access to eleven views of the incense-offering layout, each a final field set once
 * by the constructor. The layout declares no bindable variables. The static inflate and bind
 * overloads without a component forward to the deprecated overloads, passing DataBindingUtil's
 * default component. Those overloads call ViewDataBinding to inflate or bind
 * R.layout.qifu_fragment_shangxiang.
 */
package com.velviria.almanac.qifu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.qifu.R;

/**
 * Data binding class for the qifu_fragment_shangxiang layout (the incense offering), in the form of
 * LjPlugQfActivityBuddhaNumRecordBinding; QifuFragmentShangxiangBindingImpl sets its views.
 */
public abstract class QifuFragmentShangxiangBinding extends ViewDataBinding {
  @NonNull public final LinearLayout goldAnimLayout;
  @NonNull public final ImageView goldIv;
  @NonNull public final Button qifuBackBtn;
  @NonNull public final ImageView qifuGod;
  @NonNull public final TextView qifuTipsTv;
  @NonNull public final LinearLayout shangxiangAnimLayout;
  @NonNull public final Button shangxiangBtn01;
  @NonNull public final LinearLayout shangxiangGuideLayout;
  @NonNull public final ImageView shangxiangIv;
  @NonNull public final ConstraintLayout shangxiangLayout;
  @NonNull public final ImageView xiangluIv;

  /**
   * Parameters follow the field names' alphabetical order. A subclass that passes views in another
   * order still compiles wherever the types match, for example the two Buttons or the several
   * ImageViews, and the views land in the wrong fields.
   */
  protected QifuFragmentShangxiangBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout goldAnimLayout, ImageView goldIv, Button qifuBackBtn, ImageView qifuGod,
      TextView qifuTipsTv, LinearLayout shangxiangAnimLayout, Button shangxiangBtn01,
      LinearLayout shangxiangGuideLayout, ImageView shangxiangIv, ConstraintLayout shangxiangLayout,
      ImageView xiangluIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goldAnimLayout = goldAnimLayout;
    this.goldIv = goldIv;
    this.qifuBackBtn = qifuBackBtn;
    this.qifuGod = qifuGod;
    this.qifuTipsTv = qifuTipsTv;
    this.shangxiangAnimLayout = shangxiangAnimLayout;
    this.shangxiangBtn01 = shangxiangBtn01;
    this.shangxiangGuideLayout = shangxiangGuideLayout;
    this.shangxiangIv = shangxiangIv;
    this.shangxiangLayout = shangxiangLayout;
    this.xiangluIv = xiangluIv;
  }

  @NonNull
  public static QifuFragmentShangxiangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Goes through the component overload, so both paths end in the same inflateInternal call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static QifuFragmentShangxiangBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: no parent and no attaching, as the component overload below does.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static QifuFragmentShangxiangBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static QifuFragmentShangxiangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is passed on unchanged to inflateInternal along with the layout resource.
    return ViewDataBinding.<QifuFragmentShangxiangBinding>inflateInternal(inflater, R.layout.qifu_fragment_shangxiang, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static QifuFragmentShangxiangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view gets no layout params here, so a caller that adds it to a
    // container later supplies them.
    return ViewDataBinding.<QifuFragmentShangxiangBinding>inflateInternal(inflater, R.layout.qifu_fragment_shangxiang, null, false, component);
  }

  @Deprecated
  public static QifuFragmentShangxiangBinding bind(@NonNull View view, @Nullable Object component) {
    // The unqualified bind resolves to ViewDataBinding's static bind with the component first; the
    // cast assumes view is the root of this layout.
    return (QifuFragmentShangxiangBinding)bind(component, view, R.layout.qifu_fragment_shangxiang);
  }
}
