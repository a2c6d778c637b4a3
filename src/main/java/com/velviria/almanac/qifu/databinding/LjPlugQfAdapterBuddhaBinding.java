/*
 * Holds typed references to each view of one prayer hall page, plus two bindable values that the
 * page's expressions read: the row's item and its adapter. The constructor receives every view
 * already resolved and stores each one once. The inflate and bind factories go through the data
 * binding library with the default component, which builds the concrete subclass for this layout.
 * The item and adapter are written only through the abstract setters, and callers read them
 * through the getters.
 */
package com.velviria.almanac.qifu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.adapter.BuddhaAdapter;

/**
 * The data binding of one page of the prayer hall (res/layout/lj_plug_qf_adapter_buddha.xml), in the form
 * Android's build generates: a field per view, the row's item and its adapter; LjPlugQfAdapterBuddhaBindingImpl binds them.
 */
public abstract class LjPlugQfAdapterBuddhaBinding extends ViewDataBinding {
  /**
   * Every view field is final and set once, from the constructor argument of the same name. The
   * constructor stores what it gets without checks, so the non-null mark relies on the subclass
   * passing a view for each slot.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout clContent;

  /**
   * Shares its name with the three gift animation images declared further down, though this class
   * does not link them.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout giftAnim;

  /**
   * item11 and item12 are kept under their names as they stand, and nothing in this class reads
   * them.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout item11;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout item12;

  /**
   * itemDade and itemLeftDaXian are two more ConstraintLayout groups. vIvDade below is the only
   * field typed as a plain ImageView.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout itemDade;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout itemLeftDaXian;

  /**
   * Most image fields use AppCompatImageView; the few that use another type are noted where they
   * appear.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivBg;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVCake;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVCandleLeft;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVCandleRight;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVCbg;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVCenterBuddha;

  /**
   * Each of the three figures has a run of five light-head images numbered 1 to 5, in the order
   * center, left, right. Changing a run in the layout changes both the fields and the constructor
   * here.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVCenterBuddhaLightHead1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVCenterBuddhaLightHead2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVCenterBuddhaLightHead3;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVCenterBuddhaLightHead4;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVCenterBuddhaLightHead5;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVCenterBuddhaStool;

  /**
   * The cup, flower, food and fruit images are plain AppCompatImageView references with no binding
   * logic of their own in this class.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVCup;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVFlowerLeft;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVFlowerRight;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVFood;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVFruit;

  /**
   * Three gift animation images, numbered from 1. A fourth one in the layout would need a new
   * field and a new constructor parameter.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVGiftAnim1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVGiftAnim2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVGiftAnim3;

  /**
   * Lamp, lamp candle and lamp light are separate images, so each has its own reference.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVLamp;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVLampCandle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVLampLight;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVLeftBuddha;

  /**
   * Only the left figure has a plain light image alongside its light heads; the center and right
   * figures have no such field.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVLeftBuddhaLight;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVLeftBuddhaLightHead1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVLeftBuddhaLightHead2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVLeftBuddhaLightHead3;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVLeftBuddhaLightHead4;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVLeftBuddhaLightHead5;

  /**
   * Each figure also has its own stool image: center, left and right.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVLeftBuddhaStool;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVRightBuddha;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVRightBuddhaLightHead1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVRightBuddhaLightHead2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVRightBuddhaLightHead3;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVRightBuddhaLightHead4;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVRightBuddhaLightHead5;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVRightBuddhaStool;

  /**
   * vACIVScreen is an AppCompatImageView, while vSIVScreen further down is an SVGAImageView, so
   * they are separate fields of different types.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVScreen;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vACIVWish;

  /**
   * Star counts differ by figure: three for the center and two each for left and right. Each set
   * has its own FrameLayout declared further down.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vAIvCenterBuddhaStar1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vAIvCenterBuddhaStar2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vAIvCenterBuddhaStar3;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vAIvLeftBuddhaStar1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vAIvLeftBuddhaStar2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vAIvLeftRes;

  /**
   * vAIvLeftRes1 is typed as SvgaFixImageView, not AppCompatImageView like vAIvLeftRes, so code
   * using it gets that class's API.
   */
  @NonNull
  public final com.velviria.almanac.base.view.SvgaFixImageView vAIvLeftRes1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vAIvRightBuddhaStar1;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vAIvRightBuddhaStar2;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView vAIvRightRes;

