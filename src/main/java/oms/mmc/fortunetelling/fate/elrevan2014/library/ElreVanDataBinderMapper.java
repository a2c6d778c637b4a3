package oms.mmc.fortunetelling.fate.elrevan2014.library;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.FragmentMingpanPayBindingImpl;
import oms.mmc.fortunetelling.fate.elrevan2014.library.databinding.ZwFragmentYunshiBindingImpl;

/**
 * The Ziwei module's data-binding mapper for its layouts in the build (the hub's zw_fragment_yunshi, the chart pay page's fragment_mingpan_pay): the entry of the
 * module's DataBinderMapperImpl (in src/pending/java until all its bindings are in), in the same form.
 */
public class ElreVanDataBinderMapper extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId != R.layout.zw_fragment_yunshi && layoutId != R.layout.fragment_mingpan_pay) return null;
    final Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    if (layoutId == R.layout.fragment_mingpan_pay) {
      if ("layout/fragment_mingpan_pay_0".equals(tag)) {
        return new FragmentMingpanPayBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_mingpan_pay is invalid. Received: " + tag);
    }
    if ("layout/zw_fragment_yunshi_0".equals(tag)) {
      return new ZwFragmentYunshiBindingImpl(component, view);
    }
    throw new IllegalArgumentException("The tag for zw_fragment_yunshi is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/fragment_mingpan_pay_0".equals(tag)) return R.layout.fragment_mingpan_pay;
    return "layout/zw_fragment_yunshi_0".equals(tag) ? R.layout.zw_fragment_yunshi : 0;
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
}
