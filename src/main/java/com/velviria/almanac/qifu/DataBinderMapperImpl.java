/*
 * Creates the data-binding object for each of this module's twelve layouts and maps tags, layout
 * ids and variable ids to one another. getDataBinder turns a layout resource id into a local index
 * through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag and builds the matching binding
 * class; layouts not in the table give null. getLayoutId goes the other way, from a tag string to
 * a layout id, through InnerLayoutIdLookup, and convertBrIdToString names a binding variable id
 * through InnerBrLookup. collectDependencies supplies the mappers of seven other modules for the
 * data-binding library to consult as well.
 */
package com.velviria.almanac.qifu;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.qifu.databinding.LjCoreActivityUserScoreRecordBindingImpl;
import com.velviria.almanac.qifu.databinding.LjPluActivityGodIntroduceBindingImpl;
import com.velviria.almanac.qifu.databinding.LjPlugBinderBuddhaPropOneBindingImpl;
import com.velviria.almanac.qifu.databinding.LjPlugBinderBuddhaPropThreeBindingImpl;
import com.velviria.almanac.qifu.databinding.LjPlugQfActivityBuddhaBindingImpl;
import com.velviria.almanac.qifu.databinding.LjPlugQfActivityBuddhaNumRecordBindingImpl;
import com.velviria.almanac.qifu.databinding.LjPlugQfActivityBuddhaUseExplainBindingImpl;
import com.velviria.almanac.qifu.databinding.LjPlugQfActivityPropShopBindingImpl;
import com.velviria.almanac.qifu.databinding.LjPlugQfAdapterBuddhaBindingImpl;
import com.velviria.almanac.qifu.databinding.LjPlugQfAdapterBuddhaPropPayBindingImpl;
import com.velviria.almanac.qifu.databinding.LjPlugWishFragmentBindingImpl;
import com.velviria.almanac.qifu.databinding.QifuFragmentShangxiangBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("all")
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as a layout that belongs elsewhere.
   */
  private static final int LAYOUT_LJCOREACTIVITYUSERSCORERECORD = 1;

  private static final int LAYOUT_LJPLUACTIVITYGODINTRODUCE = 2;

  private static final int LAYOUT_LJPLUGBINDERBUDDHAPROPONE = 3;

  private static final int LAYOUT_LJPLUGBINDERBUDDHAPROPTHREE = 4;

  private static final int LAYOUT_LJPLUGQFACTIVITYBUDDHA = 5;

  private static final int LAYOUT_LJPLUGQFACTIVITYBUDDHANUMRECORD = 6;

  private static final int LAYOUT_LJPLUGQFACTIVITYBUDDHAUSEEXPLAIN = 7;

  private static final int LAYOUT_LJPLUGQFACTIVITYPROPSHOP = 8;

  private static final int LAYOUT_LJPLUGQFADAPTERBUDDHA = 9;

  private static final int LAYOUT_LJPLUGQFADAPTERBUDDHAPROPPAY = 10;

  private static final int LAYOUT_QIFUFRAGMENTSHANGXIANG = 11;

  private static final int LAYOUT_LJPLUGWISHFRAGMENT = 12;

  /**
   * Keyed by R.layout id, one entry per binding layout; the value picks the switch case in
   * getDataBinder.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lj_core_activity_user_score_record, LAYOUT_LJCOREACTIVITYUSERSCORERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lj_plu_activity_god_introduce, LAYOUT_LJPLUACTIVITYGODINTRODUCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lj_plug_binder_buddha_prop_one, LAYOUT_LJPLUGBINDERBUDDHAPROPONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lj_plug_binder_buddha_prop_three, LAYOUT_LJPLUGBINDERBUDDHAPROPTHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lj_plug_qf_activity_buddha, LAYOUT_LJPLUGQFACTIVITYBUDDHA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lj_plug_qf_activity_buddha_num_record, LAYOUT_LJPLUGQFACTIVITYBUDDHANUMRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lj_plug_qf_activity_buddha_use_explain, LAYOUT_LJPLUGQFACTIVITYBUDDHAUSEEXPLAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lj_plug_qf_activity_prop_shop, LAYOUT_LJPLUGQFACTIVITYPROPSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lj_plug_qf_adapter_buddha, LAYOUT_LJPLUGQFADAPTERBUDDHA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lj_plug_qf_adapter_buddha_prop_pay, LAYOUT_LJPLUGQFADAPTERBUDDHAPROPPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qifu_fragment_shangxiang, LAYOUT_QIFUFRAGMENTSHANGXIANG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lj_plug_wish_fragment, LAYOUT_LJPLUGWISHFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id yields 0, skips the block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A tagless root view cannot be matched to a layout, so this is an error rather than a null
      // result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LJCOREACTIVITYUSERSCORERECORD: {
          // Each case accepts one tag only, "layout/<name>_0", and any other tag throws
          // IllegalArgumentException naming what was received; this string must equal the key for
          // the same layout in InnerLayoutIdLookup.
          if ("layout/lj_core_activity_user_score_record_0".equals(tag)) {
            return new LjCoreActivityUserScoreRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lj_core_activity_user_score_record is invalid. Received: " + tag);
        }
        case  LAYOUT_LJPLUACTIVITYGODINTRODUCE: {
          if ("layout/lj_plu_activity_god_introduce_0".equals(tag)) {
            return new LjPluActivityGodIntroduceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lj_plu_activity_god_introduce is invalid. Received: " + tag);
        }
        case  LAYOUT_LJPLUGBINDERBUDDHAPROPONE: {
          if ("layout/lj_plug_binder_buddha_prop_one_0".equals(tag)) {
            return new LjPlugBinderBuddhaPropOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lj_plug_binder_buddha_prop_one is invalid. Received: " + tag);
        }
        case  LAYOUT_LJPLUGBINDERBUDDHAPROPTHREE: {
          if ("layout/lj_plug_binder_buddha_prop_three_0".equals(tag)) {
            return new LjPlugBinderBuddhaPropThreeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lj_plug_binder_buddha_prop_three is invalid. Received: " + tag);
        }
        case  LAYOUT_LJPLUGQFACTIVITYBUDDHA: {
          if ("layout/lj_plug_qf_activity_buddha_0".equals(tag)) {
            return new LjPlugQfActivityBuddhaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lj_plug_qf_activity_buddha is invalid. Received: " + tag);
        }
        case  LAYOUT_LJPLUGQFACTIVITYBUDDHANUMRECORD: {
          if ("layout/lj_plug_qf_activity_buddha_num_record_0".equals(tag)) {
            return new LjPlugQfActivityBuddhaNumRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lj_plug_qf_activity_buddha_num_record is invalid. Received: " + tag);
        }
        case  LAYOUT_LJPLUGQFACTIVITYBUDDHAUSEEXPLAIN: {
          if ("layout/lj_plug_qf_activity_buddha_use_explain_0".equals(tag)) {
            return new LjPlugQfActivityBuddhaUseExplainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lj_plug_qf_activity_buddha_use_explain is invalid. Received: " + tag);
        }
        case  LAYOUT_LJPLUGQFACTIVITYPROPSHOP: {
          if ("layout/lj_plug_qf_activity_prop_shop_0".equals(tag)) {
            return new LjPlugQfActivityPropShopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lj_plug_qf_activity_prop_shop is invalid. Received: " + tag);
        }
        case  LAYOUT_LJPLUGQFADAPTERBUDDHA: {
          if ("layout/lj_plug_qf_adapter_buddha_0".equals(tag)) {
            return new LjPlugQfAdapterBuddhaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lj_plug_qf_adapter_buddha is invalid. Received: " + tag);
        }
        case  LAYOUT_LJPLUGQFADAPTERBUDDHAPROPPAY: {
          if ("layout/lj_plug_qf_adapter_buddha_prop_pay_0".equals(tag)) {
            return new LjPlugQfAdapterBuddhaPropPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lj_plug_qf_adapter_buddha_prop_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_QIFUFRAGMENTSHANGXIANG: {
          if ("layout/qifu_fragment_shangxiang_0".equals(tag)) {
            return new QifuFragmentShangxiangBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for qifu_fragment_shangxiang is invalid. Received: " + tag);
        }
        // The last case follows the same pattern as the others; adding a layout means a constant,
        // an INTERNAL_LAYOUT_ID_LOOKUP entry, a case here and a tag in InnerLayoutIdLookup.
        case  LAYOUT_LJPLUGWISHFRAGMENT: {
          if ("layout/lj_plug_wish_fragment_0".equals(tag)) {
            return new LjPlugWishFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lj_plug_wish_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Returning null instead of throwing tells the caller this mapper has no binding for the
    // layout.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The array form receives several root views; a null or empty array gives null before any
    // lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a known layout whose first view has no tag still
      // throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout of this module has a case here, so every call that passes the tag check ends in
      // null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 is the answer for both a null and an unknown tag, and it is never a valid resource id.
    if (tag == null) {
      return 0;
    }
    // Exact string match, e.g. "layout/lj_plug_wish_fragment_0" gives
    // R.layout.lj_plug_wish_fragment; the unboxing is guarded by the null check.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside the keys 0 through 52.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity matches the seven mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.almanac.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.base.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.modelnterface.DataBinderMapperImpl());
    result.add(new oms.mmc.fast.DataBinderMapperImpl());
    result.add(new oms.mmc.fast.multitype.DataBinderMapperImpl());
    result.add(new oms.mmc.fastdialog.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Keys run without gaps from 0 to 52, 53 names in all, with "_all" at 0; each key is a binding
     * variable id and the value is its name.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(53);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "all");
      sKeys.put(3, "bean");
      sKeys.put(4, "blockAdapter");
      sKeys.put(5, "buddhaNumRecordAdapter");
      sKeys.put(6, "commonAdapter");
      sKeys.put(7, "compassAdapter");
      sKeys.put(8, "content");
      sKeys.put(9, "currentIndex");
      sKeys.put(10, "data");
      sKeys.put(11, "figure");
      sKeys.put(12, "groupAdapter");
      sKeys.put(13, "hdAdapter");
      sKeys.put(14, "holidayAdapter");
      sKeys.put(15, "imgUrl");
      sKeys.put(16, "isSelect");
      sKeys.put(17, "isUnLock");
      sKeys.put(18, "isVip");
      sKeys.put(19, "item");
      sKeys.put(20, "itemDecoration");
      sKeys.put(21, "itemList");
      sKeys.put(22, "jiAdapter");
      sKeys.put(23, "mAdapter");
      sKeys.put(24, "moreText");
      sKeys.put(25, "needNaYin");
      sKeys.put(26, "needNaYinTitle");
      sKeys.put(27, "needShiShenTitle");
      sKeys.put(28, "needZangGangTitle");
      sKeys.put(29, "pageAdapter");
      sKeys.put(30, "pagerAdapter");
      sKeys.put(31, "productAdapter");
      sKeys.put(32, "propBean");
      sKeys.put(33, "propBean1");
      sKeys.put(34, "propBean2");
      sKeys.put(35, "propBean3");
      sKeys.put(36, "recordsAdapter");
      sKeys.put(37, "row");
      sKeys.put(38, "rowCellAdapter");
      sKeys.put(39, "rowFirstAdapter");
      sKeys.put(40, "shiChen");
      sKeys.put(41, "shiChenInfo");
      sKeys.put(42, "splitText");
      sKeys.put(43, "tabIndex");
      sKeys.put(44, "tabText");
      sKeys.put(45, "text");
      sKeys.put(46, "textColor");
      sKeys.put(47, "tipAdapter");
      sKeys.put(48, "type");
      sKeys.put(49, "vm");
      sKeys.put(50, "week");
      sKeys.put(51, "yiAdapter");
      sKeys.put(52, "zeriAdapter");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Reverse of the tag checks in getDataBinder: each of the twelve tags maps to its layout
     * resource id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/lj_core_activity_user_score_record_0", R.layout.lj_core_activity_user_score_record);
      sKeys.put("layout/lj_plu_activity_god_introduce_0", R.layout.lj_plu_activity_god_introduce);
      sKeys.put("layout/lj_plug_binder_buddha_prop_one_0", R.layout.lj_plug_binder_buddha_prop_one);
      sKeys.put("layout/lj_plug_binder_buddha_prop_three_0", R.layout.lj_plug_binder_buddha_prop_three);
      sKeys.put("layout/lj_plug_qf_activity_buddha_0", R.layout.lj_plug_qf_activity_buddha);
      sKeys.put("layout/lj_plug_qf_activity_buddha_num_record_0", R.layout.lj_plug_qf_activity_buddha_num_record);
      sKeys.put("layout/lj_plug_qf_activity_buddha_use_explain_0", R.layout.lj_plug_qf_activity_buddha_use_explain);
      sKeys.put("layout/lj_plug_qf_activity_prop_shop_0", R.layout.lj_plug_qf_activity_prop_shop);
      sKeys.put("layout/lj_plug_qf_adapter_buddha_0", R.layout.lj_plug_qf_adapter_buddha);
      sKeys.put("layout/lj_plug_qf_adapter_buddha_prop_pay_0", R.layout.lj_plug_qf_adapter_buddha_prop_pay);
      sKeys.put("layout/qifu_fragment_shangxiang_0", R.layout.qifu_fragment_shangxiang);
      sKeys.put("layout/lj_plug_wish_fragment_0", R.layout.lj_plug_wish_fragment);
    }
  }
}
