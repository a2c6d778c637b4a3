/*
 * Adds one PROVIDER route to the router's table: /fate/service/main, in group "fate", resolves to
 * FateProvider, with no declared parameter types and priority -1.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velviria.almanac.fate.provider.FateProvider;

import java.util.Map;

public class ARouter$$Group$$fate implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/fate/service/main", RouteMeta.build(RouteType.PROVIDER, FateProvider.class, "/fate/service/main", "fate", null, -1, -2147483648));
  }
}
