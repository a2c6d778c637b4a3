/*
 * Lists the gods of one category three to a row. initView reads the category from the fragment
 * arguments, and initData loads that category's gods from the database, groups them in getGods and
 * hands the rows to GodListAdapter with this fragment as click listener. The grouped array stays
 * in godItems so that onClick can map a clicked cell back to its god and ask the host activity to
 * show that god's intro dialog.
 */
package mmc.fortunetelling.pray.qifutai.fragment;

import com.velviria.almanac.qifu.util.QifuDatabase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.velviria.almanac.base.fragment.BaseLingjiFragment;
import com.velviria.almanac.qifu.R;

import java.util.Arrays;
import java.util.List;

import mmc.fortunetelling.pray.qifutai.activity.GodListActivity;
import mmc.fortunetelling.pray.qifutai.adapter.GodListAdapter;
import com.velviria.almanac.qifu.dao.God;
import mmc.fortunetelling.pray.qifutai.dialog.GodDialog;
import mmc.fortunetelling.pray.qifutai.util.BuddhaGodUtils;
import mmc.fortunetelling.pray.qifutai.util.AlertUtils;

/**
 * 神明列表
 *
 */
public class GodListFragmet extends BaseLingjiFragment implements
        View.OnClickListener {
    /**
     * 宫庙分类
     */
    private int mCategory;
    /**
     * listView
     */
    private ListView listView;

    private GodListAdapter mAdapter;

    /**
     * 点击显示神明的对象
     */
    private God[][] godItems;
    private GodDialog dialog;
    private GodListActivity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.qifu_god_list_fragment, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first, because initData needs mCategory and listView set.
        initView();
        initData();
    }

    private void initView() {
        // The cast requires the host to be a GodListActivity, which later shows the god dialog.
        mActivity = ((GodListActivity) getActivity());
        Bundle args = getArguments();
        // Falls back to category 1 when the argument is missing.
        mCategory = args.getInt("category", 1);
        listView = (ListView) findViewById(R.id.qifutai_gods_listview);

    }

    private void initData() {
        List<God[]> datas = Arrays.asList(getGods(mCategory));
        mAdapter = new GodListAdapter(mActivity,
                datas, R.layout.lingji_qifutai_god_listview_item, this);
        listView.setAdapter(mAdapter);
    }

    /**
     * 将该分类的神明按每行3个分组
     *
     * @param category 隶属分类
     * @return 分组后的神明
     */
    private God[][] getGods(int category) {
        List<God> gods = QifuDatabase.queryGodsByFaction(category);
        // Row count is size divided by 3, rounded up: 7 gods give 2 full rows plus 1 for the
        // remainder, so 3 rows.
        int line = gods.size() / 3;
        int yu = gods.size() % 3;
        if (yu > 0) {
            line += 1;
        }
        // Unused cells of the last row stay null; with 7 gods the third row holds one god and two
        // nulls, and no gods gives an empty array.
        godItems = new God[line][3];
        int l = 0;
        int r = 0;
        for (God god : gods) {
            godItems[l][r++] = god;
            if (r == 3) {// 换行
                l++;
                r = 0;
            }
        }
        return godItems;
    }

    @Override
    public void onClick(View v) {
        God god = null;
        // The view tag serves as the row index, and the cell's view id below picks column 0, 1 or
        // 2.
        int position = (Integer) v.getTag();
        if (v.getId() == R.id.qifu_god_item_1) {
            god = godItems[position][0];
        } else if (v.getId() == R.id.qifu_god_item_2) {
            god = godItems[position][1];
        } else if (v.getId() == R.id.qifu_god_item_3) {
            god = godItems[position][2];
        }

        // Null covers both an unknown view id and an empty cell in the last row, so neither sends
        // an event.
        if (god != null) {
            AlertUtils.sendEvent("恭请神明_选择单个神明：v1024_gqsm_single", god.getName());
            mActivity.showGodIntroDialog(god);
        }

    }
}
