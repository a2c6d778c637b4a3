package oms.mmc.fu.mylingfu;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velviria.almanac.qifu.adapter.QifuMyLingFySourceAdapter;

import java.util.List;

import oms.mmc.fu.module.bean.LingFu;

/**
 * The list of "my charms" on the charms' own page: the rows are made and bound by the prayer module's
 * QifuMyLingFySourceAdapter, and their clicks reach the page as OnLingFuStatusClickListener.
 */
public class MyLingFySourceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnLingFuStatusClickListener extends QifuMyLingFySourceAdapter.LingFuActionListener {
    }

    private final QifuMyLingFySourceAdapter rows = new QifuMyLingFySourceAdapter();

    public void setLingFuSource(List<LingFu> lingFuSource) {
        rows.setLingFuSource(lingFuSource);
    }

    public void setLingFuStatusClickListener(OnLingFuStatusClickListener listener) {
        rows.setLingFuStatusClickListener(listener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return rows.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        rows.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return rows.getItemCount();
    }
}
