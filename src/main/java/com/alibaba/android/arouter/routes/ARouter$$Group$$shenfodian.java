/*
 * Registers four Activity routes under /shenfodian/activity/ for group "shenfodian", each opening
 * a screen from the gongdebang packages. The group has no provider entry.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import mmc.gongdebang.rankintro.RankIntroActivity;
import mmc.gongdebang.rankonefo.OneFoRankingActivity;
import mmc.gongdebang.rankuser.RankingActivity;
import mmc.gongdebang.shenfoheart.ShenFoHeartsActivity;

public class ARouter$$Group$$shenfodian implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each path is its class name without the Activity suffix, run together in lower case; for
    // example, OneFoRankingActivity becomes oneforanking. Each map key equals the path stored in
    // its RouteMeta.
    atlas.put("/shenfodian/activity/oneforanking", RouteMeta.build(RouteType.ACTIVITY, OneFoRankingActivity.class, "/shenfodian/activity/oneforanking", "shenfodian", null, -1, -2147483648));
    atlas.put("/shenfodian/activity/ranking", RouteMeta.build(RouteType.ACTIVITY, RankingActivity.class, "/shenfodian/activity/ranking", "shenfodian", null, -1, -2147483648));
    atlas.put("/shenfodian/activity/rankintro", RouteMeta.build(RouteType.ACTIVITY, RankIntroActivity.class, "/shenfodian/activity/rankintro", "shenfodian", null, -1, -2147483648));
    atlas.put("/shenfodian/activity/shenfohearts", RouteMeta.build(RouteType.ACTIVITY, ShenFoHeartsActivity.class, "/shenfodian/activity/shenfohearts", "shenfodian", null, -1, -2147483648));
  }
}
