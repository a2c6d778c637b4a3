/*
 * Fills the router's route table with the eighteen destinations of the "almanac" group: seventeen
 * Activity screens and one provider service. ARouter calls loadInto on a group's class when a path
 * in that group is first resolved, passing its shared path-to-RouteMeta map, and each put here
 * adds one entry keyed by path. Every path begins with /almanac/ and every entry carries the group
 * string "almanac", so a new route placed here has to follow both to be found through this group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.velviria.almanac.almanac.activity.FeiXingActivity;
import com.velviria.almanac.almanac.AlmanacServiceImpl;
import com.velviria.almanac.almanac.cesuan.TabCardDetailActivity;
import com.velviria.almanac.almanac.cesuan.XingyaoDetailActivity;
import com.velviria.almanac.almanac.fes.FestDetailActivity;
import com.velviria.almanac.almanac.luopan.CompassActivity;
import com.velviria.almanac.almanac.luopan.LuoFeiActivity;
import com.velviria.almanac.almanac.luopan.LuoPanBuyActivity;
import com.velviria.almanac.almanac.zeri.HuangLiDetailActivity;
import com.velviria.almanac.almanac.zeri.HunJiaAdditionalActivity;
import com.velviria.almanac.almanac.zeri.HunjiashuActivity;
import com.velviria.almanac.almanac.zeri.ZeRiMainActivity;
import com.velviria.almanac.almanac.zeri.ZeriCollectActivity;
import com.velviria.almanac.almanac.zeri.ZeriDateActivity;
import com.velviria.almanac.almanac.zeri.ZeriDetailActivity;
import com.velviria.almanac.almanac.zeri.ZeriShareActivity;
import com.velviria.almanac.almanac.zeri.ZeshiSpecialActivity;
import com.velviria.almanac.feature.archives.ui.ArchivesPickerUI;

import java.util.Map;

/**
 * Holds no state; its only work is the loadInto call, and the group name in its class name matches
 * the "almanac" string passed for each route.
 */
public class ARouter$$Group$$almanac implements IRouteGroup {
  /**
   * Adds entries with Map.put, so any path already present in atlas is replaced by the RouteMeta
   * given here. The order of the puts does not change the result because no two keys repeat.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Arguments to RouteMeta.build are, in order: route type, destination class, path, group,
    // parameter-type map (null, so none declared), priority -1, and an extra value equal to
    // Integer.MIN_VALUE. Here the map key is spelled buyCompassSkin while the stored path is all
    // lower case, and a lookup in atlas matches only the key's exact spelling.
    atlas.put("/almanac/activity/buyCompassSkin", RouteMeta.build(RouteType.ACTIVITY, LuoPanBuyActivity.class, "/almanac/activity/buycompassskin", "almanac", null, -1, -2147483648));
    atlas.put("/almanac/activity/compass", RouteMeta.build(RouteType.ACTIVITY, CompassActivity.class, "/almanac/activity/compass", "almanac", null, -1, -2147483648));
    atlas.put("/almanac/activity/feixindetail", RouteMeta.build(RouteType.ACTIVITY, FeiXingActivity.class, "/almanac/activity/feixindetail", "almanac", null, -1, -2147483648));
    atlas.put("/almanac/activity/fest", RouteMeta.build(RouteType.ACTIVITY, FestDetailActivity.class, "/almanac/activity/fest", "almanac", null, -1, -2147483648));
    atlas.put("/almanac/activity/huangjiaaddition", RouteMeta.build(RouteType.ACTIVITY, HunJiaAdditionalActivity.class, "/almanac/activity/huangjiaaddition", "almanac", null, -1, -2147483648));
    atlas.put("/almanac/activity/huangli", RouteMeta.build(RouteType.ACTIVITY, HuangLiDetailActivity.class, "/almanac/activity/huangli", "almanac", null, -1, -2147483648));
    atlas.put("/almanac/activity/hunjiashu", RouteMeta.build(RouteType.ACTIVITY, HunjiashuActivity.class, "/almanac/activity/hunjiashu", "almanac", null, -1, -2147483648));
    atlas.put("/almanac/activity/luofei", RouteMeta.build(RouteType.ACTIVITY, LuoFeiActivity.class, "/almanac/activity/luofei", "almanac", null, -1, -2147483648));
    atlas.put("/almanac/activity/tabcarddetail", RouteMeta.build(RouteType.ACTIVITY, TabCardDetailActivity.class, "/almanac/activity/tabcarddetail", "almanac", null, -1, -2147483648));
    atlas.put("/almanac/activity/xingyao", RouteMeta.build(RouteType.ACTIVITY, XingyaoDetailActivity.class, "/almanac/activity/xingyao", "almanac", null, -1, -2147483648));
    // The yunshi path resolves to ArchivesPickerUI from the archives feature package, so callers
    // asking for this path get that screen, not an almanac-package Activity.
    atlas.put("/almanac/activity/yunshi", RouteMeta.build(RouteType.ACTIVITY, ArchivesPickerUI.class, "/almanac/activity/yunshi", "almanac", null, -1, -2147483648));
    atlas.put("/almanac/activity/zericollect", RouteMeta.build(RouteType.ACTIVITY, ZeriCollectActivity.class, "/almanac/activity/zericollect", "almanac", null, -1, -2147483648));
    atlas.put("/almanac/activity/zeridate", RouteMeta.build(RouteType.ACTIVITY, ZeriDateActivity.class, "/almanac/activity/zeridate", "almanac", null, -1, -2147483648));
    atlas.put("/almanac/activity/zeridetail", RouteMeta.build(RouteType.ACTIVITY, ZeriDetailActivity.class, "/almanac/activity/zeridetail", "almanac", null, -1, -2147483648));
    atlas.put("/almanac/activity/zerimain", RouteMeta.build(RouteType.ACTIVITY, ZeRiMainActivity.class, "/almanac/activity/zerimain", "almanac", null, -1, -2147483648));
    atlas.put("/almanac/activity/zerishare", RouteMeta.build(RouteType.ACTIVITY, ZeriShareActivity.class, "/almanac/activity/zerishare", "almanac", null, -1, -2147483648));
    atlas.put("/almanac/activity/zeshispecial", RouteMeta.build(RouteType.ACTIVITY, ZeshiSpecialActivity.class, "/almanac/activity/zeshispecial", "almanac", null, -1, -2147483648));
    // This is the only PROVIDER entry in the group: resolving /almanac/service/main yields an
    // AlmanacServiceImpl instance from the router instead of starting a screen.
    atlas.put("/almanac/service/main", RouteMeta.build(RouteType.PROVIDER, AlmanacServiceImpl.class, "/almanac/service/main", "almanac", null, -1, -2147483648));
  }
}
