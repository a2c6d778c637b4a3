/*
 * Lists the user's orders whose import type is "dadefuyun" in a pull-to-refresh recycler view
 * built on the fast-framework list base. The data source's loadData calls requestOrders
 * repeatedly, and each call fetches one server page and keeps the matching orders. The fields
 * requestPage and end carry the paging position between those calls and between successive loads.
 * Every order is wrapped as item type 0, which onListTypeClassesReady maps to DadeOrderAdapter.
 * Requests tagged with this fragment are cancelled in onDestroy.
 */
package com.talvavan.elrevan.lib.system.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;

import com.talvavan.elrevan.lib.system.bean.ElrevanOrderBean;
import com.talvavan.elrevan.lib.system.repository.network.ApiManager;
import com.velviria.almanac.util.res.GsonUtils;
import com.talvavan.elrevan.lib.system.ui.adapter.DadeOrderAdapter;
import com.talvavan.elrevan.lib.system.ui.view.EmptyLoadView;
import com.lzy.okgo.model.HttpParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import user.UserManager;

import loadview.LoadViewFactory;

import okhttp3.Response;

import oms.mmc.android.fast.framwork.base.BaseFastRecyclerViewListFragment;
import oms.mmc.android.fast.framwork.base.BaseListDataSource;
import oms.mmc.android.fast.framwork.base.ListDataSource;
import oms.mmc.android.fast.framwork.widget.pull.SwipePullRefreshLayout;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseItemData;
import oms.mmc.android.fast.framwork.widget.rv.base.ItemDataWrapper;
import oms.mmc.helper.widget.ScrollableRecyclerView;
import oms.mmc.util.DeviceUtils;

public class DadeOrderListFragment extends BaseFastRecyclerViewListFragment<SwipePullRefreshLayout, ScrollableRecyclerView> {

    /**
     * The next server page to fetch, starting at 1. requestOrders advances it after every attempt,
     * including failed ones.
     */
    int requestPage = 1;
    /**
     * Becomes true once the server reports that its current page is at or past its total page
     * count. It ends the fetch loop and turns hasMore off.
     */
    boolean end = false;

    public static DadeOrderListFragment newInstance() {
        DadeOrderListFragment fragment = new DadeOrderListFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public RecyclerView.LayoutManager onGetListLayoutManager() {
        return new LinearLayoutManager(getActivity())

                ;
    }

    @Override
    public ListDataSource<BaseItemData> onListDataSourceReady() {
        return new BaseListDataSource<BaseItemData>(getActivity()) {
            @Override
            protected ArrayList<BaseItemData> loadData(int page, boolean isOnLoadMore) throws Exception {
                ArrayList<BaseItemData> data = new ArrayList<>();
                // When isOnLoadMore is true, the server cursor goes back to page 1 and end is
                // cleared before fetching.
                if (isOnLoadMore) {
                    requestPage = 1;
                    end = false;
                }

                List<ElrevanOrderBean.ContentBean.ListsBean> lists = new ArrayList<>();

                // keep requesting pages until more than 10 orders are collected or the last page is reached
                while (true) {
                    // The loop always requests at least one page, even if end was already true on
                    // entry.
                    List<ElrevanOrderBean.ContentBean.ListsBean> requestOrders = requestOrders();
                    lists.addAll(requestOrders);

                    // Whole pages are added before the check, so a batch can go past 10. For
                    // example, pages giving 4, 5 and 3 matching orders reach sizes 4, 9 and 12,
                    // and the loop stops at 12.
                    if (lists.size() > 10) {
                        break;
                    } else {
                        if (end) {
                            break;
                        }
                    }

                }
                for (ElrevanOrderBean.ContentBean.ListsBean listsBean : lists) {
                    data.add(new ItemDataWrapper(0, listsBean));
                }
                // currentPage records the framework's page number, not requestPage. hasMore is
                // simply the inverse of end.
                currentPage = page;
                hasMore = end ? false : true;
                return data;
            }
        };
    }

    @Override
    public HashMap<Integer, Class> onListTypeClassesReady() {
        HashMap<Integer, Class> map = new HashMap<>();
        // Key 0 matches the type given to each ItemDataWrapper in loadData.
        map.put(0, DadeOrderAdapter.class);
        return map;
    }

    @Override
    public LoadViewFactory onLoadViewFactoryReady() {
        // Retry does nothing and the empty tip is null, so EmptyLoadView decides what the empty
        // state shows.
        return new EmptyLoadView(new EmptyLoadView.EmptyLoadListener() {

            @Override
            public void onRetry() {

            }

            @Override
            public String getEmptyTip() {
                return null;
            }
        });
    }


    /**
     * Fetches one page with a blocking call and returns only the orders of type "dadefuyun". As
     * side effects it may set end and it always advances requestPage.
     */
    private List<ElrevanOrderBean.ContentBean.ListsBean> requestOrders() throws Exception {

        List<ElrevanOrderBean.ContentBean.ListsBean> result = new ArrayList<>();

        HttpParams httpParams = new HttpParams();
        httpParams.put("appkey", ApiManager.getInstance().getAppKey());
        // The user fields are sent only for a logged-in user with a non-empty ID. The same ID goes
        // into both userId and userName.
        if (UserManager.getInstance().isLogin() && !TextUtils.isEmpty(UserManager.getInstance().getUserInfo().getUserId())) {
            httpParams.put("userId", UserManager.getInstance().getUserInfo().getUserId());
            httpParams.put("userName", UserManager.getInstance().getUserInfo().getUserId());
        }
        httpParams.put("devicesn", DeviceUtils.getDeviceId(getActivity()));
        httpParams.put("page", requestPage);
        httpParams.put("type", "1");
        httpParams.put("terminaltype", 1);
        httpParams.put("productid", AppConfig.PRODUCT_ID);
        httpParams.put("importtype", "dadefuyun");

        // The request is tagged with this fragment, so cancelRequests in onDestroy can drop it.
        Response response = ApiManager.getInstance().requestOrderList(this, httpParams);
        try {
            ElrevanOrderBean elrevanOrderBean = GsonUtils.getGson().fromJson(response.body().string(), ElrevanOrderBean.class);
            if (elrevanOrderBean != null) {
                // Orders are kept only when the status is 1. They are still filtered by import
                // type, even though the request already named "dadefuyun".
                if (elrevanOrderBean.getStatus() == 1) {

                    List<ElrevanOrderBean.ContentBean.ListsBean> lists = elrevanOrderBean.getContent().getLists();
                    for (ElrevanOrderBean.ContentBean.ListsBean list : lists) {
                        if ("dadefuyun".equals(list.getImporttype())) {
                            result.add(list);
                        }
                    }
                }
                // The end-of-pages check runs whatever the status is.
                ElrevanOrderBean.ContentBean content = elrevanOrderBean.getContent();
                if (content.getCurrent_page() >= content.getTotal_page()) {
                    end = true;
                }
            }
        } catch (Exception e) {
            // The exception is rethrown after printing, so loadData and the framework see the
            // failure instead of an empty page.
            e.printStackTrace();
            throw e;
        } finally {
            // The response is closed and the page counter advanced even on failure, so the next
            // request asks for the following page.
            response.close();
            requestPage++;
        }

        return result;
    }

    @Override
    public void onDestroy() {
        ApiManager.getInstance().cancelRequests(this);
        super.onDestroy();
    }
}
