/*
 * Registers the "shengxiao" group's one route, the provider ShengXiaoProvider under
 * /shengxiao/service/main, which is added to the router's table when loadInto is called for this
 * group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import shengxiao.ShengXiaoProvider;

public class ARouter$$Group$$shengxiao implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/shengxiao/service/main", RouteMeta.build(RouteType.PROVIDER, ShengXiaoProvider.class, "/shengxiao/service/main", "shengxiao", null, -1, -2147483648));
  }
}
