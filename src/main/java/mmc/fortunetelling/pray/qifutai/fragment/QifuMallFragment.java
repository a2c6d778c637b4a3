package mmc.fortunetelling.pray.qifutai.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.almanac.base.fragment.BaseLingjiFragment;
import com.velviria.almanac.qifu.R;
import com.velviria.almanac.qifu.dao.BuddhaPropBean;
import com.velviria.almanac.qifu.dao.BuddhaPropData;
import com.velviria.almanac.qifu.dao.UserGongPing;
import com.velviria.almanac.qifu.util.QifuDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.config.AppConfig;
import http.HttpClient;
import mmc.fortunetelling.pray.qifutai.activity.QifuMallActivity;
import com.velviria.almanac.qifu.activity.UserScoreActivity;
import mmc.fortunetelling.pray.qifutai.adapter.GongPingAdapter;
import user.UserManager;

/**
 * Lists the offerings of one kind (the "type" argument), three to a row, from the prayer server's offering table
 * (offering_get.api; the first commit read them from the local table filled by the old GodDataUtil).
 */
public class QifuMallFragment extends BaseLingjiFragment implements View.OnClickListener {
    private TextView introTv;
    private ListView listView;
    private GongPingAdapter adapter;
    private int mType = 1;
    private boolean clickable = true;
    private Dialog scoreTipsDialog;
    private Dialog gongPingDetailDialog;
    private String userId;
    private Integer[][] mData = new Integer[0][];
    /** The offerings listed, by id. */
    private final Map<Integer, BuddhaPropData> offerings = new LinkedHashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.qifu_mall_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        introTv = view.findViewById(R.id.lingji_qifutai_gongping_intro);
        listView = view.findViewById(R.id.lingji_qifutai_gongping_listview);
        Bundle bundle = getArguments();
        mType = bundle == null ? 1 : bundle.getInt(QifuMallActivity.TYPE_KEY, 1);
        setIntroduce();
        if (UserManager.getInstance().getUser() != null) {
            userId = UserManager.getInstance().getUserId();
        }
        adapter = new GongPingAdapter(getActivity(), R.layout.lingji_qifutai_gongping_listview_item_1, offerings);
        adapter.setClickListener(this);
        listView.setAdapter(adapter);
        loadOfferings();
    }

    /** The offerings of this kind from the prayer server. */
    private void loadOfferings() {
        HttpClient.<String>post(AppConfig.getOfferingGetUrl())
                .params("type", String.valueOf(mType))
                .params("flag", "v8")
                .params("app_type", "1")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (getActivity() == null || getActivity().isFinishing()) return;
                        BuddhaPropBean bean;
                        try {
                            bean = new Gson().fromJson(response.body(), BuddhaPropBean.class);
                        } catch (RuntimeException e) {
                            return;
                        }
                        if (bean == null || bean.getContent() == null || bean.getContent().getData() == null) return;
                        offerings.clear();
                        for (BuddhaPropData data : bean.getContent().getData()) {
                            if (data.getId() != null) offerings.put(data.getId(), data);
                        }
                        setData(mType);
                    }
                });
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

    /** Rebuilds the id grid and keeps it in mData, which onClick indexes by row and column. */
    public void setData(int type) {
        mType = type;
        mData = getGongpings();
        adapter.setData(Arrays.asList(mData));
    }

    /** Rows of offering ids, three per row, the last row's unfilled cells null. */
    private Integer[][] getGongpings() {
        List<Integer> ids = new ArrayList<>(offerings.keySet());
        int line = ids.size() / 3 + (ids.size() % 3 > 0 ? 1 : 0);
        Integer[][] result = new Integer[line][3];
        for (int i = 0; i < ids.size(); i++) {
            result[i / 3][i % 3] = ids.get(i);
        }
        return result;
    }

    /** The offering bought is added to the user's stock, [nums] being the stock the server now holds. */
    public void addGongPing(int id, int nums) {
        UserGongPing offer = new UserGongPing();
        offer.setOfferid(id);
        offer.setNums(nums);
        QifuDatabase.saveUserGongPing(offer);
        adapter.notifyDataSetChanged();
    }

    /** The coins do not pay: the tips dialog leads to the coin page. */
    public void showScoreTipsDialog() {
        if (scoreTipsDialog == null) {
            scoreTipsDialog = new Dialog(getActivity(), R.style.qifu_xian_dialog);
        }
        scoreTipsDialog.setContentView(R.layout.qifu_get_score_tips_dialog);
        Button cancelBtn = scoreTipsDialog.findViewById(R.id.qifutai_score_cancelBtn);
        Button confirmBtn = scoreTipsDialog.findViewById(R.id.qifutai_score_confirmBtn);
        cancelBtn.setOnClickListener(v -> scoreTipsDialog.cancel());
        confirmBtn.setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), UserScoreActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            if (gongPingDetailDialog != null) {
                gongPingDetailDialog.dismiss();
            }
            scoreTipsDialog.dismiss();
        });
        scoreTipsDialog.show();
    }

    /** An offering's detail with its buy button. */
    private void showDetailDialog(final int gongpingId) {
        BuddhaPropData offering = offerings.get(gongpingId);
        if (offering == null) return;
        if (gongPingDetailDialog == null) {
            gongPingDetailDialog = new Dialog(getActivity(), R.style.qifu_xian_dialog);
        }
        gongPingDetailDialog.setContentView(R.layout.lingji_qifutai_gongpingdetail_dialog);
        TextView nameTv = gongPingDetailDialog.findViewById(R.id.lingji_qifutai_gongping_nameTv);
        TextView contentTv = gongPingDetailDialog.findViewById(R.id.lingji_qifutai_gongping_contentTv);
        Button confirmBtn = gongPingDetailDialog.findViewById(R.id.lingji_qifutai_gongping_confirmBtn);
        nameTv.setText(offering.getName());
        contentTv.setText(offering.getDescription());
        int score = offering.getScore() == null ? 0 : offering.getScore();
        confirmBtn.setText(getString(R.string.qifu_qingxian_duihuan_text) + "(" + score + getString(R.string.qifu_gongping_score) + ")");
        confirmBtn.setOnClickListener(new GongPingBuyClickListener(this, gongpingId, score));
        gongPingDetailDialog.show();
    }

    @Override
    public void onClick(View view) {
        int itemIndex = (Integer) view.getTag();
        int gongpingId = 0;
        if (view.getId() == R.id.lingji_qifutai_gongping_iv1) {
            gongpingId = mData[itemIndex][0];
        } else if (view.getId() == R.id.lingji_qifutai_gongping_iv2) {
            gongpingId = mData[itemIndex][1];
        } else if (view.getId() == R.id.lingji_qifutai_gongping_iv3) {
            gongpingId = mData[itemIndex][2];
        }
        showDetailDialog(gongpingId);
    }

    static QifuMallActivity getMallActivity(QifuMallFragment fragment) {
        return (QifuMallActivity) fragment.getActivity();
    }

    static Dialog getGongPingDetailDialog(QifuMallFragment fragment) {
        return fragment.gongPingDetailDialog;
    }

    static boolean isClickable(QifuMallFragment fragment) {
        return fragment.clickable;
    }

    static void setClickable(QifuMallFragment fragment, boolean clickable) {
        fragment.clickable = clickable;
    }

    static String getUserId(QifuMallFragment fragment) {
        return fragment.userId;
    }
}
