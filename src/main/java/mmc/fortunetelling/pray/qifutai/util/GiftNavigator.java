package mmc.fortunetelling.pray.qifutai.util;

import android.app.Activity;
import android.content.Intent;

import com.velviria.almanac.base.bean.qifu.UserGod;
import com.velviria.almanac.qifu.util.QifuDatabase;

import mmc.fortunetelling.pray.qifutai.activity.qifutaocan.TaoCanActivity;

/** The god page's gift packs: the set meals of a god (TaoCanActivity), the big gift one opens a new god with. */
public final class GiftNavigator {
    private GiftNavigator() {
    }

    /** The set meals of god [godId]. */
    public static void openLibao(Activity activity, int godId) {
        if (activity == null) return;
        activity.startActivity(new Intent(activity, TaoCanActivity.class).putExtra(TaoCanActivity.TAOCAN_GODID, godId));
    }

    /** The set meals of the user's god [userGodId], for a result under [requestCode]. */
    public static void openBigGift(Activity activity, long userGodId, int requestCode) {
        if (activity == null) return;
        UserGod god = QifuDatabase.queryUserGodById(userGodId);
        int godId = god == null || god.getGodid() == null ? 0 : god.getGodid();
        activity.startActivityForResult(new Intent(activity, TaoCanActivity.class).putExtra(TaoCanActivity.TAOCAN_GODID, godId), requestCode);
    }
}