  /**
   * The center and right figures have their own ConstraintLayout containers; there is no matching
   * left one among these fields.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout vCLCenterBuddha;

  /**
   * There are three top resource containers: vCLResTopLeft, vCLResTopLeft1 and vCLResTopRight.
   */
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout vCLResTopLeft;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout vCLResTopLeft1;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout vCLResTopRight;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout vCLRightBuddha;

  /**
   * The two candle views are FireAnimView instances, one for the left candle and one for the
   * right, matching the left and right candle images above.
   */
  @NonNull
  public final com.velviria.almanac.qifu.widget.FireAnimView vFireAnimViewCandleLeft;

  @NonNull
  public final com.velviria.almanac.qifu.widget.FireAnimView vFireAnimViewCandleRight;

  @NonNull
  public final android.widget.FrameLayout vFlCenterBuddhaStar;

  @NonNull
  public final android.widget.FrameLayout vFlLeftBuddhaStar;

  @NonNull
  public final android.widget.FrameLayout vFlRightBuddhaStar;

  @NonNull
  public final android.widget.ImageView vIvDade;

  /**
   * Two views come from the SVGA player library, one named for incense and one for the screen.
   */
  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView vSIVIncense;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView vSIVScreen;

  /**
   * Two SuperShapeFlowView views come from oms.mmc.centerservice, one named for the Cbg image and
   * one for the lamp.
   */
  @NonNull
  public final oms.mmc.centerservice.widget.SuperShapeFlowView vSuperShapeFlowViewCbg;

  @NonNull
  public final oms.mmc.centerservice.widget.SuperShapeFlowView vSuperShapeFlowViewLamp;

  /**
   * vViewIncense is typed only as View, so callers get no image API from it.
   */
  @NonNull
  public final android.view.View vViewIncense;

  /**
   * Three SuperIncenseView views share one base name: the first has no number, and the next two
   * are numbered 1 and 2.
   */
  @NonNull
  public final com.velviria.almanac.qifu.widget.SuperIncenseView vYanAnimView;

  @NonNull
  public final com.velviria.almanac.qifu.widget.SuperIncenseView vYanAnimView1;

  @NonNull
  public final com.velviria.almanac.qifu.widget.SuperIncenseView vYanAnimView2;

  /**
   * The row's bindable item stays null until setItem is called, and the getter returns whatever
   * was last stored.
   */
  @Bindable
  protected BuddhaAdapter.Item mItem;

  /**
   * The page's adapter is kept so that the layout's expressions can reach it; it is also null
   * until set.
   */
  @Bindable
  protected BuddhaAdapter mAdapter;

