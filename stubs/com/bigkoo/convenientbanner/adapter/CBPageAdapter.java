/* Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which is not served: the banner's page adapter; when it loops it repeats the real pages three times, so a page's real index is its position modulo getRealItemCount. */
package com.bigkoo.convenientbanner.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class CBPageAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected final List<T> datas;
    private final boolean canLoop;

    protected CBPageAdapter(List<T> datas, boolean canLoop) {
        this.datas = datas;
        this.canLoop = canLoop;
    }

    public int getRealItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public int getItemCount() {
        return canLoop ? getRealItemCount() * 3 : getRealItemCount();
    }
}
