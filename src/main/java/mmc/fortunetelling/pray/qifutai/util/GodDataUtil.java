package mmc.fortunetelling.pray.qifutai.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velviria.almanac.base.AlmanacApplication;
import com.velviria.almanac.base.bean.qifu.UserGod;
import com.velviria.almanac.qifu.dao.God;
import com.velviria.almanac.qifu.dao.GongPing;
import com.velviria.almanac.qifu.dao.UserGongPing;
import com.velviria.almanac.qifu.util.QifuDatabase;

import java.util.ArrayList;
import java.util.List;

import mmc.fortunetelling.pray.qifutai.dao.GongFeng;

/**
 * The old prayer table's names for the prayer database ({@link QifuDatabase}): the gods, the offerings, the user's
 * altar and offerings held, and the offerings made while the server did not have them (the table GONG_FENG).
 */
public final class GodDataUtil {

    private GodDataUtil() {
    }

    public static List<God> getAllGods() {
        return QifuDatabase.queryGods();
    }

    public static God getGod(int id) {
        return QifuDatabase.queryGodById(id);
    }

    public static God getGodById(int id) {
        return QifuDatabase.queryGodById(id);
    }

    public static List<GongPing> getAllGongPings() {
        return QifuDatabase.queryGongPings();
    }

    public static GongPing getGongPing(int id) {
        return QifuDatabase.queryGongPingById(id);
    }

    public static List<GongPing> getGongPingList(int type) {
        return QifuDatabase.queryGongPingsByType(type);
    }

    public static List<GongPing> getGongPingsByType(int type) {
        return QifuDatabase.queryGongPingsByType(type);
    }

    /** The offerings of {@code type} in its subclass {@code sub}. */
    public static List<GongPing> getGongPingListByType(int type, int sub) {
        return QifuDatabase.queryGongPingsBySub(type, sub);
    }

    public static List<GongPing> getGongPingsBySub(int type, int sub) {
        return QifuDatabase.queryGongPingsBySub(type, sub);
    }

    public static List<UserGod> getUserGods() {
        return QifuDatabase.queryUserGods();
    }

    /** The user god of god {@code godId}. */
    public static UserGod getUserGod(int godId) {
        return QifuDatabase.queryUserGodByGodId(godId);
    }

    public static UserGod getUserGodByGodId(int godId) {
        return QifuDatabase.queryUserGodByGodId(godId);
    }

    public static UserGod getUserGodById(long userGodId) {
        return QifuDatabase.queryUserGodById(userGodId);
    }

    public static void saveUserGod(UserGod god) {
        QifuDatabase.saveUserGod(god);
    }

    public static void updateUserGod(UserGod god) {
        QifuDatabase.saveUserGod(god);
    }

    public static void deleteUserGod(long userGodId) {
        QifuDatabase.deleteUserGod(userGodId);
    }

    /** What stood before the user god {@code userGodId}: its wishes. */
    public static void deleteGodGongPings(int userGodId) {
        QifuDatabase.deleteWishesByUserGod(userGodId);
    }

    /** The user's stock of offering {@code offerId}. */
    public static UserGongPing getUserGongPing(int offerId) {
        return QifuDatabase.queryUserGongPingByOfferId(offerId);
    }

    public static long saveUserGongPing(UserGongPing offer) {
        return QifuDatabase.saveUserGongPing(offer);
    }

    private static SQLiteDatabase gongFengTable() {
        SQLiteDatabase db = QifuDatabase.getDaoMaster(AlmanacApplication.getContext()).getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS GONG_FENG (_id INTEGER PRIMARY KEY AUTOINCREMENT, USERID TEXT,"
                + " GODID INTEGER, USERGODID INTEGER, TIME INTEGER)");
        return db;
    }

    /** The offerings user {@code userId} made that the server does not have yet, oldest first. */
    public static List<GongFeng> getUserGongFengs(String userId) {
        List<GongFeng> list = new ArrayList<>();
        try (Cursor cursor = gongFengTable().rawQuery(
                "SELECT _id, USERID, GODID, USERGODID, TIME FROM GONG_FENG WHERE USERID = ? ORDER BY _id",
                new String[]{String.valueOf(userId)})) {
            while (cursor.moveToNext()) {
                list.add(new GongFeng(cursor.getLong(0), cursor.getString(1), cursor.getInt(2), cursor.getLong(3), cursor.getLong(4)));
            }
        }
        return list;
    }

    public static void removeGongFeng(long id) {
        gongFengTable().delete("GONG_FENG", "_id = ?", new String[]{String.valueOf(id)});
    }
}
