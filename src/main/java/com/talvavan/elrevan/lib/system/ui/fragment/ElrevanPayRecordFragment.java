/*
 * Lists the current contact's pay records in a single-type recycler list with pull refresh and no
 * load-more, then sizes the list's root to its content. The data source turns each record string
 * from ContactDbManager into an item of TYPE_1, which onListTypeClassesReady maps to
 * PayRecordItem. After each successful refresh onEndRefresh sets the root's height.
 */
package com.talvavan.elrevan.lib.system.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvavan.elrevan.lib.system.ui.adapter.PayRecordItem;

import oms.mmc.android.fast.framwork.base.ListDataSource;

import java.util.ArrayList;
import java.util.HashMap;

import oms.mmc.android.fast.framwork.base.BaseDataSource;
import oms.mmc.android.fast.framwork.base.BaseFastRecyclerViewListFragment;
import oms.mmc.android.fast.framwork.base.DataSource;
import oms.mmc.android.fast.framwork.widget.pull.SwipePullRefreshLayout;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseItemData;
import oms.mmc.android.fast.framwork.widget.rv.base.ItemDataWrapper;
import oms.mmc.fortunetelling.fate.elrevan2014.library.R;
import oms.mmc.helper.widget.ScrollableRecyclerView;

import cache.ContactManager;
import database.ContactDbManager;

public class ElrevanPayRecordFragment extends BaseFastRecyclerViewListFragment<SwipePullRefreshLayout, ScrollableRecyclerView> {
    @Override
    public void onEndRefresh(ListDataSource<BaseItemData> dataSource, ArrayList<BaseItemData> data, boolean isSuccess, boolean isPageEnd) {
        super.onEndRefresh(dataSource, data, isSuccess, isPageEnd);
        // Measures one unattached row with unspecified specs, multiplies by the item count and
        // caps the result at 772.875 px; e.g. 120 px rows give 600 for 5 records, but for 8 the
        // cap applies, truncated to 772. A failed refresh leaves the height unchanged.
        if (isSuccess) {
            View per = LayoutInflater.from(getContext()).inflate(R.layout.elrevan_layout_item_pay_record, null);
            per.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED));
            int perHeight = per.getMeasuredHeight();
            float totalHeight = perHeight * data.size();
            float listViewHeight = 772.875f;
            if (totalHeight <= listViewHeight) {
                listViewHeight = totalHeight;
            }
            ViewGroup.LayoutParams params = getRootView().getLayoutParams();
            params.height = (int) listViewHeight;
            getRootView().setLayoutParams(params);
        }
    }

    @Override
    public RecyclerView.LayoutManager onGetListLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public DataSource<BaseItemData> onListDataSourceReady() {
        return new BaseDataSource<BaseItemData>(getActivity()) {

            @Override
            protected ArrayList<BaseItemData> load(int page, boolean isFirstLoaded) throws Exception {
                ArrayList<BaseItemData> data = new ArrayList<>();
                if (ContactManager.Companion.getInstance().getCurrentContact() != null)
                    for (String s : ContactDbManager.getInstance().getPayRecords(ContactManager.Companion.getInstance().getCurrentContact().getId()))
                {
                    ItemDataWrapper mItem = new ItemDataWrapper(TYPE_1, s);
                    data.add(mItem);
                }


                return data;
            }
        };
    }

    @Override
    public void onListReady() {
        super.onListReady();
        // Paging is off because load returns all records in one call.
        getListHelper().setLoadMoreEnabled(false);
    }

    /**
     * The only view type; its value is the key registered in onListTypeClassesReady.
     */
    private final static int TYPE_1 = 0;

    @Override
    public HashMap<Integer, Class> onListTypeClassesReady() {
        HashMap<Integer, Class> mTypeClasses = new HashMap<>();
        mTypeClasses.put(TYPE_1, PayRecordItem.class);
        return mTypeClasses;
    }
}
