/*
 * Static access layer over one greenDAO session for the QIFUTAI_DB SQLite database, which holds
 * gods, offerings (GongPing), user gods, user offerings, wishes and completed wishes. The
 * DaoMaster and DaoSession are created lazily once, kept in static fields and reused by every
 * call. Each public method first runs ensureContext so the application context exists before
 * getDaoSession may build the master. Id lookups return the first match: a missing god or offering
 * gives a placeholder object with id 0, while missing user gods and user offerings give null. Bulk
 * saves use insertOrReplaceInTx, so rows with the same key are overwritten within one transaction.
 */
package com.velviria.almanac.qifu.util;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.velviria.almanac.base.AlmanacApplication;
import com.velviria.almanac.base.bean.qifu.UserGod;
import com.velviria.almanac.qifu.dao.CompleteWish;
import com.velviria.almanac.qifu.dao.CompleteWishDao;
import com.velviria.almanac.qifu.dao.DaoMaster;
import com.velviria.almanac.qifu.dao.DaoSession;
import com.velviria.almanac.qifu.dao.God;
import com.velviria.almanac.qifu.dao.GodDao;
import com.velviria.almanac.qifu.dao.GongPing;
import com.velviria.almanac.qifu.dao.GongPingDao;
import com.velviria.almanac.qifu.dao.UserGodDao;
import com.velviria.almanac.qifu.dao.UserGongPing;
import com.velviria.almanac.qifu.dao.UserGongPingDao;
import com.velviria.almanac.qifu.dao.Wish;
import com.velviria.almanac.qifu.dao.WishDao;

import de.greenrobot.dao.AbstractDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

public class QifuDatabase {

    /**
     * The application context, taken once from AlmanacApplication; getDaoSession relies on it
     * being set by ensureContext before the first session is built.
     */
    private static Context context;
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;

    private static void ensureContext() {
        // Filled only once; later calls keep the first context.
        if (context == null) {
            context = AlmanacApplication.application.getApplicationContext();
        }
    }

    public static void clearGods() {
        ensureContext();
        getDaoSession().getGodDao().deleteAll();
    }

    public static void clearGongPings() {
        ensureContext();
        getDaoSession().getGongPingDao().deleteAll();
    }

    public static void clearUserGods() {
        ensureContext();
        getDaoSession().getUserGodDao().deleteAll();
    }

    public static void clearUserGongPings() {
        ensureContext();
        getDaoSession().getUserGongPingDao().deleteAll();
    }

    public static void deleteCompleteWishes(int usergodId) {
        ensureContext();
        AbstractDao completeWishDao = getDaoSession().getCompleteWishDao();
        QueryBuilder queryBuilder = completeWishDao.queryBuilder();
        queryBuilder.where(CompleteWishDao.Properties.Usergodid.eq(usergodId));
        // Loads every completed wish for the user god, then deletes them in one transaction; no
        // match gives an empty list and deletes nothing.
        completeWishDao.deleteInTx(queryBuilder.list());
    }

    public static void deleteUserGod(long id) {
        ensureContext();
        // Deletes by primary key; an id with no row changes nothing.
        getDaoSession().getUserGodDao().deleteByKey(id);
    }

    public static void deleteWishesByUserGod(long usergodId) {
        ensureContext();
        AbstractDao wishDao = getDaoSession().getWishDao();
        QueryBuilder queryBuilder = wishDao.queryBuilder();
        queryBuilder.where(WishDao.Properties.Usergodid.eq(usergodId));
        // Removes all wishes of the user god in one transaction.
        wishDao.deleteInTx(queryBuilder.list());
    }

    public static void deleteWishById(long wishId) {
        ensureContext();
        AbstractDao wishDao = getDaoSession().getWishDao();
        QueryBuilder queryBuilder = wishDao.queryBuilder();
        queryBuilder.where(WishDao.Properties.Id.eq(wishId));
        // Matches on the Id column through a query, deleting at most the rows with that id.
        wishDao.deleteInTx(queryBuilder.list());
    }

