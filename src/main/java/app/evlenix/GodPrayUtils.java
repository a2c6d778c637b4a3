/*
 * Checks the prayer database for a user's god records and decides whether one record's offerings
 * were all made today. Both methods are static, keep no state and return false rather than
 * throwing.
 */
package app.evlenix;

import com.velviria.almanac.base.bean.qifu.UserGod;
import com.velviria.almanac.qifu.util.DateUtils;
import com.velviria.almanac.qifu.util.QifuDatabase;

import java.util.Date;

public class GodPrayUtils {

    /**
     * 判断用户是否有该神明的记录，7、23、25 三位视为一组，任一有记录即返回 true
     */
    public static boolean hasGodRecord(int godId) {
        if (godId == 7 || godId == 23 || godId == 25) {
            // The group is checked in the order 7, 23, 25, stopping at the first hit, so a call
            // for 25 returns true when only god 7 has a record.
            UserGod userGod = QifuDatabase.queryUserGodByGodId(7);
            if (userGod != null) {
                return true;
            }
            userGod = QifuDatabase.queryUserGodByGodId(23);
            if (userGod != null) {
                return true;
            }
            userGod = QifuDatabase.queryUserGodByGodId(25);
            if (userGod != null) {
                return true;
            }
        } else {
            UserGod userGod = QifuDatabase.queryUserGodByGodId(godId);
            if (userGod != null) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true only when the flower, fruit and incense times all format to today's date
     * string; one offering from an earlier day gives false. Any exception, including a null
     * userGod, also gives false.
     */
    public static boolean isAllTimesToday(UserGod userGod) {
        try {
            long flower = userGod.getFlowerTime();
            long friut = userGod.getFriutTime();
            long xiang = userGod.getXiangTime();
            String today = DateUtils.today();
            // The stored times are in seconds, so they are multiplied by 1000 for the millisecond
            // Date constructor; for example, 1000 seconds becomes 1,000,000 ms.
            Date flowerDate = new Date(flower * 1000L);
            Date friutDate = new Date(friut * 1000L);
            Date xiangDate = new Date(xiang * 1000L);
            if (today.equals(DateUtils.formatDate(flowerDate)) && today.equals(DateUtils.formatDate(friutDate)) && today.equals(DateUtils.formatDate(xiangDate))) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

}
