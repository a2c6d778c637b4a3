/*
 * One list with two kinds of rows: first the user's goods copies, then the Daxian entries.
 * setUserData and setDaXianList each replace one part and redraw the whole list. A goods row looks
 * up its goods info in GoodsDataManager by goods id and passes taps to the two listeners the page
 * sets.
 */
package com.velviria.cangbaoge.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.activity.CbgMyGoodsActivity;
import com.velviria.cangbaoge.model.bean.ShengPin;
import com.velviria.cangbaoge.model.bean.ShengPinBaseInfo;

import java.util.ArrayList;
import java.util.List;

import imageloader.ImageLoader;
import oc.GoodsDataManager;

/**
 * The user's goods: each copy with its goods' picture and name and its days left (or expired), a button to look
 * at it and, for goods the shop sends home while the copy lasts, one to have it sent; then the Daxian the user
 * may invite.
 */
public class MyGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_GOODS = 0;
    private static final int TYPE_DAXIAN = 1;

    public interface OnGongQingDaoJiaListener {
        void onGongQingDaoJia(ShengPinBaseInfo shengPinBaseInfo);
    }

    public interface OnLookAtShengPinListener {
        void onLookAtShengPin(ShengPinBaseInfo shengPinBaseInfo, ShengPin shengPin);
    }

    private final Activity activity;
    private final List<ShengPin> goods = new ArrayList<>();
    private final List<CbgMyGoodsActivity.DaxianItem> daxian = new ArrayList<>();
    private OnGongQingDaoJiaListener onGongQingDaoJiaListener;
    private OnLookAtShengPinListener onLookAtShengPinListener;

    public MyGoodsAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setUserData(List<ShengPin> data) {
        goods.clear();
        goods.addAll(data);
        notifyDataSetChanged();
    }

    public void setDaXianList(List<CbgMyGoodsActivity.DaxianItem> data) {
        daxian.clear();
        daxian.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnGongQingDaoJiaListener(OnGongQingDaoJiaListener listener) {
        onGongQingDaoJiaListener = listener;
    }

    public void setOnLookAtShengPinListener(OnLookAtShengPinListener listener) {
        onLookAtShengPinListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions below the goods count are goods rows. For example, with 3 goods and 2 Daxian,
        // positions 0 to 2 are goods and 3 to 4 are Daxian.
        return position < goods.size() ? TYPE_GOODS : TYPE_DAXIAN;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_GOODS ? R.layout.cbg_mygoods_item : R.layout.cbg_daxian_item;
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (position >= goods.size()) {
            ((TextView) view.findViewById(R.id.cbg_daxian_name)).setText(daxian.get(position - goods.size()).getName());
            return;
        }
        final ShengPin shengPin = goods.get(position);
        // info is null when the catalogue lacks the goods. The name is then empty, the picture
        // falls back to the placeholder, Look does nothing and the send-home button is hidden.
        final ShengPinBaseInfo info = GoodsDataManager.getInstance(activity).getGoodsInfo(shengPin.getGoods_id());
        ((TextView) view.findViewById(R.id.cbg_mygoods_item_name)).setText(info == null ? "" : info.getGoods_name());
        ImageLoader.getInstance().display(activity, info == null ? null : info.getGoods_thump_pic(),
                (ImageView) view.findViewById(R.id.cbg_mygoods_item_img), R.drawable.cbg_sp_detail_default);
        // The expire time is compared in seconds, so the current time is divided down from
        // milliseconds.
        long left = shengPin.getExpire_time() - System.currentTimeMillis() / 1000;
        // A copy counts as expired either by its status text or by its time running out.
        boolean expired = "expired".equals(shengPin.getUser_goods_status()) || left <= 0;
        ((TextView) view.findViewById(R.id.cbg_mygoods_item_days)).setText(expired
                ? activity.getString(R.string.cbg_expired)
                : String.format(activity.getString(R.string.cbg_shengpin_left_day), (int) (left / 86400)));
        Button look = view.findViewById(R.id.cbg_mygoods_item_look);
        look.setOnClickListener(v -> {
            if (onLookAtShengPinListener != null && info != null) onLookAtShengPinListener.onLookAtShengPin(info, shengPin);
        });
        Button home = view.findViewById(R.id.cbg_mygoods_item_daojia);
        // The send-home button shows only for a copy that has not expired, whose goods info is
        // known and whose shop id is not 0.
        home.setVisibility(!expired && info != null && info.getGoods_shop_id() != 0 ? View.VISIBLE : View.GONE);
        home.setOnClickListener(v -> {
            if (onGongQingDaoJiaListener != null) onGongQingDaoJiaListener.onGongQingDaoJia(info);
        });
    }

    @Override
    public int getItemCount() {
        // The row count covers both parts: the goods come first, then the Daxian entries.
        return goods.size() + daxian.size();
    }
}
