package com.alibaba.android.arouter.routes;

import app.torranix.route.TorraNixRouter;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * Group "torranix" maps /torranix/module/main to a provider. The prefix must equal the group
 * string "torranix".
 */
public class ARouter$$Group$$torranix implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/torranix/module/main", RouteMeta.build(RouteType.PROVIDER, TorraNixRouter.class, "/torranix/module/main", "torranix", null, -1, -2147483648));
  }
}
