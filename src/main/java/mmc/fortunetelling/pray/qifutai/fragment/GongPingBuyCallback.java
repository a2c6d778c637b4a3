package mmc.fortunetelling.pray.qifutai.fragment;

import android.widget.Toast;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.velviria.almanac.qifu.R;

import org.json.JSONObject;

import oms.mmc.util.ActivityUtil;

/**
 * 购买供品: the prayer server's answer to a buy. Status 1 adds the offering to the user's stock; the coins short
 * (21011 in the first commit, 21013 on the prayer server) opens the tips dialog that leads to the coin page.
 */
class GongPingBuyCallback extends StringCallback {
    final GongPingBuyClickListener listener;

    GongPingBuyCallback(GongPingBuyClickListener gongPingBuyClickListener) {
        listener = gongPingBuyClickListener;
    }

    @Override
    public void onSuccess(Response<String> response) {
        QifuMallFragment fragment = listener.fragment;
        if (ActivityUtil.isActivityFinished(fragment.getActivity())) {
            return;
        }
        int status;
        int nums = 1;
        try {
            JSONObject object = new JSONObject(response.body());
            status = object.optInt("status");
            JSONObject content = object.optJSONObject("content");
            if (content != null) nums = content.optInt("nums", 1);
        } catch (Exception e) {
            status = -1;
        }
        if (status == 1) {
            fragment.addGongPing(listener.gongPingId, nums);
            Toast.makeText(fragment.getActivity(), R.string.qifu_qingxian_duihuan_success, Toast.LENGTH_SHORT).show();
            QifuMallFragment.getGongPingDetailDialog(fragment).dismiss();
        } else if (status == 21011 || status == 21013) {
            fragment.showScoreTipsDialog();
        } else {
            Toast.makeText(fragment.getActivity(), R.string.lingji_netword_unusual, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(Response<String> response) {
        if (listener.fragment.getActivity() != null) {
            Toast.makeText(listener.fragment.getActivity(), R.string.lingji_netword_unusual, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFinish() {
        QifuMallFragment.setClickable(listener.fragment, true);
    }
}
