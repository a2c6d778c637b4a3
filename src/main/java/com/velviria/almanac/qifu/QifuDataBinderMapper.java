package com.velviria.almanac.qifu;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.velviria.almanac.qifu.databinding.LjCoreActivityUserScoreRecordBindingImpl;
import com.velviria.almanac.qifu.databinding.LjPlugBinderBuddhaPropOneBindingImpl;
import com.velviria.almanac.qifu.databinding.LjPlugBinderBuddhaPropThreeBindingImpl;
import com.velviria.almanac.qifu.databinding.LjPlugQfActivityPropShopBindingImpl;
import com.velviria.almanac.qifu.databinding.LjPlugQfActivityBuddhaBindingImpl;
import com.velviria.almanac.qifu.databinding.LjPlugQfActivityBuddhaNumRecordBindingImpl;
import com.velviria.almanac.qifu.databinding.LjPlugQfAdapterBuddhaBindingImpl;
import com.velviria.almanac.qifu.databinding.LjPlugQfAdapterBuddhaPropPayBindingImpl;
import com.velviria.almanac.qifu.databinding.QifuFragmentShangxiangBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The prayer module's data-binding mapper for the layouts of it in the build: the entries of the module's
 * DataBinderMapperImpl (in src/pending/java until all its bindings are in), in the same form.
 */
public class QifuDataBinderMapper extends DataBinderMapper {
  private static final int LAYOUT_LJCOREACTIVITYUSERSCORERECORD = 1;
  private static final int LAYOUT_LJPLUGBINDERBUDDHAPROPONE = 2;
  private static final int LAYOUT_LJPLUGBINDERBUDDHAPROPTHREE = 3;
  private static final int LAYOUT_LJPLUGQFACTIVITYPROPSHOP = 8;
  private static final int LAYOUT_LJPLUGQFACTIVITYBUDDHA = 5;
  private static final int LAYOUT_LJPLUGQFACTIVITYBUDDHANUMRECORD = 6;
  private static final int LAYOUT_LJPLUGQFADAPTERBUDDHA = 9;
  private static final int LAYOUT_LJPLUGQFADAPTERBUDDHAPROPPAY = 10;
  private static final int LAYOUT_QIFUFRAGMENTSHANGXIANG = 11;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lj_core_activity_user_score_record, LAYOUT_LJCOREACTIVITYUSERSCORERECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lj_plug_binder_buddha_prop_one, LAYOUT_LJPLUGBINDERBUDDHAPROPONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lj_plug_binder_buddha_prop_three, LAYOUT_LJPLUGBINDERBUDDHAPROPTHREE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lj_plug_qf_activity_prop_shop, LAYOUT_LJPLUGQFACTIVITYPROPSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lj_plug_qf_activity_buddha, LAYOUT_LJPLUGQFACTIVITYBUDDHA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lj_plug_qf_activity_buddha_num_record, LAYOUT_LJPLUGQFACTIVITYBUDDHANUMRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lj_plug_qf_adapter_buddha, LAYOUT_LJPLUGQFADAPTERBUDDHA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.lj_plug_qf_adapter_buddha_prop_pay, LAYOUT_LJPLUGQFADAPTERBUDDHAPROPPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.qifu_fragment_shangxiang, LAYOUT_QIFUFRAGMENTSHANGXIANG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LJCOREACTIVITYUSERSCORERECORD: {
          if ("layout/lj_core_activity_user_score_record_0".equals(tag)) {
            return new LjCoreActivityUserScoreRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lj_core_activity_user_score_record is invalid. Received: " + tag);
        }
        case  LAYOUT_LJPLUGQFACTIVITYBUDDHANUMRECORD: {
          if ("layout/lj_plug_qf_activity_buddha_num_record_0".equals(tag)) {
            return new LjPlugQfActivityBuddhaNumRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lj_plug_qf_activity_buddha_num_record is invalid. Received: " + tag);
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
        case  LAYOUT_LJPLUGQFACTIVITYPROPSHOP: {
          if ("layout/lj_plug_qf_activity_prop_shop_0".equals(tag)) {
            return new LjPlugQfActivityPropShopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lj_plug_qf_activity_prop_shop is invalid. Received: " + tag);
        }
        case  LAYOUT_LJPLUGQFACTIVITYBUDDHA: {
          if ("layout/lj_plug_qf_activity_buddha_0".equals(tag)) {
            return new LjPlugQfActivityBuddhaBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for lj_plug_qf_activity_buddha is invalid. Received: " + tag);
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
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIdsByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> dependencies = new ArrayList<DataBinderMapper>(1);
    dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return dependencies;
  }

  private static class LayoutIdLookup {
    static final HashMap<String, Integer> layoutIdsByName = new HashMap<String, Integer>(9);

    static {
      layoutIdsByName.put("layout/lj_core_activity_user_score_record_0", R.layout.lj_core_activity_user_score_record);
      layoutIdsByName.put("layout/lj_plug_qf_activity_buddha_num_record_0", R.layout.lj_plug_qf_activity_buddha_num_record);
      layoutIdsByName.put("layout/lj_plug_binder_buddha_prop_one_0", R.layout.lj_plug_binder_buddha_prop_one);
      layoutIdsByName.put("layout/lj_plug_binder_buddha_prop_three_0", R.layout.lj_plug_binder_buddha_prop_three);
      layoutIdsByName.put("layout/lj_plug_qf_activity_prop_shop_0", R.layout.lj_plug_qf_activity_prop_shop);
      layoutIdsByName.put("layout/lj_plug_qf_activity_buddha_0", R.layout.lj_plug_qf_activity_buddha);
      layoutIdsByName.put("layout/lj_plug_qf_adapter_buddha_0", R.layout.lj_plug_qf_adapter_buddha);
      layoutIdsByName.put("layout/lj_plug_qf_adapter_buddha_prop_pay_0", R.layout.lj_plug_qf_adapter_buddha_prop_pay);
      layoutIdsByName.put("layout/qifu_fragment_shangxiang_0", R.layout.qifu_fragment_shangxiang);
    }
  }
}
