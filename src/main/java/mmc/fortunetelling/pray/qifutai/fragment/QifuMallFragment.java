/*
 * Shows the offerings of one type, read from the fragment arguments, as a list whose rows hold up
 * to three offering ids. Tapping an item opens a detail dialog whose confirm button drives
 * GongPingBuyClickListener and GongPingBuyCallback. On success the callback calls addGongPing to
 * raise the locally stored count. The clickable flag, the detail dialog, the host activity and the
 * user id are private, so static accessors let those package classes read and set them. mData must
 * be filled by setData before onClick maps a tapped view back to an id.
 */
package mmc.fortunetelling.pray.qifutai.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.velviria.almanac.base.fragment.BaseLingjiFragment;
import com.velviria.almanac.qifu.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import user.UserManager;

import mmc.fortunetelling.pray.qifutai.activity.QifuMallActivity;
import com.velviria.almanac.qifu.activity.UserScoreActivity;
import mmc.fortunetelling.pray.qifutai.adapter.GongPingSpecialAdapter;
import mmc.fortunetelling.pray.qifutai.adapter.GongPingAdapter;
import com.velviria.almanac.qifu.dao.GongPing;
import com.velviria.almanac.qifu.dao.UserGongPing;
import mmc.fortunetelling.pray.qifutai.util.GodDataUtil;

public class QifuMallFragment extends BaseLingjiFragment implements View.OnClickListener {
    private QifuMallActivity mActivity;
    private TextView introTv;
    private ListView listView;
    private GongPingAdapter adapter;
    /**
     * Offering type. It defaults to 1 and is replaced by the "type" argument in initView.
     */
    private int mType = 1;

    /**
     * Purchase-in-progress guard shared with the buy listener and callback. It is false from the
     * moment a request is sent until the callback's onFinish.
     */
    private boolean clickable = true;

    private Handler handler = new Handler();

    private Dialog scoreTipsDialog;
    private Dialog gongPingDetailDialog; // 供品选择对话框
    private String userId;

