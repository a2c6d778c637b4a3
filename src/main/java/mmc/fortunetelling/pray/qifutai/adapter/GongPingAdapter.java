/*
 * Lists offerings for the mall's grid. Each row is an array of up to three offering ids, and each
 * id is looked up in the local offering table and shown as name plus price. Subclasses override
 * layoutOf to give some rows another layout, and the view type keeps recycled rows on the matching
 * layout. Each shown cell carries its row position as its tag and shares one click listener.
 */
package mmc.fortunetelling.pray.qifutai.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.dao.GongPing;

import java.util.ArrayList;
import java.util.List;

import mmc.fortunetelling.pray.qifutai.util.GodDataUtil;

/**
 * The mall's rows of offerings of one kind, by their ids in the local offering table: each cell shows the offering's
 * name and price, tagged with its row.
 */
public class GongPingAdapter extends BaseAdapter {
    /**
     * Cell i of a row shows row[i]; a layout that lacks a cell simply skips it.
     */
    private static final int[] CELLS = {R.id.lingji_qifutai_gongping_iv1, R.id.lingji_qifutai_gongping_iv2, R.id.lingji_qifutai_gongping_iv3};
    protected final Activity activity;
    private final int layout;
    protected final int type;
    private List<Integer[]> rows = new ArrayList<>();
    private View.OnClickListener clickListener;

    public GongPingAdapter(Activity activity, int layout, int type) {
        this.activity = activity;
        this.layout = layout;
        this.type = type;
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /**
     * Replaces the list outright and redraws; the list must not be null, since getCount reads its
     * size.
     */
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

    /** The layout of row [position]. */
    protected int layoutOf(int position) {
        return layout;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /** The adapter's own layout 0, another row layout 1: a recycled row has the layout of its position. */
    @Override
    public int getItemViewType(int position) {
        return layoutOf(position) == layout ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is; the view type ensures it was inflated from the same
        // layout as layoutOf(position).
        View view = convertView != null ? convertView : LayoutInflater.from(activity).inflate(layoutOf(position), parent, false);
        Integer[] row = rows.get(position);
        for (int i = 0; i < CELLS.length; i++) {
            TextView cell = view.findViewById(CELLS[i]);
            if (cell == null) continue;
            // An index past the row's end, a null id or an id with no table entry all leave the
            // cell empty; a row {5, null} hides cells 2 and 3.
            GongPing offering = i < row.length && row[i] != null ? GodDataUtil.getGongPing(row[i]) : null;
            if (offering == null) {
                cell.setVisibility(View.INVISIBLE);
                // Clearing the listener stops a hidden, recycled cell from firing for its old row.
                cell.setOnClickListener(null);
                continue;
            }
            cell.setVisibility(View.VISIBLE);
            cell.setText(offering.getName() + "\n" + offering.getScore() + activity.getString(R.string.qifu_gongping_score));
            // The tag gives the listener only the row; which of its cells was tapped comes from
            // the view's id.
            cell.setTag(position);
            cell.setOnClickListener(clickListener);
        }
        return view;
    }
}
