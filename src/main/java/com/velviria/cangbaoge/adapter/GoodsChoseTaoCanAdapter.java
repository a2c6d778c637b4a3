/*
 * Renders the selectable package options in a RecyclerView, each a ShengPinPayPoint with a day
 * count and a price. setClickData supplies the list, and onBindViewHolder picks a display mode per
 * row from isPriceHidden, isLifetimeVip and isVip. Clicks go through the adapter itself. Each
 * row's tag holds its item, and onClick hands that item to the registered OnItemClickListener and
 * then redraws every row, so selection flags changed by the listener become visible. setSeleted
 * marks an item selected from code and reports it the same way, but with a null view.
 */
package com.velviria.cangbaoge.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.cangbaoge.R;
import com.velviria.cangbaoge.model.bean.ShengPinPayPoint;

import java.util.List;

import com.velviria.almanac.base.pay.PayHelper;

import app.util3.DensityUtils;
import util.UserVipManager;

public class GoodsChoseTaoCanAdapter extends RecyclerView.Adapter<GoodsChoseTaoCanAdapter.GoodsChoseTaoCanHolder> implements View.OnClickListener {

    private Context mContext;
    /**
     * Set only by setClickData; nothing creates a list here, so setClickData must run before the
     * RecyclerView asks for a count or binds rows.
     */
    private List<ShengPinPayPoint> mData;
    /**
     * Optional; when it is null, a click only triggers a redraw.
     */
    private OnItemClickListener<ShengPinPayPoint> itemClickListener;

    public GoodsChoseTaoCanAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public GoodsChoseTaoCanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.cbg_buy_taocan_select_item_layout, parent, false);
        // One listener, the adapter, serves every row; the tapped item is read from the row's tag
        // at click time because holders are recycled across positions.
        inflate.setOnClickListener(this);
        return new GoodsChoseTaoCanHolder(inflate);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(GoodsChoseTaoCanHolder holder, int position) {
        ShengPinPayPoint shengPinPayPoint = mData.get(position);
        // onClick reads this tag back to know which item was tapped.
        holder.itemView.setTag(shengPinPayPoint);
        int id = shengPinPayPoint.getExpire_day();
        String pay_price = shengPinPayPoint.getPay_price();
        // Drops any fractional part, so "128.00" becomes "128" and "99" is left as is; every price
        // branch below shows this whole-number text.
        if (pay_price.contains(".")) {
            pay_price = pay_price.substring(0, pay_price.indexOf("."));
        }
        // Both branches set every state explicitly because a recycled holder keeps the previous
        // row's state; setSelected feeds the selected state to any state-list drawables or colors
        // on these views.
        if (shengPinPayPoint.isSelected) {
            holder.getVClPayParent(holder).setSelected(true);
            holder.getIvBg(holder).setSelected(true);
            holder.getTvPrice(holder).setSelected(true);
            holder.getTvUnit(holder).setSelected(true);
            holder.getTvDays(holder).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D33E21")));
        } else {
            holder.getVClPayParent(holder).setSelected(false);
            holder.getIvBg(holder).setSelected(false);
            holder.getTvPrice(holder).setSelected(false);
            holder.getTvUnit(holder).setSelected(false);
            holder.getTvDays(holder).setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#B7B7B7")));
        }
        // In price-hidden mode the day count takes the price's place and the VIP views and unit
        // are removed. tvDays becomes INVISIBLE, so it still takes space, and a negative top
        // margin pulls the price row up by 8dp.
        if (UserVipManager.getInstance(mContext.getApplicationContext()).isPriceHidden()) {
            pay_price = id + "天";
            holder.getTvPrice(holder).setText(pay_price);
            holder.getTvVipPrice(holder).setVisibility(View.GONE);
            holder.getIvVip1(holder).setVisibility(View.GONE);
            holder.getIvVip2(holder).setVisibility(View.GONE);
            holder.getTvUnit(holder).setVisibility(View.GONE);
            holder.getTvDays(holder).setVisibility(View.INVISIBLE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.getVLlPayPrice(holder).getLayoutParams();
            layoutParams.topMargin = DensityUtils.dp2px(mContext, -8.0F);
            holder.getVLlPayPrice(holder).setLayoutParams(layoutParams);
        } else {
            // Builds the day label so the last character is sized at 12dp and every character
            // before it is bold; for 30, "30" is bold and the suffix is sized.
            String content = id + "天";
            SpannableString string = new SpannableString(content);
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(DensityUtils.dp2px(mContext, 12.0F));
            string.setSpan(absoluteSizeSpan, content.length() - 1, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            string.setSpan(styleSpan, 0, content.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.getTvDays(holder).setText(string);
            // When isLifetimeVip is false, the layout depends on isVip; otherwise only the plain
            // price and unit show.
            if (!pc.PayHelper.getInstance(mContext).isLifetimeVip()) {
                if (account.VipManager.isVip()) {
                    holder.getIvVip1(holder).setVisibility(View.GONE);
                    holder.getIvVip2(holder).setVisibility(View.VISIBLE);
                    holder.getTvUnit(holder).setVisibility(View.VISIBLE);
                    // Day counts 30, 90 and 365 map to goods keys 0, 1 and 2 for the VIP price
                    // lookup; any other count skips the lookup.
                    if (id == 30) {
                        holder.getTvPrice(holder).setText(PayHelper.INSTANCE.getVipPrice(mContext, PayHelper.INSTANCE.getGoodsKeys()[0]));
                    } else if (id == 90) {
                        holder.getTvPrice(holder).setText(PayHelper.INSTANCE.getVipPrice(mContext, PayHelper.INSTANCE.getGoodsKeys()[1]));
                    } else if (id == 365) {
                        holder.getTvPrice(holder).setText(PayHelper.INSTANCE.getVipPrice(mContext, PayHelper.INSTANCE.getGoodsKeys()[2]));
                    }
                    holder.getTvVipPrice(holder).setVisibility(View.VISIBLE);
                    // The regular price is shown struck through beside the VIP price, with the
                    // currency sign sized at 26 pixels, since AbsoluteSizeSpan(int) takes pixels.
                    SpannableString spannableString = new SpannableString("￥" + pay_price);
                    spannableString.setSpan(new AbsoluteSizeSpan(26), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.getTvVipPrice(holder).setText(spannableString);
                    holder.getTvVipPrice(holder).setPaintFlags(holder.getTvVipPrice(holder).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder.getTvUnit(holder).setVisibility(View.VISIBLE);
                    holder.getTvPrice(holder).setText(pay_price);
                    holder.getTvVipPrice(holder).setVisibility(View.VISIBLE);
                    // Clears the strike-through that a recycled holder may still carry from the
                    // VIP branch.
                    holder.getTvVipPrice(holder).setPaintFlags(holder.getTvVipPrice(holder).getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.getIvVip1(holder).setVisibility(View.VISIBLE);
                    holder.getIvVip2(holder).setVisibility(View.GONE);
                    // The same 30/90/365 to key 0/1/2 mapping, here filling the secondary price
                    // view with the VIP price.
                    if (id == 30) {
                        holder.getTvVipPrice(holder).setText("￥" + PayHelper.INSTANCE.getVipPrice(mContext, PayHelper.INSTANCE.getGoodsKeys()[0]));
                    } else if (id == 90) {
                        holder.getTvVipPrice(holder).setText("￥" + PayHelper.INSTANCE.getVipPrice(mContext, PayHelper.INSTANCE.getGoodsKeys()[1]));
                    } else if (id == 365) {
                        holder.getTvVipPrice(holder).setText("￥" + PayHelper.INSTANCE.getVipPrice(mContext, PayHelper.INSTANCE.getGoodsKeys()[2]));
                    }
                }
            } else {
                // Only the regular price and its unit remain; all VIP markers are hidden.
                holder.getTvVipPrice(holder).setVisibility(View.GONE);
                holder.getIvVip1(holder).setVisibility(View.GONE);
                holder.getIvVip2(holder).setVisibility(View.GONE);
                holder.getTvUnit(holder).setVisibility(View.VISIBLE);
                holder.getTvPrice(holder).setText(pay_price);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Public redraw hook for callers that changed item flags outside the adapter.
     */
    public void notifyData() {
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            ShengPinPayPoint cbgGoodsPaymentPoints = (ShengPinPayPoint) v.getTag();
            itemClickListener.onItemClick(v, cbgGoodsPaymentPoints.getId(), cbgGoodsPaymentPoints);
        }
        // Runs even when no listener is set, redrawing every row.
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so later edits to that list
     * appear after any notify call.
     */
    public void setClickData(List<ShengPinPayPoint> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<ShengPinPayPoint> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Marks the item at position selected without clearing the others, then reports it as a click
     * with a null view, so listeners must accept a null View. A null list, or a position at or
     * past the size, returns with no effect.
     */
    public void setSeleted(int position) {
        if (mData == null || position >= mData.size()) {
            return;
        }
        ShengPinPayPoint shengPinPayPoint = mData.get(position);
        shengPinPayPoint.setSelected(true);
        if (itemClickListener != null) {
            itemClickListener.onItemClick(null, shengPinPayPoint.getId(), shengPinPayPoint);
        }
        notifyDataSetChanged();
    }

    /**
     * Receives the tapped view (null when called from setSeleted), the item's getId value and the
     * item itself.
     */
    public interface OnItemClickListener<Model> {
        void onItemClick(View v, int id, Model model);
    }


    /**
     * Looks up the row's views once per inflated row. Each getter returns the field of the holder
     * passed in, and onBindViewHolder always passes the holder itself.
     */
    public class GoodsChoseTaoCanHolder extends RecyclerView.ViewHolder {

        private final ConstraintLayout vClPayParent;
        private final ImageView ivBg;
        private final TextView tvUnit;
        private final LinearLayout vLlPayPrice;
        private final TextView tvDays;
        private final TextView tvPrice;
        private final TextView tvVipPrice;
        private final ImageView ivVip1;
        private final ImageView ivVip2;

        public GoodsChoseTaoCanHolder(@NonNull View itemView) {
            super(itemView);
            vClPayParent = itemView.findViewById(R.id.vClPayParent);
            ivBg = itemView.findViewById(R.id.ivBg);
            tvUnit = itemView.findViewById(R.id.tvUnit);
            vLlPayPrice = itemView.findViewById(R.id.vLlPayPrice);
            tvDays = itemView.findViewById(R.id.tvDays);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvVipPrice = itemView.findViewById(R.id.tvVipPrice);
            ivVip1 = itemView.findViewById(R.id.ivVip1);
            ivVip2 = itemView.findViewById(R.id.ivVip2);
        }

        public ConstraintLayout getVClPayParent(GoodsChoseTaoCanHolder holder) {
            return holder.vClPayParent;
        }

        public ImageView getIvBg(GoodsChoseTaoCanHolder holder) {
            return holder.ivBg;
        }

        public TextView getTvPrice(GoodsChoseTaoCanHolder holder) {
            return holder.tvPrice;
        }

        public ImageView getIvVip1(GoodsChoseTaoCanHolder holder) {
            return holder.ivVip1;
        }

        public TextView getTvUnit(GoodsChoseTaoCanHolder holder) {
            return holder.tvUnit;
        }

        public TextView getTvVipPrice(GoodsChoseTaoCanHolder holder) {
            return holder.tvVipPrice;
        }

        public ImageView getIvVip2(GoodsChoseTaoCanHolder holder) {
            return holder.ivVip2;
        }

        public TextView getTvDays(GoodsChoseTaoCanHolder holder) {
            return holder.tvDays;
        }

        public LinearLayout getVLlPayPrice(GoodsChoseTaoCanHolder holder) {
            return holder.vLlPayPrice;
        }
    }
}
