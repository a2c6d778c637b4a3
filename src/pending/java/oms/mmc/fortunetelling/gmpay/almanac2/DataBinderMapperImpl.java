/*
 * Connects this application module's three binding layouts to their binding classes and, for the
 * whole app, maps variable ids to names. A layout resource id is first turned into a local
 * constant from 1 to 3 through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then checks the root
 * view's tag and builds the matching BindingImpl, while getLayoutId does the reverse lookup from
 * tag to resource id. Ids this module does not own give null or 0. collectDependencies lists the
 * 28 other mappers that hold the rest of the layouts.
 */
package oms.mmc.fortunetelling.gmpay.almanac2;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oms.mmc.fortunetelling.gmpay.almanac2.databinding.AlcActivityDailyOverviewBindingImpl;
import oms.mmc.fortunetelling.gmpay.almanac2.databinding.AlcCnBinderFateBindingImpl;
import oms.mmc.fortunetelling.gmpay.almanac2.databinding.AlcCnBinderWuxingBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * means "not a layout of this module".
   */
  private static final int LAYOUT_ALCACTIVITYDAILYOVERVIEW = 1;

  private static final int LAYOUT_ALCCNBINDERFATE = 2;

  private static final int LAYOUT_ALCCNBINDERWUXING = 3;

  /**
   * Keys are R.layout resource ids and values are the constants above, one entry per layout.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);
  static {
    // Each put ties a layout resource to the case label it selects in the switch below.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alc_activity_daily_overview, LAYOUT_ALCACTIVITYDAILYOVERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alc_cn_binder_fate, LAYOUT_ALCCNBINDERFATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.alc_cn_binder_wuxing, LAYOUT_ALCCNBINDERWUXING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Example: R.layout.alc_cn_binder_fate gives 2, the tag must then equal
    // "layout/alc_cn_binder_fate_0", and an AlcCnBinderFateBindingImpl is built from the view. An
    // unknown layoutId gives 0 and falls through to null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag is the only check that the view came from the expected layout, so a missing tag
      // throws instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ALCACTIVITYDAILYOVERVIEW: {
          // Calling equals on the literal also copes with a tag that is not a String: the
          // comparison just fails and the code reaches the throw.
          if ("layout/alc_activity_daily_overview_0".equals(tag)) {
            return new AlcActivityDailyOverviewBindingImpl(component, view);
          }
          // A tag from another layout, such as a fate-layout root passed with the daily-overview
          // layout id, throws IllegalArgumentException quoting the tag it received.
          throw new IllegalArgumentException("The tag for alc_activity_daily_overview is invalid. Received: " + tag);
        }
        case  LAYOUT_ALCCNBINDERFATE: {
          if ("layout/alc_cn_binder_fate_0".equals(tag)) {
            return new AlcCnBinderFateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alc_cn_binder_fate is invalid. Received: " + tag);
        }
        case  LAYOUT_ALCCNBINDERWUXING: {
          if ("layout/alc_cn_binder_wuxing_0".equals(tag)) {
            return new AlcCnBinderWuxingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for alc_cn_binder_wuxing is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same answer as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // The reverse of the tag check in getDataBinder: "layout/alc_cn_binder_wuxing_0" gives
    // R.layout.alc_cn_binder_wuxing, and any other tag gives 0.
    Integer tmpVal = AlcLayoutIdMap.layoutIdByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 78; for example, 74 gives "vm" and 79
    // gives null.
    String tmpVal = AlcBrIdNames.brIdByValue.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 28 matches the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(28);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // A new instance of each mapper is created on every call. The list includes the ziweicore
    // mapper, which has an empty layout table and adds its own two dependencies.
    result.add(new com.velviria.almanac.almanac.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.base.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.fate.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.feature.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.health.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.main.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.modelnterface.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.note.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.perpetualcalendar.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.qifu.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.settings.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.shengxiao.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.torranix.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.user.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.weather.DataBinderMapperImpl());
    result.add(new com.velviria.almanac.widget.DataBinderMapperImpl());
    result.add(new com.velviria.newsmodule.DataBinderMapperImpl());
    result.add(new oms.mmc.almanac.gm.garratix.DataBinderMapperImpl());
    result.add(new oms.mmc.almanac.gm.remind.DataBinderMapperImpl());
    result.add(new oms.mmc.fast.DataBinderMapperImpl());
    result.add(new oms.mmc.fast.multitype.DataBinderMapperImpl());
    result.add(new oms.mmc.fastdialog.DataBinderMapperImpl());
    result.add(new oms.mmc.fortunetelling.fate.elrevan2014.library.DataBinderMapperImpl());
    result.add(new oms.mmc.fortunetelling.fate.ziweicore.DataBinderMapperImpl());
    result.add(new oms.mmc.fortunetelling.independent.base.DataBinderMapperImpl());
    result.add(new oms.mmc.fu.DataBinderMapperImpl());
    result.add(new oms.mmc.fu.dade.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // None of the three layouts has a case for several root views. A known layout id therefore
    // still ends in null here, after throwing if the first view has no tag.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }
    private static class AlcBrIdNames {
    /**
     * Table from variable id to name, 79 entries from 0 to 78, sorted by name after "_all" at 0.
     * These are this app's ids: vm is 74 here, while the ziweicore mapper numbers it 4.
     */
    static final SparseArray<String> brIdByValue = new SparseArray<String>(79);
    static {
        brIdByValue.put(0, "_all");
        brIdByValue.put(1, "adapter");
        brIdByValue.put(2, "all");
        brIdByValue.put(3, "almanacAdapter");
        brIdByValue.put(4, "barTitle");
        brIdByValue.put(5, "bean");
        brIdByValue.put(6, "blockAdapter");
        brIdByValue.put(7, "bodyAdapter");
        brIdByValue.put(8, "bodyList");
        brIdByValue.put(9, "buddhaNumRecordAdapter");
        brIdByValue.put(10, "commonAdapter");
        brIdByValue.put(11, "compassAdapter");
        brIdByValue.put(12, "content");
        brIdByValue.put(13, "currentIndex");
        brIdByValue.put(14, "data");
        brIdByValue.put(15, "extraData");
        brIdByValue.put(16, "figure");
        brIdByValue.put(17, "godsAdapter");
        brIdByValue.put(18, "groupAdapter");
        brIdByValue.put(19, "handbookAdapter");
        brIdByValue.put(20, "hdAdapter");
        brIdByValue.put(21, "holidayAdapter");
        brIdByValue.put(22, "hotAdapter");
        brIdByValue.put(23, "imgUrl");
        brIdByValue.put(24, "isSelect");
        brIdByValue.put(25, "isSelected");
        brIdByValue.put(26, "isUnLock");
        brIdByValue.put(27, "isVip");
        brIdByValue.put(28, "item");
        brIdByValue.put(29, "itemDecoration");
        brIdByValue.put(30, "itemList");
        brIdByValue.put(31, "jiAdapter");
        brIdByValue.put(32, "labelColor");
        brIdByValue.put(33, "labelText");
        brIdByValue.put(34, "levelAdapter");
        brIdByValue.put(35, "mAdapter");
        brIdByValue.put(36, "menuAdapter");
        brIdByValue.put(37, "modeAdapter");
        brIdByValue.put(38, "moreText");
        brIdByValue.put(39, "name");
        brIdByValue.put(40, "needNaYin");
        brIdByValue.put(41, "needNaYinTitle");
        brIdByValue.put(42, "needShiShenTitle");
        brIdByValue.put(43, "needZangGangTitle");
        brIdByValue.put(44, "newAdapter");
        brIdByValue.put(45, "oldAdapter");
        brIdByValue.put(46, "pageAdapter");
        brIdByValue.put(47, "pagerAdapter");
        brIdByValue.put(48, "productAdapter");
        brIdByValue.put(49, "propBean");
        brIdByValue.put(50, "propBean1");
        brIdByValue.put(51, "propBean2");
        brIdByValue.put(52, "propBean3");
        brIdByValue.put(53, "recordsAdapter");
        brIdByValue.put(54, "row");
        brIdByValue.put(55, "rowCellAdapter");
        brIdByValue.put(56, "rowFirstAdapter");
        brIdByValue.put(57, "searchAdapter");
        brIdByValue.put(58, "settingAdapter");
        brIdByValue.put(59, "shiChen");
        brIdByValue.put(60, "shiChenInfo");
        brIdByValue.put(61, "splitText");
        brIdByValue.put(62, "subTitle");
        brIdByValue.put(63, "tabIndex");
        brIdByValue.put(64, "tabText");
        brIdByValue.put(65, "text");
        brIdByValue.put(66, "textColor");
        brIdByValue.put(67, "tipAdapter");
        brIdByValue.put(68, "titleAdapter");
        brIdByValue.put(69, "titleList");
        brIdByValue.put(70, "topAdapter");
        brIdByValue.put(71, "type");
        brIdByValue.put(72, "typeAdapter");
        brIdByValue.put(73, "vipIntroAdapter");
        brIdByValue.put(74, "vm");
        brIdByValue.put(75, "wealAdapter");
        brIdByValue.put(76, "week");
        brIdByValue.put(77, "yiAdapter");
        brIdByValue.put(78, "zeriAdapter");
    }
    }

  private static class AlcLayoutIdMap {
    /**
     * Holds the same three tags that getDataBinder accepts, each keyed to its layout resource id.
     */
    static final HashMap<String, Integer> layoutIdByName = new HashMap<String, Integer>(3);
    static {
      layoutIdByName.put("layout/alc_activity_daily_overview_0", R.layout.alc_activity_daily_overview);

      layoutIdByName.put("layout/alc_cn_binder_fate_0", R.layout.alc_cn_binder_fate);

      layoutIdByName.put("layout/alc_cn_binder_wuxing_0", R.layout.alc_cn_binder_wuxing);

    }
  }
}
