package mmc.fortunetelling.pray.qifutai.fragment;

import android.view.View;
import android.widget.Toast;

import com.velviria.almanac.qifu.R;

import almanac.api.AlmanacApi;
import oms.mmc.util.NetworkUtil;
import user.UserManager;

/**
 * 兑换: buys one of the offering with coins (the prayer server's offering_buy_package.api for the old
 * GodHttpClient.buyGongPing).
 */
class GongPingBuyClickListener implements View.OnClickListener {
    final QifuMallFragment fragment;
    final int gongPingId;
    final int score;

    GongPingBuyClickListener(QifuMallFragment fragment, int gongPingId, int score) {
        this.fragment = fragment;
        this.gongPingId = gongPingId;
        this.score = score;
    }

    @Override
    public void onClick(View view) {
        if (!QifuMallFragment.isClickable(fragment)) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(QifuMallFragment.getMallActivity(fragment))) {
            Toast.makeText(QifuMallFragment.getMallActivity(fragment), R.string.qifu_netwrok_unavailable, Toast.LENGTH_LONG).show();
            return;
        }
        if (UserManager.getInstance().getUser() == null) {
            QifuMallFragment.getMallActivity(fragment).showLoginDialog(QifuMallFragment.getGongPingDetailDialog(fragment));
            return;
        }
        QifuMallFragment.setClickable(fragment, false);
        AlmanacApi.INSTANCE.buyOffer("1", String.valueOf(gongPingId), new GongPingBuyCallback(this));
    }
}
