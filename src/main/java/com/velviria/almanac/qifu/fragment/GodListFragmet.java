/*
 * Shows the gods of one category in a list whose rows hold up to three gods each, and opens a
 * god's introduction when one of them is tapped. The category comes from the fragment arguments.
 * The gods are read from the database, packed into a rows-by-three grid stored in godItems and
 * handed to the adapter as a list of rows. Clicks come back to this fragment: the view's tag gives
 * the row, and the view id gives the column within the grid.
 */
package com.velviria.almanac.qifu.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velviria.almanac.base.fragment.BaseLingjiFragment;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.activity.GodListActivity;
import com.velviria.almanac.qifu.adapter.QiFuGodAdapter;
import com.velviria.almanac.qifu.dao.God;
import com.velviria.almanac.qifu.dialog.GodIntroduceDialog;
import com.velviria.almanac.qifu.util.QifuDatabase;
import com.velviria.almanac.qifu.util.StatReporter;

import java.util.Arrays;
import java.util.List;

public class GodListFragmet extends BaseLingjiFragment implements View.OnClickListener {
    private GodListActivity mActivity;
    private int mCategory;
    private ListView listView;
    private QiFuGodAdapter mAdapter;
    private God[][] godItems;
    private GodIntroduceDialog dialog;

    /**
     * Fills rows left to right, three per row, and rounds the row count up. For example, 7 gods
     * give divide 2 and remainder 1, so 3 rows, and the last row holds one god followed by two
     * nulls. An empty result gives a zero-row grid. The grid is also kept in godItems for onClick.
     */
    private God[][] getGods(int category) {
        List<God> godList = QifuDatabase.queryGodsByFaction(category);
        int size = godList.size();
        int divide = size / 3;
        int remainder = size % 3;
        int row = divide;
        if (remainder > 0) {
            row += 1;
        }
        godItems = new God[row][3];
        int rownum = 0;
        int columnum = 0;
        for (God god : godList) {
            godItems[rownum][columnum++] = god;
            if (columnum == 3) {
                columnum = 0;
                rownum++;
            }
        }
        return godItems;
    }

    private void initData() {
        List<God[]> godItemss = Arrays.asList(getGods(mCategory));
        mAdapter = new QiFuGodAdapter(mActivity, godItemss, R.layout.lingji_qifutai_god_listview_item, this);
        listView.setAdapter(mAdapter);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, because initData reads mActivity, mCategory and listView.
        initView();
        initData();
    }

    private void initView() {
        mActivity = (GodListActivity) getActivity();
        // Falls back to category 1 when the argument is absent, but the arguments Bundle itself
        // must be set.
        mCategory = getArguments().getInt("category", 1);
        listView = (ListView) findViewById(R.ViewIds.qifutai_gods_listview);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.qifu_god_list_fragment, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer row index that the adapter set on the item view.
        int position = (int) v.getTag();
        God selected = null;
        if (v.getId() == R.ViewIds.qifu_god_item_1) {
            selected = godItems[position][0];
        } else if (v.getId() == R.ViewIds.qifu_god_item_2) {
            selected = godItems[position][1];
        } else if (v.getId() == R.ViewIds.qifu_god_item_3) {
            selected = godItems[position][2];
        }
        // Empty slots in the last row are null and are ignored here.
        if (selected != null) {
            StatReporter.reportEvent("恭请神明_选择单个神明：v1024_gqsm_single", selected.getName());
            mActivity.showGodIntroDialog(selected);
        }
    }
}
