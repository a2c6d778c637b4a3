/*
 * Confirm-button listener for the offering detail dialog that carries the offering id and score.
 * It checks, in order, that no purchase is running, that the network is up and that a user is
 * logged in. It then disables further clicks and sends the buy request with a GongPingBuyCallback.
 */
package mmc.fortunetelling.pray.qifutai.fragment;

import android.view.View;
import android.widget.Toast;

import com.velviria.almanac.qifu.R;

import user.UserManager;

import mmc.fortunetelling.pray.qifutai.http.GodHttpClient;
import oms.mmc.util.NetworkUtil;

/**
 * 兑换
 */
class GongPingBuyClickListener implements View.OnClickListener {
    final QifuMallFragment fragment;
    final int gongPingId;
    final int score;

    GongPingBuyClickListener(QifuMallFragment fragment, int gongPingId, int score) {
        super();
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
            Toast.makeText(QifuMallFragment.getMallActivity(fragment),
                    QifuMallFragment.getMallActivity(fragment)
                            .getString(R.string.qifu_netwrok_unavailable), Toast.LENGTH_LONG).show();
            return;
        }
        // Without a user, the login dialog is shown over the detail dialog and no request is sent.
        if (UserManager.getInstance().getUser() == null) {
            QifuMallFragment.getMallActivity(fragment).showLoginDialog(
                    QifuMallFragment.getGongPingDetailDialog(fragment));
            return;
        }

        // Cleared before the request so repeated taps are ignored until the callback's onFinish
        // sets it back.
        QifuMallFragment.setClickable(fragment, false);
        GodHttpClient.getInstance().buyGongPing("0", "" + QifuMallFragment.getUserId(fragment),
                String.valueOf(gongPingId), new GongPingBuyCallback(this));
    }

}
