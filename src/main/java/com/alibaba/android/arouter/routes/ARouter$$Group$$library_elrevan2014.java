package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import app.elrevan.route.ElreVanModuleService;

/**
 * Unlike most groups, this provider path has no "service" segment. It is just
 * /library_elrevan2014/main, and callers must request it by exactly that string.
 */
public class ARouter$$Group$$library_elrevan2014 implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/library_elrevan2014/main", RouteMeta.build(RouteType.PROVIDER, ElreVanModuleService.class, "/library_elrevan2014/main", "library_elrevan2014", null, -1, -2147483648));
  }
}