  /**
   * The subclass passes the binding component, the root and its count of observed local fields,
   * then every view in the same order as the fields above. Many parameters share a type, so two
   * views of one type swapped by position would still compile but be wired to the wrong fields.
   */
  protected LjPlugQfAdapterBuddhaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout clContent,
      androidx.constraintlayout.widget.ConstraintLayout giftAnim,
      androidx.constraintlayout.widget.ConstraintLayout item11,
      androidx.constraintlayout.widget.ConstraintLayout item12,
      androidx.constraintlayout.widget.ConstraintLayout itemDade,
      androidx.constraintlayout.widget.ConstraintLayout itemLeftDaXian,
      androidx.appcompat.widget.AppCompatImageView ivBg,
      androidx.appcompat.widget.AppCompatImageView vACIVCake,
      androidx.appcompat.widget.AppCompatImageView vACIVCandleLeft,
      androidx.appcompat.widget.AppCompatImageView vACIVCandleRight,
      androidx.appcompat.widget.AppCompatImageView vACIVCbg,
      androidx.appcompat.widget.AppCompatImageView vACIVCenterBuddha,
      androidx.appcompat.widget.AppCompatImageView vACIVCenterBuddhaLightHead1,
      androidx.appcompat.widget.AppCompatImageView vACIVCenterBuddhaLightHead2,
      androidx.appcompat.widget.AppCompatImageView vACIVCenterBuddhaLightHead3,
      androidx.appcompat.widget.AppCompatImageView vACIVCenterBuddhaLightHead4,
      androidx.appcompat.widget.AppCompatImageView vACIVCenterBuddhaLightHead5,
      androidx.appcompat.widget.AppCompatImageView vACIVCenterBuddhaStool,
      androidx.appcompat.widget.AppCompatImageView vACIVCup,
      androidx.appcompat.widget.AppCompatImageView vACIVFlowerLeft,
      androidx.appcompat.widget.AppCompatImageView vACIVFlowerRight,
      androidx.appcompat.widget.AppCompatImageView vACIVFood,
      androidx.appcompat.widget.AppCompatImageView vACIVFruit,
      androidx.appcompat.widget.AppCompatImageView vACIVGiftAnim1,
      androidx.appcompat.widget.AppCompatImageView vACIVGiftAnim2,
      androidx.appcompat.widget.AppCompatImageView vACIVGiftAnim3,
      androidx.appcompat.widget.AppCompatImageView vACIVLamp,
      androidx.appcompat.widget.AppCompatImageView vACIVLampCandle,
      androidx.appcompat.widget.AppCompatImageView vACIVLampLight,
      androidx.appcompat.widget.AppCompatImageView vACIVLeftBuddha,
      androidx.appcompat.widget.AppCompatImageView vACIVLeftBuddhaLight,
      androidx.appcompat.widget.AppCompatImageView vACIVLeftBuddhaLightHead1,
      androidx.appcompat.widget.AppCompatImageView vACIVLeftBuddhaLightHead2,
      androidx.appcompat.widget.AppCompatImageView vACIVLeftBuddhaLightHead3,
      androidx.appcompat.widget.AppCompatImageView vACIVLeftBuddhaLightHead4,
      androidx.appcompat.widget.AppCompatImageView vACIVLeftBuddhaLightHead5,
      androidx.appcompat.widget.AppCompatImageView vACIVLeftBuddhaStool,
      androidx.appcompat.widget.AppCompatImageView vACIVRightBuddha,
      androidx.appcompat.widget.AppCompatImageView vACIVRightBuddhaLightHead1,
      androidx.appcompat.widget.AppCompatImageView vACIVRightBuddhaLightHead2,
      androidx.appcompat.widget.AppCompatImageView vACIVRightBuddhaLightHead3,
      androidx.appcompat.widget.AppCompatImageView vACIVRightBuddhaLightHead4,
      androidx.appcompat.widget.AppCompatImageView vACIVRightBuddhaLightHead5,
      androidx.appcompat.widget.AppCompatImageView vACIVRightBuddhaStool,
      androidx.appcompat.widget.AppCompatImageView vACIVScreen,
      androidx.appcompat.widget.AppCompatImageView vACIVWish,
      androidx.appcompat.widget.AppCompatImageView vAIvCenterBuddhaStar1,
      androidx.appcompat.widget.AppCompatImageView vAIvCenterBuddhaStar2,
      androidx.appcompat.widget.AppCompatImageView vAIvCenterBuddhaStar3,
      androidx.appcompat.widget.AppCompatImageView vAIvLeftBuddhaStar1,
      androidx.appcompat.widget.AppCompatImageView vAIvLeftBuddhaStar2,
      androidx.appcompat.widget.AppCompatImageView vAIvLeftRes,
      com.velviria.almanac.base.view.SvgaFixImageView vAIvLeftRes1,
      androidx.appcompat.widget.AppCompatImageView vAIvRightBuddhaStar1,
      androidx.appcompat.widget.AppCompatImageView vAIvRightBuddhaStar2,
      androidx.appcompat.widget.AppCompatImageView vAIvRightRes,
      androidx.constraintlayout.widget.ConstraintLayout vCLCenterBuddha,
      androidx.constraintlayout.widget.ConstraintLayout vCLResTopLeft,
      androidx.constraintlayout.widget.ConstraintLayout vCLResTopLeft1,
      androidx.constraintlayout.widget.ConstraintLayout vCLResTopRight,
      androidx.constraintlayout.widget.ConstraintLayout vCLRightBuddha,
      com.velviria.almanac.qifu.widget.FireAnimView vFireAnimViewCandleLeft,
      com.velviria.almanac.qifu.widget.FireAnimView vFireAnimViewCandleRight,
      android.widget.FrameLayout vFlCenterBuddhaStar,
      android.widget.FrameLayout vFlLeftBuddhaStar,
      android.widget.FrameLayout vFlRightBuddhaStar,
      android.widget.ImageView vIvDade,
      com.opensource.svgaplayer.SVGAImageView vSIVIncense,
      com.opensource.svgaplayer.SVGAImageView vSIVScreen,
      oms.mmc.centerservice.widget.SuperShapeFlowView vSuperShapeFlowViewCbg,
      oms.mmc.centerservice.widget.SuperShapeFlowView vSuperShapeFlowViewLamp,
      android.view.View vViewIncense,
      com.velviria.almanac.qifu.widget.SuperIncenseView vYanAnimView,
      com.velviria.almanac.qifu.widget.SuperIncenseView vYanAnimView1,
      com.velviria.almanac.qifu.widget.SuperIncenseView vYanAnimView2) {
    // The local field count is forwarded untouched; this class does no observation of its own.
    super(_bindingComponent, _root, _localFieldCount);
    this.clContent = clContent;
    this.giftAnim = giftAnim;
    this.item11 = item11;
    this.item12 = item12;
    this.itemDade = itemDade;
    this.itemLeftDaXian = itemLeftDaXian;
    this.ivBg = ivBg;
    this.vACIVCake = vACIVCake;
    this.vACIVCandleLeft = vACIVCandleLeft;
    this.vACIVCandleRight = vACIVCandleRight;
    this.vACIVCbg = vACIVCbg;
    this.vACIVCenterBuddha = vACIVCenterBuddha;
    this.vACIVCenterBuddhaLightHead1 = vACIVCenterBuddhaLightHead1;
    this.vACIVCenterBuddhaLightHead2 = vACIVCenterBuddhaLightHead2;
    this.vACIVCenterBuddhaLightHead3 = vACIVCenterBuddhaLightHead3;
    this.vACIVCenterBuddhaLightHead4 = vACIVCenterBuddhaLightHead4;
    this.vACIVCenterBuddhaLightHead5 = vACIVCenterBuddhaLightHead5;
    this.vACIVCenterBuddhaStool = vACIVCenterBuddhaStool;
    this.vACIVCup = vACIVCup;
    this.vACIVFlowerLeft = vACIVFlowerLeft;
    this.vACIVFlowerRight = vACIVFlowerRight;
    this.vACIVFood = vACIVFood;
    this.vACIVFruit = vACIVFruit;
    this.vACIVGiftAnim1 = vACIVGiftAnim1;
    this.vACIVGiftAnim2 = vACIVGiftAnim2;
    this.vACIVGiftAnim3 = vACIVGiftAnim3;
    this.vACIVLamp = vACIVLamp;
    this.vACIVLampCandle = vACIVLampCandle;
    this.vACIVLampLight = vACIVLampLight;
    this.vACIVLeftBuddha = vACIVLeftBuddha;
    this.vACIVLeftBuddhaLight = vACIVLeftBuddhaLight;
    this.vACIVLeftBuddhaLightHead1 = vACIVLeftBuddhaLightHead1;
    this.vACIVLeftBuddhaLightHead2 = vACIVLeftBuddhaLightHead2;
    this.vACIVLeftBuddhaLightHead3 = vACIVLeftBuddhaLightHead3;
    this.vACIVLeftBuddhaLightHead4 = vACIVLeftBuddhaLightHead4;
    this.vACIVLeftBuddhaLightHead5 = vACIVLeftBuddhaLightHead5;
    this.vACIVLeftBuddhaStool = vACIVLeftBuddhaStool;
    this.vACIVRightBuddha = vACIVRightBuddha;
    this.vACIVRightBuddhaLightHead1 = vACIVRightBuddhaLightHead1;
    this.vACIVRightBuddhaLightHead2 = vACIVRightBuddhaLightHead2;
    this.vACIVRightBuddhaLightHead3 = vACIVRightBuddhaLightHead3;
    this.vACIVRightBuddhaLightHead4 = vACIVRightBuddhaLightHead4;
    this.vACIVRightBuddhaLightHead5 = vACIVRightBuddhaLightHead5;
    this.vACIVRightBuddhaStool = vACIVRightBuddhaStool;
    this.vACIVScreen = vACIVScreen;
    this.vACIVWish = vACIVWish;
    this.vAIvCenterBuddhaStar1 = vAIvCenterBuddhaStar1;
    this.vAIvCenterBuddhaStar2 = vAIvCenterBuddhaStar2;
    this.vAIvCenterBuddhaStar3 = vAIvCenterBuddhaStar3;
    this.vAIvLeftBuddhaStar1 = vAIvLeftBuddhaStar1;
    this.vAIvLeftBuddhaStar2 = vAIvLeftBuddhaStar2;
    this.vAIvLeftRes = vAIvLeftRes;
    this.vAIvLeftRes1 = vAIvLeftRes1;
    this.vAIvRightBuddhaStar1 = vAIvRightBuddhaStar1;
    this.vAIvRightBuddhaStar2 = vAIvRightBuddhaStar2;
    this.vAIvRightRes = vAIvRightRes;
    this.vCLCenterBuddha = vCLCenterBuddha;
    this.vCLResTopLeft = vCLResTopLeft;
    this.vCLResTopLeft1 = vCLResTopLeft1;
    this.vCLResTopRight = vCLResTopRight;
    this.vCLRightBuddha = vCLRightBuddha;
    this.vFireAnimViewCandleLeft = vFireAnimViewCandleLeft;
    this.vFireAnimViewCandleRight = vFireAnimViewCandleRight;
    this.vFlCenterBuddhaStar = vFlCenterBuddhaStar;
    this.vFlLeftBuddhaStar = vFlLeftBuddhaStar;
    this.vFlRightBuddhaStar = vFlRightBuddhaStar;
    this.vIvDade = vIvDade;
    this.vSIVIncense = vSIVIncense;
    this.vSIVScreen = vSIVScreen;
    this.vSuperShapeFlowViewCbg = vSuperShapeFlowViewCbg;
    this.vSuperShapeFlowViewLamp = vSuperShapeFlowViewLamp;
    this.vViewIncense = vViewIncense;
    this.vYanAnimView = vYanAnimView;
    this.vYanAnimView1 = vYanAnimView1;
    this.vYanAnimView2 = vYanAnimView2;
  }

  /**
   * Abstract, so the subclass can store the item and schedule a rebind; this class only keeps the
   * field.
   */
  public abstract void setItem(@Nullable BuddhaAdapter.Item item);

  @Nullable
  public BuddhaAdapter.Item getItem() {
    return mItem;
  }

  /**
   * Works the same way as setItem: the subclass stores the adapter and is responsible for updating
   * the bound views.
   */
  public abstract void setAdapter(@Nullable BuddhaAdapter adapter);

  /**
   * Returns the last stored adapter, or null if none was set.
   */
  @Nullable
  public BuddhaAdapter getAdapter() {
    return mAdapter;
  }

  /**
   * This is the only inflate overload here. The ledger binding also offers overloads that take a
   * component or no parent.
   */
  @NonNull
  public static LjPlugQfAdapterBuddhaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The layout id decides which binding subclass the library returns.
    return ViewDataBinding.<LjPlugQfAdapterBuddhaBinding>inflateInternal(inflater, R.layout.lj_plug_qf_adapter_buddha, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static LjPlugQfAdapterBuddhaBinding bind(@NonNull View view) {
    // Casts the library's result, so a view inflated from another layout fails here.
    return (LjPlugQfAdapterBuddhaBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.lj_plug_qf_adapter_buddha);
  }
}