    /**
     * Rows of offering ids in the same layout the adapter received. onClick indexes it by row tag
     * and column.
     */
    private Integer[][] mData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.qifu_mall_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup runs 100 ms later. The check skips it if the fragment lost its activity or view in
        // the meantime.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (getActivity() == null || getView() == null) {
                    return;
                }
                initView();
                initData();
            }
        }, 100);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    static boolean isClickable(QifuMallFragment fragment) {
        return fragment.clickable;
    }

    static void setClickable(QifuMallFragment fragment, boolean clickable) {
        fragment.clickable = clickable;
    }

    static Dialog getGongPingDetailDialog(QifuMallFragment fragment) {
        return fragment.gongPingDetailDialog;
    }

    static QifuMallActivity getMallActivity(QifuMallFragment fragment) {
        return fragment.mActivity;
    }

    static String getUserId(QifuMallFragment fragment) {
        return fragment.userId;
    }

    private void initView() {
        // The host is cast to QifuMallActivity, which the buy classes use to show toasts and the
        // login dialog.
        mActivity = (QifuMallActivity) getActivity();
        introTv = (TextView) findViewById(R.id.lingji_qifutai_gongping_text);
        introTv.setVisibility(View.GONE);
        listView = (ListView) findViewById(R.id.lingji_qifutai_gongping_listview);
        Bundle bundle = getArguments();
        mType = bundle.getInt("type", 1);
    }

    private void initData() {

        if (UserManager.getInstance().getUser() != null) {
            // userId stays null when nobody is logged in. The buy listener checks login again
            // before sending.
            userId = UserManager.getInstance().getUserId();
        }

        // Types 1, 5, 7 and 9 get their own item layouts. Type 3 gets a special adapter with an
        // extra layout, and every other type uses the item_2 layout.
        if (mType == 1) {
            adapter = new GongPingAdapter(mActivity, R.layout.lingji_qifutai_gongping_listview_item_1,
                    mType);
        } else if (mType == 3) {
            // Passes the number of subclass-2 offerings, which getGongpings places first, one per
            // row.
            int count = GodDataUtil.getGongPingListByType(mType, 2).size();
            adapter = new GongPingSpecialAdapter(mActivity, R.layout.lingji_qifutai_gongping_listview_item_3,
                    R.layout.lingji_gongping_listview_item_3_special, mType, count);
        } else if (mType == 5) {
            adapter = new GongPingAdapter(mActivity, R.layout.lingji_qifutai_gongping_listview_item_5,
                    mType);
        } else if (mType == 7) {
            adapter = new GongPingAdapter(mActivity, R.layout.lingji_qifutai_gongping_listview_item_7,
                    mType);
        } else if (mType == 9) {
            adapter = new GongPingAdapter(mActivity, R.layout.lingji_qifutai_gongping_listview_item_9, mType);
        } else {
            adapter = new GongPingAdapter(mActivity, R.layout.lingji_qifutai_gongping_listview_item_2,
                    mType);
        }
        adapter.setClickListener(this);
        listView.setAdapter(adapter);
        setData(mType);
    }

    private void setIntroduce() {
        if (mType == 1) {
            introTv.setText(R.string.qifu_gongping_text1);
        } else if (mType == 2) {
            introTv.setText(R.string.qifu_gongping_text2);
        } else if (mType == 4) {
            introTv.setText(R.string.qifu_gongping_text3);
        } else if (mType == 3) {
            introTv.setText(R.string.qifu_gongping_text4);
        } else if (mType == 5) {
            introTv.setText(R.string.qifu_gongping_text5);
        }
    }

    /**
     * Rebuilds mData and the adapter rows for the given type. The adapter must already exist, so
     * this runs after initData creates it.
     */
    public void setData(int type) {
        mType = type;
        Integer[][] offerList = getGongpings(mType);
        mData = offerList;
        List<Integer[]> list = Arrays.asList(offerList);
        adapter.setData(list);
    }



    private Integer[][] getGongpings(int type) {

        Integer[][] result;
        List<GongPing> offerList2;
        // Type 7 uses one id per row, so each row array has length 1.
        if (type == 7) {
            offerList2 = GodDataUtil.getGongPingList(type);
            result = new Integer[offerList2.size()][1];
            int index = 0;
            for (GongPing gongPing : offerList2) {
                result[index][0] = gongPing.getId();
                index++;
            }
            return result;
        } else if (type == 3) {
            List<GongPing> offerList1 = GodDataUtil.getGongPingListByType(type, 2);
            offerList2 = GodDataUtil.getGongPingListByType(type, 1);
            List<GongPing> temp = new ArrayList<GongPing>();
            // Copies the subclass-1 items before offerList2 is cleared, so they can be appended
            // after the repeated entries.
            List<GongPing> temp2 = new ArrayList<GongPing>(offerList2);
            // 每个子类为2的供品占满一整行
            for (GongPing gongPing : offerList1) {
                // Adding an item three times fills all three columns of its row. With 2 subclass-2
                // items and 4 subclass-1 items, the list becomes 6 + 4 = 10 entries.
                temp.add(gongPing);
                temp.add(gongPing);
                temp.add(gongPing);
            }

            offerList2.clear();
            offerList2.addAll(temp);
            offerList2.addAll(temp2);
        } else {
            offerList2 = GodDataUtil.getGongPingList(type);
        }
        // Rounds up to whole rows: 10 entries give 3 + 1 = 4 rows, and the last row holds one id
        // and two null cells.
        int line = (offerList2.size() / 3 + ((offerList2.size() % 3 > 0) ? 1 : 0) );
        result = new Integer[line][3];
        
        int index = 0;
        int count = 0;
        for (GongPing gongPing : offerList2) {
            // Fills row by row, moving to the next row after the third column.
            result[index][count] = gongPing.getId();
            count++;
            if (count == 3) {
                index++;
                count = 0;
            }
        }
        return result;
    }

    /**
     * 给神灵加供品
     */
    public void addGongPing(int id) {
        // Reads the offering definition and the user's stored entry. A missing stored entry counts
        // as 0 held.
        GongPing info = GodDataUtil.getGongPing(id);
        UserGongPing data = GodDataUtil.getUserGongPing(id);
        int nums = 0;
        if (data != null) {
            nums = data.getNums();
        }

        if (info == null) {
            return;
        }
        UserGongPing offer = new UserGongPing();
        offer.setOfferid(id);

        // The new total is the held count plus the offering's own nums, so holding 2 of an
        // offering with nums 3 saves 5.
        offer.setNums(nums + info.getNums());
        // 更新本地的供品
        GodDataUtil.saveUserGongPing(offer);
        // Refreshes the list so the new count shows.
        adapter.notifyDataSetChanged();
        MobclickAgent.onEvent(getContext(), "V550_qifu_qifutai_gongping_buy_click", info.getName());
    }

    /**
     * 显示分数不足的提示框
     */

    public void showScoreTipsDialog() {
        // Created once and reused. The content view and both button listeners are set again on
        // every call.
        if (scoreTipsDialog == null) {
            scoreTipsDialog = new Dialog(mActivity, R.style.qifu_xian_dialog);
        }
        scoreTipsDialog.setContentView(R.layout.qifu_get_score_tips_dialog);
        Button cancelBtn = (Button) scoreTipsDialog.findViewById(R.id.qifutai_score_cancelBtn);
        Button confirmBtn = (Button) scoreTipsDialog.findViewById(R.id.qifutai_score_confirmBtn);

        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                scoreTipsDialog.cancel();
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UserScoreActivity.class);
                // Opens the score page, then closes the detail dialog if one exists, and finally
                // closes this prompt.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                if (gongPingDetailDialog != null) {
                    gongPingDetailDialog.dismiss();
                }

                scoreTipsDialog.dismiss();
            }
        });
        scoreTipsDialog.show();
    }

    /**
     * 供品详情对话框
     */
    private void GongPingDetailDialog(final int gongpingId) {
        StringBuilder builder1 = new StringBuilder();
        builder1.append("-------------GongPingDetailDialog-------------");
        builder1.append("id=").append(gongpingId);
        
        final GongPing mGongPing = GodDataUtil.getGongPing(gongpingId);

        // Also created once and reused, so getGongPingDetailDialog returns the same instance that
        // the buy callback later dismisses.
        if (gongPingDetailDialog == null) {
            gongPingDetailDialog = new Dialog(mActivity, R.style.qifu_xian_dialog);
        }
        // Type 3 offerings of subclass 2 use the lingji_qifutai_gongpingdetail_gao_dialog layout,
        // and all others use the standard detail layout.
        if (mGongPing.getType() == 3 && mGongPing.getSubclassification() == 2) {

            gongPingDetailDialog.setContentView(R.layout.lingji_qifutai_gongpingdetail_gao_dialog);

        } else {
            gongPingDetailDialog.setContentView(R.layout.lingji_qifutai_gongpingdetail_dialog);
        }
        TextView nameTv = (TextView) gongPingDetailDialog
                .findViewById(R.id.lingji_qifutai_gongping_nameTv);
        TextView contentTv = (TextView) gongPingDetailDialog
                .findViewById(R.id.lingji_qifutai_gongping_contentTv);
        Button confirmBtn = (Button) gongPingDetailDialog
                .findViewById(R.id.lingji_qifutai_gongping_confirmBtn);
        nameTv.setText(mGongPing.getName());
        contentTv.setText(mGongPing.getDescription());

        // The button label is the exchange text followed by the score and its unit in parentheses.
        StringBuilder scoreStr = new StringBuilder();
        scoreStr.append(getString(R.string.qifu_qingxian_duihuan_text));
        scoreStr.append("(");
        scoreStr.append(mGongPing.getScore());
        scoreStr.append(getString(R.string.qifu_gongping_score));
        scoreStr.append(")");
        confirmBtn.setText(scoreStr.toString());
        int score = mGongPing.getScore();
        // A new listener is created on each opening, binding this offering's id and score to the
        // confirm button.
        confirmBtn.setOnClickListener(new GongPingBuyClickListener(this, gongpingId, score));
        gongPingDetailDialog.show();
    }

    @Override
    public void onClick(View view) {
        // The adapter tags each image with its row index and the view id picks the column, so tag
        // 2 on iv3 reads mData[2][2].
        int itemIndex = (Integer) view.getTag();

        int gongpingId = 0;
        if (view.getId() == R.id.lingji_qifutai_gongping_iv1) {
            gongpingId = mData[itemIndex][0];
        } else if (view.getId() == R.id.lingji_qifutai_gongping_iv2) {
            gongpingId = mData[itemIndex][1];
        } else if (view.getId() == R.id.lingji_qifutai_gongping_iv3) {
            gongpingId = mData[itemIndex][2];
        }
        GongPingDetailDialog(gongpingId);
    }
}
