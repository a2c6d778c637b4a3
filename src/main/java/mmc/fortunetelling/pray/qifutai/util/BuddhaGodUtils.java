package mmc.fortunetelling.pray.qifutai.util;

import com.velviria.almanac.base.bean.qifu.UserGod;
import com.velviria.almanac.qifu.dao.God;
import com.velviria.almanac.qifu.dao.Wish;
import com.velviria.almanac.qifu.util.QifuDatabase;

/** The wish pages' names for the prayer database ({@link QifuDatabase}): gods, the user's gods and their wishes. */
public final class BuddhaGodUtils {
    private BuddhaGodUtils() {
    }

    public static God getGod(int godId) {
        return QifuDatabase.queryGodById(godId);
    }

    public static UserGod getUserGod(long userGodId) {
        return QifuDatabase.queryUserGodById(userGodId);
    }

    public static void updateUserGod(UserGod userGod) {
        QifuDatabase.saveUserGod(userGod);
    }

    /** The wish made to user god {@code userGodId}. */
    public static Wish getWish(long userGodId) {
        return QifuDatabase.queryWish(userGodId);
    }

    public static void updateWish(Wish wish) {
        QifuDatabase.saveWish(wish);
    }

    public static God getGodById(int godId) {
        return QifuDatabase.queryGodById(godId);
    }
}
