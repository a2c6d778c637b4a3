/*
 * Holds final references to the eleven views of the god introduction layout and creates instances
 * by inflating or binding that layout. The constructor passes the binding component, the root and
 * the local field count up to ViewDataBinding, then stores the views in the order of its
 * parameters. Both inflate overloads and bind go through DataBindingUtil's default component and
 * the fixed layout id R.layout.lj_plu_activity_god_introduce.
 */
package com.velviria.almanac.qifu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.qifu.R;

/**
 * Data binding class for the lj_plu_activity_god_introduce layout (the god introduction page), in the form of LjPlugQfActivityBuddhaNumRecordBinding; the
 * page reads its views as it reads a view binding's. LjPluActivityGodIntroduceBindingImpl sets them; the layout binds no variables.
 */
public abstract class LjPluActivityGodIntroduceBinding extends ViewDataBinding {
  @NonNull
  public final com.velviria.almanac.widget.AppThemeTitleBar vBaseTopView;

  @NonNull
  public final android.widget.ScrollView qifuIntroScrollview;

  @NonNull
  public final android.widget.ImageView qifuIntroIv;

  @NonNull
  public final android.widget.ImageView qifuIntroTagIv;

  @NonNull
  public final android.widget.TextView qifuIntroNameTv;

  @NonNull
  public final android.widget.TextView qifuIntroTypeTv;

  @NonNull
  public final android.widget.TextView qifuIntroIntroduceTv;

  @NonNull
  public final android.widget.LinearLayout qifuIntroSpreadLayout;

  @NonNull
  public final android.widget.TextView qifuIntroSpreadTv;

  @NonNull
  public final android.widget.ImageView qifuIntroArrow;

  @NonNull
  public final android.widget.TextView qifuIntroAddTv;

  protected LjPluActivityGodIntroduceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.velviria.almanac.widget.AppThemeTitleBar vBaseTopView,
      android.widget.ScrollView qifuIntroScrollview,
      android.widget.ImageView qifuIntroIv,
      android.widget.ImageView qifuIntroTagIv,
      android.widget.TextView qifuIntroNameTv,
      android.widget.TextView qifuIntroTypeTv,
      android.widget.TextView qifuIntroIntroduceTv,
      android.widget.LinearLayout qifuIntroSpreadLayout,
      android.widget.TextView qifuIntroSpreadTv,
      android.widget.ImageView qifuIntroArrow,
      android.widget.TextView qifuIntroAddTv) {
    // The local field count tells ViewDataBinding how many observable slots to keep; with no bound
    // variables it can be 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.vBaseTopView = vBaseTopView;
    this.qifuIntroScrollview = qifuIntroScrollview;
    this.qifuIntroIv = qifuIntroIv;
    this.qifuIntroTagIv = qifuIntroTagIv;
    this.qifuIntroNameTv = qifuIntroNameTv;
    this.qifuIntroTypeTv = qifuIntroTypeTv;
    this.qifuIntroIntroduceTv = qifuIntroIntroduceTv;
    this.qifuIntroSpreadLayout = qifuIntroSpreadLayout;
    this.qifuIntroSpreadTv = qifuIntroSpreadTv;
    this.qifuIntroArrow = qifuIntroArrow;
    this.qifuIntroAddTv = qifuIntroAddTv;
  }

  @NonNull
  public static LjPluActivityGodIntroduceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<LjPluActivityGodIntroduceBinding>inflateInternal(inflater, R.layout.lj_plu_activity_god_introduce, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LjPluActivityGodIntroduceBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false, so the layout is inflated on its own, without parent layout params
    // and without being attached.
    return inflate(inflater, null, false);
  }

  public static LjPluActivityGodIntroduceBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return (LjPluActivityGodIntroduceBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.lj_plu_activity_god_introduce);
  }
}
