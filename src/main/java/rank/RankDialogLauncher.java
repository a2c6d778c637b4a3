package rank;

import android.app.Activity;
import android.content.Intent;

import mmc.gongdebang.rankonefo.OneFoRankingActivity;
import mmc.gongdebang.rankuser.RankingActivity;

/** Opens the merit rankings (功德榜): all gods' or one god's. */
public final class RankDialogLauncher {
    private RankDialogLauncher() {
    }

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, RankingActivity.class));
    }

    /** The ranking of god {@code godId}'s worshippers. */
    public static void launch(Activity activity, int godId) {
        OneFoRankingActivity.launchActivity(activity, godId);
    }
}
