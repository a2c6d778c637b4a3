/*
 * Maps layout resource ids and layout tags to the binding classes of three layouts, and BR ids to
 * property names, for the data-binding runtime. getDataBinder first turns a layout id into a
 * private index through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the view's tag against that
 * layout's "layout/<name>_0" string and only then builds the matching binding class. getLayoutId
 * goes the other way, from a tag to a layout id. Lookups that find nothing give 0 or null, and
 * collectDependencies lists the mappers of the other modules.
 */
package com.velviria.almanac.main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.main.databinding.AlcActivityResourceImgBindingImpl;
import com.velviria.almanac.main.databinding.AppActivityGuideBindingImpl;
import com.velviria.almanac.main.databinding.AppBinderGuideBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The private indexes start at 1 because SparseIntArray.get returns 0 for an absent key, and
   * getDataBinder reads 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_ALCACTIVITYRESOURCEIMG = 1;

  private static final int LAYOUT_APPACTIVITYGUIDE = 2;

  private static final int LAYOUT_APPBINDERGUIDE = 3;

  /**
   * The capacity of 3 matches the three layouts filled in below; each R.layout id maps to one
   * private index.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alc_activity_resource_img, LAYOUT_ALCACTIVITYRESOURCEIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_activity_guide, LAYOUT_APPACTIVITYGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_binder_guide, LAYOUT_APPBINDERGUIDE);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The mappers of the modules this one builds on that are in the build (the qifu module's is
    // QifuDataBinderMapper, which the app's mapper adds).
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.base.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside the filled range 0..52, so
    // convertBrIdToString(53) gives null.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An unknown layout id gives 0 here, which skips the tag check and reaches the final return
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for a known layout. A null tag fails with a RuntimeException, and a
      // tag not equal to the expected "layout/<name>_0" string fails with an
      // IllegalArgumentException that includes the received value.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ALCACTIVITYRESOURCEIMG: {
          if ("layout/alc_activity_resource_img_0".equals(tag)) {
            return new AlcActivityResourceImgBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for alc_activity_resource_img is invalid. Received: " + tag);
        }
        case  LAYOUT_APPACTIVITYGUIDE: {
          if ("layout/app_activity_guide_0".equals(tag)) {
            return new AppActivityGuideBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for app_activity_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_APPBINDERGUIDE: {
          if ("layout/app_binder_guide_0".equals(tag)) {
            return new AppBinderGuideBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for app_binder_guide is invalid. Received: " + tag);
        }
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
    // The null check keeps an unknown tag from being unboxed, so it yields 0 rather than a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Returning early on a null or empty array means that views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout here has a case, so even a known layout id with a tagged first view ends in
      // null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * This nested holder fills its map only when getLayoutId first reads sKeys, because Java
   * initializes a class on first use. Its keys are the same tag strings that getDataBinder checks.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/alc_activity_resource_img_0", R.layout.alc_activity_resource_img);
      sKeys.put("layout/app_activity_guide_0", R.layout.app_activity_guide);
      sKeys.put("layout/app_binder_guide_0", R.layout.app_binder_guide);
    }
  }


  private static class InnerBrLookup {
    /**
     * The capacity of 53 covers keys 0 through 52, each filled once below, with 0 mapped to
     * "_all".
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
}
