/*
 * Lists orders for this device and the logged-in user. startLoadData queries them through
 * HeaderBuilder.queryOrders with the filter array "paid". When the callback returns a non-null
 * list, it installs a new LinearLayoutManager and OrderAdapter on this view; until then the view
 * has no adapter.
 */
package com.velviria.almanac.perpetualcalendar.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvavan.pay.DataCallback;
import com.talvavan.pay.http.HeaderBuilder;
import com.talvavan.pay.model.PayOrderModel;
import com.talvavan.pay.model.ResultModel;
import com.velviria.almanac.base.bean.BaseBean;
import com.velviria.almanac.perpetualcalendar.adapter.OrderAdapter;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.util.DeviceUtils;

import user.UserManager;

public class OrderRecyclerView extends RecyclerView {

    private Context mContext;

    //数据集合
    private BaseBean mData;
    private OrderAdapter mAdapter;

    public OrderRecyclerView(Context context) {
        this(context, null);
    }

    public OrderRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
    }

    public void startLoadData(Context context) {
        mContext = context;
        // Null when no user is logged in, and passed on as null.
        String userCenterId = UserManager.getInstance().getUser() != null ? UserManager.getInstance().getUser().getUserCenterId() : null;
        HeaderBuilder.queryOrders(context, "order", DeviceUtils.getDeviceId(context), userCenterId, "", new String[]{"paid"}, null, 1, 1000, new DataCallback<ResultModel<PayOrderModel>>() {
            @Override
            public void onSuccess(ResultModel<PayOrderModel> result) {
                List<PayOrderModel> list = new ArrayList<>();
                // A null result or list leaves the view unchanged, so before the first successful
                // load there is no layout manager or adapter.
                if (result != null && result.getList() != null) {
                    list = result.getList();
                    // Each successful load replaces both the layout manager and the adapter
                    // instead of updating the old adapter.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    setLayoutManager(linearLayoutManager);
                    mAdapter = new OrderAdapter(context, list);
                    setAdapter(mAdapter);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
