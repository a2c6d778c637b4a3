package pray;

import com.velviria.almanac.base.bean.qifu.UserGod;
import com.velviria.almanac.qifu.util.DateUtils;
import com.velviria.almanac.qifu.util.QifuDatabase;

import java.util.Date;
import java.util.List;

/** Counts the user's gods on the altar that were given an offering of a kind today. */
public final class PrayCounter {

    private PrayCounter() {
    }

    /**
     * The number of the user's gods whose offering of {@code type} (1 flowers, 2 fruit, 3 incense,
     * as the altar's panels number them) was made today.
     */
    public static int count(int type) {
        List<UserGod> gods = QifuDatabase.queryUserGods();
        if (gods == null) return 0;
        String today = DateUtils.today();
        int count = 0;
        for (UserGod god : gods) {
            Long time = type == 1 ? god.getFlowerTime() : type == 2 ? god.getFriutTime() : god.getXiangTime();
            if (time != null && today.equals(DateUtils.formatDate(new Date(time * 1000L)))) count++;
        }
        return count;
    }
}
