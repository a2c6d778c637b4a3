/*
 * Shows recommended goods as RecyclerView rows, each with a name and a thumbnail image.
 * setShengPinTuiJianData supplies the list, and each row is bound from it. Both the title and the
 * image get a click listener that passes the row's item to OnTuiJianItemClickListener and records
 * the tapped position with EventTracker.
 */
package com.velviria.cangbaoge.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.model.bean.ShengPinTuiJian;

import java.util.List;

import imageloader.ImageLoader;

import analytics2.EventTracker;

public class GoodsTuiJianAdapter extends RecyclerView.Adapter<GoodsTuiJianAdapter.GoodsTuiJianHolder> {

    /**
     * Null until setShengPinTuiJianData runs; getItemCount reports 0 in the meantime.
     */
    private List<ShengPinTuiJian> mShengPinTuiJians;
    private Activity mActivity;
    public OnTuiJianItemClickListener mOnTuiJianItemClickListener;




    public GoodsTuiJianAdapter(Activity mContext) {
        mActivity=mContext;
    }

    @Override
    public GoodsTuiJianHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsTuiJianHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.cbg_tuijian_item_layout, parent, false));
    }

    /**
     * A new listener is attached on every bind and replaces the one left from the holder's
     * previous position, so the captured item and position always match the current row. Tracking
     * fires only when a click listener is set.
     */
    private void setItemClick(View itemView, final ShengPinTuiJian tuiJian, final int position) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnTuiJianItemClickListener != null) {
                    mOnTuiJianItemClickListener.onTuiJianItemClick(tuiJian);
                    EventTracker.onTuiJianClick(getActivity(), position);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(GoodsTuiJianHolder holder, int position) {
        ShengPinTuiJian shengPinTuiJian = mShengPinTuiJians.get(position);
        holder.mTitleTv.setText(shengPinTuiJian.getGoods_name());
        // Loads the thumbnail into the image view, using a default drawable as the placeholder.
        ImageLoader.getInstance()
                .displayImage(mActivity
                        , shengPinTuiJian.getGoods_thump_pic(),
                        holder.mTuijianSpImg,
                        R.drawable.cbg_sp_detail_default
                );
        // The title and the image each get their own listener, so a tap on either one reports the
        // same item.
        setItemClick(holder.mTitleTv, shengPinTuiJian, position);
        setItemClick(holder.mTuijianSpImg, shengPinTuiJian, position);
    }

    @Override
    public int getItemCount() {
        return mShengPinTuiJians == null ? 0 : mShengPinTuiJians.size();
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * Stores the caller's list by reference and redraws every row.
     */
    public void setShengPinTuiJianData(List<ShengPinTuiJian> data) {
        mShengPinTuiJians = data;
        notifyDataSetChanged();
    }

    public void setOnTuiJianItemClickListener(OnTuiJianItemClickListener onTuiJianItemClickListener) {
        mOnTuiJianItemClickListener = onTuiJianItemClickListener;
    }



    public interface OnTuiJianItemClickListener {
        void onTuiJianItemClick(ShengPinTuiJian shengPinTuiJian);
    }

    public class GoodsTuiJianHolder extends RecyclerView.ViewHolder {

        TextView mTitleTv;
        ImageView mTuijianSpImg;

        public GoodsTuiJianHolder(View itemView) {
            super(itemView);
            mTitleTv = itemView.findViewById(R.id.cbg_tuijian_title_tv);
            mTuijianSpImg = itemView.findViewById(R.id.cbg_tuijian_sp_img);
        }
    }
}
