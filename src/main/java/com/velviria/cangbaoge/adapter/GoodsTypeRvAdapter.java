/*
 * Shows goods types as a RecyclerView of title chips, one per ShengPinType, each styled as checked
 * or unchecked from its isSelected flag. Taps work like this: the item sits in the row's tag,
 * onClick passes it to OnItemClickListener, and then every row redraws. setSeleted selects an item
 * from code and reports it with a null view.
 */
package com.velviria.cangbaoge.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.model.bean.ShengPinType;

import java.util.List;

public class GoodsTypeRvAdapter extends RecyclerView.Adapter<GoodsTypeRvAdapter.GoodsTypeViewHolder> implements View.OnClickListener {

    private Activity mContext;
    private List<ShengPinType> data;
    private OnItemClickListener<ShengPinType> itemClickListener;

    /**
     * Keeps the given list object itself; setData later clears and refills this same object, so
     * the caller's list changes as well.
     */
    public GoodsTypeRvAdapter(Activity mContext, List<ShengPinType> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public GoodsTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.cbg_goodtype_item_layout, parent, false);
        // The adapter handles every row's click and finds the item from the tag set in
        // onBindViewHolder.
        inflate.setOnClickListener(this);
        return new GoodsTypeViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(GoodsTypeViewHolder holder, int position) {
        ShengPinType shengPinType = data.get(position);
        holder.itemView.setTag(shengPinType);
        holder.typeTitle.setText(shengPinType.getGoodsTypeName());
        // Background and text color are set in both branches because holders are reused across
        // positions.
        if (shengPinType.isSelected) {
            holder.typeTitle.setBackgroundResource(R.drawable.cbg_mupai_checked);
            holder.typeTitle.setTextColor(mContext.getResources().getColor(R.color.cbg_goods_type_title_checked));
        } else {
            holder.typeTitle.setBackgroundResource(R.drawable.cbg_mupai_unchecked);
            holder.typeTitle.setTextColor(mContext.getResources().getColor(R.color.cbg_goods_type_title_new));
        }
        // Also sets the view's selected state, which drives any state-list resources the view
        // uses.
        holder.typeTitle.setSelected(shengPinType.isSelected);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            ShengPinType model = (ShengPinType) v.getTag();
            itemClickListener.onItemClick(v, model.getId(), model);
        }
        // Redraws every row even when no listener is set, so flags the listener changed become
        // visible.
        notifyDataSetChanged();
    }

    public void setData(List<ShengPinType> newDatas) {
        this.data.clear();
        this.data.addAll(newDatas);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<ShengPinType> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Marks the item selected without clearing the others and reports it to the listener with a
     * null view. A null list, or a position at or past the size, returns quietly.
     */
    public void setSeleted(int position) {
        if (data == null || position >= data.size()) {
            return;
        }
        ShengPinType m = data.get(position);
        m.setSelected(true);
        if (itemClickListener != null) {
            itemClickListener.onItemClick(null, m.getId(), m);
        }
        notifyDataSetChanged();
    }

    public interface OnItemClickListener<Model> {
        void onItemClick(View v, int id, Model model);
    }


    public class GoodsTypeViewHolder extends RecyclerView.ViewHolder {
        TextView typeTitle;

        public GoodsTypeViewHolder(View itemView) {
            super(itemView);
            typeTitle = itemView.findViewById(R.id.cbg_goods_type_title);
        }
    }
}
