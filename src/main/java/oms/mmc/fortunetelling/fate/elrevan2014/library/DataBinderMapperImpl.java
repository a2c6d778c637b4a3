/*
 * Resolves data-binding objects for the nine layouts of this module. getDataBinder turns a layout
 * resource id into a small local constant through INTERNAL_LAYOUT_ID_LOOKUP, checks the root
 * view's tag against the expected "layout/<name>_0" string, and builds the matching binding.
 * getLayoutId does the reverse, from tag to resource id, through InnerLayoutIdLookup, and
 * convertBrIdToString turns a numeric variable id into its name through InnerBrLookup. The mappers
 * returned by collectDependencies cover layouts of other modules. When a layout is added or
 * removed, the constants, both lookup tables and the switch have to change together.
 */
package oms.mmc.fortunetelling.fate.elrevan2014.library;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.FragmentMingpanPayBindingImpl;
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.YunshiLiunianLiuyueBinderBindingImpl;
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.YunshiLiunianLiuyueBinderItemBindingImpl;
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.YunshiTopMessageItemBinding;
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanActivityVipBinding;
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanBinderMingpanBinding;
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanBinderVipProductBinding;
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ElrevanHomeGoogleAdItemBindingImpl;
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ZwFragmentYunshiBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an unknown key, so 0 means the
   * layout is not one of this module's.
   */
  private static final int LAYOUT_YUNSHILIUNIANLIUYUEBINDER = 1;

  private static final int LAYOUT_YUNSHILIUNIANLIUYUEBINDERITEM = 2;

  private static final int LAYOUT_YUNSHITOPMESSAGEITEM = 3;

  private static final int LAYOUT_ZIWEIACTIVITYVIP = 4;

  private static final int LAYOUT_ZIWEIBINDERMINGPAN = 5;

  private static final int LAYOUT_ZIWEIBINDERVIPPRODUCT = 6;

  private static final int LAYOUT_ZIWEIHOMEGOOGLEADITEM = 7;

  private static final int LAYOUT_ZWFRAGMENTYUNSHI = 8;

  private static final int LAYOUT_FRAGMENTMINGPANPAY = 9;

  /**
   * Maps each layout resource id to its local constant. It is sized for the nine layouts.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_liunian_liuyue_binder, LAYOUT_YUNSHILIUNIANLIUYUEBINDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_liunian_liuyue_binder_item, LAYOUT_YUNSHILIUNIANLIUYUEBINDERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.yunshi_top_message_item, LAYOUT_YUNSHITOPMESSAGEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.elrevan_activity_vip, LAYOUT_ZIWEIACTIVITYVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.elrevan_binder_mingpan, LAYOUT_ZIWEIBINDERMINGPAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.elrevan_binder_vip_product, LAYOUT_ZIWEIBINDERVIPPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.elrevan_home_google_ad_item, LAYOUT_ZIWEIHOMEGOOGLEADITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zw_fragment_yunshi, LAYOUT_ZWFRAGMENTYUNSHI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mingpan_pay, LAYOUT_FRAGMENTMINGPANPAY);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module yields 0 here and falls through to the null return at the
    // end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag is an error, not an unknown layout, so this throws
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Each case accepts only its own "_0" tag. Any other tag for a known layout throws
        // IllegalArgumentException with the received tag in the message.
        case  LAYOUT_YUNSHILIUNIANLIUYUEBINDER: {
          if("layout/yunshi_liunian_liuyue_binder_0".equals(tag)) {
            return new YunshiLiunianLiuyueBinderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for yunshi_liunian_liuyue_binder is invalid. Received: " + tag);
        }
        case  LAYOUT_YUNSHILIUNIANLIUYUEBINDERITEM: {
          if("layout/yunshi_liunian_liuyue_binder_item_0".equals(tag)) {
            return new YunshiLiunianLiuyueBinderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for yunshi_liunian_liuyue_binder_item is invalid. Received: " + tag);
        }
        case  LAYOUT_YUNSHITOPMESSAGEITEM: {
          if("layout/yunshi_top_message_item_0".equals(tag)) {
            // This layout and the next three are built with the static bind(view) of their binding
            // class, not with an Impl constructor, so the component argument is not passed for
            // them.
            return YunshiTopMessageItemBinding.bind(view);
          }
          throw new IllegalArgumentException("The tag for yunshi_top_message_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ZIWEIACTIVITYVIP: {
          if("layout/elrevan_activity_vip_0".equals(tag)) {
            return ElrevanActivityVipBinding.bind(view);
          }
          throw new IllegalArgumentException("The tag for elrevan_activity_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_ZIWEIBINDERMINGPAN: {
          if("layout/elrevan_binder_mingpan_0".equals(tag)) {
            return ElrevanBinderMingpanBinding.bind(view);
          }
          throw new IllegalArgumentException("The tag for elrevan_binder_mingpan is invalid. Received: " + tag);
        }
        case  LAYOUT_ZIWEIBINDERVIPPRODUCT: {
          if("layout/elrevan_binder_vip_product_0".equals(tag)) {
            return ElrevanBinderVipProductBinding.bind(view);
          }
          throw new IllegalArgumentException("The tag for elrevan_binder_vip_product is invalid. Received: " + tag);
        }
        case  LAYOUT_ZIWEIHOMEGOOGLEADITEM: {
          if("layout/elrevan_home_google_ad_item_0".equals(tag)) {
            return new ElrevanHomeGoogleAdItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for elrevan_home_google_ad_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ZWFRAGMENTYUNSHI: {
          if("layout/zw_fragment_yunshi_0".equals(tag)) {
            return new ZwFragmentYunshiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for zw_fragment_yunshi is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINGPANPAY: {
          if("layout/fragment_mingpan_pay_0".equals(tag)) {
            return new FragmentMingpanPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mingpan_pay is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the id is not in INTERNAL_LAYOUT_ID_LOOKUP, because every case either
    // returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays give null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout this only checks that the first view has a tag. No case builds a
    // multi-root binding, so every id ends in null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag that is not in the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check guards the unboxing. For example, "layout/zw_fragment_yunshi_0" gives
    // R.layout.zw_fragment_yunshi, and any other string gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 7; for example, 7 gives "vm" and 8 gives
    // null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // These are the mappers of the modules this one depends on that are in the build, so their
    // layouts are resolved too.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.base.DataBinderMapperImpl());
    result.add(new oms.mmc.fortunetelling.fate.ziweicore.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so the table is filled only when convertBrIdToString first touches it,
   * since Java initializes a class on first use.
   */
  private static class InnerBrLookup {
    /**
     * The ids run from 0 to 7, with names in sorted order after "_all".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(8);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "bean");
      sKeys.put(3, "data");
      sKeys.put(4, "itemDecoration");
      sKeys.put(5, "pageAdapter");
      sKeys.put(6, "productAdapter");
      sKeys.put(7, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag string. Both tables and the switch in
     * getDataBinder must list the same nine layouts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      // For example, tag "layout/elrevan_activity_vip_0" gives R.layout.elrevan_activity_vip, and
      // getDataBinder accepts the same tag for that layout.
      sKeys.put("layout/yunshi_liunian_liuyue_binder_0", R.layout.yunshi_liunian_liuyue_binder);
      sKeys.put("layout/yunshi_liunian_liuyue_binder_item_0", R.layout.yunshi_liunian_liuyue_binder_item);
      sKeys.put("layout/yunshi_top_message_item_0", R.layout.yunshi_top_message_item);
      sKeys.put("layout/elrevan_activity_vip_0", R.layout.elrevan_activity_vip);
      sKeys.put("layout/elrevan_binder_mingpan_0", R.layout.elrevan_binder_mingpan);
      sKeys.put("layout/elrevan_binder_vip_product_0", R.layout.elrevan_binder_vip_product);
      sKeys.put("layout/elrevan_home_google_ad_item_0", R.layout.elrevan_home_google_ad_item);
      sKeys.put("layout/zw_fragment_yunshi_0", R.layout.zw_fragment_yunshi);
      sKeys.put("layout/fragment_mingpan_pay_0", R.layout.fragment_mingpan_pay);
    }
  }
}