    /**
     * The context argument is used only when the master is first built; every later call returns
     * the cached master whatever context is passed.
     */
    public static DaoMaster getDaoMaster(Context context) {
        if (daoMaster == null) {
            SQLiteOpenHelper helper = new DaoMaster.DevOpenHelper(context, "QIFUTAI_DB", null);
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    /**
     * Does not call ensureContext itself, so a first use that comes straight here, before any
     * other method, passes a null context to getDaoMaster.
     */
    public static DaoSession getDaoSession() {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster(context);
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }


    public static List<God> queryGods() {
        ensureContext();
        QueryBuilder<God> queryBuilder = getDaoSession().getGodDao().queryBuilder();
        // Gods are returned in ascending id order.
        queryBuilder.orderAsc(GodDao.Properties.Id);
        return queryBuilder.list();
    }

    public static List<GongPing> queryGongPings() {
        ensureContext();
        QueryBuilder<GongPing> queryBuilder = getDaoSession().getGongPingDao().queryBuilder();
        queryBuilder.orderAsc(GongPingDao.Properties.Id);
        return queryBuilder.list();
    }

    public static List<UserGod> queryUserGods() {
        ensureContext();
        QueryBuilder<UserGod> queryBuilder = getDaoSession().getUserGodDao().queryBuilder();
        queryBuilder.orderAsc(UserGodDao.Properties.Id);
        return queryBuilder.list();
    }

    public static List<UserGongPing> queryUserGongPings() {
        ensureContext();
        QueryBuilder<UserGongPing> queryBuilder = getDaoSession().getUserGongPingDao().queryBuilder();
        // User offerings are ordered by their Offerid, not by their row id.
        queryBuilder.orderAsc(UserGongPingDao.Properties.Offerid);
        return queryBuilder.list();
    }

    public static List<Wish> queryWishes(long userGodId) {
        ensureContext();
        QueryBuilder<Wish> queryBuilder = getDaoSession().getWishDao().queryBuilder();
        // No order is set, so wishes come back in whatever order the database returns them.
        queryBuilder.where(WishDao.Properties.Usergodid.eq(userGodId));
        return queryBuilder.list();
    }

    /** The first wish kept for the user god, or null. */
    public static Wish queryWish(long userGodId) {
        List<Wish> wishes = queryWishes(userGodId);
        // With no ordering in queryWishes, "first" is the first row the database returns.
        return wishes.isEmpty() ? null : wishes.get(0);
    }

    /** The fulfilled wish kept under the id, or null. */
    public static CompleteWish queryCompleteWish(long id) {
        ensureContext();
        QueryBuilder<CompleteWish> queryBuilder = getDaoSession().getCompleteWishDao().queryBuilder();
        queryBuilder.where(CompleteWishDao.Properties.Id.eq(id));
        List<CompleteWish> found = queryBuilder.list();
        return found.isEmpty() ? null : found.get(0);
    }

    public static List<CompleteWish> queryCompleteWishes(Long userGodId) {
        ensureContext();
        QueryBuilder<CompleteWish> queryBuilder = getDaoSession().getCompleteWishDao().queryBuilder();
        // Returns every completed wish stored for this user god.
        queryBuilder.where(CompleteWishDao.Properties.Usergodid.eq(userGodId));
        return queryBuilder.list();
    }

    public static God queryGodById(int id) {
        ensureContext();
        QueryBuilder<God> queryBuilder = getDaoSession().getGodDao().queryBuilder();
        queryBuilder.where(GodDao.Properties.Id.eq(id));
        List<God> godList = queryBuilder.list();
        // A missing id never yields null: a fresh God with id 0 is returned, so callers test for
        // id 0.
        if (godList.size() > 0) {
            return godList.get(0);
        } else {
            God god = new God();
            god.setId(0);
            return god;
        }
    }

    public static List<God> queryGodsByFaction(int faction) {
        ensureContext();
        QueryBuilder<God> queryBuilder = getDaoSession().getGodDao().queryBuilder();
        queryBuilder.where(GodDao.Properties.Faction.eq(faction));
        // Gods of one faction, ordered by their Sort column.
        queryBuilder.orderAsc(GodDao.Properties.Sort);
        return queryBuilder.list();
    }

    /** The offerings of [type] (flowers 1, fruit 2, incense 3 ...), in the table's order. */
    public static List<GongPing> queryGongPingsByType(int type) {
        ensureContext();
        QueryBuilder<GongPing> queryBuilder = getDaoSession().getGongPingDao().queryBuilder();
        queryBuilder.where(GongPingDao.Properties.Type.eq(type));
        return queryBuilder.list();
    }

    /** The offerings of [type] in its subclass [sub]. */
    public static List<GongPing> queryGongPingsBySub(int type, int sub) {
        ensureContext();
        QueryBuilder<GongPing> queryBuilder = getDaoSession().getGongPingDao().queryBuilder();
        // Both conditions must hold, so only offerings of that type and subclass are returned.
        queryBuilder.where(GongPingDao.Properties.Type.eq(type), GongPingDao.Properties.Subclassification.eq(sub));
        return queryBuilder.list();
    }

    public static GongPing queryGongPingById(int id) {
        ensureContext();
        QueryBuilder<GongPing> queryBuilder = getDaoSession().getGongPingDao().queryBuilder();
        queryBuilder.where(GongPingDao.Properties.Id.eq(id));
        List<GongPing> offerList = queryBuilder.list();
        // A missing id yields a placeholder with id 0, offerid 0, type -1 and an empty name, so
        // callers such as findTaocanId always get an object back.
        if (offerList.size() > 0) {
            return offerList.get(0);
        } else {
            GongPing defaultOffer = new GongPing();
            defaultOffer.setId(0);
            defaultOffer.setOfferid(0);
            defaultOffer.setType(-1);
            defaultOffer.setName("");
            return defaultOffer;
        }
    }

    public static UserGod queryUserGodByGodId(int godId) {
        new StringBuilder().append("queryUserGodByGodId ").append(godId);
        ensureContext();
        QueryBuilder<UserGod> queryBuilder = getDaoSession().getUserGodDao().queryBuilder();
        queryBuilder.where(UserGodDao.Properties.Godid.eq(godId));
        List<UserGod> godList = queryBuilder.list();
        // Returns the first user god bound to that god id, or null when none is stored.
        if (godList != null && godList.size() > 0) {
            return godList.get(0);
        } else {
            return null;
        }
    }

    public static UserGod queryUserGodById(long userGodId) {
        ensureContext();
        QueryBuilder<UserGod> queryBuilder = getDaoSession().getUserGodDao().queryBuilder();
        queryBuilder.where(UserGodDao.Properties.Id.eq(userGodId));
        List<UserGod> godList = queryBuilder.list();
        // Returns the user god with that row id, or null.
        if (godList != null && godList.size() > 0) {
            return godList.get(0);
        } else {
            return null;
        }
    }

    public static UserGongPing queryUserGongPingByOfferId(int offerId) {
        ensureContext();
        QueryBuilder<UserGongPing> queryBuilder = getDaoSession().getUserGongPingDao().queryBuilder();
        queryBuilder.where(UserGongPingDao.Properties.Offerid.eq(offerId));
        List<UserGongPing> offerList = queryBuilder.list();
        // Returns the first user offering with that offerid, or null.
        if (offerList.size() > 0) {
            return offerList.get(0);
        } else {
            return null;
        }
    }

    public static void saveCompleteWishes(List<CompleteWish> wishes) {
        ensureContext();
        getDaoSession().getCompleteWishDao().insertOrReplaceInTx(wishes);
    }

    public static void saveGods(List<God> gods) {
        ensureContext();
        getDaoSession().getGodDao().insertOrReplaceInTx(gods);
    }

    public static void saveGongPings(List<GongPing> offers) {
        ensureContext();
        getDaoSession().getGongPingDao().insertOrReplaceInTx(offers);
    }

    public static void saveUserGod(UserGod god) {
        ensureContext();
        getDaoSession().getUserGodDao().insertOrReplace(god);
    }

    public static void saveUserGods(List<UserGod> gods) {
        ensureContext();
        getDaoSession().getUserGodDao().insertOrReplaceInTx(gods);
    }

    /**
     * Upserts by offerid. If a row with the same offerid exists, its row id is copied into the
     * argument so insertOrReplace overwrites that row instead of adding a second one; otherwise a
     * new row is inserted. Example: with row 4 holding offerid 12, saving an offer with offerid 12
     * sets its id to 4, replaces row 4 and returns 4. The passed object's id is changed.
     */
    public static long saveUserGongPing(UserGongPing offer) {
        ensureContext();
        AbstractDao dao = getDaoSession().getUserGongPingDao();
        QueryBuilder queryBuilder = dao.queryBuilder();
        queryBuilder.where(UserGongPingDao.Properties.Offerid.eq(offer.getOfferid()));
        List queryList = queryBuilder.list();
        if (queryList == null || queryList.isEmpty()) {
            return dao.insert(offer);
        } else {
            long id = ((UserGongPing) queryList.get(0)).getId();
            offer.setId(id);
            return dao.insertOrReplace(offer);
        }
    }

    public static void saveUserGongPings(List<UserGongPing> offers) {
        ensureContext();
        // Unlike saveUserGongPing, matching here is by primary key only, so rows with the same
        // offerid but different ids both stay.
        getDaoSession().getUserGongPingDao().insertOrReplaceInTx(offers);
    }

    public static void saveWish(Wish wish) {
        ensureContext();
        // A wish with an existing key replaces that row; one without a key is inserted.
        getDaoSession().getWishDao().insertOrReplace(wish);
    }

    public static void saveWishes(List<Wish> wishes) {
        ensureContext();
        getDaoSession().getWishDao().insertOrReplaceInTx(wishes);
    }
}
