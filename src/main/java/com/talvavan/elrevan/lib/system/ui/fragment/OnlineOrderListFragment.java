/*
 * Lists the stored users that carry an online order id, using the framework's pull-to-refresh
 * recycler list fragment. The data source reads users from OnlineDbManager for two query codes and
 * wraps each matching user as item type 0, which onListTypeClassesReady maps to OrderRecordTpl.
 * onListReady fetches the db manager before the base class sets the list up. Item clicks and the
 * load-view action button log statistics events, and the action opens the online GM screen only
 * for VIP users.
 */
package com.talvavan.elrevan.lib.system.ui.fragment;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import gmrouter.ElreVanGmRouter;
import loadview.ILoadViewFactory;
import stat.ZiWeiStatIds;
import vip.VipChecker;

import com.talvavan.elrevan.lib.system.ui.adapter.OrderRecordTpl;
import com.talvavan.elrevan.lib.system.ui.view.ActionViewFactory;

import onlinedb.OnlineDbManager;

import oms.mmc.android.fast.framwork.base.BaseDataSource;
import oms.mmc.android.fast.framwork.base.BaseFastRecyclerViewListFragment;
import oms.mmc.android.fast.framwork.base.IDataSource;
import oms.mmc.android.fast.framwork.widget.pull.SwipePullRefreshLayout;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseItemData;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseTpl;
import oms.mmc.android.fast.framwork.widget.rv.base.ItemDataWrapper;
import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.fortunetelling.independent.elrevan.util.ElreVanDebugUtil;
import oms.mmc.fortunetelling.independent.ziwei.util.StatisticsManager;
import oms.mmc.helper.widget.ScrollableRecyclerView;
import oms.mmc.web.model.UserModel;

public class OnlineOrderListFragment extends BaseFastRecyclerViewListFragment<SwipePullRefreshLayout, ScrollableRecyclerView> {
    /**
     * loadData reads this field, so it must be assigned in onListReady before any load runs.
     */
    OnlineDbManager mOnlineDbManager;

    public static OnlineOrderListFragment newInstance() {
        OnlineOrderListFragment fragment = new OnlineOrderListFragment();
        // The Bundle is empty, but it means getArguments() returns non-null for instances made
        // here.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public RecyclerView.LayoutManager onGetListLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void onItemClick(View view, BaseTpl tpl, int position) {
        // The base handling runs first, then the click is logged.
        super.onItemClick(view, tpl, position);

        StatisticsManager.Companion.getInstance().onEvent(getActivity(), ZiWeiStatIds.ONLINE_ORDER_ITEM_CLICK, ZiWeiStatIds.ONLINE_ORDER_ITEM_CLICK_LABEL);
    }

    /**
     * This static package-level entry point lets code outside this instance trigger openOnlineGM.
     */
    static void callOpenOnlineGM(OnlineOrderListFragment fragment) {
        fragment.openOnlineGM();
    }

    private void openOnlineGM() {
        // Debug mode follows the app's FLAG_DEBUGGABLE bit, and it is false when no activity is
        // attached. For example, flags with that bit set give a non-zero AND, so the result is
        // true.
        ElreVanDebugUtil.setDebugMode(getActivity() != null && (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        ElreVanGmRouter.getInstance().openOnlineGm(getActivity());
    }

    @Override
    public IDataSource<BaseItemData> onListDataSourceReady() {
        return new BaseDataSource<BaseItemData>(getActivity()) {
            @Override
            protected ArrayList<BaseItemData> loadData(int page, boolean isAppend) throws Exception {
                ArrayList<BaseItemData> items = new ArrayList<>();
                // Users from query code 0 are added first and those from code 1 after them. For
                // example, three code-0 users (two with order ids) and one code-1 user with an id
                // give three items, the first two from code 0.
                List<UserModel> list = mOnlineDbManager.queryUsers(0, null, null);
                if (list != null && !list.isEmpty()) {
                    for (UserModel userModel : list) {
                        // Users with a null or empty order id are skipped.
                        if (!TextUtils.isEmpty(userModel.getOnlineOrderId())) {
                            items.add(new ItemDataWrapper(0, userModel));
                        }
                    }
                }
                list = mOnlineDbManager.queryUsers(1, null, null);
                if (list != null && !list.isEmpty()) {
                    for (UserModel userModel : list) {
                        if (!TextUtils.isEmpty(userModel.getOnlineOrderId())) {
                            items.add(new ItemDataWrapper(0, userModel));
                        }
                    }
                }
                return items;
            }
        };
    }

    @Override
    public void onListReady() {
        // This is assigned ahead of the superclass call, so the field is already set if that call
        // leads to loadData.
        mOnlineDbManager = OnlineDbManager.getInstance(getActivity());
        super.onListReady();
    }

    @Override
    public HashMap<Integer, Class> onListTypeClassesReady() {
        HashMap<Integer, Class> map = new HashMap<>();
        // Key 0 matches the type passed to every ItemDataWrapper in loadData.
        map.put(0, OrderRecordTpl.class);
        return map;
    }

    @Override
    public ILoadViewFactory onLoadViewFactoryReady() {
        return new ActionViewFactory(new ActionViewFactory.ActionCallback() {
            @Override
            public void onActionClick() {
                // The application object must implement VipChecker, or this cast throws
                // ClassCastException.
                VipChecker vipChecker = ((VipChecker) getActivity().getApplication());
                StatisticsManager.Companion.getInstance().onEvent(getActivity(), ZiWeiStatIds.ONLINE_ORDER_ACTION_CLICK, ZiWeiStatIds.ONLINE_ORDER_ACTION_CLICK_LABEL);
                // The click is logged for every user, but only VIP users go on to the GM screen.
                if (vipChecker.isVip()) {
                    callOpenOnlineGM(OnlineOrderListFragment.this);
                }
            }

            @Override
            public String getActionText() {
                if (getActivity() != null) {
                    // Resources need an attached activity. Without one, the hard-coded literal
                    // below is returned.
                    return getActivity().getResources().getString(R.string.elrevan_plug_ceyunshi);
                } else {
                    return "測運勢";
                }
            }
        });
    }

    public void refresh() {
        // The reload goes through the framework's list helper, which calls back into the data
        // source.
        getListHelper().refresh();
    }

}
