/*
 * Registers the "gm" group: one Activity and one provider, both under the /gm/app/ prefix.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import oms.mmc.almanac.gm.activity.DailyOverviewActivity;
import oms.mmc.fortunetelling.gmpay.almanac2.GmServiceProvider;

public class ARouter$$Group$$gm implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The path is spelled /gm/app/act/toady, so callers must request that exact spelling to reach
    // DailyOverviewActivity.
    atlas.put("/gm/app/act/toady", RouteMeta.build(RouteType.ACTIVITY, DailyOverviewActivity.class, "/gm/app/act/toady", "gm", null, -1, -2147483648));
    atlas.put("/gm/app/service/main", RouteMeta.build(RouteType.PROVIDER, GmServiceProvider.class, "/gm/app/service/main", "gm", null, -1, -2147483648));
  }
}
