package mmc.fortunetelling.pray.qifutai.util;

import android.app.Activity;
import android.content.Intent;

import com.velviria.almanac.qifu.util.QifuIntentFactory;

/** The prayer hall's pages of wishes ({@link QifuIntentFactory}). */
public final class QifuNavigator {
    private QifuNavigator() {
    }

    /** The wish to god {@code godId} on the user's altar as user god {@code userGodId}. */
    public static Intent getMarkIntent(Activity activity, int godId, long userGodId) {
        return QifuIntentFactory.makeWishIntent(activity, godId, userGodId);
    }

    /** The wishes made to user god {@code userGodId}. */
    public static Intent getMyWishIntent(Activity activity, long userGodId, int count) {
        return QifuIntentFactory.myWishIntent(activity, userGodId, count);
    }

    /** The user's prayers, for a result under {@code requestType}. */
    public static void openMyWish(Activity activity, int requestType) {
        QifuIntentFactory.startProgress(activity, requestType);
    }
}
