/*
 * Handles the server reply to a buy-offering request started by GongPingBuyClickListener. It
 * reaches the fragment's private state through that listener and QifuMallFragment's static
 * accessors. On success it adds the offering to local stock, records the score, shows a toast,
 * sends a gift record for a logged-in user and closes the detail dialog. Code 21011 opens the
 * score tips dialog, while other failures and transport errors show a network toast. onFinish
 * re-enables the buy button that the listener disabled.
 */
package mmc.fortunetelling.pray.qifutai.fragment;

import android.widget.Toast;

import com.velviria.almanac.qifu.R;
import com.umeng.analytics.MobclickAgent;

import user.UserManager;

import mmc.fortunetelling.pray.qifutai.http.ResponseParser;
import mmc.fortunetelling.pray.qifutai.util.AnalyticsEvents;

import ne.GiftRecorder;

import oms.mmc.util.ContextUtil;

import pa.ScoreRecorder;

import yc.HttpCallback;
import httpclient.HttpResponse;

import httperror.HttpError;

import response.ApiResult;

/**
 * 购买供品
 */
class GongPingBuyCallback implements HttpCallback<String> {
    final GongPingBuyClickListener listener;

    GongPingBuyCallback(GongPingBuyClickListener gongPingBuyClickListener) {
        listener = gongPingBuyClickListener;
    }

    @Override
    public void onSuccess(String s) {
        StringBuilder debugInfo = new StringBuilder();
        debugInfo.append("RequestBuyGongPing---");
        debugInfo.append(s);

        // Stops before touching views or dialogs if the host activity has already finished when
        // the reply arrives.
        if (ContextUtil.isActivityFinished(listener.fragment.getActivity())) {
            return;
        }
        ApiResult result = ResponseParser.parse(s);
        // The reply string is parsed once, and its success flag or code picks one of three
        // outcomes.
        if (result.isSuccess()) {
            MobclickAgent.onEvent(QifuMallFragment.getMallActivity(listener.fragment), AnalyticsEvents.EVENT_CATEGORY,
                    AnalyticsEvents.EVENT_ACTION);
            listener.fragment.addGongPing(listener.gongPingId);
            ScoreRecorder.recordScore(listener.score);
            Toast.makeText(QifuMallFragment.getMallActivity(listener.fragment), R.string.qifu_qingxian_duihuan_success,
                    Toast.LENGTH_SHORT).show();
            // The gift record is sent only while a user is logged in.
            if (UserManager.getInstance().getUser() != null) {
                GiftRecorder recorder = new GiftRecorder();
                recorder.sendGift(listener.fragment.getActivity(), null);
            }
            QifuMallFragment.getGongPingDetailDialog(listener.fragment).dismiss();
        } else if (result.getCode() == 21011) {
            listener.fragment.showScoreTipsDialog();
        } else {
            Toast.makeText(QifuMallFragment.getMallActivity(listener.fragment),
                    R.string.lingji_netword_unusual, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(HttpError httpError) {
        Toast.makeText(QifuMallFragment.getMallActivity(listener.fragment), R.string.lingji_netword_unusual,
                Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFinish() {
        // Undoes the setClickable(false) from the click listener so another purchase can be
        // started.
        QifuMallFragment.setClickable(listener.fragment, true);
    }

    @Override
    public void onResponse(HttpResponse httpResponse) {
    }
}
