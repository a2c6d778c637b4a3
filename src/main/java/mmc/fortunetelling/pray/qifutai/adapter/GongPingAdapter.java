package mmc.fortunetelling.pray.qifutai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.dao.BuddhaPropData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The mall's rows of offerings, three to a row: each cell shows the offering's name and price, tagged with its row. */
public class GongPingAdapter extends BaseAdapter {
    private static final int[] CELLS = {R.id.lingji_qifutai_gongping_iv1, R.id.lingji_qifutai_gongping_iv2, R.id.lingji_qifutai_gongping_iv3};
    private final Context context;
    private final int layout;
    private final Map<Integer, BuddhaPropData> offerings;
    private List<Integer[]> rows = new ArrayList<>();
    private View.OnClickListener clickListener;

    public GongPingAdapter(Context context, int layout, Map<Integer, BuddhaPropData> offerings) {
        this.context = context;
        this.layout = layout;
        this.offerings = offerings;
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public void setData(List<Integer[]> list) {
        rows = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
        Integer[] row = rows.get(position);
        for (int i = 0; i < CELLS.length; i++) {
            TextView cell = view.findViewById(CELLS[i]);
            BuddhaPropData offering = i < row.length && row[i] != null ? offerings.get(row[i]) : null;
            if (offering == null) {
                cell.setVisibility(View.INVISIBLE);
                cell.setOnClickListener(null);
                continue;
            }
            cell.setVisibility(View.VISIBLE);
            cell.setText(offering.getName() + "\n" + offering.getScore() + context.getString(R.string.qifu_gongping_score));
            cell.setTag(position);
            cell.setOnClickListener(clickListener);
        }
        return view;
    }
}
