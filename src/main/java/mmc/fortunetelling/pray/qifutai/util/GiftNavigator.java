package mmc.fortunetelling.pray.qifutai.util;

import android.app.Activity;
import android.content.Intent;

import com.velviria.almanac.base.bean.qifu.UserGod;
import com.velviria.almanac.qifu.util.QifuDatabase;
import com.velviria.almanac.qifu.util.QifuIntentFactory;

import mmc.fortunetelling.pray.qifutai.activity.QifuMallGiftActivity;
import mmc.fortunetelling.pray.qifutai.activity.qifutaocan.TaoCanActivity;

/**
 * The prayer table's pages of gifts and prayers: the set meals of a god (TaoCanActivity), the big gift one opens a new
 * god with, the gift packs, the user's prayers and a god's wish.
 */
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

    /** The gift packs (bought with coins), for god [godId] (-1: none chosen). */
    public static void openGiftPage(Activity activity, int godId) {
        activity.startActivity(new Intent(activity, QifuMallGiftActivity.class).putExtra("godid", godId));
    }

    /** The user's prayers, for a result under [requestCode]. */
    public static void openMyPrayPage(Activity activity, int requestCode) {
        QifuIntentFactory.startProgress(activity, requestCode);
    }

    /** The wish to god [godId] on the user's altar as user god [userGodId], for a result under [requestCode]. */
    public static void openWishPage(Activity activity, int godId, int userGodId, int requestCode) {
        QifuIntentFactory.startMakeWish(activity, godId, userGodId, requestCode);
    }
}
